/*
 * Walks a first launch end to end. The launcher hands off to the language chooser, and picking the
 * first entry saves "en" and restarts the main screen. Choosing two chooser entries then stores
 * the preferred categories and switches the main screen to the personalised feed. Each next
 * activity is built from the Intent Robolectric recorded on the previous one. await keeps the
 * looper moving while StubServer answers on other threads.
 */
package com.ralvotor.whitelabel.FeedActivities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvotor.stubserver.StubServer;
import com.ralvotor.whitelabel.R;
import com.ralvotor.whitelabel.Screens;
import com.ralvotor.whitelabel.other.helper.Helper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * The app's start as a user walks it, against the stand-in server: the language screen, the main
 * screen with the My Feed chooser, then My Feed. Prints what each screen shows and writes a PNG of
 * it to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void startWalksFromTheLanguageScreenToMyFeed() throws Exception {
        StubServer.start();
        Activity launcher = Robolectric.buildActivity(MainActivityNewDesign.class).setup().get();
        // With no language saved, the launcher finishes at once and leaves only the Intent for
        // ChooseLanguage in its shadow.
        assertTrue(launcher.isFinishing());

        ChooseLanguage languages = Robolectric.buildActivity(ChooseLanguage.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        assertEquals(Arrays.asList("English", "Hindi", "Choose your language"), Screens.show("1-language", languages));
        ListView list = languages.findViewById(R.id.language_list);
        // Position 0 is the English row, as the texts read above show.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("en", Helper.getPreferenceString(languages, ChooseLanguage.class.getName(), "SELECTED_LANGUAGE_KEY"));

        Intent next = shadowOf(languages).getNextStartedActivity();
        assertEquals(MainActivityNewDesign.class.getName(), next.getComponent().getClassName());
        MainActivityNewDesign main = Robolectric.buildActivity(MainActivityNewDesign.class, next).setup().get();
        // Breaking news becomes visible only after the server's answer is posted back, so the
        // screen is captured after that point.
        await(() -> main.findViewById(R.id.breaking_news).getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("World leaders meet for climate summit", "India", "World", "Business",
                "Sports", main.getString(R.string.save_categories), "Ad", "News"), Screens.show("2-main", main));

        RecyclerView chooser = main.findViewById(R.id.chooser_list);
        // Children 2 and 3 are picked by position. The preference key ends in the app id, here
        // 101, and the stored value is the bracketed list text the loader reads later.
        chooser.getChildAt(2).performClick();
        chooser.getChildAt(3).performClick();
        main.findViewById(R.id.save_categories).performClick();
        assertEquals("[5, 3]", main.getSharedPreferences(MainActivityNewDesign.class.getName(), Context.MODE_PRIVATE)
                .getString("preferCategory101", null));
        // Saving switches to the feed list, which fills only after the loader's cache and server
        // work completes.
        await(() -> main.findViewById(R.id.feed_list).getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("World leaders meet for climate summit", "India win the final over in a thriller",
                "Startup funding doubles this quarter", "Record crowd at the city marathon",
                "Fuel prices cut for the second time", "Mumbai port handles record cargo", "Ad", "News"), Screens.show("3-my-feed", main));
    }

    /**
     * Unlike MainLooper.idleUntil, idleFor moves the looper clock forward 20 ms each round, so
     * delayed posts also run. The final 100 ms idle lets work posted in reaction to the condition
     * settle before the screen is read. The test fails if the condition still doesn't hold after
     * about 500 rounds.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(condition.getAsBoolean());
    }
}
