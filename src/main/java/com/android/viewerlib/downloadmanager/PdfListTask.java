/*
 * Runs as an AsyncTask. On a worker thread it gets the PDF list, either normalizing the fresh
 * server answer and caching it, or reading the cached copy when no answer came. It then parses the
 * list and records the mode. On the main thread it passes the list and mode to PdfDownloader.
 * Because the cached copy is already normalized, both paths are parsed the same way.
 */
package com.android.viewerlib.downloadmanager;

import android.content.Context;
import android.os.AsyncTask;

import com.android.viewerlib.helper.ViewerUtils;
import com.android.viewerlib.model.PdfInfo;
import com.android.viewerlib.storage.FileCrypto;
import com.android.viewerlib.utility.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the portal's PDF list into PdfInfo entries and hands them with the mode ("a" or "s") to
 * PdfDownloader.setPdfList. The list is kept at volumeKey/volumeId in the storage directory and
 * read from there when the request failed (null data); with neither, the list is null.
 */
class PdfListTask extends AsyncTask<Void, Void, ArrayList<PdfInfo>> {

    private final Context context;
    /**
     * For volumeKey "k" and volumeId "42" the list is stored at "k/42".
     */
    private final String listPath;
    private final JSONObject jsonData;
    /**
     * Set on the worker thread and read in onPostExecute; it stays null when no list could be
     * read.
     */
    private String mode;

    PdfListTask(Context context, String volumeKey, String volumeId, JSONObject jsonData) {
        this.context = context;
        this.listPath = volumeKey + "/" + volumeId;
        this.jsonData = jsonData;
    }

    @Override
    protected ArrayList<PdfInfo> doInBackground(Void... params) {
        String list;
        if (jsonData != null) {
            // Only the normalized form is kept: the mode is reduced to "a" or "s" and each entry
            // keeps just its key. A normalization failure gives null, and then nothing is written,
            // so an earlier cached copy survives.
            list = ViewerUtils.convertModeAndKeys(jsonData.toString());
            if (list != null) {
                FileCrypto.writeText(context, listPath, list);
            }
        } else {
            // Reached only when the request failed; a missing cache gives null and the task hands
            // on a null list.
            list = FileCrypto.readText(context, listPath);
        }
        if (list == null) {
            return null;
        }
        try {
            JSONObject listObj = new JSONObject(list);
            mode = listObj.getString("mode");
            JSONArray data = listObj.getJSONArray("data");
            ArrayList<PdfInfo> pdfList = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                // A single entry without "key" throws, and the whole list becomes null.
                pdfList.add(new PdfInfo(data.getJSONObject(i).getString("key")));
            }
            return pdfList;
        } catch (JSONException e) {
            Logger.log("com.android.viewerlib.downloadmanager.PdfListTask JSONException :: " + e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<PdfInfo> pdfList) {
        PdfDownloader.setPdfList(pdfList, mode);
    }
}
