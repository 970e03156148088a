/*
 * The constructor is empty, so any json passed, null included, is accepted.
 */
package com.ralvotor.whitelabel.config.sections;

import org.json.JSONObject;

/**
 * Settings of the multiple sites feature. Nothing reads them yet, so none is parsed.
 */
public class MultiSiteConfig {
    public MultiSiteConfig(JSONObject json) {
    }
}
