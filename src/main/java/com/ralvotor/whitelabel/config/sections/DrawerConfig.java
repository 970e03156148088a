/*
 * Building it reads nothing, so any json, null too, is accepted.
 */
package com.ralvotor.whitelabel.config.sections;

import org.json.JSONObject;

/**
 * Settings of the side-menu drawer style. Nothing reads them yet, so none is parsed.
 */
public class DrawerConfig {
    public DrawerConfig(JSONObject json) {
    }
}
