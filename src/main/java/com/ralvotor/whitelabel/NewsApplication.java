/*
 * Runs once per process, before any component of the app is created, and its only work is to start
 * the config load.
 */
package com.ralvotor.whitelabel;

import android.app.Application;

import com.ralvotor.whitelabel.feed.AppConfig;

/**
 * Loads the bundled config when the process starts, so the server addresses that AppConfig keeps
 * in static fields are set before any screen, receiver or loader reads them.
 */
public class NewsApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig.getInstance(this);
    }
}
