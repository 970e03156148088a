/*
 * Sends the category-score broadcast the tracker library emits and checks what the app does with
 * it. Topics are subscribed through StubServer, their ARNs are stored in PushManager's
 * preferences, the latest batch is listed in SubscriptionStore's preferences, and rows are kept in
 * BookmarkStore. until polls the main looper because the subscriptions finish on other threads.
 */
package com.ralvotor.whitelabel.autocategory;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.mediology.storyviewtracker.broadcast.BroadcastConstant;
import com.ralvotor.stubserver.StubServer;
import com.ralvotor.whitelabel.FeedActivities.BookmarkStore;
import com.ralvotor.whitelabel.FeedActivities.MainActivityNewDesign;
import com.ralvotor.whitelabel.MainLooper;
import com.ralvotor.whitelabel.awsPush.manager.PushManager;
import com.ralvotor.whitelabel.other.helper.SubscriptionStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AutoCategoryTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Both preference files are named after classes, the same names the code under test opens.
     */
    private final SharedPreferences push = context.getSharedPreferences(PushManager.class.getName(), Context.MODE_PRIVATE);
    private final SharedPreferences lists = context.getSharedPreferences(SubscriptionStore.class.getName(), Context.MODE_PRIVATE);

    /** The tracker's broadcast: category id -> score. */
    private void broadcast(String... ids) {
        // LinkedHashMap keeps insertion order, so the ids reach the app in the given order. Every
        // id gets the same 0.5 score.
        LinkedHashMap<String, String> table = new LinkedHashMap<>();
        for (String id : ids) {
            table.put(id, "0.5");
        }
        Bundle score = new Bundle();
        score.putSerializable("catTable", table);
        // The action is the package name plus the library constant, so only receivers registered
        // for this app get it.
        context.sendBroadcast(new Intent(context.getPackageName() + BroadcastConstant.SVT_LIB_SYNC_CATEGORY)
                .putExtra("categoryScore", score));
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        assertTrue(MainLooper.idleUntil(500, done));
    }

    private ArrayList<String> rows() {
        ArrayList<String> ids = new ArrayList<>();
        for (StoredSubscription s : BookmarkStore.getInstance(context).getSubscriptions(BookmarkStore.SUBSCRIPTION_TABLE)) {
            ids.add(s.getCategoryId());
        }
        return ids;
    }

    @Test
    public void broadcastSubscribesMatchingTopicsOnceAndUnsubscribeUndoesIt() throws Exception {
        StubServer.start();
        // Loads the side-menu categories that the broadcast ids are matched against.
        MainActivityNewDesign.loadAllCategories(context);
        // Each push preference key is the topic name joined directly to its ARN.
        String india = "India" + "arn:stub:topic:india", delhi = "Delhi" + "arn:stub:topic:delhi";

        // a category, one of its subcategories, and an id the side menu doesn't hold
        broadcast("1", "11", "999");
        until(() -> push.contains(india) && push.contains(delhi));
        assertEquals("India,Delhi", lists.getString("subscribedNames", null));
        assertEquals("1,11", lists.getString("subscribedCategoryIds", null));
        // 999 is not in the side menu and is ignored. subscribedNames and subscribedCategoryIds
        // hold only the newly subscribed batch, as the second broadcast shows.
        assertEquals("[1, 11]", rows().toString());
        String indiaArn = push.getString(india, null);

        // again, with one more category: only that one is subscribed
        broadcast("1", "2");
        until(() -> push.contains("World" + "arn:stub:topic:world"));
        assertEquals("World", lists.getString("subscribedNames", null));
        assertEquals("2", lists.getString("subscribedCategoryIds", null));
        assertEquals("[1, 11, 2]", rows().toString());
        // Category 1 is not subscribed again: its stored ARN is unchanged and no second row
        // appears.
        assertEquals(indiaArn, push.getString(india, null));

        AutoCategoryManager manager = new AutoCategoryManager();
        // init runs before unsubscribeCategory. Removing 1 leaves its subcategory 11 subscribed.
        manager.init(context);
        manager.unsubscribeCategory(context, "1");
        until(() -> !push.contains(india));
        assertEquals("[11, 2]", rows().toString());
        assertTrue(push.contains(delhi));
    }
}
