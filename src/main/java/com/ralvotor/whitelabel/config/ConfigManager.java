/*
 * Lazily creates one ConfigManager that wraps the AppConfig obtained on the first call.
 */
package com.ralvotor.whitelabel.config;

import android.content.Context;

import com.ralvotor.whitelabel.feed.AppConfig;

/**
 * Hands out the one app config (the same instance as AppConfig.getInstance).
 */
public class ConfigManager {
    private static ConfigManager instance;

    /**
     * Set once at construction and read directly by callers.
     */
    public final AppConfig appConfig;

    private ConfigManager(AppConfig appConfig) {
        this.appConfig = appConfig;
    }

    public static ConfigManager getInstance(Context context) {
        // The config is fetched before this class's lock is taken, so a config that is loading
        // (and asks for this manager) never waits on a thread that waits for the config.
        AppConfig appConfig = AppConfig.getInstance(context);
        synchronized (ConfigManager.class) {
            // Only the first call builds the manager; later calls, whatever context they pass, get
            // that instance and the config it stored.
            if (instance == null) {
                instance = new ConfigManager(appConfig);
            }
            return instance;
        }
    }
}
