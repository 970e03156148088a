/*
 * Builds one AdView per load call, sizes it one of three ways and requests an ad. The outcome is
 * then handled by showing the container, logging a "banner" event with 1 for success or 0 for
 * failure, and calling listener.release() on failure. The constructor hides the container first,
 * so nothing shows until an ad arrives. loadBanner attaches the view only after a successful load
 * and replaces the container's children. The other two methods attach it at once and only reveal
 * the container on success. On test devices the request also registers the device's ANDROID_ID as
 * a test device.
 */
package com.ralvotor.whitelabel.other.ads;

import android.app.Activity;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ralvotor.whitelabel.other.helper.Helper;
import com.ralvotor.whitelabel.other.helper.SubscriptionStore;
import com.ralvotor.whitelabel.other.logging.DebugLog;

public class BannerAdLoader {
	private Activity activity;
	private BannerAdLauncher listener;
	private LinearLayout container;
	/**
	 * Each load call overwrites adRequest and adView, so one loader tracks only its latest banner.
	 */
	private AdRequest adRequest;
	private AdView adView;

	/**
	 * Hides the container so it stays empty until onAdLoaded makes it visible.
	 */
	public BannerAdLoader(Activity activity, BannerAdLauncher listener, 
			LinearLayout container) {
		super();
		this.activity = activity;
		this.listener = listener;
		this.container = container;
		if (this.container != null) {
			this.container.setVisibility(View.GONE);
        }
        // Debug logging only on test devices
		DebugLog.enabled = Helper.isTestDevice(activity);
	}

