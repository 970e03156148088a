package com.android.viewerlib.f;

import android.content.Context;

import com.android.viewerlib.AppConfig;
import com.android.viewerlib.helper.ViewerUtils;

public class Endpoints {
    public static String getPrimaryUrl(){
        return AppConfig.getInstance().getPrimaryUrl();
    }

    public static String getServerUrl(Context context){
        return  ViewerUtils.getAppId(context)==null?
                        AppConfig.getInstance().getDefaultServerUrl():
                        AppConfig.getInstance().getAltServerUrl();
    }
}
