/*
 * Fetches a volume's plugin page list with one Volley request. Every answer is cached before it is
 * used, and the cached copy is used when the request fails. setUrl, setDestination and
 * setExtension must all be called before start. The result always reaches
 * ContentDownloader.setPluginList through a response or an error callback, possibly as an empty
 * list, but never through a cancel.
 */
package com.android.viewerlib.downloadmanager;

import android.content.Context;

import com.android.viewerlib.model.PluginInfo;
import com.android.viewerlib.network.ResponseListener;
import com.android.viewerlib.network.VolleyRequester;
import com.android.viewerlib.storage.FileCrypto;
import com.android.viewerlib.utility.Logger;
import com.android.viewerlib.utility.RWException;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a volume's plugin pages and hands them to ContentDownloader.setPluginList. The answer
 * is kept at destination/extension in the storage directory and read from there when the request
 * fails; with neither, the list is empty.
 */
class PluginPagesDownloader implements ResponseListener {

    /**
     * Passed with the request and returned in the callbacks' tag argument.
     */
    private static final String TAG = "load.plugin.pages.volley.tag";

    private final Context context;
    private String url;
    private String destination;
    private String extension;

    PluginPagesDownloader(Context context) {
        this.context = context;
    }

    void setUrl(String url) {
        this.url = url;
    }

    void setDestination(String destination) {
        this.destination = destination;
    }

    void setExtension(String extension) {
        this.extension = extension;
    }

    void start() throws RWException {
        if (url == null || destination == null || extension == null) {
            // Refuses to start without all three values, since the cache path and the request both
            // need them.
            throw new RWException(404, "Some values are null");
        }
        new VolleyRequester(context, this).request(url, true, TAG);
    }

    @Override
    public void onResponse(JSONObject response, String tag_string_req) {
        // The raw answer is cached before parsing, so even an answer that fails to parse replaces
        // the previous cached copy.
        FileCrypto.writeText(context, destination + "/" + extension, response.toString());
        ContentDownloader.setPluginList(parse(response.toString()));
    }

    @Override
    public void onError(VolleyError error, String tag_string_req) {
        // With no cached copy, readText yields null here and parse turns that into an empty list.
        ContentDownloader.setPluginList(parse(FileCrypto.readText(context, destination + "/" + extension)));
    }

    /**
     * Does nothing, so a cancelled request never reaches setPluginList.
     */
    @Override
    public void onCancel() {
    }

    /**
     * Expects {"data":[{"page":n,"url":"..."}]}; a null answer gives an empty list.
     */
    private static ArrayList<PluginInfo> parse(String answer) {
        ArrayList<PluginInfo> plugins = new ArrayList<>();
        if (answer == null) {
            return plugins;
        }
        try {
            // A JSON error stops the loop but keeps the entries read before it. For example, if
            // the third entry lacks "url", the first two are still returned.
            JSONArray data = new JSONObject(answer).getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject plugin = data.getJSONObject(i);
                plugins.add(new PluginInfo(plugin.getInt("page"), plugin.getString("url")));
            }
        } catch (JSONException e) {
            Logger.log("com.android.viewerlib.downloadmanager.PluginPagesDownloader JSONException :: " + e.getMessage());
        }
        return plugins;
    }
}
