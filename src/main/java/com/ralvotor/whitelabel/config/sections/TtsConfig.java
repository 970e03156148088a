/*
 * Building it ignores the json, so null input is accepted too.
 */
package com.ralvotor.whitelabel.config.sections;

import org.json.JSONObject;

/**
 * Settings of the text-to-speech feature. Nothing reads them yet, so none is parsed.
 */
public class TtsConfig {
    public TtsConfig(JSONObject json) {
    }
}
