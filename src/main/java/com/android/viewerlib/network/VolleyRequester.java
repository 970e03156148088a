/*
 * Builds GET JsonObjectRequests whose success and error lambdas forward to the listener together
 * with the caller's tag, then adds them to one queue shared by all instances. Each url first
 * passes through toServer, so callers may pass an address with any host.
 */
package com.android.viewerlib.network;

import android.content.Context;

import com.android.viewerlib.AppConfig;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

/**
 * Sends the viewer's JSON requests through one Volley queue; the answer reaches the listener on
 * the main thread with the request's tag. Every address goes to the configured portal server.
 */
public class VolleyRequester {

    /**
     * Static and created lazily, so every VolleyRequester adds to the same queue.
     */
    private static RequestQueue queue;

    private final Context context;
    private final ResponseListener listener;

    public VolleyRequester(Context context, ResponseListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void request(String url, boolean shouldCache, final String tag) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, toServer(url), null,
                response -> listener.onResponse(response, tag),
                error -> listener.onError(error, tag));
        request.setShouldCache(shouldCache);
        request.setTag(tag);
        queue(context).add(request);
    }

    /**
     * Synchronized so two first calls on different threads cannot each build a queue.
     */
    private static synchronized RequestQueue queue(Context context) {
        if (queue == null) {
            // Built from the application context, so the shared queue does not hold on to the
            // Activity of whichever caller came first.
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }

    /** The url with its scheme and host replaced by the settings' portal server, when one is set. */
    public static String toServer(String url) {
        String server = AppConfig.getInstance().getPortalServer();
        // Only the leading scheme, "://" and host (up to the first /, ? or #) are replaced; the
        // path and query stay as they were.
        return server.isEmpty() ? url : url.replaceFirst("^[A-Za-z]+://[^/?#]+", server);
    }
}
