/*
 * Runs on an AsyncTask. The page meta JSON is parsed on a worker thread, and the result is
 * delivered to ContentDownloader on the main thread through onPostExecute. The expected shape is
 * {"data":[{"page":n,"url":"..."}]}. A null input and a JSON error both end as null, never as a
 * partial list.
 */
package com.android.viewerlib.downloadmanager;

import android.content.Context;
import android.os.AsyncTask;

import com.android.viewerlib.model.PageMeta;
import com.android.viewerlib.utility.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the portal's page meta of an SD volume into PageMeta entries and hands them, in mode
 * "s", to ContentDownloader.setPageMetaList. Failed or unreadable data hands on null, which
 * setPageMetaList logs and goes no further.
 */
class PageMetaTask extends AsyncTask<Void, Void, ArrayList<PageMeta>> {

    private static final String MODE_SD = "s";

    private final JSONObject jsonData;

    /**
     * The context is accepted but never stored.
     */
    PageMetaTask(Context context, JSONObject jsonData) {
        this.jsonData = jsonData;
    }

    @Override
    protected ArrayList<PageMeta> doInBackground(Void... params) {
        if (jsonData == null) {
            return null;
        }
        try {
            JSONArray data = jsonData.getJSONArray("data");
            ArrayList<PageMeta> pages = new ArrayList<>();
            // One bad entry throws and discards every page already parsed, so the caller gets
            // either all pages or nothing.
            for (int i = 0; i < data.length(); i++) {
                JSONObject page = data.getJSONObject(i);
                pages.add(new PageMeta(page.getInt("page"), page.getString("url")));
            }
            return pages;
        } catch (JSONException e) {
            Logger.log("com.android.viewerlib.downloadmanager.PageMetaTask JSONException :: " + e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<PageMeta> pages) {
        // Runs on the main thread, after doInBackground has returned.
        ContentDownloader.setPageMetaList(pages, MODE_SD);
    }
}
