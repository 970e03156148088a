package com.ralvotor.whitelabel.PersonalisedFeed;

import com.ralvotor.whitelabel.feed.FeedCategory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Stores a story's categories in one text column as a JSON array with the keys FeedCategory reads,
 * so toList gives back what fromList was given. Each category id appears in the text as written
 * ("id":"12"), which the DAO's LIKE '%' || id || '%' finds. A null list is stored as null.
 */
public class CategoryListConverter {

    public static String fromList(ArrayList<FeedCategory> categories) {
        if (categories == null) {
            return null;
        }
        JSONArray array = new JSONArray();
        try {
            for (FeedCategory category : categories) {
                JSONObject json = new JSONObject();
                json.put("id", category.categoryId);
                json.put("name", category.categoryName);
                json.put("icon", category.iconUrl);
                json.put("type", category.categoryType);
                json.put("p_cid", category.parentId);
                json.put("webpage_link", category.webpageLink);
                json.put("post_count", category.postCount);
                json.put("parent_index", category.getParentIndex());
                json.put("child_index", category.childIndex);
                json.put("category_bgcolor", category.bgColor);
                array.put(json);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return array.toString();
    }

    public static ArrayList<FeedCategory> toList(String text) {
        if (text == null) {
            return null;
        }
        ArrayList<FeedCategory> categories = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                categories.add(new FeedCategory(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return categories;
    }
}
