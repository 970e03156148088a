/*
 * Stand-in for Google Mobile Ads' InterstitialAd (no ad server here). loadAd answers on the main
 * thread, as the service would later: a failure for an empty ad unit id, a load otherwise. The
 * listener is read when the answer arrives, so one set right after loadAd is still told.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId = "";
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        // The request goes unused; the SDK throws if no ad unit id was set before loadAd.
        AdRequest.answer(adUnitId, () -> adListener);
    }
}
