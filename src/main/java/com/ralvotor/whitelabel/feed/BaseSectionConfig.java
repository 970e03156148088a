/*
 * Turns a non-category home section into a FeedCategory whose only set field is the title; the
 * context and style JSON are not read.
 */
package com.ralvotor.whitelabel.feed;

import android.content.Context;

import org.json.JSONObject;

/**
 * A home section that is not a category: its categoryId stays null and its title is the header
 * it is built under (the section type).
 */
public class BaseSectionConfig extends FeedCategory {
    public BaseSectionConfig(Context context, JSONObject styleData, String header) {
        this.title = header;
    }
}
