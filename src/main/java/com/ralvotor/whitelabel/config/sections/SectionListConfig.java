/*
 * All four inputs (the list style, the shared resources, the defaults and the context) are
 * ignored, so any of them may be null.
 */
package com.ralvotor.whitelabel.config.sections;

import android.content.Context;

import org.json.JSONObject;

/**
 * Style of one list screen (news, videos, photos, review), with the shared resources. Nothing
 * reads it yet, so none is parsed.
 */
public class SectionListConfig {
    public SectionListConfig(Context context, JSONObject json, JSONObject resources, JSONObject defaults) {
    }
}
