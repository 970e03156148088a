/*
 * Stand-in for Google Mobile Ads' AdRequest (no ad server here). A request carries the test
 * device ids added through its Builder's addTestDevice(id).
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class AdRequest {
    /** The code a load reports when the request can't be served, e.g. for an empty ad unit id. */
    static final int ERROR_CODE_INVALID_REQUEST = 1;

    private final List<String> testDevices;

    private AdRequest(List<String> testDevices) {
        this.testDevices = testDevices;
    }

    /**
     * Answers a load on the main thread, as the service would later: a failure for an empty ad
     * unit id, a load otherwise. The listener is read when the answer arrives, so one set right
     * after loadAd is still told.
     */
    static void answer(String adUnitId, Supplier<AdListener> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener adListener = listener.get();
            if (adListener == null) {
                return;
            }
            if (TextUtils.isEmpty(adUnitId)) {
                adListener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
            } else {
                // Every non-empty unit id loads here, while the SDK fetches the ad over the
                // network and can also fail in other ways, such as with no fill.
                adListener.onAdLoaded();
            }
        });
    }

    public static class Builder {
        private final List<String> testDevices = new ArrayList<>();

        public Builder addTestDevice(String testDeviceId) {
            testDevices.add(testDeviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new ArrayList<>(testDevices));
        }
    }
}
