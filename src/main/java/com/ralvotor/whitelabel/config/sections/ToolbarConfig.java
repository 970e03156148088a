/*
 * The context and the style json are both ignored, so construction cannot fail on null input.
 */
package com.ralvotor.whitelabel.config.sections;

import android.content.Context;

import org.json.JSONObject;

/**
 * Settings of the toolbar style, built from the whole style object. Nothing reads them yet, so none is parsed.
 */
public class ToolbarConfig {
    public ToolbarConfig(Context context, JSONObject json) {
    }
}
