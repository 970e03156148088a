/*
 * A FeedCategory subtype that marks itself as a native ad slot by setting both type fields to
 * nativeads.
 */
package com.ralvotor.whitelabel.feed;

import android.content.Context;

public class NativeAdsCategory extends FeedCategory {

    public NativeAdsCategory(Context context) {
        this.adType = "nativeads";
        this.adSource = "nativeads";
    }

    public String adType;
    public String adSource;

}
