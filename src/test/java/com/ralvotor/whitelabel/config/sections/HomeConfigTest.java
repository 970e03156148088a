/*
 * Builds HomeConfig from small hand-written JSON. It checks how each section type becomes a home
 * section plus a side-menu item, how hidden and broken sections are handled, and when the popular
 * posts section appears. home wraps the given sections with an optional resources object, and
 * section fills in the fields every section needs.
 */
package com.ralvotor.whitelabel.config.sections;

import static org.junit.Assert.*;

import android.content.Context;

import com.ralvotor.whitelabel.FeedActivities.PopularNewsActivity;
import com.ralvotor.whitelabel.feed.FeedCategory;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeConfigTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * resources must end in a comma when given. An empty string leaves the key out entirely.
     */
    private HomeConfig home(String resources, String... sections) throws Exception {
        return new HomeConfig(context, new JSONObject("{" + resources + "\"home\":{\"s\":true,\"design\":{\"sections\":["
                + String.join(",", sections) + "]}}}"));
    }

    private static String section(String type, String extra) {
        // Every section's value has id 7 and post_count 12. extra must start with a comma.
        return "{\"section_type\":\"" + type + "\",\"design\":{},\"subsections\":[],\"value\":{\"id\":\"7\",\"post_count\":12}" + extra + "}";
    }

    @Test
    public void eachSectionTypeGivesOneSectionAndItsSideMenuItem() throws Exception {
        // type -> the side-menu item's class; category types carry the id "7"
        String[][] cases = {
                {"category_detail", "FeedCategory"}, {"category_posts", "CategoryPostsConfig"},
                {"custom_cat", "CustomCategoryConfig"}, {"weather", "WeatherSectionConfig"},
                {"bannerAd", "BannerAdConfig"}, {"horoscope", "HoroscopeConfig"}, {"my_feed", "MyFeedConfig"},
                {"nativead", "NativeAdsCategory"}, {"customdouble", "SubsectionsConfig"},
                {"custom_misc", "SectionConfig"}, {"web_link", "WebLinkConfig"}, {"cricket", "CricketConfig"},
                {"polls", "PollsSectionConfig"}, {"fabrication", "FabricationConfig"},
                {"EpaperCategories_Collection", "EpaperConfig"}};
        for (String[] c : cases) {
            // An empty resources object is passed so that custom_misc can parse. Each case parses
            // a fresh config.
            HomeConfig home = home("\"resources\":{},", section(c[0], ""));
            assertEquals(c[0], 1, home.sections.size());
            assertEquals(c[0], 1, home.items.size());
            FeedCategory item = home.items.get(0);
            assertEquals(c[0], c[1], item.getClass().getSimpleName());
            // Only category_detail, category_posts and custom_cat set categoryId, to the value's
            // 7.
            boolean category = c[0].startsWith("category") || c[0].equals("custom_cat");
            assertEquals(c[0], category ? "7" : null, item.categoryId);
        }
    }

    @Test
    public void hiddenSectionsStayInTheSideMenuAndRanksAreCopied() throws Exception {
        HomeConfig home = home("", section("category_detail", ""), section("weather", ",\"hidden\":true"),
                section("category_posts", ""));
        // The hidden weather section is left out of sections but still takes the second side-menu
        // slot.
        assertEquals(2, home.sections.size());
        // the second section of category 7 takes the first one's post count as its rank
        assertEquals(12, home.sections.get(1).category.rank);
        assertTrue(home.items.get(1) instanceof WeatherSectionConfig);
    }

    @Test
    public void brokenSectionsAreLeftOut() throws Exception {
        // custom_misc needs the shared resources
        assertTrue(home("", section("custom_misc", "")).sections.isEmpty());
        // a section without a type discards everything parsed before it
        HomeConfig home = home("", section("weather", ""), "{\"value\":{}}");
        assertTrue(home.sections.isEmpty());
        assertTrue(home.items.isEmpty());
    }

    @Test
    public void popularPostsShowOnlyWithin240MinutesOfTheLastAlarm() throws Exception {
        // A negative age writes 0, as if no alarm had ever arrived.
        assertEquals(0, popularSections(-1));
        // 240 minutes and 30 seconds still shows the section while 241 minutes hides it, so the
        // cut-off lies between the two.
        assertEquals(1, popularSections(TimeUnit.MINUTES.toMillis(240) + 30_000));
        assertEquals(0, popularSections(TimeUnit.MINUTES.toMillis(241)));
    }

    private int popularSections(long alarmAgo) throws Exception {
        context.getSharedPreferences(PopularNewsActivity.class.getName(), Context.MODE_PRIVATE).edit()
                .putLong("popular_alram_recieve_time", alarmAgo < 0 ? 0 : System.currentTimeMillis() - alarmAgo).commit();
        HomeConfig home = home("", section("popularPost", ""));
        // The popular section appears in the side menu exactly when it appears on home.
        assertEquals(home.sections.size(), home.items.size());
        return home.sections.size();
    }
}
