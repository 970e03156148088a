/*
 * Builds share text from the config. It is empty when hideShareText is set; otherwise it is the
 * message, the app's share line and the app link. The subject is always the message.
 */
package com.ralvotor.whitelabel.other.helper;

import android.content.Context;

import com.ralvotor.whitelabel.feed.AppConfig;

/**
 * Share text and subject of a title promotion notification. Like the other shared notifications,
 * the text is empty when the config hides share text.
 */
public class ShareTextFactory {

    /**
     * The promoted title's message, the app's share line and the app link.
     */
    public static String getText(String message, String titleId, Context context) {
        AppConfig config = AppConfig.getInstance(context);
        if (config.appSettings.shareSettings.hideShareText) {
            return "";
        }
        // Example: message "Hi" gives "Hi", a blank line, the share line, then shareLink on the
        // last line.
        return message + "\n\n" + Helper.getAppShareText(context) + "\n" + config.shareLink;
    }

    public static String getSubject(String message, String titleId, Context context) {
        return message;
    }
}
