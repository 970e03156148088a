/*
 * Its constructor does nothing, so any json, null included, builds it.
 */
package com.ralvotor.whitelabel.config.sections;

import org.json.JSONObject;

/**
 * Settings of the push news feature. Nothing reads them yet, so none is parsed.
 */
public class PushNewsConfig {
    public PushNewsConfig(JSONObject json) {
    }
}
