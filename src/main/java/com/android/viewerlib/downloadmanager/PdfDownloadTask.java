/*
 * Runs on an AsyncTask worker thread and downloads the volume's pages one after another. Page
 * numbers are list positions plus one, so pdfList.get(0) is page 1. Before each page it records
 * that page number, so the slow-network timer can see which page is in progress.
 */
package com.android.viewerlib.downloadmanager;

import android.content.Context;
import android.os.AsyncTask;

import com.android.viewerlib.model.PdfInfo;

import java.util.ArrayList;

/**
 * Downloads the volume's pages in order through PdfDownloader.downloadSinglePage, marking each
 * page as the one in progress for the slow-network timer, and 10000 once all are done; stops
 * when cancelled.
 */
class PdfDownloadTask extends AsyncTask<Void, Void, Void> {

    /**
     * Used as the in-progress marker after the last page; being far above any page number here, it
     * cannot be mistaken for a real page.
     */
    static final int ALL_DONE = 10000;

    private final Context context;
    private final String volumeId;
    private final ArrayList<PdfInfo> pdfList;

    PdfDownloadTask(Context context, String volumeId, ArrayList<PdfInfo> pdfList) {
        this.context = context;
        this.volumeId = volumeId;
        this.pdfList = pdfList;
    }

    @Override
    protected Void doInBackground(Void... params) {
        PdfDownloader downloader = new PdfDownloader(context);
        for (int i = 0; i < pdfList.size(); i++) {
            // Cancellation is checked only between pages, so a page already downloading finishes
            // first. A cancelled run returns without setting ALL_DONE.
            if (isCancelled()) {
                return null;
            }
            downloader.setCurrentDownloadingPage(i + 1);
            downloader.downloadSinglePage(volumeId, i + 1, pdfList.get(i).getKey());
        }
        downloader.setCurrentDownloadingPage(ALL_DONE);
        return null;
    }
}
