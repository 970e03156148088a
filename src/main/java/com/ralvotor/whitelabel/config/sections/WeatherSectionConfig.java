/*
 * Builds the weather home section through BaseSectionConfig, so its title becomes the sectionType
 * string and the section JSON is not read.
 */
package com.ralvotor.whitelabel.config.sections;

import android.content.Context;

import com.ralvotor.whitelabel.feed.BaseSectionConfig;

import org.json.JSONObject;

/**
 * A home section showing the weather; it names no category.
 */
public class WeatherSectionConfig extends BaseSectionConfig {
    public WeatherSectionConfig(Context context, JSONObject section, String sectionType) {
        super(context, section, sectionType);
    }
}
