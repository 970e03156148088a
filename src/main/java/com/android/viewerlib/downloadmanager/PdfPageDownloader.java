/*
 * Downloads one file over HttpURLConnection into a hidden chunk file and renames it into place
 * only after the copy finishes. As a result, the final path never holds a partial file. The
 * request URL is first passed through VolleyRequester.toServer, like other requests. Failures of
 * any kind are reported as false rather than thrown, and the connection is always closed.
 */
package com.android.viewerlib.downloadmanager;

import android.content.Context;

import com.android.viewerlib.network.VolleyRequester;
import com.android.viewerlib.storage.FileCrypto;
import com.android.viewerlib.utility.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file of a volume: it is written as a chunk in directory/.chunk (for a page's PDF,
 * DownloadPaths.getChunkDirectory) and moved to its file path once complete. Paths are relative
 * to the storage directory.
 */
class PdfPageDownloader {

    private final Context context;
    private final String sourceUrl;
    private final String directory;
    private final String chunkFileName;
    private final String fileName;

    PdfPageDownloader(Context context, String sourceUrl, String directory, String chunkFileName, String fileName) {
        this.context = context;
        this.sourceUrl = sourceUrl;
        this.directory = directory;
        this.chunkFileName = chunkFileName;
        this.fileName = fileName;
    }

    /** False when the server has no such file or the transfer fails. */
    boolean download() {
        // Without a storage directory nothing can be written, so the download is reported as
        // failed before any connection is made.
        File root = FileCrypto.getStorageDir(context);
        if (root == null) {
            return false;
        }
        // Example: directory "v1/pages", chunkFileName "3.pdf" and fileName "v1/pages/3.pdf" write
        // root/v1/pages/.chunk/3.pdf first, then move it to root/v1/pages/3.pdf.
        File chunk = new File(root, directory + "/.chunk/" + chunkFileName);
        File file = new File(root, fileName);
        // Both parents are created because the chunk and the final file may lie in different
        // folders.
        chunk.getParentFile().mkdirs();
        file.getParentFile().mkdirs();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(VolleyRequester.toServer(sourceUrl)).openConnection();
            // Any status other than 200 counts as failure, including redirects and 204, before the
            // chunk file is created.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(chunk)) {
                FileCrypto.copy(in, out);
            }
            // The result of the rename becomes the result of the download; if the rename fails,
            // the complete chunk stays in .chunk.
            return chunk.renameTo(file);
        } catch (IOException e) {
            Logger.log("com.android.viewerlib.downloadmanager.PdfPageDownloader IOException :: " + e.getMessage());
            // An interrupted copy leaves a partial chunk, which is removed so a later download
            // starts fresh.
            chunk.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
