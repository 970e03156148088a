/*
 * Ignores both of its arguments, so building it from any input, including a null json, cannot
 * fail.
 */
package com.ralvotor.whitelabel.config.sections;

import android.content.Context;

import org.json.JSONObject;

/**
 * Settings of the app upgrade prompt. Nothing reads them yet, so none is parsed.
 */
public class AppUpgradeConfig {
    public AppUpgradeConfig(Context context, JSONObject json) {
    }
}
