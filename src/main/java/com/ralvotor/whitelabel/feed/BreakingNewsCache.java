package com.ralvotor.whitelabel.feed;

/**
 * Names the preferences that keep the last breaking news answer.
 */
public class BreakingNewsCache {
}
