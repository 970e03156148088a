package com.ralvotor.whitelabel.config.sections;

import android.content.Context;

import com.ralvotor.whitelabel.feed.BaseSectionConfig;

import org.json.JSONObject;

/**
 * A home section showing fabricated (web) stories; it names no category.
 */
public class FabricationConfig extends BaseSectionConfig {
    public FabricationConfig(Context context, JSONObject section, String sectionType) {
        super(context, section, sectionType);
    }
}
