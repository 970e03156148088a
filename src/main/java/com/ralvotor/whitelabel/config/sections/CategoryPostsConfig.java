/*
 * FeedCategory reads the category from the section's "value" object, which is passed as null when
 * that key is missing or is not an object.
 */
package com.ralvotor.whitelabel.config.sections;

import android.content.Context;

import com.ralvotor.whitelabel.feed.FeedCategory;

import org.json.JSONObject;

/**
 * A home section listing the posts of the category its "value" describes.
 */
public class CategoryPostsConfig extends FeedCategory {
    public CategoryPostsConfig(Context context, JSONObject section) {
        super(section.optJSONObject("value"));
    }
}
