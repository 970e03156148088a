/*
 * Builds the web-page home section through BaseSectionConfig: the title is sectionType, and
 * neither the context nor the section JSON is read.
 */
package com.ralvotor.whitelabel.config.sections;

import android.content.Context;

import com.ralvotor.whitelabel.feed.BaseSectionConfig;

import org.json.JSONObject;

/**
 * A home section showing a web page; it names no category.
 */
public class WebLinkConfig extends BaseSectionConfig {
    public WebLinkConfig(Context context, JSONObject section, String sectionType) {
        super(context, section, sectionType);
    }
}
