/*
 * Reads one ad slot's switch and three unit ids from a small json object, and always leaves every
 * field set.
 */
package com.ralvotor.whitelabel.config.sections;

import com.ralvotor.whitelabel.other.helper.Helper;

import org.json.JSONObject;

/**
 * One ad slot: "s" switches it on, "b" is the banner unit, "fb" the banner unit tried when the
 * first fails, "i" the interstitial unit. A null json gives a slot that is off.
 */
public class AdConfig {
    public boolean enabled;
    public String adUnitId;
    public String fallbackAdUnitId;
    public String interstitialAdUnitId;

    public AdConfig(JSONObject json) {
        try {
            // Any exception while reading "s" leaves the slot off instead of failing the config
            // load.
            enabled = Helper.getBoolean(json, "s");
        } catch (Exception e) {
            enabled = false;
        }
        // optString returns "" for a missing key, and a null json is read as an empty object, so
        // every unit id is "" rather than null.
        JSONObject units = json != null ? json : new JSONObject();
        adUnitId = units.optString("b");
        fallbackAdUnitId = units.optString("fb");
        interstitialAdUnitId = units.optString("i");
    }
}
