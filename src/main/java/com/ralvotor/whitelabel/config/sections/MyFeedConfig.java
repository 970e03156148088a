/*
 * Carries no state of its own; the constructor forwards the context, the section json and the
 * section type to BaseSectionConfig as they are.
 */
package com.ralvotor.whitelabel.config.sections;

import android.content.Context;

import com.ralvotor.whitelabel.feed.BaseSectionConfig;

import org.json.JSONObject;

/**
 * A home section showing the reader's own feed (My Feed); it names no category.
 */
public class MyFeedConfig extends BaseSectionConfig {
    public MyFeedConfig(Context context, JSONObject section, String sectionType) {
        super(context, section, sectionType);
    }
}
