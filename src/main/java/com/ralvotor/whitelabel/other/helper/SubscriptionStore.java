/*
 * A lazily created singleton over one SharedPreferences file. getInstance refreshes the context on
 * every call, and each method reopens the file through preferences(). logEvent rewrites the whole
 * stored array, while save writes its four keys in one edit.
 */
package com.ralvotor.whitelabel.other.helper;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One process-wide store, reached as get(ctx) or getInstance(ctx), kept in the preferences file
 * named by this class. logEvent appends each ad result to the JSON array under "events"; save keeps
 * the four comma-separated subscription lists under their own names.
 */
public class SubscriptionStore {

    private static SubscriptionStore instance;
    private Context context;

    private SubscriptionStore() {
    }

    /** Each call keeps the caller's application context, the one the preferences are read from. */
    public static synchronized SubscriptionStore getInstance(Context context) {
        if (instance == null) {
            instance = new SubscriptionStore();
        }
        // Keeping the application context, not the caller's, stops the static instance from
        // holding an activity.
        instance.context = context.getApplicationContext();
        return instance;
    }

    public static SubscriptionStore get(Context context) {
        return getInstance(context);
    }

    private SharedPreferences preferences() {
        // The file is named after this class's full name, so moving or renaming the class opens a
        // new, empty file.
        return context.getSharedPreferences(SubscriptionStore.class.getName(), Context.MODE_PRIVATE);
    }

    /** status: 1 for a load, 0 for a failure. */
    public synchronized void logEvent(String type, String screen, String identifier, int status) {
        // Synchronized because each call reads, extends and rewrites the whole array; two
        // overlapping calls could otherwise each drop the other's event. Stored text that is not a
        // JSON array ends in the IllegalStateException below.
        try {
            JSONArray events = new JSONArray(preferences().getString("events", "[]"));
            events.put(new JSONObject().put("type", type).put("screen", screen)
                    .put("identifier", identifier).put("status", status));
            preferences().edit().putString("events", events.toString()).apply();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void save(String subscribedNames, String subscribedCategoryIds,
                     String unsubscribedTopicArns, String unsubscribedCategoryIds) {
        // One apply commits the four lists together; a null value removes that key.
        preferences().edit()
                .putString("subscribedNames", subscribedNames)
                .putString("subscribedCategoryIds", subscribedCategoryIds)
                .putString("unsubscribedTopicArns", unsubscribedTopicArns)
                .putString("unsubscribedCategoryIds", unsubscribedCategoryIds)
                .apply();
    }
}
