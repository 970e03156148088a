/*
 * Adds no fields or behaviour to BaseSectionConfig; the context, the section json and the section
 * type all go straight to it.
 */
package com.ralvotor.whitelabel.config.sections;

import android.content.Context;

import com.ralvotor.whitelabel.feed.BaseSectionConfig;

import org.json.JSONObject;

/**
 * A home section showing a banner ad; it names no category.
 */
public class BannerAdConfig extends BaseSectionConfig {
    public BannerAdConfig(Context context, JSONObject section, String sectionType) {
        super(context, section, sectionType);
    }
}
