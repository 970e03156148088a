/*
 * Round-trips one richly filled story through the Room page cache and its converters. offMain is
 * also used by PersonalisedFeedLoaderTest for every Room call.
 */
package com.ralvotor.whitelabel.PersonalisedFeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralvotor.whitelabel.feed.FeedItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class PersonalisedStoryCacheTest {

    /** Room refuses queries on the main thread, which is the test's thread here. */
    static <T> T offMain(Callable<T> call) throws Exception {
        // Each call gets a new single-thread executor. get blocks until the call ends and rethrows
        // any failure wrapped in an ExecutionException; shutdown lets the thread end afterwards.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(call).get();
        } finally {
            executor.shutdown();
        }
    }

    @Test
    public void storiesRoundTripThroughTheCacheAndAreFoundByCategory() throws Exception {
        PageDao dao = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).pageDao();
        FeedItem story = new FeedItem(new JSONObject("{\"id\":\"7\",\"title\":\"T\",\"date\":\"1700000000\","
                + "\"is_video\":true,\"entities\":[{\"name\":\"Delhi\",\"type\":\"LOCATION\",\"salience\":0.5,"
                + "\"original_name\":\"New Delhi\"}],\"categories\":[{\"id\":\"12\",\"name\":\"Sports\",\"type\":\"news\","
                + "\"p_cid\":\"3\",\"parent_index\":2}]}"));
        List<FeedItem> found = offMain(() -> {
            // The cache is cleared first so that the lookup sees only this story.
            dao.deleteAll();
            dao.insert(story);
            return dao.getByCategory("12");
        });

        assertEquals(1, found.size());
        FeedItem back = found.get(0);
        // The story read back equals the one inserted, and its date, video flag and entity fields
        // survive the converters.
        assertEquals(story, back);
        assertEquals("1700000000", back.dateString);
        assertTrue(back.isVideo);
        assertEquals("New Delhi", back.entitiesArrayList.get(0).getOriginalName());
        assertEquals(0.5, back.entitiesArrayList.get(0).getSalience(), 0);
        // the cache keeps the category ids alone, what getByCategory looks for
        assertEquals("12", back.categoryArray.get(0).categoryId);
        assertNull(back.categoryArray.get(0).categoryName);
        // The parent id 3 from p_cid can't be searched, and an unknown id finds nothing.
        assertEquals(0, offMain(() -> dao.getByCategory("3")).size());
        assertEquals(0, offMain(() -> dao.getByCategory("99")).size());
        // Both converters turn null into null in each direction.
        assertEquals(null, CategoryListConverter.toList(CategoryListConverter.fromList(null)));
        assertEquals(null, EntityListConverter.toList(EntityListConverter.fromList(null)));
    }
}
