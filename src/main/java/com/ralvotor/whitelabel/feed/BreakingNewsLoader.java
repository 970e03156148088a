/*
 * Fetches breaking news for the user's chosen language and reports the outcome through a
 * two-method callback. Construction starts the fetch at once, so creating the loader is enough to
 * send a request. The URL joins a base, the language and a stored activation value. A response
 * whose status flag is true is cached in preferences with a timestamp and handed to onSuccess. A
 * false status, a null body, a failure while handling or a network error goes to onNoData.
 */
package com.ralvotor.whitelabel.feed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralvotor.whitelabel.FeedActivities.ChooseLanguage;
import com.ralvotor.whitelabel.other.fcm.fcmNotification.MyFirebaseMessagingService;
import com.ralvotor.whitelabel.other.helper.Helper;
import com.ralvotor.whitelabel.other.request.ApiRequester;

import org.json.JSONObject;

public class BreakingNewsLoader {
    private String latestJson = "";
    private Context context;
    private SharedPreferences prefs;

    public BreakingNewsLoader(Context context, BreakingNewsCallback callback) {
        this.context = context;
        if (prefs == null)
            prefs = context.getSharedPreferences("AppConfig", Context.MODE_PRIVATE);
        fetchBreakingNews(callback);
    }


    public String fetchBreakingNews(BreakingNewsCallback callback) {
        String selectedLanguage = "";
        try {
            selectedLanguage = Helper.getPreferenceString(context, ChooseLanguage.class.getName(), "SELECTED_LANGUAGE_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing or empty language preference falls back to the value returned by
        // Helper.stringFromJNI, so the request still carries a language segment.
        if (selectedLanguage == null || TextUtils.isEmpty(selectedLanguage)) {
            selectedLanguage = Helper.stringFromJNI("asliazadi");
        }

        String activatedOn = Helper.getPreferenceString(context, MyFirebaseMessagingService.class.getName(), "breaking_sent_on");
        //Get Breaking News
        final String breakingUrl = AppConfig.BREAKING_NEWS_BASE_URL + selectedLanguage + "/" + activatedOn;
        ApiRequester requester = ApiRequester.getInstance(context);
        requester.request(breakingUrl, new Response.Listener() {

            public void handleResponse(JSONObject response) {
                try {
                    if (response != null) {
                        if (response.optBoolean("status")) {
                            latestJson = response.toString();
                            Helper.savePreferenceString(context, BreakingNewsCache.class.getSimpleName(), "BREAKING_NEWS_SAVED_DATA", response.toString());
                            // commit writes synchronously, so the response time is stored before
                            // onSuccess runs.
                            prefs.edit().putLong("BREAKING_NEWS_RESPONSE_TIME",
                                    System.currentTimeMillis()).commit();
                            callback.onSuccess(latestJson);
                        } else {
                            callback.onNoData();
                        }
                    } else {
                        callback.onNoData();
                    }
                } catch (Exception e) {
                    callback.onNoData();
                }
            }

            @Override
            public void onResponse(Object response) {
                handleResponse((JSONObject) response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onNoData();
            }
        }, false);
        // Returns latestJson as it stands when this method returns; the listener above assigns it
        // only once it handles a successful response.
        return latestJson;
    }

    public interface BreakingNewsCallback {
        void onSuccess(String latestJson);

        void onNoData();
    }
}
