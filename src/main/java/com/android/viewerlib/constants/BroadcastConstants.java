/*
 * Each value is a full action string prefixed with the library's package. A sender and a receiver
 * match only when both use the same constant, and the prefix keeps these actions apart from other
 * apps' actions.
 */
package com.android.viewerlib.constants;

/**
 * Actions of the viewer's broadcasts: what the downloads report to the viewer screen, and the
 * kill requests that stop them.
 */
public class BroadcastConstants {
    public static final String VIEWER_MODE_AVAILABLE = "com.android.viewerlib.VIEWER_MODE_AVAILABLE";
    public static final String VIEWER_PDFLIST_SIZE_AVAILABLE = "com.android.viewerlib.VIEWER_PDFLIST_SIZE_AVAILABLE";
    public static final String VIEWER_PDF_DOWNLOADED_ERROR = "com.android.viewerlib.VIEWER_PDF_DOWNLOADED_ERROR";
    public static final String VIEWER_NETWORK_SLOW = "com.android.viewerlib.VIEWER_NETWORK_SLOW";
    public static final String VIEWER_KILL = "com.android.viewerlib.VIEWER_KILL";
    public static final String VIEWER_KILL_PDF = "com.android.viewerlib.VIEWER_KILL_PDF";
}
