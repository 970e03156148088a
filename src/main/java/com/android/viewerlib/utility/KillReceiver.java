/*
 * Ignores the intent's action and extras: every broadcast it gets ends in
 * ContentDownloader.killProcess, so only its registration decides what triggers it.
 */
package com.android.viewerlib.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.viewerlib.downloadmanager.ContentDownloader;

/**
 * Registered by ContentDownloader for VIEWER_KILL and VIEWER_KILL_PDF: stops the downloads.
 */
public class KillReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ContentDownloader.killProcess();
    }
}
