/*
 * Its constructor ignores the json, so any input, null included, builds it without error.
 */
package com.ralvotor.whitelabel.config.sections;

import org.json.JSONObject;

/**
 * Settings of the automatic notifications feature. Nothing reads them yet, so none is parsed.
 */
public class AutoNotificationConfig {
    public AutoNotificationConfig(JSONObject json) {
    }
}
