/*
 * Adds nothing to AdditionalSectionConfig and passes the context, the section json and the section
 * type through to BaseSectionConfig unchanged.
 */
package com.ralvotor.whitelabel.config.sections;

import android.content.Context;

import org.json.JSONObject;

/**
 * A home section showing fabricated (web) stories, an additional section; it names no category.
 */
public class FabricationConfig extends AdditionalSectionConfig {
    public FabricationConfig(Context context, JSONObject section, String sectionType) {
        super(context, section, sectionType);
    }
}
