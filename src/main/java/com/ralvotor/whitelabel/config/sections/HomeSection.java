/*
 * Reads one home-screen section's hidden flag and its category from the section json.
 */
package com.ralvotor.whitelabel.config.sections;

import android.content.Context;

import com.ralvotor.whitelabel.feed.FeedCategory;
import com.ralvotor.whitelabel.other.helper.Helper;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * One section of the home screen: the category its "value" names (no id for sections that show
 * no category) and whether it is hidden from the home list ("hidden").
 */
public class HomeSection {
    public boolean hidden;
    public FeedCategory category;

    public HomeSection(Context context, JSONObject section, JSONObject configJson, HashMap<String, Integer> sectionIds) {
        try {
            // Any exception while reading "hidden" leaves the section shown rather than failing
            // the load.
            hidden = Helper.getBoolean(section, "hidden");
        } catch (Exception e) {
            hidden = false;
        }
        // A missing or non-object "value" reaches FeedCategory as null.
        category = new FeedCategory(section.optJSONObject("value"));
    }
}
