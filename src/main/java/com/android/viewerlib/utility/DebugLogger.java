/*
 * Reads the flag on every call, so a change to ViewerUtils.debugEnabled takes effect on the next
 * message.
 */
package com.android.viewerlib.utility;

import com.android.viewerlib.helper.ViewerUtils;

/**
 * Download traces, written only while ViewerUtils.debugEnabled is set.
 */
public class DebugLogger {

    public static void debug(String message) {
        if (ViewerUtils.debugEnabled) {
            Logger.debug("viewerlib.debug", message);
        }
    }
}
