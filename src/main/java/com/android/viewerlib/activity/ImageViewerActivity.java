/*
 * Sets up the shared ViewerState for the requested volume, listens for the downloads' progress
 * broadcasts, then starts either the HD or the SD download. A bare TextView shows the current mode
 * and the page count held in ViewerState. The status is redrawn whenever a mode or page-count
 * broadcast arrives. Setup must come before the download starts, so the downloaders see the new
 * volume and no early broadcast is lost. onDestroy unregisters the receiver and marks the viewer
 * closed.
 */
package com.android.viewerlib.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import com.android.viewerlib.constants.BroadcastConstants;
import com.android.viewerlib.downloadmanager.ContentDownloader;
import com.android.viewerlib.model.ViewerState;
import com.android.viewerlib.utility.RWException;

/**
 * The viewer's start: opened with a volume id, its type and the wanted mode ("HD" downloads the
 * volume's PDFs, anything else its SD pages), it shows the volume's mode and page count as they
 * arrive. Rendering the pages is left to the best-fit renderer (see BestFitQueue).
 */
public class ImageViewerActivity extends Activity {

    public static final String EXTRA_VOLUME_ID = "volume_id";
    public static final String EXTRA_VOLUME_TYPE = "volume_type";
    public static final String EXTRA_MODE = "mode";

    private TextView statusView;
    /**
     * Starts empty, so the status reads "Mode: " until the first mode broadcast arrives.
     */
    private String mode = "";

    /**
     * Only the two actions in the filter built in onCreate reach this receiver, so anything other
     * than the mode broadcast is the page-count one. That broadcast carries no extra; the count is
     * read again from ViewerState.
     */
    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BroadcastConstants.VIEWER_MODE_AVAILABLE.equals(intent.getAction())) {
                setMode(intent.getStringExtra("mode"));
            } else {
                showStatus();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusView = new TextView(this);
        setContentView(statusView);

        Intent intent = getIntent();
        // ViewerState is static and outlives this screen, so every field the downloads read is
        // reset here, before they start. Otherwise a previous volume's page count or slow-network
        // flag would carry over.
        ViewerState.setVolumeId(intent.getStringExtra(EXTRA_VOLUME_ID));
        ViewerState.setVolumeType(intent.getStringExtra(EXTRA_VOLUME_TYPE));
        ViewerState.setPdfCount(0);
        ViewerState.viewerOpened = true;
        ViewerState.slowNetworkChecked = false;

        IntentFilter filter = new IntentFilter(BroadcastConstants.VIEWER_MODE_AVAILABLE);
        filter.addAction(BroadcastConstants.VIEWER_PDFLIST_SIZE_AVAILABLE);
        // Registered before the download starts, so a broadcast sent as soon as the download
        // begins is still received.
        registerReceiver(downloadReceiver, filter);

        ContentDownloader downloader = new ContentDownloader(this);
        try {
            // The match is exact and case-sensitive, so "hd", a missing extra or any other value
            // takes the SD path.
            if ("HD".equals(intent.getStringExtra(EXTRA_MODE))) {
                downloader.downloadPdfs();
            } else {
                downloader.downloadSd(this);
            }
        } catch (RWException e) {
            // The download failed to start; its message replaces the status text and no broadcast
            // is expected.
            statusView.setText(e.getMessage());
        }
    }

    /** The volume's mode: "a" (all pages, HD) or "s" (SD). */
    public void setMode(String mode) {
        this.mode = mode;
        showStatus();
    }

    private void showStatus() {
        statusView.setText("Mode: " + mode + "\nPages: " + ViewerState.getPdfCount());
    }

    @Override
    protected void onDestroy() {
        // Must be paired with the registerReceiver in onCreate; clearing viewerOpened lets other
        // code see that no viewer is showing.
        unregisterReceiver(downloadReceiver);
        ViewerState.viewerOpened = false;
        super.onDestroy();
    }
}
