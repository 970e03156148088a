package com.ralvotor.whitelabel.FeedActivities;

import android.app.Activity;

/**
 * The language screen. Its class name names the preferences holding SELECTED_LANGUAGE_KEY.
 */
public class ChooseLanguage extends Activity {
}
