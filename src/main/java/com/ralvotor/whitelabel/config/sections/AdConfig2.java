/*
 * Reads the ad settings of one config object into public fields: string codes and an on/off flag
 * from short keys, then nested native, in-content and listing ad objects. Each read sits in its
 * own try, so a missing or malformed key resets only that field to its fallback (empty string,
 * false or null) and the rest still parse. Nested configs are built only when their switch allows
 * and their object exists, so callers must expect null for any of them.
 */
package com.ralvotor.whitelabel.config.sections;

import android.content.Context;

import com.ralvotor.whitelabel.feed.ListingAdvert;
import com.ralvotor.whitelabel.feed.NativeAdConfig;
import com.ralvotor.whitelabel.other.helper.Helper;
import com.ralvotor.whitelabel.other.logging.DebugLog;

import org.json.JSONObject;

public class AdConfig2{

    public String bannerCode;
    public String middleCode;
    public String boxCode;
    public String adId;
    public boolean adsEnabled;
    public AdConfig listingAdConfig;
    public NativeAdConfig listingNativeAd;
    public NativeAdConfig briefNativeAd;
    public InContentAdConfig inContentAd;
    public ListingAdvert listingAdvert;
    public boolean nativeAdsEnabled;
    public boolean listingEnabled;






    public AdConfig2(Context context, JSONObject json) {
        try {
            // Any failure here leaves ads off, and that also skips the listing AdConfig below.
            adsEnabled = Helper.getBoolean(json,"s");
        } catch (Exception e) {
            adsEnabled = false;
        }
        try {
            bannerCode = json.getString("b");
        } catch (Exception e) {
            bannerCode = "";
        }
        try {
            middleCode = json.getString("m");
        } catch (Exception e) {
            middleCode = "";
        }
        try {
            boxCode = json.getString("box");
        } catch (Exception e) {
            boxCode = "";
        }
        try {
            adId = json.getString("i");
        } catch (Exception e) {
            adId = "";
        }
        // Built from the same top-level object, and only when ads are on; otherwise
        // listingAdConfig stays null.
        if (adsEnabled)
            try {
                listingAdConfig = new AdConfig(json);
            } catch (Exception e) {
                listingAdConfig = null;
            }

        try {
            JSONObject nativeAdsJson = json.optJSONObject("nativeAdsConfig");
            DebugLog.logDebug("nativeAdConfig"+nativeAdsJson);
            if(nativeAdsJson!=null) {
                DebugLog.logDebug("nativeAdConfig"+nativeAdsJson);

                // optInt gives 0 when s is missing or not a number, so native ads are on only for
                // an explicit 1.
                nativeAdsEnabled = nativeAdsJson.optInt("s") == 1;

                if (nativeAdsEnabled) {

                    try {
                        // getJSONObject throws when listing is absent, so listingNativeAd stays
                        // null then; brief below uses optJSONObject and so hands NativeAdConfig a
                        // null instead.
                        listingNativeAd = new NativeAdConfig(nativeAdsJson.getJSONObject("listing"));
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    try {
                        briefNativeAd = new NativeAdConfig(nativeAdsJson.optJSONObject("brief"));
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        try {
            // getJSONObject throws when incontent is missing, so the outer catch runs and
            // inContentAd stays null.
            JSONObject inContentJson = json.getJSONObject("incontent");

            if (inContentJson != null){
                try {
                    inContentAd = new InContentAdConfig(inContentJson);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // listing is optional here; when it is absent, a null goes to Helper.getBoolean and
            // any exception yields false. The same object feeds listingAdvert below.
            listingEnabled = Helper.getBoolean(json.optJSONObject("listing"),"s");
        } catch (Exception e) {
            listingEnabled = false;
        }
        try {
            listingAdvert = new ListingAdvert(json.optJSONObject("listing"));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
