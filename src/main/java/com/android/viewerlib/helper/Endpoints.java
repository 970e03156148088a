/*
 * Resolves endpoint URLs by reading them from the AppConfig singleton.
 */
package com.android.viewerlib.helper;

import android.content.Context;

import com.android.viewerlib.AppConfig;

public class Endpoints {
    public static String getPrimaryUrl(){
        return AppConfig.getInstance().getPrimaryUrl();
    }

    /**
     * A null app id selects the default server URL, and any non-null id selects the alternate one.
     */
    public static String getServerUrl(Context context){
        return  ViewerUtils.getAppId(context)==null?
                        AppConfig.getInstance().getDefaultServerUrl():
                        AppConfig.getInstance().getAltServerUrl();
    }
}
