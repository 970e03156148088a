/*
 * Keeps nothing from its json, so null builds an instance too.
 */
package com.ralvotor.whitelabel.config.sections;

import org.json.JSONObject;

/**
 * Settings of the user login feature. Nothing reads them yet, so none is parsed.
 */
public class UserLoginConfig {
    public UserLoginConfig(JSONObject json) {
    }
}
