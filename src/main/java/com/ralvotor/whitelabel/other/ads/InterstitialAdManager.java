/*
 * A process-wide singleton that holds one interstitial per ad unit, primary and secondary.
 * loadInterstitial creates a fresh interstitial and starts loading it when that unit is enabled,
 * replacing the earlier reference. The attached listener logs the load outcome under
 * "interstitial". On close it notifies the single registered close listener, then reloads the same
 * unit, so a shown ad is replaced automatically. Callers read the current ads through the getters,
 * and the context they pass must be an Activity because it is cast.
 */
package com.ralvotor.whitelabel.other.ads;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ralvotor.whitelabel.feed.AppConfig;
import com.ralvotor.whitelabel.other.helper.Helper;
import com.ralvotor.whitelabel.other.helper.SubscriptionStore;
import com.ralvotor.whitelabel.other.logging.DebugLog;

public class InterstitialAdManager {

    /**
     * Created lazily on the first getInstance call and shared by every caller after that.
     */
    private static InterstitialAdManager instance;
    private InterstitialAd primaryInterstitial;      // primary ad unit
    private InterstitialAd secondaryInterstitial;      // secondary ad unit
    /**
     * One listener is shared by both units, so a close of either interstitial triggers it.
     */
    private OnAdClosedListener closeListener;
    private AdRequest adRequest;

    public interface OnAdClosedListener {
        void onAdClosed();
    }

    private InterstitialAdManager() {
    }

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }

        return instance;
    }
    /**
     * Captures isSecondary so the reload after close targets the same unit, and reuses the context
     * given at load time.
     */
    private void attachListener( final Context context,InterstitialAd interstitial, final boolean isSecondary) {
        interstitial.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                DebugLog.logDebugTagged("MyInterstitialAd", "onAdLoaded()");
                // The cast requires context to be an Activity, otherwise a ClassCastException is
                // thrown inside the callback.
                SubscriptionStore.get(context).logEvent("interstitial", ((Activity)context).getLocalClassName(), "Interstitial - over" , 1);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                String message = "onFailedToReceiveAd (" + errorCode + ")";
                SubscriptionStore.get(context).logEvent("interstitial", ((Activity)context).getLocalClassName(), "Interstitial - over" , 0);
                DebugLog.logDebugTagged("MyInterstitialAd", message);
            }

            @Override
            public void onAdOpened() {
                DebugLog.logDebugTagged("MyInterstitialAd", "onAdOpened()");
            }

            @Override
            public void onAdClosed() {
                DebugLog.logDebugTagged("MyInterstitialAd", "onAdClosed()");
                // The close listener is optional, so closing works without one.
                if(InterstitialAdManager.this.closeListener != null) {
                    InterstitialAdManager.this.closeListener.onAdClosed();
                }
                // Load the next interstitial for the same ad unit
                InterstitialAdManager.getInstance().loadInterstitial(context,isSecondary);
            }

            @Override
            public void onAdLeftApplication() {
                DebugLog.logDebugTagged("MyInterstitialAd", "onAdLeftApplication()");
            }
        });
    }

    /**
     * The request is built first, even when the chosen unit is disabled and the method returns. In
     * that case the stored interstitial for that unit keeps its earlier value, possibly null. A
     * null isSecondary would throw on unboxing.
     */
    public void loadInterstitial(Context context, Boolean isSecondary) {
        DebugLog.logDebug("MyInterstitialAd getInterstitialAd ");

        adRequest = Helper.isTestDevice(context) ?
                (new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").addTestDevice("YOUR_SECOND_TEST_DEVICE_ID")
                        .addTestDevice(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID))).build()
                : new AdRequest.Builder().build();

        if (isSecondary) {
            if(!AppConfig.get(context).ads.secondary.enabled) {
                return;
            }
            // Requires context to be an Activity, because of the cast.
            secondaryInterstitial = new InterstitialAd((Activity) context);
            secondaryInterstitial.setAdUnitId(AppConfig.get(context).ads.secondary.interstitialAdUnitId);
            secondaryInterstitial.loadAd(adRequest);
            attachListener(context, secondaryInterstitial, true);
        } else {
            if(!AppConfig.get(context).ads.primary.enabled) {
                return;
            }
            primaryInterstitial = new InterstitialAd((Activity) context);
            primaryInterstitial.setAdUnitId(AppConfig.get(context).ads.primary.interstitialAdUnitId);
            primaryInterstitial.loadAd(adRequest);
            attachListener(context, primaryInterstitial, false);
        }
    }

    /**
     * Replaces any earlier listener, and passing null stops close notifications.
     */
    public void setCloseListener(OnAdClosedListener listener) {
        this.closeListener = listener;
    }

    /**
     * Null until the primary unit has been loaded once while enabled.
     */
    public InterstitialAd getPrimaryInterstitial() {
        return primaryInterstitial;
    }

    /**
     * Null until the secondary unit has been loaded once while enabled.
     */
    public InterstitialAd getSecondaryInterstitial() {
        return secondaryInterstitial;
    }
    /**
     * Returns the same object as getPrimaryInterstitial.
     */
    public InterstitialAd getPreloadedInterstitial() {

        return primaryInterstitial;

    }

}
