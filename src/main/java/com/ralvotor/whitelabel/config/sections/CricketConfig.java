/*
 * A BaseSectionConfig with nothing of its own: the constructor hands the context, the section json
 * and the section type straight to it.
 */
package com.ralvotor.whitelabel.config.sections;

import android.content.Context;

import com.ralvotor.whitelabel.feed.BaseSectionConfig;

import org.json.JSONObject;

/**
 * A home section showing cricket scores; it names no category.
 */
public class CricketConfig extends BaseSectionConfig {
    public CricketConfig(Context context, JSONObject section, String sectionType) {
        super(context, section, sectionType);
    }
}
