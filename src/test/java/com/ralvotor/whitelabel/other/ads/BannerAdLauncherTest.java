/*
 * Drives BannerAdLauncher and BannerAdLoader inside a Robolectric activity and judges the results
 * by what SubscriptionStore records. It writes a JSON array "events" to its preferences, each
 * entry holding type, screen, identifier and status (1 shown, 0 failed). setUp replaces the shared
 * AppConfig's primary and secondary slots with hand-built ones, and restoreConfig puts the
 * originals back, because other tests read the same config. Ad callbacks run on the main looper,
 * so each check idles it first. events, assertLastEvent and slot are package-visible statics that
 * InterstitialAdManagerTest reuses.
 */
package com.ralvotor.whitelabel.other.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ralvotor.whitelabel.config.sections.AdConfig;
import com.ralvotor.whitelabel.feed.AppConfig;
import com.ralvotor.whitelabel.other.helper.SubscriptionStore;
import com.ralvotor.whitelabel.other.logging.DebugLog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerAdLauncherTest {
    private Activity activity;
    private AppConfig.Ads ads;
    private AdConfig primary;
    private AdConfig secondary;

    /** Ad results SubscriptionStore recorded, oldest first. */
    static JSONArray events(Context context) throws Exception {
        // Reads the raw array and falls back to "[]" when nothing is stored, so a length of 0
        // means no ad result was recorded.
        return new JSONArray(context.getSharedPreferences(SubscriptionStore.class.getName(),
                Context.MODE_PRIVATE).getString("events", "[]"));
    }

    static void assertLastEvent(Activity activity, String type, String identifier, int status) throws Exception {
        JSONArray events = events(activity);
        // Only the newest entry is checked; callers must have caused at least one recorded result,
        // or getJSONObject(-1) throws.
        JSONObject last = events.getJSONObject(events.length() - 1);
        assertEquals(type, last.getString("type"));
        // The screen must equal the activity's local class name, tying each event to the screen
        // that hosted the ad.
        assertEquals(activity.getLocalClassName(), last.getString("screen"));
        assertEquals(identifier, last.getString("identifier"));
        assertEquals(status, last.getInt("status"));
    }

    static AdConfig slot(boolean on, String banner, String fallback, String interstitial) throws Exception {
        // Keys "s" (on/off), "b" (banner unit), "fb" (fallback unit) and "i" (interstitial unit)
        // are set from the four arguments in that order.
        return new AdConfig(new JSONObject().put("s", on).put("b", banner).put("fb", fallback).put("i", interstitial));
    }

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ads = AppConfig.get(activity).ads;
        primary = ads.primary;
        secondary = ads.secondary;
        ads.primary = slot(true, "p-banner", "p-fallback", "p-interstitial");
        // The secondary slot gets an empty banner unit, so only its fallback unit can serve a
        // secondary banner.
        ads.secondary = slot(true, "", "s-fallback", "s-interstitial");
    }

    @After
    public void restoreConfig() {
        ads.primary = primary;
        ads.secondary = secondary;
    }

    private LinearLayout container() {
        LinearLayout container = new LinearLayout(activity);
        activity.setContentView(container);
        return container;
    }

    private void assertShown(LinearLayout container, String identifier) throws Exception {
        // Idles first so the load callback has run before visibility, children and the event log
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertTrue(container.getChildAt(0) instanceof AdView);
        assertLastEvent(activity, "banner", identifier, 1);
    }

    @Test
    public void eachConstructorShowsTheBannerOfAnEnabledSlot() throws Exception {
        LinearLayout container = container();
        // Each constructor form is given its own identifier, and that identifier must come back in
        // the recorded event.
        new BannerAdLauncher(container, activity, 320, 50, "sized", "unit");
        assertShown(container, "sized");

        container = container();
        new BannerAdLauncher(container, activity, 320, 50, "sized-secondary", "unit", true);
        assertShown(container, "sized-secondary");

        // secondary slot with no banner unit: its fallback unit
        container = container();
        new BannerAdLauncher(container, activity, true, "flag");
        assertShown(container, "flag");

        container = container();
        new BannerAdLauncher(container, true, activity, "smart");
        assertShown(container, "smart");
    }

    @Test
    public void aSlotSwitchedOffLoadsNothing() throws Exception {
        // With both slots off, none of the five constructor forms adds a view, changes visibility
        // or records an event.
        ads.primary = slot(false, "p-banner", "p-fallback", "p-interstitial");
        ads.secondary = slot(false, "s-banner", "s-fallback", "s-interstitial");
        LinearLayout container = container();
        new BannerAdLauncher(container, activity, 320, 50, "a", "unit");
        new BannerAdLauncher(container, activity, 320, 50, "b", "unit", true);
        new BannerAdLauncher(container, activity, true, "c");
        new BannerAdLauncher(container, activity, false, "d");
        new BannerAdLauncher(container, true, activity, "e");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(0, container.getChildCount());
        assertEquals(0, events(activity).length());
    }

    @Test
    public void aFailedLoadHidesOrShrinksTheContainerAndReleases() throws Exception {
        int[] released = {0};
        LinearLayout container = container();
        // This launcher only counts release calls; a null activity and empty identifier are enough
        // because it serves only as the loaders' callback target.
        BannerAdLauncher launcher = new BannerAdLauncher(container, false, null, "") {
            @Override
            public void release() {
                released[0]++;
            }
        };

        // An empty unit id makes the load fail; on this sized path the container shrinks to height
        // 1 instead of being hidden, and status 0 is recorded.
        new BannerAdLoader(activity, launcher, container).loadBanner("", new AdSize(320, 50), "sized");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, container.getLayoutParams().height);
        assertEquals(0, container.getChildCount());
        assertLastEvent(activity, "banner", "sized", 0);

        // loadBannerIntoContainer and loadSmartBanner instead hide the container with GONE when
        // the load fails.
        new BannerAdLoader(activity, launcher, container).loadBannerIntoContainer("", "wide");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, container.getVisibility());
        assertLastEvent(activity, "banner", "wide", 0);

        new BannerAdLoader(activity, launcher, container).loadSmartBanner("", "smart");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, container.getVisibility());
        assertLastEvent(activity, "banner", "smart", 0);
        // Three failed loads give exactly three release calls, one per failure.
        assertEquals(3, released[0]);
    }

    @Test
    public void debugLogIsOnOnlyOnATestDevice() {
        ApplicationInfo info = activity.getApplicationInfo();
        // DebugLog.enabled follows the debuggable flag as it stands when a BannerAdLoader is
        // constructed, so the flag is changed before each construction.
        info.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        new BannerAdLoader(activity, null, null);
        assertTrue(DebugLog.enabled);
        assertTrue(DebugLog.logDebug("shown") >= 0);

        info.flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        new BannerAdLoader(activity, null, null);
        assertFalse(DebugLog.enabled);
        // When logging is off logDebug returns -1; when on it returns a value of 0 or more.
        assertEquals(-1, DebugLog.logDebug("hidden"));
    }
}
