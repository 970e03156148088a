/*
 * Reads the ANDROID_ID secure setting on every getToken call without caching it; the context is
 * kept only to reach the content resolver.
 */
package com.android.viewerlib.utility;

import android.content.Context;
import android.provider.Settings;

/**
 * The device as the portal knows it: its token is the device's Android id.
 */
public class DeviceInfo {

    private final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    public String getToken() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
