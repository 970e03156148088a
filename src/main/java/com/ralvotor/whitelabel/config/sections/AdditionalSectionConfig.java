/*
 * Adds nothing to BaseSectionConfig; it gives the additional section types one shared class, which
 * FabricationConfig extends.
 */
package com.ralvotor.whitelabel.config.sections;

import android.content.Context;

import com.ralvotor.whitelabel.feed.BaseSectionConfig;

import org.json.JSONObject;

/**
 * An extra home section type shown in the side menu; it names no category.
 */
public class AdditionalSectionConfig extends BaseSectionConfig {
    public AdditionalSectionConfig(Context context, JSONObject section, String sectionType) {
        super(context, section, sectionType);
    }
}
