/*
 * Two static conversions between a named-entity list and one text column. Each entity is written
 * as an object with its name, type, original name and, when it is a number, its salience. Reading
 * hands each stored object to NamedEntity.
 */
package com.ralvotor.whitelabel.PersonalisedFeed;

import com.ralvotor.whitelabel.feed.NamedEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Stores a story's named entities in one text column as a JSON array with the keys NamedEntity
 * reads, so toList gives back what fromList was given. A null list is stored as null.
 */
public class EntityListConverter {

    public static String fromList(ArrayList<NamedEntity> entities) {
        if (entities == null) {
            return null;
        }
        JSONArray array = new JSONArray();
        try {
            for (NamedEntity entity : entities) {
                JSONObject json = new JSONObject();
                json.put("name", entity.getName());
                json.put("type", entity.getType());
                json.put("original_name", entity.getOriginalName());
                // JSONObject.put refuses NaN, so a null or NaN salience is left out of the object
                // rather than stopping the conversion.
                if (entity.getSalience() != null && !entity.getSalience().isNaN()) {
                    json.put("salience", entity.getSalience().doubleValue());
                }
                array.put(json);
            }
        } catch (JSONException e) {
            // JSONException is checked, so it is rethrown unchecked, and a failing entity aborts
            // the whole list.
            throw new IllegalStateException(e);
        }
        return array.toString();
    }

    public static ArrayList<NamedEntity> toList(String text) {
        if (text == null) {
            return null;
        }
        ArrayList<NamedEntity> entities = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                entities.add(new NamedEntity(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            // Text that does not parse, or that holds an entry which is not an object, fails the
            // read instead of giving a partial list.
            throw new IllegalStateException(e);
        }
        return entities;
    }
}
