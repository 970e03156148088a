/*
 * Decides from app configuration whether a banner is shown and which ad unit it uses, then hands
 * each request to a new BannerAdLoader. Each constructor picks one path: a fixed-size banner gated
 * on the primary or the secondary enabled flag, a smart banner from the primary unit or its
 * fallback, or an adaptive-width banner through loadAd and loadAdForFlag. Each loader receives
 * this launcher as its listener and calls release() when a load fails. When the ad unit id is
 * empty, no loader is built, so the container's visibility is left as it was.
 */
package com.ralvotor.whitelabel.other.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;
import com.ralvotor.whitelabel.feed.AppConfig;
import com.ralvotor.whitelabel.other.logging.DebugLog;

public class BannerAdLauncher{
	/**
	 * Stored so that loadAdForFlag, which runs after construction, can pass them to the loader.
	 */
	private Activity activity;
	private LinearLayout container;
	// Event identifier handed to the loader for banner event logging
	private String displayName = "";

	/**
	 * Requests a width by height banner only when primary ads are enabled and adUnitId is
	 * non-empty. displayName goes straight to the loader, so the field keeps its default value.
	 */
	public BannerAdLauncher(LinearLayout container,Activity activity,
			int width,int height,String displayName,String adUnitId) {
		DebugLog.logDebugTagged("AdClass", "AdClass ");
		this.activity = activity;
		this.container = container;
		// Sizes are passed through as given, so width 320 and height 50 request a 320x50 banner.
		AdSize mAdSize = new AdSize(width, height);
		if (AppConfig.get(this.activity).ads.primary.enabled) {
            if (!TextUtils.isEmpty(adUnitId)) {
                BannerAdLoader loader = new BannerAdLoader(this.activity,
                        this, this.container);
                loader.loadBanner(adUnitId,mAdSize,displayName);

            }
		}

	}

	/**
	 * Same flow as the first constructor, but gated on the secondary enabled flag instead of the
	 * primary one.
	 */
	public BannerAdLauncher(LinearLayout container,Activity activity,
			int width,int height,String displayName,String adUnitId, 
			Boolean bottomFirst) {
		DebugLog.logDebugTagged("AdClass", "AdClass ");
		this.activity = activity;
		this.container = container;
		AdSize mAdSize = new AdSize(width, height);
		if(AppConfig.get(this.activity).ads.secondary.enabled) {
			if (!TextUtils.isEmpty(adUnitId)){
				BannerAdLoader loader = new BannerAdLoader(this.activity, 
						this, this.container);
				loader.loadBanner(adUnitId,mAdSize,displayName);


			}
		}
	}
	

	/**
	 * displayName is later passed to the loader as the event identifier. Unlike the next constructor, there is no null check on activity, so
	 * activity must be non-null.
	 */
	public BannerAdLauncher(LinearLayout container, Activity activity, Boolean bottomFirst, 
			String displayName) {
		DebugLog.logDebugTagged("AdClass", "AdClass ");
		this.activity = activity;
		this.container = container;
		this.displayName = displayName;
		// Must run after the three assignments above, because loadAdForFlag reads activity,
		// container and displayName from the fields.
		loadAd(bottomFirst);
	}

	/**
	 * Smart-banner path. A null activity skips all work, and a null bottomFirst would throw on
	 * unboxing once the primary flag is checked.
	 */
	public BannerAdLauncher(LinearLayout container, Boolean bottomFirst,
							Activity activity, String displayName) {
		DebugLog.logDebugTagged("AdClass", "AdClass ");
		this.activity = activity;
		this.container = container;
		this.displayName = displayName;
		if(this.activity != null && AppConfig.get(this.activity).ads.primary.enabled) {
            BannerAdLoader loader;
            String adUnitId;
            // true selects the primary adUnitId and false selects the primary fallbackAdUnitId. If
            // the chosen id is empty, the method returns before a loader exists, so the container
            // is never hidden.
            if (bottomFirst) {
                adUnitId = AppConfig.get(this.activity).ads.primary.adUnitId;
                if (!TextUtils.isEmpty(adUnitId)) {
                    loader = new BannerAdLoader(this.activity,
                            this, this.container);
                } else {
                    return;
                }
            } else {
                adUnitId = AppConfig.get(this.activity).ads.primary.fallbackAdUnitId;
                if (!TextUtils.isEmpty(adUnitId)) {
                    loader = new BannerAdLoader(this.activity,
                            this, this.container);
                } else {
                    return;
                }
            }
            loader.loadSmartBanner(adUnitId,displayName);
		}
	}



	/**
	 * true reads the secondary unit and falls back to its fallbackAdUnitId when the main id is
	 * empty, for example an empty adUnitId with a fallback set loads the fallback. false reads
	 * only the primary fallbackAdUnitId. A disabled section returns at once.
	 */
	private void loadAdForFlag(Boolean flag) {
		String adUnitId;
		if (flag) {
			if (AppConfig.get(activity).ads.secondary.enabled) {
				adUnitId = AppConfig.get(activity).ads.secondary.adUnitId;
				if (adUnitId == null || TextUtils.isEmpty(adUnitId)) {
					adUnitId = AppConfig.get(activity).ads.secondary.fallbackAdUnitId;
				}
			} else {
				return;
			}

		} else {
			if(AppConfig.get(activity).ads.primary.enabled) {
				adUnitId = AppConfig.get(activity).ads.primary.fallbackAdUnitId;
			} else {
				return;
			}
		}
		// When both secondary ids are empty, or the primary fallback is empty, no loader is
		// created and nothing is requested.
		if(!TextUtils.isEmpty(adUnitId)) {
			BannerAdLoader loader = new BannerAdLoader(
					activity, this, container);
			loader.loadBannerIntoContainer(adUnitId,this.displayName);
		}
	}

	/**
	 * Called by the loader's failure callbacks once a banner fails to load.
	 */
	public void release() {
		
	}

	/**
	 * Public entry to the adaptive-width path. true selects the secondary configuration and false
	 * selects the primary fallback unit.
	 */
	public void loadAd(Boolean isAvailable) {
		loadAdForFlag(isAvailable);
	}
}
