/*
 * Stateless static utilities. The only shared state they touch is the app config, reached through
 * AppConfig.getInstance, and the SharedPreferences files each caller names. Preference reads
 * return "" or 0 when nothing is saved, and writes use apply.
 */
package com.ralvotor.whitelabel.other.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralvotor.whitelabel.feed.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers the app shares: config flags, dp conversion, preferences, strings, network and
 * sharing.
 */
public class Helper {

    /**
     * A flag written as true/false, 1/0 or "true"/"1". Throws on a null object or a missing key,
     * so each caller's own default applies.
     */
    public static boolean getBoolean(JSONObject json, String key) throws JSONException {
        Object value = json.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // Other values go through their text: Integer 1 gives "1" and true, and " TRUE " trims to
        // true. 1.0 gives "1.0" and false, and 2 or "yes" also give false.
        String text = String.valueOf(value).trim();
        return text.equalsIgnoreCase("true") || text.equals("1");
    }

    public static float convertDpToPixel(Context context, float dp) {
        // Example: at density 2.0, 16 dp is 32.0 px; the result is not rounded.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: at density 1.5, 3 dp is 4.5 px and becomes 5.
        return Math.round(convertDpToPixel(context, dp));
    }

    /** The saved string, or "" when none is saved. */
    public static String getPreferenceString(Context context, String fileName, String key) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, "");
    }

    public static String getPreference(Context context, String fileName, String key) {
        return getPreferenceString(context, fileName, key);
    }

    public static void savePreferenceString(Context context, String fileName, String key, String value) {
        // apply updates the in-memory values at once and writes to disk later, so a read right
        // after already sees the new string.
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** The saved number, or 0 when none is saved. */
    public static long getLongPreference(Context context, String fileName, String key) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getLong(key, 0L);
    }

    /** Not null, not blank and not the text "null" (what JSON gives for a null value). */
    public static boolean isValid(String text) {
        // Example: " " and "NULL" are invalid, while isNotEmpty below accepts both since it
        // neither trims nor checks for "null".
        return text != null && !text.trim().isEmpty() && !text.equalsIgnoreCase("null");
    }

    public static boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as offline rather than throwing.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /** A test device runs a debuggable build: it logs and asks for test ads. */
    public static boolean isTestDevice(Context context) {
        // Depends on the build's debuggable flag, not on the hardware.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The line the app adds under shared content (config: appSettings.shareSettings.shareText). */
    public static String getAppShareText(Context context) {
        // Loads the config on first use; never null, since ShareSettings reads a missing key as
        // "".
        return AppConfig.getInstance(context).appSettings.shareSettings.shareText;
    }

    /** Opens the share chooser for a text and its subject. */
    public static void share(String text, String subject, Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        Intent chooser = Intent.createChooser(intent, "Share via...");
        // Required because context may be the application context, and starting an activity from
        // outside an activity needs a new task.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /** Hidden value held by the app's native library, which is not shipped with this source. */
    public static native String stringFromJNI(String key);
}
