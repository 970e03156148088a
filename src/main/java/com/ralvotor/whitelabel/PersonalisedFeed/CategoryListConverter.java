/*
 * Two static, stateless conversions between a category list and one text column, used for each
 * row; a round trip keeps the order and the ids and drops every other category field.
 */
package com.ralvotor.whitelabel.PersonalisedFeed;

import com.ralvotor.whitelabel.feed.FeedCategory;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * Stores a story's categories in one text column as a JSON array of their ids (["12","5"]), what
 * the DAO's LIKE '%' || id || '%' looks for, and nothing else it could match: toList gives back
 * categories holding only their ids. A null list is stored as null.
 */
public class CategoryListConverter {

    public static String fromList(ArrayList<FeedCategory> categories) {
        if (categories == null) {
            return null;
        }
        JSONArray array = new JSONArray();
        for (FeedCategory category : categories) {
            array.put(category.categoryId);
        }
        return array.toString();
    }

    public static ArrayList<FeedCategory> toList(String text) {
        // Null maps to null in both directions, while an empty list is stored as "[]" and reads
        // back as an empty list.
        if (text == null) {
            return null;
        }
        ArrayList<FeedCategory> categories = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                FeedCategory category = new FeedCategory();
                category.categoryId = array.getString(i);
                categories.add(category);
            }
        } catch (JSONException e) {
            // Text that does not parse as a JSON array fails the whole read with an unchecked
            // exception rather than giving a partial list.
            throw new IllegalStateException(e);
        }
        return categories;
    }
}
