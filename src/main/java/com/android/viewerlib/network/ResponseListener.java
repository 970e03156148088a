/*
 * The tag given to VolleyRequester.request comes back unchanged in onResponse or onError, so one
 * listener can tell several requests apart.
 */
package com.android.viewerlib.network;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Answers of a VolleyRequester request, each with the tag the request was sent with.
 */
public interface ResponseListener {

    void onResponse(JSONObject response, String tag_string_req);

    void onError(VolleyError error, String tag_string_req);

    void onCancel();
}
