/*
 * Stand-in for Google Mobile Ads' AdListener (the ad service can't be had here: no ad server).
 * The app overrides the callbacks it needs: onAdLoaded(), onAdFailedToLoad(code), onAdOpened(),
 * onAdClosed(), onAdLeftApplication().
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
