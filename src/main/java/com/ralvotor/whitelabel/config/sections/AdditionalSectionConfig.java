package com.ralvotor.whitelabel.config.sections;

import com.ralvotor.whitelabel.feed.FeedCategory;

/**
 * An extra home section type shown in the side menu. No section type builds one yet.
 */
public class AdditionalSectionConfig extends FeedCategory {
}
