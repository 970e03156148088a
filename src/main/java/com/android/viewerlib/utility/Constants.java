/*
 * Holds the library's one shared name constant.
 */
package com.android.viewerlib.utility;

public class Constants {
    /** The name the viewer library reports itself by. */
    public static final String SDK_NAME = "viewerlib";
}
