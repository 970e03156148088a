/*
 * The json is never read, so even null builds an instance without error.
 */
package com.ralvotor.whitelabel.config.sections;

import org.json.JSONObject;

/**
 * Settings of the in-content ad slot. Nothing reads them yet, so none is parsed.
 */
public class InContentAdConfig {
    public InContentAdConfig(JSONObject json) {
    }
}
