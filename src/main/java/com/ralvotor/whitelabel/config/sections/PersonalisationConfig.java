/*
 * Collects category ids in the order the config lists them.
 */
package com.ralvotor.whitelabel.config.sections;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * My Feed personalisation: the ids of the categories offered for choosing.
 */
public class PersonalisationConfig {
    public ArrayList<String> categories = new ArrayList<>();

    public PersonalisationConfig(JSONObject json) {
        // A null json, or one without a "categories" array, leaves the list empty; optString turns
        // each entry into text, so [12,"5"] gives "12" and "5".
        JSONArray ids = json != null ? json.optJSONArray("categories") : null;
        for (int i = 0; ids != null && i < ids.length(); i++) {
            categories.add(ids.optString(i));
        }
    }
}
