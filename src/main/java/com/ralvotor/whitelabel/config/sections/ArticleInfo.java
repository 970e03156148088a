/*
 * Copies six text fields describing an article from a JSON object.
 */
package com.ralvotor.whitelabel.config.sections;

import android.content.Context;

import org.json.JSONObject;

public class ArticleInfo {
    public String title;
    public String byline;
    public String menu;
    public String postExcerpt;
    public String date;
    public String storyTitle;

    public ArticleInfo(Context context, JSONObject json) {
        // optString yields an empty string for a missing key; the catches matter when json is
        // null, where each read throws and every field falls back to an empty string.
        try {
            this.title = json.optString("title");
        } catch (Exception e) {
            this.title = "";
        }
        try {
            this.byline = json.optString("byline");
        } catch (Exception e) {
            this.byline = "";
        }
        try {
            this.menu = json.optString("menu");
        } catch (Exception e) {
            this.menu = "";
        }
        try {
            this.postExcerpt = json.optString("postExcerpt");
        } catch (Exception e) {
            this.postExcerpt = "";
        }
        try {
            this.date = json.optString("date");
        } catch (Exception e) {
            this.date = "";
        }
        try {
            this.storyTitle = json.optString("storyTitle");
        } catch (Exception e) {
            this.storyTitle = "";
        }



    }
}
