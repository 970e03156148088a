/*
 * Its constructor reads nothing, so any json, including null, is accepted.
 */
package com.ralvotor.whitelabel.config.sections;

import org.json.JSONObject;

/**
 * Settings of the Taboola recommendations feature. Nothing reads them yet, so none is parsed.
 */
public class TaboolaConfig {
    public TaboolaConfig(JSONObject json) {
    }
}
