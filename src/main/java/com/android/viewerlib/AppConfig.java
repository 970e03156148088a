/*
 * Loads the viewer settings lazily on the first getInstance call and keeps them in one shared
 * instance. Settings come from two places: fixed values from the bundled properties file, and
 * per-install values from private preferences that are read on every call. The property getters
 * need no Context. The preference getters need one and return null until the host app has stored
 * the value.
 */
package com.android.viewerlib;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The viewer's settings, read once from viewer.properties beside this class. The app id, device
 * info and data dir come from the viewer's preferences (the file named by this class), where the
 * host app writes them.
 */
public class AppConfig {

    /**
     * Created on the first getInstance call; getInstance is synchronized, so two threads calling
     * it at the same moment still load the properties only once.
     */
    private static AppConfig instance;
    private final Properties settings = new Properties();

    private AppConfig() {
        try (InputStream in = AppConfig.class.getResourceAsStream("viewer.properties")) {
            settings.load(in);
        } catch (IOException e) {
            // A failed read stops construction, so getInstance never returns an instance with
            // half-loaded settings.
            throw new IllegalStateException("viewer.properties can not be read", e);
        }
    }

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /**
     * Like the other string getters here, this returns null when the key is absent from the
     * properties file.
     */
    public String getPrimaryUrl() {
        return settings.getProperty("primaryUrl");
    }

    public String getDefaultServerUrl() {
        return settings.getProperty("defaultServerUrl");
    }

    public String getAltServerUrl() {
        return settings.getProperty("altServerUrl");
    }

    /** The server every request goes to in place of the scheme and host it names; empty for none. */
    public String getPortalServer() {
        // The default makes a missing key read as empty rather than null, so callers can test it
        // with isEmpty.
        return settings.getProperty("portalServer", "");
    }

    public boolean isWhiteLabel() {
        // Boolean.parseBoolean gives false for a missing key, so only a value of "true" (any case)
        // turns this on; the two webp flags below follow the same rule.
        return Boolean.parseBoolean(settings.getProperty("whiteLabel"));
    }

    public String getSectionName() {
        return settings.getProperty("sectionName");
    }

    public boolean isWebpPngEnabled() {
        return Boolean.parseBoolean(settings.getProperty("webpPngEnabled"));
    }

    public boolean isWebpJpegEnabled() {
        return Boolean.parseBoolean(settings.getProperty("webpJpegEnabled"));
    }

    public String getAppId(Context context) {
        return preferences(context).getString("appId", null);
    }

    public String getDeviceInfo(Context context) {
        return preferences(context).getString("deviceInfo", null);
    }

    public String getDataDir(Context context) {
        return preferences(context).getString("dataDir", null);
    }

    private static SharedPreferences preferences(Context context) {
        // The file is named after this class's full name and opened in private mode, so only this
        // app's processes can read what the host wrote there.
        return context.getSharedPreferences(AppConfig.class.getName(), Context.MODE_PRIVATE);
    }
}
