/*
 * The category comes from the "value" object and the style from "design", each null when missing;
 * a missing "section_type" reaches SimpleCardConfig as "".
 */
package com.ralvotor.whitelabel.config.sections;

import android.content.Context;

import com.ralvotor.whitelabel.feed.FeedCategory;

import org.json.JSONObject;

/**
 * A home section for a custom category: the category its "value" describes, with its card
 * section style built from "design".
 */
public class CustomCategoryConfig extends FeedCategory {
    public FeedCategory style;

    public CustomCategoryConfig(Context context, JSONObject section) {
        super(section.optJSONObject("value"));
        style = new SimpleCardConfig(context, section.optJSONObject("design"), section.optString("section_type"));
    }
}
