/*
 * A thin layer over android.util.Log: log and info write at info level, debug and error at their
 * own levels. The one-argument log uses the fixed tag, and every other method passes the caller's
 * tag through unchanged.
 */
package com.android.viewerlib.utility;

import android.util.Log;

/**
 * The viewer's log, written to logcat under the given tag (or "viewerlib").
 */
public class Logger {

    private static final String TAG = "viewerlib";

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
