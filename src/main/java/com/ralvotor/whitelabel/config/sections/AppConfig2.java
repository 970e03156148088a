/*
 * Turns the app-level feature section of the config into flags and nested config objects. A null
 * object skips parsing entirely, so every field keeps its start value: rwEnabled true, the other
 * flags false and references null. Otherwise each key is read in its own try, so one bad value
 * resets only that field; flags fall back to false, except rwEnabled, which falls back to true.
 * The running app's package name, read from the Context, can switch two flags after the JSON is
 * read, so those overrides win over the config.
 */
package com.ralvotor.whitelabel.config.sections;

import android.content.Context;

import com.ralvotor.whitelabel.other.helper.Helper;

import org.json.JSONObject;

public class AppConfig2 {
    public boolean noti_hub=false;
    public boolean recentlyRead=false;
    public boolean weatherEnabled=false;
    public boolean rwEnabled=true;
    public boolean isRead=false;
    public boolean breakingNews=false;
    public CommentsConfig comments;
    public boolean isCustomPackage=false;
    public boolean isTrackingEnabled=false;
    public boolean widgetEnabled=false;
    public String weatherUrl;
    public String categoryId;
    public boolean search=false;
    public boolean authorListing=false;
    public boolean voiceSearch=false;
    public boolean multiGallery=false;
    public boolean pinPostUi=false;
    public boolean isChromecast=false;
    /**
     * These have no initializers; Java's default false holds until the constructor sets them.
     */
    public boolean groupNoti, imageNoti, horoscope, forceUpdate;
    public boolean isVidgyor;
    public boolean isContextMenu;

    public TaboolaConfig taboola;

    public UserLoginConfig userLogin;
    public TtsConfig tts;
    public PushNewsConfig pnews;
    public AutoNotificationConfig autoNotification;
    public PersonalisationConfig personalisation;
    /**
     * Kept private and exposed only through getGoodNews; fabricate below works the same way.
     */
    private GoodNewsConfig goodNews;
    public PollConfig poll;

    public MultiSiteConfig multipleSites;
    private StoryTitleConfig fabricate;

    public AppConfig2(Context context, JSONObject json){
        if(json!=null){
            try {
                search=Helper.getBoolean(json,"search");
            } catch (Exception e) {
                search=false;
            }
            try {
                authorListing=Helper.getBoolean(json,"author_listing");
            } catch (Exception e) {
                authorListing=false;
            }
            try {
                breakingNews=Helper.getBoolean(json,"breaking_news");
            } catch (Exception e) {
                breakingNews=false;
            }
            try {
                isRead=Helper.getBoolean(json,"is_read");
            } catch (Exception e) {
                isRead=false;
            }
            try {
                voiceSearch=Helper.getBoolean(json,"voice_search");
            } catch (Exception e) {
                voiceSearch=false;
            }
            try {
                multiGallery=Helper.getBoolean(json,"multi_gallery");
            } catch (Exception e) {
                multiGallery=false;
            }

            try {
                pinPostUi=Helper.getBoolean(json,"pin_post_ui");
            } catch (Exception e) {
                pinPostUi=false;
            }
            try {
                isChromecast=Helper.getBoolean(json,"isChromecast");
            } catch (Exception e) {
                isChromecast=false;
            }
            try {
                recentlyRead=Helper.getBoolean(json,"recently_read");
            } catch (Exception e) {
                recentlyRead=false;
            }
            try {
                noti_hub=Helper.getBoolean(json,"noti_hub");
            } catch (Exception e) {
                noti_hub=false;
            }
            try {
                groupNoti=Helper.getBoolean(json,"group_noti");
            } catch (Exception e) {
                groupNoti=false;
            }
            try {
                imageNoti=Helper.getBoolean(json,"image_noti");
            } catch (Exception e) {
                imageNoti=false;
            }
            try {
                horoscope=Helper.getBoolean(json,"horoscope");
            } catch (Exception e) {
                horoscope=false;
            }
            try {
                forceUpdate=Helper.getBoolean(json,"force_update");
            } catch (Exception e) {
                forceUpdate=false;
            }
            try {
                // getJSONObject throws on a missing key, so comments and taboola stay null when
                // absent; the empty catches also swallow any constructor failure.
                comments=new CommentsConfig(json.getJSONObject("comments"));
            } catch (Exception e) {
            }
            try {
                // optJSONObject passes null when multiplesites is absent; if MultiSiteConfig
                // throws on that, the empty catch leaves multipleSites null.
                multipleSites=new MultiSiteConfig(json.optJSONObject("multiplesites"));
            } catch (Exception e) {
            }
            try {
                taboola=new TaboolaConfig(json.getJSONObject("taboola"));
            } catch (Exception e) {
            }
            try {
                // weatherEnabled is assigned before weatherUrl is read, so a valid s with a
                // missing weatherUrl keeps the parsed flag and leaves weatherUrl null.
                weatherEnabled=Helper.getBoolean(json.getJSONObject("weather"),"s");
                weatherUrl=json.getJSONObject("weather").getString("weatherUrl");
            } catch (Exception e) {
            }
            try {
                // Unlike weather, the catch resets widgetEnabled to false, so the widget counts as
                // on only when both s and categoryId parse.
                widgetEnabled=Helper.getBoolean(json.getJSONObject("widget"),"s");
                categoryId=json.getJSONObject("widget").getString("categoryId");
            } catch (Exception e) {
                widgetEnabled=false;
            }
            // Compares the app's package name against one fixed name, ignoring case; only a match
            // turns isCustomPackage on.
            if(context.getPackageName().equalsIgnoreCase("com.example.alpha")){
                isCustomPackage=true;
            }
            try {
                rwEnabled=Helper.getBoolean(json,"rw_enabled");
            } catch (Exception e) {
                rwEnabled=true;
            }
            try {
                isVidgyor=Helper.getBoolean(json,"is_vidgyor");
            } catch (Exception e) {
                isVidgyor=false;
            }
            // Runs after rw_enabled is read, so for this package rwEnabled ends false whatever the
            // config says; moving it above the read would let the config win.
            if(context.getPackageName().equalsIgnoreCase("com.example.beta")){
                rwEnabled=false;
            }
            try {
                // optBoolean returns false when the key is missing or holds no boolean.
                isContextMenu=json.optBoolean("is_context_menu");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Each of these gets null from optJSONObject when its key is absent; if a
                // constructor throws, its field stays null.
                userLogin = new UserLoginConfig(json.optJSONObject("userlogin"));
            } catch (Exception e) {
            }
            try {
                tts = new TtsConfig(json.optJSONObject("tts"));
            } catch (Exception e) {
            }
            try {
                pnews = new PushNewsConfig(json.optJSONObject("pnews"));
            } catch (Exception e) {
            }

            try {
                autoNotification = new AutoNotificationConfig(json.optJSONObject("auto_notification"));
            } catch (Exception e) {
            }
            try {
                poll = new PollConfig(json.optJSONObject("poll"));
            } catch (Exception e) {
            }
            try {
                personalisation = new PersonalisationConfig(json.optJSONObject("personalisation"));
            } catch (Exception e) {
            }

            try {
                goodNews = new GoodNewsConfig(json.optJSONObject("good_news"));
            } catch (Exception e) {
            }
            // No try wraps this call, so any exception StoryTitleConfig throws propagates out of
            // the AppConfig2 constructor.
            fabricate = new StoryTitleConfig(json.optJSONObject("fabricate"));
        }
    }

    public GoodNewsConfig getGoodNews() {
        return goodNews;
    }

    public StoryTitleConfig getFabricate() {
        return fabricate;
    }
}
