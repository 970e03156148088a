/*
 * Reads native ad settings from a JSON tag: an on/off flag, an ad unit, a count, and a height and
 * width. Only the flag is read when the ad is off.
 */
package com.ralvotor.whitelabel.feed;

import com.ralvotor.whitelabel.other.logging.DebugLog;

import org.json.JSONObject;

public class NativeAdConfig {
    private int height;
    private int width;
    private Boolean enabled;
    private String adUnit = "";
    private int count = 5;

    public NativeAdConfig(JSONObject tag) {
        if (tag != null) {
            DebugLog.logDebugTagged("NativeAdConfig","jsonObject: "+tag.optInt("count"));
            // Enabled only when s equals 1; otherwise adUnit stays empty, count stays 5, and
            // height and width stay 0.
            setEnabled(tag.optInt("s") == 1);
            if (isEnabled()) {
                setAdUnit(tag.optString("adunit"));
                // Missing keys fall back to count 5, height 100 and width 320.
                setCount(tag.optInt("count",5));
                try{
                    setHeight(tag.optInt("h", 100));
                }catch (Exception e){
                    e.printStackTrace();
                    setHeight(100);
                }
                try{

                    setWidth(tag.optInt("w",320));
                }catch (Exception e){
                    e.printStackTrace();
                    setWidth(320);
                }
            }
        }
    }


    /**
     * Returns null, not false, when the constructor got a null tag.
     */
    public Boolean isEnabled() {
        return enabled;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setEnabled(Boolean enable) {
        this.enabled = enable;
    }

    public void setAdUnit(String adunit) {
        this.adUnit = adunit;
    }

    public String getAdUnit() {
        return adUnit;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
