/*
 * Runs BreakingNewsLoader against the local stub server for the language saved in preferences,
 * then pumps the main looper until one of its callbacks fires. The success case checks the JSON
 * handed to onSuccess, that the same string is stored in BreakingNewsCache's preferences, and that
 * the stored save time falls within the test's run. The no-data case checks the callback and that
 * an empty string is stored.
 */
package com.ralvotor.whitelabel.feed;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Looper;

import com.ralvotor.stubserver.StubServer;
import com.ralvotor.whitelabel.FeedActivities.ChooseLanguage;
import com.ralvotor.whitelabel.MainLooper;
import com.ralvotor.whitelabel.other.helper.Helper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BreakingNewsLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set only by onSuccess; it stays null while no success has been delivered.
     */
    private String success;
    private boolean noData;

    @Before
    public void setUp() throws Exception {
        // Started before each test so that the loader's request has a server to reach.
        StubServer.start();
    }

    private void load(String language) throws InterruptedException {
        // The language is written to ChooseLanguage's preference file under this key before the
        // loader is built, since the result depends on it.
        Helper.savePreferenceString(context, ChooseLanguage.class.getName(), "SELECTED_LANGUAGE_KEY", language);
        new BreakingNewsLoader(context, new BreakingNewsLoader.BreakingNewsCallback() {
            @Override
            public void onSuccess(String latestJson) {
                success = latestJson;
            }

            @Override
            public void onNoData() {
                noData = true;
            }
        });
        // Building the loader starts the request; idleUntil pumps the main looper, bounded by 500,
        // until either callback has set its field.
        MainLooper.idleUntil(500, () -> success != null || noData);
    }

    @Test
    public void deliversAndStoresTheNewsOfTheSavedLanguage() throws Exception {
        // Taken before the load so the stored response time can be bounded on both sides.
        long before = System.currentTimeMillis();
        load("en");

        assertFalse(noData);
        JSONObject news = new JSONObject(success).getJSONArray("data").getJSONObject(0);
        assertEquals("World leaders meet for climate summit", news.getString("title"));
        assertEquals(success, Helper.getPreferenceString(context, BreakingNewsCache.class.getSimpleName(), "BREAKING_NEWS_SAVED_DATA"));
        long savedAt = context.getSharedPreferences("AppConfig", Context.MODE_PRIVATE).getLong("BREAKING_NEWS_RESPONSE_TIME", 0);
        assertTrue(savedAt >= before && savedAt <= System.currentTimeMillis());
    }

    @Test
    public void reportsNoDataWhenTheServerHasNoneForTheLanguage() throws Exception {
        // "hi" is answered with status false, an unknown language with a 404
        for (String language : new String[]{"hi", "xx"}) {
            // Reset on each pass so the "xx" round can't pass on the flag the "hi" round left set.
            noData = false;
            load(language);

            assertTrue(language, noData);
            assertNull(success);
            assertEquals("", Helper.getPreferenceString(context, BreakingNewsCache.class.getSimpleName(), "BREAKING_NEWS_SAVED_DATA"));
        }
    }
}
