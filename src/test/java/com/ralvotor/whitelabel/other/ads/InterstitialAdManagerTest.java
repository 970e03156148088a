/*
 * Checks the process-wide InterstitialAdManager. Loading the primary or secondary interstitial
 * records a result in SubscriptionStore, read with helpers borrowed from BannerAdLauncherTest.
 * Closing a shown ad calls the registered close listener and loads a fresh ad. A switched-off slot
 * is skipped. Since the singleton outlives each test, restoreConfig clears its close listener as
 * well as putting back the original ad slots.
 */
package com.ralvotor.whitelabel.other.ads;

import static com.ralvotor.whitelabel.other.ads.BannerAdLauncherTest.assertLastEvent;
import static com.ralvotor.whitelabel.other.ads.BannerAdLauncherTest.events;
import static com.ralvotor.whitelabel.other.ads.BannerAdLauncherTest.slot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.ralvotor.whitelabel.config.sections.AdConfig;
import com.ralvotor.whitelabel.feed.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdManagerTest {
    private Activity activity;
    private AppConfig.Ads ads;
    private AdConfig primary;
    private AdConfig secondary;
    /**
     * getInstance gives the same manager to every test, so a listener or ad left on it carries
     * over unless it is cleared.
     */
    private final InterstitialAdManager manager = InterstitialAdManager.getInstance();

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ads = AppConfig.get(activity).ads;
        primary = ads.primary;
        secondary = ads.secondary;
        // Only the primary slot is replaced here; the secondary test sets its own slot before
        // loading.
        ads.primary = slot(true, "p-banner", "p-fallback", "p-interstitial");
    }

    @After
    public void restoreConfig() {
        ads.primary = primary;
        ads.secondary = secondary;
        manager.setCloseListener(null);
    }

    /** The user closes the shown ad: the service calls the listener the manager attached. */
    private static void close(InterstitialAd ad) throws Exception {
        // Reads InterstitialAd's private adListener by reflection to act as the user closing the
        // ad; getDeclaredField throws if no field has that name.
        Field listener = InterstitialAd.class.getDeclaredField("adListener");
        listener.setAccessible(true);
        ((AdListener) listener.get(ad)).onAdClosed();
    }

    @Test
    public void loadsTheEnabledSlotAndReloadsOnClose() throws Exception {
        int[] closed = {0};
        manager.setCloseListener(() -> closed[0]++);
        // With false the loaded ad is read back through getPrimaryInterstitial, with true through
        // getSecondaryInterstitial.
        manager.loadInterstitial(activity, false);
        shadowOf(Looper.getMainLooper()).idle();
        InterstitialAd first = manager.getPrimaryInterstitial();
        assertNotNull(first);
        assertLastEvent(activity, "interstitial", "Interstitial - over", 1);

        // A close runs the listener once and swaps in a new primary ad object, whose load adds the
        // second recorded event once the looper is idled.
        close(first);
        assertEquals(1, closed[0]);
        assertNotSame(first, manager.getPrimaryInterstitial());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, events(activity).length());
        assertLastEvent(activity, "interstitial", "Interstitial - over", 1);
    }

    @Test
    public void secondarySlotLogsAFailureAndIsSkippedWhenOff() throws Exception {
        // A secondary slot with an empty interstitial unit fails its load, recorded with status 0.
        ads.secondary = slot(true, "s-banner", "s-fallback", "");
        manager.loadInterstitial(activity, true);
        shadowOf(Looper.getMainLooper()).idle();
        InterstitialAd failed = manager.getSecondaryInterstitial();
        assertLastEvent(activity, "interstitial", "Interstitial - over", 0);

        ads.secondary = slot(false, "s-banner", "s-fallback", "s-interstitial");
        manager.loadInterstitial(activity, true);
        shadowOf(Looper.getMainLooper()).idle();
        // With the slot off, the manager keeps the earlier failed ad object and records nothing
        // new, so the log stays at one entry.
        assertSame(failed, manager.getSecondaryInterstitial());
        assertEquals(1, events(activity).length());
    }
}
