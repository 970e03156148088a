/*
 * Neither the style json, nor the resources json, nor the context is read, so nulls are accepted.
 */
package com.ralvotor.whitelabel.config.sections;

import android.content.Context;

import org.json.JSONObject;

/**
 * Style of the other-category list, with the shared resources. Nothing reads it yet, so none is
 * parsed.
 */
public class OtherCategoryConfig {
    public OtherCategoryConfig(Context context, JSONObject json, JSONObject resources) {
    }
}
