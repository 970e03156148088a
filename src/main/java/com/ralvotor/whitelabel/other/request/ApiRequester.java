/*
 * A lazily created singleton that wraps each URL in a Volley GET JsonObjectRequest and hands it to
 * RequestManager with TAG. The listeners receive the parsed object or the error.
 */
package com.ralvotor.whitelabel.other.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * Sends the app's JSON GET requests through RequestManager's queue, all under one tag.
 * request, requestJson and getJson are the same call.
 */
public class ApiRequester {
    public static final String TAG = "ApiRequester";
    private static ApiRequester instance;
    private final Context context;

    private ApiRequester(Context context) {
        this.context = context;
    }

    public static synchronized ApiRequester getInstance(Context context) {
        if (instance == null) {
            // Only the first call's context is used, and only its application context, so the
            // singleton never holds an activity.
            instance = new ApiRequester(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * shouldCache keeps the answer in the queue's disk cache.
     */
    public void request(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, boolean shouldCache) {
        // The null body sends no payload; the answer arrives parsed as a JSONObject, or the error
        // listener is called.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, listener, errorListener);
        request.setShouldCache(shouldCache);
        RequestManager.getInstance(context).addToRequestQueue(request, TAG);
    }

    public void requestJson(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, boolean shouldCache) {
        request(url, listener, errorListener, shouldCache);
    }

    public void getJson(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, boolean shouldCache) {
        request(url, listener, errorListener, shouldCache);
    }
}
