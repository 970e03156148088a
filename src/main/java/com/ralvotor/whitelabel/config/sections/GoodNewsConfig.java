/*
 * Holds the good-news switch, title and image read from one JSON object.
 */
package com.ralvotor.whitelabel.config.sections;

import com.ralvotor.whitelabel.other.helper.Helper;

import org.json.JSONObject;

public class GoodNewsConfig {
    private boolean enabled;
    private String title;
    private String image;

    public GoodNewsConfig(JSONObject jsonObject){
        try {
            setEnabled(Helper.getBoolean(jsonObject, "s"));
        }catch (Exception e){
            setEnabled(false);
        }

        // Defaults are Good News for the title and empty for the image. These calls sit outside
        // any try, so a null object throws here; AppConfig2 catches that and leaves its goodNews
        // null.
        setTitle(jsonObject.optString("t", "Good News"));

        setImage(jsonObject.optString("i", ""));
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
