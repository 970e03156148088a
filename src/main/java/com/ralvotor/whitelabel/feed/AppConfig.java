/*
 * Reads a bundled JSON asset once per process into a shared object of public fields and small
 * nested holders. getInstance reads and parses under the class lock. String fields use optString,
 * so a missing key gives "". Nested holders are built over orEmpty, so a missing object yields
 * their defaults. The three static server address fields stay null until that first parse fills
 * them.
 */
package com.ralvotor.whitelabel.feed;

import android.content.Context;

import com.ralvotor.whitelabel.config.sections.AdConfig;
import com.ralvotor.whitelabel.config.sections.AdConfig2;
import com.ralvotor.whitelabel.config.sections.AppConfig2;
import com.ralvotor.whitelabel.other.helper.Helper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app config, read once from the bundled assets/config.json. getInstance and get name the
 * same instance. The server addresses are static: they are set by the first getInstance call,
 * which NewsApplication makes when the process starts.
 */
public class AppConfig {
    public static final String CONFIG_FILE = "config.json";

    public static String apiBaseUrl;
    public static String postBaseUrl;
    public static String BREAKING_NEWS_BASE_URL;

    private static AppConfig instance;

    public String feedPath;
    public String appId;
    public String apiToken;
    public String shareLink;
    /** The push service that awsPush.PushClient subscribes this device's topics at. */
    public String pushServiceUrl;
    /** The languages the language screen offers: each {"code", "name"}. */
    public JSONArray languages;
    public AppSettings appSettings;
    public Ads ads;
    public NotificationConfig notificationConfig;
    /** The style config: toolbar, drawer, home, section lists, story detail, fonts, upgrade. */
    public com.ralvotor.whitelabel.config.sections.AppConfig sectionConfig;
    /** The feature flags. */
    public AppConfig2 appConfig2;
    /** The ad settings. */
    public AdConfig2 adConfig2;
    private LiveTv liveTv;

    /**
     * The synchronized lock is reentrant, so a nested getInstance from the same thread while parse
     * runs gets the already assigned instance back, half-filled, instead of reading the asset
     * again. A failure in read throws before instance is set, so the next call tries again.
     */
    public static synchronized AppConfig getInstance(Context context) {
        if (instance == null) {
            JSONObject json = read(context);
            // Set before parsing: HomeConfig, built by the style config, reads notificationConfig
            // back through ConfigManager while this instance loads.
            instance = new AppConfig();
            instance.parse(context, json);
        }
        return instance;
    }

    public static AppConfig get(Context context) {
        return getInstance(context);
    }

    private static JSONObject read(Context context) {
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream. Bytes are gathered first and decoded once,
            // so a UTF-8 character split between two reads stays whole.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException("cannot read assets/" + CONFIG_FILE, e);
        }
    }

    private void parse(Context context, JSONObject json) {
        apiBaseUrl = json.optString("apiBaseUrl");
        postBaseUrl = json.optString("postBaseUrl");
        BREAKING_NEWS_BASE_URL = json.optString("breakingNewsBaseUrl");
        feedPath = json.optString("feedPath");
        appId = json.optString("appId");
        apiToken = json.optString("apiToken");
        shareLink = json.optString("shareLink");
        pushServiceUrl = json.optString("pushServiceUrl");
        // Null when the config has no "languages" array, unlike the string fields.
        languages = json.optJSONArray("languages");
        appSettings = new AppSettings(json.optJSONObject("appSettings"));
        // The same "ads" object is parsed again by AdConfig2 below.
        ads = new Ads(json.optJSONObject("ads"));
        JSONObject liveTvJson = json.optJSONObject("liveTv");
        // Only this holder may be null; the others are always built.
        liveTv = liveTvJson != null ? new LiveTv(liveTvJson) : null;
        notificationConfig = new NotificationConfig(json.optJSONObject("notificationConfig"));
        appConfig2 = new AppConfig2(context, json.optJSONObject("features"));
        adConfig2 = new AdConfig2(context, json.optJSONObject("ads"));
        // Must stay after notificationConfig is assigned, since building the style config reads
        // that field back through the instance.
        sectionConfig = new com.ralvotor.whitelabel.config.sections.AppConfig(context, json.optJSONObject("style"));
    }

    /** Null when the config has no live TV. */
    public LiveTv getLiveTv() {
        return liveTv;
    }

    private static JSONObject orEmpty(JSONObject json) {
        return json != null ? json : new JSONObject();
    }

    public static class AppSettings {
        public ShareSettings shareSettings;

        AppSettings(JSONObject json) {
            shareSettings = new ShareSettings(orEmpty(json).optJSONObject("shareSettings"));
        }
    }

    public static class ShareSettings {
        public boolean hideShareText;
        public String shareText;

        /**
         * With no shareSettings object, hideShareText is false and shareText is "".
         */
        ShareSettings(JSONObject json) {
            hideShareText = orEmpty(json).optBoolean("hideShareText");
            shareText = orEmpty(json).optString("shareText");
        }
    }

    public static class LiveTv {
        public String title;

        /**
         * Needs a non-null object; parse only calls it when "liveTv" is present.
         */
        LiveTv(JSONObject json) {
            title = json.optString("title");
        }
    }

    /** The two ad slots; a slot missing from the config is off. */
    public static class Ads {
        public AdConfig primary;
        public AdConfig secondary;

        Ads(JSONObject json) {
            primary = new AdConfig(orEmpty(json).optJSONObject("primary"));
            secondary = new AdConfig(orEmpty(json).optJSONObject("secondary"));
        }
    }

    public static class NotificationConfig {
        public PopularNews popularNews;

        NotificationConfig(JSONObject json) {
            popularNews = new PopularNews(orEmpty(json).optJSONObject("popularNews"));
        }
    }

    public static class PopularNews {
        private boolean enabled;

        /**
         * json is not wrapped in orEmpty here, so a null object or a missing "s" key makes
         * Helper.getBoolean throw, and enabled falls back to false. {"s":"1"} or {"s":true} turns
         * it on; {"s":0} leaves it off.
         */
        PopularNews(JSONObject json) {
            try {
                enabled = Helper.getBoolean(json, "s");
            } catch (Exception e) {
                enabled = false;
            }
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
