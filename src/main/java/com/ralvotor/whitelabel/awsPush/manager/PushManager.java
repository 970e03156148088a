/*
 * Talks to the push service over HTTP through the shared request queue. subscribe sends the topic
 * and this device's locally made endpoint, then stores the returned subscription ARN under the
 * caller's key. unsubscribe sends such an ARN and clears that key. Each request reports once to
 * the caller's callback, on success or on failure.
 */
package com.ralvotor.whitelabel.awsPush.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ralvotor.whitelabel.other.request.RequestManager;

import java.util.UUID;

/**
 * Subscribes this device to push topics at the push service and keeps each subscription's ARN
 * under the caller's key in the preferences file named by this class; unsubscribe removes it.
 * Callbacks arrive on the main thread.
 */
public class PushManager {
    public static final String TAG = "PushManager";
    private static final String DEVICE_ENDPOINT = "deviceEndpoint";

    public interface PushCallback {
        void onSuccess();

        void onFailure();
    }

    public interface PushResultCallback {
        void onSuccess();

        void onFailure();
    }

    private final Context context;
    private final SharedPreferences preferences;
    private final String serviceUrl;

    public PushManager(Context context, String serviceUrl) {
        this.context = context;
        this.serviceUrl = serviceUrl;
        preferences = context.getSharedPreferences(PushManager.class.getName(), Context.MODE_PRIVATE);
    }

    /** The device's endpoint at the push service, made once and kept. */
    private String deviceEndpoint() {
        // The empty string is the default, so the first call, or any call after the value is
        // removed, makes a new random UUID and stores it; later calls return that same id.
        String endpoint = preferences.getString(DEVICE_ENDPOINT, "");
        if (endpoint.isEmpty()) {
            endpoint = UUID.randomUUID().toString();
            preferences.edit().putString(DEVICE_ENDPOINT, endpoint).apply();
        }
        return endpoint;
    }

    public void subscribe(TopicSubscription subscription, String key, PushCallback callback) {
        // Uri.Builder percent-encodes both query values; the request body is null, so all the data
        // travels in the query string.
        String url = Uri.parse(serviceUrl + "/subscribe").buildUpon()
                .appendQueryParameter("topicArn", subscription.topicArn)
                .appendQueryParameter("endpoint", deviceEndpoint()).build().toString();
        RequestManager.getInstance(context).addToRequestQueue(new JsonObjectRequest(Request.Method.POST, url, null, response -> {
            String subscriptionArn = response.optString("subscriptionArn");
            // optString gives "" when the key is missing, so a reply without a subscription ARN
            // counts as a failure and nothing is stored.
            if (subscriptionArn.isEmpty()) {
                callback.onFailure();
                return;
            }
            preferences.edit().putString(key, subscriptionArn).apply();
            callback.onSuccess();
        }, error -> callback.onFailure()), TAG);
    }

    public void unsubscribe(String endpointArn, String key, PushResultCallback callback) {
        String url = Uri.parse(serviceUrl + "/unsubscribe").buildUpon()
                .appendQueryParameter("subscriptionArn", endpointArn).build().toString();
        RequestManager.getInstance(context).addToRequestQueue(new JsonObjectRequest(Request.Method.POST, url, null, response -> {
            // The key is cleared only on a successful reply; on error the stored ARN stays in
            // preferences.
            preferences.edit().remove(key).apply();
            callback.onSuccess();
        }, error -> callback.onFailure()), TAG);
    }
}
