/*
 * Writes screens and events as info lines under one fixed tag; an event's four values are joined
 * with "|", so category a, action b, label c and value 3 give "event a|b|c|3".
 */
package com.android.viewerlib.utility;

/**
 * The viewer's own record of screens and events, kept in its log beside the Firebase events
 * that ViewerUtils sends.
 */
public class AnalyticsLogger {

    private static final String TAG = "viewerlib.analytics";

    public static void logScreen(String name) {
        Logger.info(TAG, "screen " + name);
    }

    public static void logEvent(String category, String action, String label, int value) {
        Logger.info(TAG, "event " + category + "|" + action + "|" + label + "|" + value);
    }
}
