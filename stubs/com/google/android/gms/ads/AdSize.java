/*
 * Stand-in for Google Mobile Ads' AdSize (no ad server here): a banner size in dp. SMART_BANNER is
 * the full-width banner; getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, width) is a
 * banner of the given width and a height that suits it.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    /** Width meaning "as wide as the container". */
    static final int FULL_WIDTH = -1;

    public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, 50);

    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // The context is ignored and the height is fixed at 50 or 90, unlike the SDK, which
        // derives the height from the device.
        return new AdSize(width, width >= 728 ? 90 : 50);
    }
}
