/*
 * Stand-in for the story-view tracker library's broadcast constant (the tracker is not served by
 * any registry). The tracker broadcasts its category scores under the host app's package name
 * followed by this suffix.
 */
package com.mediology.storyviewtracker.broadcast;

public class BroadcastConstant {
    public static final String SVT_LIB_SYNC_CATEGORY = ".SVT_LIB_SYNC_CATEGORY";
}
