/*
 * The constructor keeps nothing from its json, so null input builds it too.
 */
package com.ralvotor.whitelabel.config.sections;

import org.json.JSONObject;

/**
 * Settings of the comments feature. Nothing reads them yet, so none is parsed.
 */
public class CommentsConfig {
    public CommentsConfig(JSONObject json) {
    }
}
