/*
 * Holds one process-wide PushClient; init must run before getInstance, which returns null until
 * then.
 */
package com.ralvotor.whitelabel.awsPush;

import android.content.Context;

import com.ralvotor.whitelabel.awsPush.manager.PushManager;
import com.ralvotor.whitelabel.feed.AppConfig;

/**
 * The app's push client: one PushManager per application context, talking to the push service
 * that the config's pushServiceUrl names.
 */
public class PushClient {
    private static PushClient instance;
    private final Context context;
    public final PushManager pushManager;

    private PushClient(Context context) {
        this.context = context;
        // The service URL is read once here and stays fixed for this manager's life.
        pushManager = new PushManager(context, AppConfig.getInstance(context).pushServiceUrl);
    }

    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        // Rebuilt only when called with a different application context, so repeated init calls
        // keep the same manager and its preferences.
        if (instance == null || instance.context != app) {
            instance = new PushClient(app);
        }
    }

    public static synchronized PushClient getInstance() {
        return instance;
    }
}
