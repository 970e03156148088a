/*
 * Reads list-screen, splash and ad settings from one JSON object, passing the nested ad parts to
 * AdConfig, ListingAdvert and NativeAdConfig. When listObject is null, every field keeps its Java
 * default, so interstitialSwipeCount and maxAdsPerVolume are 0 rather than 5 and 20.
 */
package com.ralvotor.whitelabel.config.sections;

import com.ralvotor.whitelabel.feed.ListingAdvert;
import com.ralvotor.whitelabel.feed.NativeAdConfig;
import com.ralvotor.whitelabel.other.helper.Helper;
import com.ralvotor.whitelabel.other.logging.DebugLog;

import org.json.JSONObject;

public class ListConfig {
	public boolean splashEnabled;
	private AdConfig adConfig;
	private int maxAdsPerVolume;
	private ListingAdvert listingConfig;
	private boolean listingEnabled;
	public String buttonLabel,menuTitle,iconUrl;
	private int interstitialSwipeCount;
	public boolean nativeAdsEnabled;
	public  NativeAdConfig nativeAdListing;
	public  NativeAdConfig nativeAdBrief;

	public ListConfig(JSONObject listObject){
		if(listObject!=null) {
			try {
				splashEnabled = Helper.getBoolean(listObject, "s");
			} catch (Exception e) {
				splashEnabled = false;
			}
			try {
				buttonLabel = listObject.getString("b");
			} catch (Exception e) {
				buttonLabel = "";
			}
			try {
				menuTitle = listObject.getString("m");
			} catch (Exception e) {
				menuTitle = "";
			}
			try {
				iconUrl = listObject.getString("i");
			} catch (Exception e) {
				iconUrl = "";
			}
			// Defaults to 5 when the key is missing or not numeric.
			interstitialSwipeCount = listObject.optInt("e_i_swipe_count", 5);
			try {
				// The listing switch is the "s" flag inside the nested "listing" object, not at
				// the top level.
				listingEnabled = Helper.getBoolean(listObject.optJSONObject("listing"), "s");
			} catch (Exception e) {
				listingEnabled = false;
			}
			try {
				// The catch is empty, so any failure leaves listingConfig null.
				listingConfig = new ListingAdvert(listObject.optJSONObject("listing"));
			} catch (Exception e) {

			}


			try {
				adConfig = new AdConfig(listObject);
			} catch (Exception e) {
				adConfig = null;
			}

			// Defaults to 20 when "max_ad_p_vol" is missing.
			maxAdsPerVolume = listObject.optInt("max_ad_p_vol",20);

			try {

			JSONObject nativeAdConfig = listObject.optJSONObject("nativeAdsConfig");
			DebugLog.logDebug("nativeAdConfig" + nativeAdConfig);
			if (nativeAdConfig != null) {
				DebugLog.logDebug("nativeAdConfig" + nativeAdConfig);
				// Native ads are built only when "s" is exactly 1. The listing config uses
				// getJSONObject, so a missing "listing" throws and leaves nativeAdListing null.
				// The brief config uses optJSONObject and hands null to NativeAdConfig. Separate
				// try blocks keep one failure from blocking the other.
				nativeAdsEnabled = nativeAdConfig.optInt("s") == 1;
				if (nativeAdsEnabled) {
					try {
						nativeAdListing = new NativeAdConfig(nativeAdConfig.getJSONObject("listing"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						nativeAdBrief = new NativeAdConfig(nativeAdConfig.optJSONObject("brief"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			}catch (Exception e){
				e.printStackTrace();
			}



		}
	}
	public int getMaxAdsPerVolume() {
		return maxAdsPerVolume;
	}
	public AdConfig getAdConfig() {
		return adConfig;
	}
	public ListingAdvert getListingConfig() {
		return listingConfig;
	}
	public boolean isListingEnabled() {
		return listingEnabled;
	}
	public int getInterstitialSwipeCount() {
		return interstitialSwipeCount;
	}
}
