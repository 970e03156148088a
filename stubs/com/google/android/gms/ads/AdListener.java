/*
 * Stand-in for Google Mobile Ads' AdListener (the ad service can't be had here: no ad server).
 * The app overrides the callbacks it needs, under the names it calls them: a() loaded,
 * onAdFailedToLoad(code), b() opened, c() closed, d() left the application.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}
