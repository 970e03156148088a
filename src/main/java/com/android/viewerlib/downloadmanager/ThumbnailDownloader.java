/*
 * Builds the thumbnail list for pages 1 to the page count and hands it, with the mode, to
 * ContentDownloader.startDownloadTasks. All setters except setPage must be called before start.
 * The Context is never kept.
 */
package com.android.viewerlib.downloadmanager;

import android.content.Context;

import com.android.viewerlib.model.ThumbInfo;
import com.android.viewerlib.utility.RWException;

import java.util.ArrayList;

/**
 * Lists the thumbnails of pages 1 to the page count: each is fetched from url/page and saved in
 * destination/extension (DownloadPaths.getThumbDirectory); ContentDownloader.startDownloadTasks
 * downloads them.
 */
class ThumbnailDownloader {

    private String url;
    private String destination;
    private String extension;
    /**
     * Not checked by start; with 0 or a negative value the loop never runs, and an empty list is
     * still handed on.
     */
    private int page;
    private String mode;

    ThumbnailDownloader(Context context) {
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

    /** The page count: thumbnails are listed for pages 1 to this one. */
    void setPage(int page) {
        this.page = page;
    }

    void setMode(String mode) {
        this.mode = mode;
    }

    void start() throws RWException {
        if (url == null || destination == null || extension == null || mode == null) {
            throw new RWException(404, "Some values are null");
        }
        ArrayList<ThumbInfo> thumbs = new ArrayList<>();
        // Example: page 3, url "u", destination "d" and extension "t" give the sources u/1, u/2
        // and u/3, all saved in folder d/t.
        for (int i = 1; i <= page; i++) {
            thumbs.add(new ThumbInfo(i, url + "/" + i, destination + "/" + extension));
        }
        ContentDownloader.startDownloadTasks(thumbs, mode);
    }
}
