/*
 * Neither the context nor the json is read, so building it from null input cannot fail.
 */
package com.ralvotor.whitelabel.config.sections;

import android.content.Context;

import org.json.JSONObject;

/**
 * Settings of the story detail screen style. Nothing reads them yet, so none is parsed.
 */
public class StoryDetailConfig {
    public StoryDetailConfig(Context context, JSONObject json) {
    }
}
