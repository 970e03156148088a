/*
 * Checks that the bundled configuration loads into one shared AppConfig, and that its ad slots,
 * feature flags, styling and home sections hold the bundled values. A second test builds
 * AppConfig2 and AdConfig2 directly from small JSON or null to show how each key falls back on its
 * own. The side-menu tests flatten MainActivityNewDesign.loadAllCategories into "name/sub/sub;"
 * strings. One of them swaps the shared homeConfig for a hand-built one and puts it back in a
 * finally block, because every test in the process reads the same AppConfig.
 */
package com.ralvotor.whitelabel.feed;

import static org.junit.Assert.*;

import android.content.Context;

import com.ralvotor.whitelabel.FeedActivities.MainActivityNewDesign;
import com.ralvotor.whitelabel.config.ConfigManager;
import com.ralvotor.whitelabel.config.sections.AdConfig2;
import com.ralvotor.whitelabel.config.sections.AppConfig2;
import com.ralvotor.whitelabel.config.sections.HomeConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {
    /**
     * The application context is the same in every test, so AppConfig.getInstance hands back one
     * instance across all of them.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loadsTheBundledConfigOnceUnderBothNames() {
        AppConfig config = AppConfig.getInstance(context);
        // assertSame, not assertEquals: both accessors and ConfigManager must return the very same
        // object, so a change made through one is seen through the others.
        assertSame(config, AppConfig.get(context));
        assertSame(config, ConfigManager.getInstance(context).appConfig);
        // apiBaseUrl and BREAKING_NEWS_BASE_URL are static fields read off the class, and they
        // hold the bundled values once getInstance has run.
        assertEquals("http://127.0.0.1:8089/api/", AppConfig.apiBaseUrl);
        assertEquals("http://127.0.0.1:8089/breaking/", AppConfig.BREAKING_NEWS_BASE_URL);
        assertEquals("101", config.appId);
        assertEquals("News Live TV", config.getLiveTv().title);
        assertTrue(config.notificationConfig.popularNews.isEnabled());

        assertEquals("stub-primary-banner", config.ads.primary.adUnitId);
        // The secondary slot is checked through its fallback unit, the primary slot through its
        // banner and interstitial units.
        assertEquals("stub-secondary-fallback", config.ads.secondary.fallbackAdUnitId);
        assertEquals("stub-primary-interstitial", config.ads.primary.interstitialAdUnitId);
        assertEquals("stub-banner", config.adConfig2.listingAdConfig.adUnitId);
        assertNotNull(config.adConfig2.inContentAd);

        AppConfig2 flags = config.appConfig2;
        assertTrue(flags.search);
        assertFalse(flags.rwEnabled);
        assertEquals("1", flags.categoryId);
        assertEquals("[1, 2, 3, 5]", flags.personalisation.categories.toString());

        // Written fully qualified because config.sections has its own AppConfig class, distinct
        // from this package's AppConfig; sectionConfig carries the styling and the home layout.
        com.ralvotor.whitelabel.config.sections.AppConfig style = config.sectionConfig;
        assertEquals("#F5F5F5", style.backgroundColor);
        assertNotNull(style.otherCategorySection);
        assertEquals("Roboto-Bold", style.fontsConfig.storyTitle);
        // 20 sections less 3 hidden ones and popular posts (no popular alarm yet)
        assertEquals(20 - 3 - 1, style.homeConfig.sections.size());
    }

    @Test
    public void flagsAndAdsFallBackPerKey() throws Exception {
        // Each flag is parsed on its own: widget with "s":true still comes out false, weather with
        // "s":1 comes out true, and rwEnabled, absent here, comes out true.
        AppConfig2 flags = new AppConfig2(context, new JSONObject("{\"widget\":{\"s\":true},\"weather\":{\"s\":1}}"));
        assertFalse(flags.widgetEnabled);
        assertTrue(flags.weatherEnabled);
        assertTrue(flags.rwEnabled);
        // A null JSON leaves ads off, the banner code empty and no listing config, instead of
        // throwing.
        AdConfig2 ads = new AdConfig2(context, null);
        assertFalse(ads.adsEnabled);
        assertEquals("", ads.bannerCode);
        assertNull(ads.listingAdConfig);
    }

    /**
     * Builds the menu text: each top-level category name, its subcategory names each after a '/',
     * and a ';' after every entry, e.g. "India/Delhi/Mumbai;".
     */
    private String sideMenu() {
        StringBuilder menu = new StringBuilder();
        for (FeedCategory category : MainActivityNewDesign.loadAllCategories(context)) {
            menu.append(category.categoryName);
            for (FeedCategory sub : category.subCategories) {
                menu.append('/').append(sub.categoryName);
            }
            menu.append(';');
        }
        return menu.toString();
    }

    @Test
    public void sideMenuHoldsHomeThenCategoriesWithTheirSubcategories() throws Exception {
        assertEquals("Home;India/Delhi/Mumbai;World/Asia;Business;Sports;", sideMenu());
        // allCategories is static and is filled by the loadAllCategories call inside sideMenu, so
        // it must be read after that call; index 1 is India and its subcategory 1 is Mumbai.
        assertEquals("arn:stub:topic:mumbai", MainActivityNewDesign.allCategories.get(1).subCategories.get(1).topicArn);

        // a category section without an id is no category of the menu
        com.ralvotor.whitelabel.config.sections.AppConfig style = AppConfig.getInstance(context).sectionConfig;
        HomeConfig bundled = style.homeConfig;
        // Only the section carrying id 4 becomes a menu entry after the fixed Home entry.
        style.homeConfig = new HomeConfig(context, new JSONObject("{\"home\":{\"s\":true,\"name\":\"Home\",\"design\":{\"sections\":["
                + "{\"section_type\":\"category_detail\",\"design\":{},\"value\":{\"name\":\"No id\"}},"
                + "{\"section_type\":\"category_detail\",\"design\":{},\"value\":{\"id\":\"4\",\"name\":\"Tech\"}}]}}}"));
        try {
            assertEquals("Home;Tech;", sideMenu());
        } finally {
            // Restored in finally so that later tests, which share this AppConfig, see the bundled
            // sections even when the assert fails.
            style.homeConfig = bundled;
        }
    }
}
