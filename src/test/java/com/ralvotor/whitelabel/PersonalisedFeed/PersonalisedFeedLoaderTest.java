/*
 * Drives PersonalisedFeedLoader against the Room page cache and StubServer. setUp empties the
 * cache and the shared auto-category set; load saves the preferred category list and waits for the
 * loader's callback; cache inserts hand-built stories. The tests cover answering from the cache,
 * filling an empty cache from page 1, a second start through the main screen that pages past the
 * last page, and the empty case. Every Room call goes through offMain.
 */
package com.ralvotor.whitelabel.PersonalisedFeed;

import static com.ralvotor.whitelabel.PersonalisedFeed.PersonalisedStoryCacheTest.offMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.android.volley.RequestQueue;

import com.ralvotor.stubserver.StubServer;
import com.ralvotor.whitelabel.FeedActivities.ChooseLanguage;
import com.ralvotor.whitelabel.FeedActivities.MainActivityNewDesign;
import com.ralvotor.whitelabel.R;
import com.ralvotor.whitelabel.autocategory.AutoCategoryReceiver;
import com.ralvotor.whitelabel.MainLooper;
import com.ralvotor.whitelabel.feed.AppConfig;
import com.ralvotor.whitelabel.feed.CommentsConfig;
import com.ralvotor.whitelabel.feed.FeedItem;
import com.ralvotor.whitelabel.other.helper.Helper;
import com.ralvotor.whitelabel.other.request.RequestManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class PersonalisedFeedLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private PageDao dao;
    /**
     * loaded and empty are written only by the callback passed in load.
     */
    private ArrayList<CommentsConfig> loaded;
    private boolean empty;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // The category id set lives in a static companion object, so it keeps ids from earlier
        // tests and must be cleared.
        AutoCategoryReceiver.Companion.getCategoryIds().clear();
        dao = AppDatabase.getInstance(context).pageDao();
        offMain(() -> {
            dao.deleteAll();
            return null;
        });
    }

    private void load(String preferred) throws Exception {
        // Passing null skips the write and leaves the preference absent. The key is preferCategory
        // plus the current app id, the same key the loader reads.
        if (preferred != null) {
            Helper.savePreferenceString(context, MainActivityNewDesign.class.getName(),
                    "preferCategory" + AppConfig.getInstance(context).appId, preferred);
        }
        // The loader starts its work from the constructor, so the instance doesn't need to be
        // kept.
        new PersonalisedFeedLoader(context, new PersonalisedFeedLoader.FeedCallback() {
            @Override
            public void onEmpty() {
                empty = true;
            }

            @Override
            public void onLoaded(ArrayList<CommentsConfig> configs) {
                loaded = configs;
            }
        });
        // Returns after 500 rounds even if no callback came; each test then fails on its own
        // assertions.
        MainLooper.idleUntil(500, () -> loaded != null || empty);
    }

    private static List<String> postIds(List<FeedItem> items) {
        List<String> ids = new ArrayList<>();
        for (FeedItem item : items) {
            ids.add(item.postId);
        }
        return ids;
    }

    private void cache(String id, String date, String... categories) throws Exception {
        // date is a string of digits, and each category carries its id as a string.
        StringBuilder json = new StringBuilder("{\"id\":\"" + id + "\",\"date\":\"" + date + "\",\"categories\":[");
        for (int i = 0; i < categories.length; i++) {
            // every category's other fields hold the digits 3 and 4, which must not match those ids
            json.append(i > 0 ? "," : "").append("{\"id\":\"").append(categories[i])
                    .append("\",\"icon\":\"https://img.example/34.png\",\"post_count\":34}");
        }
        FeedItem story = new FeedItem(new JSONObject(json + "]}"));
        offMain(() -> {
            dao.insert(story);
            return null;
        });
    }

    @Test
    public void returnsCachedStoriesOfThePreferredCategoriesNewestFirstWithoutDuplicates() throws Exception {
        // The duplicate b row and d's category 5 check that repeats and stories outside the
        // preferred categories are dropped. The dates order the answer b (300), c (200), a (100).
        cache("a", "1700000100", "3");
        cache("b", "1700000300", "3", "4");
        cache("b", "1700000300", "3", "4");
        cache("c", "1700000200", "4");
        cache("d", "1700000400", "5");

        load("[3, 4]");

        assertFalse(empty);
        assertEquals("my_feed", loaded.get(0).category.categoryId);
        assertEquals(Arrays.asList("b", "c", "a"), postIds(loaded.get(0).items));
        // with more rows cached than fetched, page 1 is refreshed into the cache behind the answer;
        // the cache keeps one row per story
        for (int i = 0; i < 500 && offMain(dao::getAll).size() < 4 + 12; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // 16 is the 4 distinct stories cached above (a, b, c, d) plus the 12 stories of the
        // server's page 1.
        assertEquals(4 + 12, offMain(dao::getAll).size());
    }

    @Test
    public void fetchesServerPagesIntoAnEmptyCacheThenReturnsThem() throws Exception {
        // With nothing cached, the loader fetches page 1, stores its 12 stories, and answers with
        // those in category 3 or 4.
        load("[3, 4]");

        assertFalse(empty);
        assertEquals(Arrays.asList("1003", "1007", "1008"), postIds(loaded.get(0).items));
        assertEquals(12, offMain(dao::getAll).size());
    }

    @Test
    public void aSecondStartKeepsOneRowPerStoryAndTheShownFeedWhenPagingRunsPastTheLastPage() throws Exception {
        load("[3, 4]");
        AtomicBoolean pastTheLastPage = new AtomicBoolean();
        // The listener sees every finish event on the request queue and flags the one for the page
        // 2 request.
        RequestManager.getInstance(context).getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED && request.getUrl().contains("/page/2/")) {
                pastTheLastPage.set(true);
            }
        });
        // A saved language keeps the main screen from handing off to the language chooser.
        Helper.savePreferenceString(context, ChooseLanguage.class.getName(), "SELECTED_LANGUAGE_KEY", "en");

        // shown from the cache, page 1 refreshed, then page 2 answered with a 404 and onEmpty called
        MainActivityNewDesign main = Robolectric.buildActivity(MainActivityNewDesign.class).setup().get();
        assertTrue(MainLooper.idleUntil(500, pastTheLastPage::get));
        assertEquals(View.VISIBLE, main.findViewById(R.id.feed_list).getVisibility());
        // The chooser stays hidden because categories are already preferred. The cache still holds
        // one row for each of the 12 stories.
        assertEquals(View.GONE, main.findViewById(R.id.chooser).getVisibility());
        assertEquals(12, offMain(dao::getAll).size());
    }

    @Test
    public void reportsEmptyWithoutPreferredCategoriesOrWhenNothingMatches() throws Exception {
        cache("a", "1700000100", "3");
        // The auto-category set holds 3 and a category-3 story is cached, yet the loader still
        // reports empty without a saved preference.
        AutoCategoryReceiver.Companion.getCategoryIds().add("3");
        load(null);
        assertTrue(empty);
        assertNull(loaded);

        AutoCategoryReceiver.Companion.getCategoryIds().clear();
        // The callback only ever sets empty to true, so it must be reset before the second load.
        empty = false;
        load("[99]");
        assertTrue(empty);
        assertNull(loaded);
    }
}
