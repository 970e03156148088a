/*
 * Keeps nothing from its json, so building it cannot fail on null.
 */
package com.ralvotor.whitelabel.config.sections;

import org.json.JSONObject;

/**
 * Settings of the polls feature. Nothing reads them yet, so none is parsed.
 */
public class PollConfig {
    public PollConfig(JSONObject json) {
    }
}
