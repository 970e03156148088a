/*
 * Runs on an AsyncTask worker thread and downloads each listed thumbnail in turn through
 * PdfPageDownloader. Each thumbnail is named with DownloadPaths.getPageFileName and moved from its
 * folder's .chunk copy into the folder itself.
 */
package com.android.viewerlib.downloadmanager;

import android.content.Context;
import android.os.AsyncTask;

import com.android.viewerlib.model.ThumbInfo;

import java.util.ArrayList;

/**
 * Downloads each listed thumbnail into its folder, named like the page's other files
 * (DownloadPaths.getPageFileName); stops when cancelled.
 */
class ThumbnailTask extends AsyncTask<Void, Void, Void> {

    private final Context context;
    private final String volumeId;
    private final ArrayList<ThumbInfo> thumbs;

    ThumbnailTask(Context context, String volumeId, ArrayList<ThumbInfo> thumbs) {
        this.context = context;
        this.volumeId = volumeId;
        this.thumbs = thumbs;
    }

    @Override
    protected Void doInBackground(Void... params) {
        for (ThumbInfo thumb : thumbs) {
            // Cancellation is checked only between thumbnails, so the one in progress finishes
            // before the loop stops.
            if (isCancelled()) {
                break;
            }
            String name = DownloadPaths.getPageFileName(volumeId, thumb.getPage());
            // The chunk and the final file share one name, so the chunk goes to folder/.chunk/name
            // and then moves to folder/name. A false result is ignored, and a failed thumbnail is
            // simply skipped.
            new PdfPageDownloader(context, thumb.getUrl(), thumb.getDirectory(), name,
                    thumb.getDirectory() + "/" + name).download();
        }
        return null;
    }
}
