/*
 * Exercises the small section parsers one at a time on hand-written JSON: card style, list flags
 * and native ads, section headers with gradients, subsections, epapers and titled features. Under
 * xhdpi, dp values read from JSON are doubled into pixels, which is how the expected numbers are
 * derived. Missing keys and keys that fail to parse fall back to fixed values.
 */
package com.ralvotor.whitelabel.config.sections;

import static org.junit.Assert.*;

import android.content.Context;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** xhdpi: 1dp is 2px. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class SectionParsersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static JSONObject json(String text) throws Exception {
        return new JSONObject(text);
    }

    @Test
    public void cardStyleConvertsDpAndFallsBackPerKey() throws Exception {
        // card_count "3,x" gives 3 columns, and its unparseable second part falls back to 2 rows.
        // m "1,2,3,4" becomes 2,4,6,8 px. p differs only by the space in " 2", fails to parse, and
        // falls back to 10 px on every side.
        CardStyle style = new CardStyle(context, json("{\"card_count\":\"3,x\",\"m\":\"1,2,3,4\","
                + "\"p\":\"1, 2,3,4\",\"t\":{\"fs\":20},\"excerpt\":{\"s\":\"1\"},\"by\":{\"s\":false},\"cs\":1,\"is_context_menu\":0}"));
        assertEquals(3, style.gridColumns);
        assertEquals(2, style.gridRows);
        assertArrayEquals(new float[]{2, 4, 6, 8}, style.menuPadding, 0);
        assertArrayEquals(new float[]{10, 10, 10, 10}, style.pagePadding, 0);
        // The flags accept the string "1", the number 1, 0 and false alike.
        assertTrue(style.excerptEnabled);
        assertFalse(style.byLineEnabled);
        assertTrue(style.isCardEnabled());
        assertFalse(style.isContextMenuEnabled());
        // With no t object, the title keeps 3 lines.
        assertEquals(3, new CardStyle(context, json("{}")).titleMaxLines);
    }

    @Test
    public void listConfigReadsFlagsAndNativeAds() throws Exception {
        ListConfig list = new ListConfig(json("{\"s\":true,"
                + "\"nativeAdsConfig\":{\"s\":1,\"listing\":{\"s\":1,\"adunit\":\"u1\"},\"brief\":{\"s\":0,\"adunit\":\"u2\"}}}"));
        assertTrue(list.splashEnabled);
        // Given a list object, the interstitial swipe count is 5; null gives 0.
        assertEquals(5, list.getInterstitialSwipeCount());
        assertEquals("u1", list.nativeAdListing.getAdUnit());
        // The brief ad has s 0, so it is disabled and its ad unit reads as empty even though u2
        // was given.
        assertEquals("", list.nativeAdBrief.getAdUnit());
        assertFalse(list.nativeAdBrief.isEnabled());
        assertEquals(0, new ListConfig(null).getInterstitialSwipeCount());
    }

    @Test
    public void sectionConfigResolvesHeaderStyleAndGradient() throws Exception {
        // The design names the header big, which is looked up in resources.header. Its gradient
        // name sea is looked up in resources.gradients.
        JSONObject resources = json("{\"header\":{\"big\":{\"h\":50,\"fs\":20,\"m\":\"1,2,3\",\"g\":\"sea\"}},"
                + "\"gradients\":{\"sea\":{\"t\":\"Sea\",\"c\":\"a , b,c\"}}}");
        SectionConfig section = new SectionConfig(context, json("{\"design\":{\"header\":\"big\"},\"value\":{\"name\":\"Picks\"},"
                + "\"subsections\":[{\"section_type\":\"custom_cat\",\"design\":{\"m\":\"1,1,1,1\"},\"value\":{\"url\":\"u\"}},{\"value\":{}}]}"), resources);
        assertEquals("Picks", section.getName());
        SectionStyle header = section.header;
        // h 50 becomes 100 px. m has only three parts, so all margins fall back to 10 px. Gradient
        // tags are split on commas and trimmed.
        assertEquals(100f, header.headerHeight, 0);
        assertArrayEquals(new float[]{10, 10, 10, 10}, header.margins, 0);
        assertEquals(Arrays.asList("a", "b", "c"), header.gradient.tags);
        // the entry without "design" ends the list
        assertEquals(1, section.subsections.size());
        SectionConfig.SectionItemConfig item = section.subsections.get(0);
        assertNotNull(item.style);
        // A gradient name missing from resources gives a null gradient.
        assertNull(new SectionStyle(context, resources, json("{\"g\":\"none\"}")).gradient);
    }

    @Test
    public void subsectionsAndEpaperSections() throws Exception {
        SubsectionsConfig subs = new SubsectionsConfig(context, json("{\"subsections\":[{\"design\":{\"h\":90},\"value\":{}}]}"), "customdouble");
        // The subsection height stays at 90 and is not converted, unlike the epaper height below,
        // which doubles 100 to 200.
        assertEquals(90, subs.subsections.get(0).height);
        try {
            // Without a subsections array, the constructor throws NullPointerException.
            new SubsectionsConfig(context, json("{}"), "customdouble");
            fail("subsections are required");
        } catch (NullPointerException expected) {
        }
        EpaperConfig epaper = new EpaperConfig(context, json("{\"design\":{\"h\":100},\"value\":{\"default_titles\":[\"A\",\"B\"]}}"));
        assertEquals(200, epaper.height);
        // A value object without a name gives an empty name. With no value at all, the name
        // defaults to Epapers and the height to 250.
        assertEquals("", epaper.name);
        assertEquals(Arrays.asList("A", "B"), epaper.defaultTitles);
        EpaperConfig bare = new EpaperConfig(context, json("{}"));
        assertEquals(250, bare.height);
        assertEquals("Epapers", bare.name);
    }

    @Test
    public void titledFeaturesAndTextLabels() throws Exception {
        // null input gives a null title, while an object with s 1 and no title gives the default
        // Photo Stories.
        assertNull(new StoryTitleConfig(null).getTitle());
        StoryTitleConfig stories = new StoryTitleConfig(json("{\"s\":1}"));
        assertTrue(stories.isEnabled());
        assertEquals("Photo Stories", stories.getTitle());
        assertEquals("Good News", new GoodNewsConfig(json("{}")).getTitle());
        try {
            // Unlike StoryTitleConfig, GoodNewsConfig throws on null.
            new GoodNewsConfig(null);
            fail("good news needs its object");
        } catch (NullPointerException expected) {
        }
        // ArticleInfo given null yields an empty title.
        assertEquals("", new ArticleInfo(context, null).title);
    }
}
