package com.ralvotor.whitelabel.FeedActivities;

/**
 * The popular-news screen. Only its name is used here: it names the preferences that keep the time
 * of the last popular-news alarm.
 */
public class PopularNewsActivity {
}