	/**
	 * Converts the screen width from pixels to dp for the adaptive size. For example, 1080 px at
	 * density 2.625 gives 411.4, which is truncated to 411 dp.
	 */
	private AdSize buildAdSize() {
		Display display = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;

		int adWidth = (int) (widthPixels / density);

		return AdSize
				.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this.activity, adWidth);
	}

	/**
	 * Uses the caller's exact size. The view is added to the container only inside onAdLoaded.
	 */
	public void loadBanner(String adUnitId,AdSize mAdSize,
						   final String eventIdentifier){
		DebugLog.logDebugTagged("MyBannerAd", "getBannerAd ");

		adView = new AdView(activity);
		adView.setAdSize(mAdSize);
		adView.setAdUnitId(adUnitId);
		adView.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {

				DebugLog.logDebugTagged("MyBannerAd", "onAdLoaded()");

				DebugLog.logDebugTagged("MyBannerAd", "Google onReceiveAd " + activity.getLocalClassName());
				// removeAllViews runs before addView because a second onAdLoaded on the same view
				// would otherwise add a child that already has a parent, which throws. It also
				// clears anything else in the container.
				if (container != null) {
					container.setVisibility(View.VISIBLE);
					container.removeAllViews();
					container.addView(adView);
				}

				// Wrapped so that an exception from the event store cannot escape the ad callback.
				try {
					SubscriptionStore.get(activity).logEvent("banner", activity.getLocalClassName(), eventIdentifier , 1);

				} catch (Exception e) {
					e.printStackTrace();
				}


			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				// Shrinks the container to 1 px on failure. This assumes container and its layout
				// params are non-null, unlike the null check in onAdLoaded.
				container.getLayoutParams().height = 1;
				String message = "Google onFailedToReceiveAd (" + errorCode + ")";
				DebugLog.logDebugTagged("MyBannerAd", message);

				try {
					SubscriptionStore.get(activity).logEvent("banner", activity.getLocalClassName(), eventIdentifier , 0);

				} catch (Exception e) {
					e.printStackTrace();
				}
				// Hands the failure back to the launcher that created this loader.
				listener.release();

			}

			@Override
			public void onAdOpened() {
				DebugLog.logDebugTagged("MyBannerAd", "onAdOpened()");

			}

			@Override
			public void onAdClosed() {
				DebugLog.logDebugTagged("MyBannerAd", "onAdClosed()");

			}

			@Override
			public void onAdLeftApplication() {
				DebugLog.logDebugTagged("MyBannerAd", "onAdLeftApplication()");

			}
		});

		// A test device gets a request that lists test device ids, including its own ANDROID_ID.
		// Any other device gets a plain request.
		adRequest = Helper.isTestDevice(activity) ?
				(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID")
						.addTestDevice(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID))).build()
				: new AdRequest.Builder().build();
		// Start loading the ad in the background.
		adView.loadAd(adRequest);
	}

	/**
	 * Width follows the current screen via buildAdSize. Height comes from
	 * AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize.
	 */
	public void loadBannerIntoContainer(String adUnitId, final String eventIdentifier){
		DebugLog.logDebugTagged("MyBannerAd", "getBannerAd ");

		adView = new AdView(activity);
		adView.setAdSize(buildAdSize());
		adView.setAdUnitId(adUnitId);
		adView.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {

				DebugLog.logDebugTagged("MyBannerAd", "onAdLoaded()");
				DebugLog.logDebugTagged("MyBannerAd", "Google onReceiveAd " + activity.getLocalClassName());

				// Only visibility changes here, because the view was already added at the end of
				// the load method.
				if (container != null) {
					container.setVisibility(View.VISIBLE);
				}

				try {
					SubscriptionStore.get(activity).logEvent("banner", activity.getLocalClassName(), eventIdentifier , 1);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onAdFailedToLoad(int errorCode) {

				String message = "onAdFailedToLoad()";
				DebugLog.logDebugTagged("MyBannerAd", message);

				message = "Google onFailedToReceiveAd (" + errorCode + ")";
				DebugLog.logDebugTagged("MyBannerAd", message);
				DebugLog.logDebugTagged("MyBannerAd", "Google Ad failed " + activity.getLocalClassName());

				try {
					SubscriptionStore.get(activity).logEvent("banner", activity.getLocalClassName(), eventIdentifier , 0);

				} catch (Exception e) {
					e.printStackTrace();
				}
				// The container stays hidden on failure, since only onAdLoaded makes it visible.
				listener.release();

			}

			@Override
			public void onAdOpened() {
				DebugLog.logDebugTagged("MyBannerAd", "onAdOpened()");

			}

			@Override
			public void onAdClosed() {
				DebugLog.logDebugTagged("MyBannerAd", "onAdClosed()");

			}

			@Override
			public void onAdLeftApplication() {
				DebugLog.logDebugTagged("MyBannerAd", "onAdLeftApplication()");

			}
		});

		adRequest = Helper.isTestDevice(activity) ?
				(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID")
						.addTestDevice(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID))).build()
				: new AdRequest.Builder().build();
		// Start loading the ad in the background.
		adView.loadAd(adRequest);
		// container must be non-null here, because this call has no null check.
		container.addView(adView);
	}


	/**
	 * Sized with AdSize.SMART_BANNER. Like loadBannerIntoContainer, the view is attached at once
	 * and the container is made visible only when loading succeeds.
	 */
	public void loadSmartBanner(String adUnitId, final String  eventIdentifier) {
		DebugLog.logDebugTagged("MyBannerAd", "getBannerAd ");

		adView = new AdView(activity);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(adUnitId);
		// Same callbacks as loadBannerIntoContainer: success reveals the already attached view,
		// and failure logs 0 and releases the listener.
		adView.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {

				DebugLog.logDebugTagged("MyBannerAd", "onAdLoaded()");
				DebugLog.logDebugTagged("MyBannerAd", "Google onReceiveAd " + activity.getLocalClassName());

				if (container != null) {
					container.setVisibility(View.VISIBLE);
				}

				try {
					SubscriptionStore.get(activity).logEvent("banner", activity.getLocalClassName(), eventIdentifier , 1);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onAdFailedToLoad(int errorCode) {

				String message = "onAdFailedToLoad()";
				DebugLog.logDebugTagged("MyBannerAd", message);

				message = "Google onFailedToReceiveAd (" + errorCode + ")";
				DebugLog.logDebugTagged("MyBannerAd", message);
				DebugLog.logDebugTagged("MyBannerAd", "Google Ad failed " + activity.getLocalClassName());

				try {
					SubscriptionStore.get(activity).logEvent("banner", activity.getLocalClassName(), eventIdentifier , 0);

				} catch (Exception e) {
					e.printStackTrace();
				}
				listener.release();

			}

			@Override
			public void onAdOpened() {
				DebugLog.logDebugTagged("MyBannerAd", "onAdOpened()");

			}

			@Override
			public void onAdClosed() {
				DebugLog.logDebugTagged("MyBannerAd", "onAdClosed()");

			}

			@Override
			public void onAdLeftApplication() {
				DebugLog.logDebugTagged("MyBannerAd", "onAdLeftApplication()");

			}
		});

		adRequest = Helper.isTestDevice(activity) ?
				(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID")
						.addTestDevice(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID))).build()
				: new AdRequest.Builder().build();
		// Start loading the ad in the background.
		adView.loadAd(adRequest);
		// Requires a non-null container, as in loadBannerIntoContainer.
		container.addView(adView);
	}


}
