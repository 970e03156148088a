/*
 * A BaseSectionConfig subclass with no additions, which gives the polls section its own type; all
 * three arguments pass straight through.
 */
package com.ralvotor.whitelabel.config.sections;

import android.content.Context;

import com.ralvotor.whitelabel.feed.BaseSectionConfig;

import org.json.JSONObject;

/**
 * A home section showing polls; it names no category.
 */
public class PollsSectionConfig extends BaseSectionConfig {
    public PollsSectionConfig(Context context, JSONObject section, String sectionType) {
        super(context, section, sectionType);
    }
}
