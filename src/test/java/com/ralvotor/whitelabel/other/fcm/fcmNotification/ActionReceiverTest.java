/*
 * Sends broadcasts to ActionReceiver with string extras packed in a Bundle under "bundle", then
 * reads what it did. Share actions start a chooser whose wrapped send intent carries the subject
 * and text. Bookmark actions save a post through the stub server and report the result with
 * toasts. The AppConfig is shared by every test, so the hidden-text test sets
 * shareSettings.hideShareText and resets it in finally.
 */
package com.ralvotor.whitelabel.other.fcm.fcmNotification;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.ralvotor.stubserver.StubServer;
import com.ralvotor.whitelabel.FeedActivities.BookmarkStore;
import com.ralvotor.whitelabel.MainLooper;
import com.ralvotor.whitelabel.feed.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActionReceiverTest {
    /**
     * The store line and link close every shared text, after a blank line.
     */
    private static final String LINK = "https://play.google.com/store/apps/details?id=com.ralvotor.whitelabel";
    private static final String LINE = "Read more on the News app:";
    private final Application context = RuntimeEnvironment.getApplication();
    private AppConfig config;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        config = AppConfig.getInstance(context); // the config the app loaded at its start
    }

    private void broadcast(String action, String... extras) {
        Bundle bundle = new Bundle();
        // extras are read as key, value pairs, so the count must be even or extras[i + 1] overruns
        // the array.
        for (int i = 0; i < extras.length; i += 2) {
            bundle.putString(extras[i], extras[i + 1]);
        }
        // The intent is addressed to ActionReceiver by class, and idling the looper lets onReceive
        // finish before results are read.
        context.sendBroadcast(new Intent(action).setClass(context, ActionReceiver.class).putExtra("bundle", bundle));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The EXTRA_TEXT of the chooser the last broadcast opened, null when none opened. */
    private String sharedText() {
        // getNextStartedActivity takes the started intent off the queue, so each call sees only
        // what the latest broadcast started.
        Intent chooser = shadowOf(context).getNextStartedActivity();
        if (chooser == null) {
            return null;
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("M", send.getStringExtra(Intent.EXTRA_SUBJECT));
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void shareOpensAChooserWithTheTextOfEachType() {
        // "share" and "SHARE" both work. general shares the message with shareUrl and
        // breaking_news with weblink. livetv_promotion shares the Live TV title from config
        // instead of the message. TITLE_PROMOTION shares the message alone, and an unknown type
        // starts nothing.
        broadcast("share", "type", "general", "message", "M", "weblink", "W", "shareUrl", "S");
        assertEquals("M\nS\n\n" + LINE + "\n" + LINK, sharedText());
        broadcast("SHARE", "type", "breaking_news", "message", "M", "weblink", "W");
        assertEquals("M\nW\n\n" + LINE + "\n" + LINK, sharedText());
        broadcast("share", "type", "livetv_promotion", "message", "M");
        assertEquals("News Live TV\n\n" + LINE + "\n" + LINK, sharedText());
        broadcast("share", "type", "TITLE_PROMOTION", "message", "M", "titleId", "7");
        assertEquals("M\n\n" + LINE + "\n" + LINK, sharedText());
        broadcast("share", "type", "unknown", "message", "M");
        assertNull(sharedText());
    }

    @Test
    public void hiddenShareTextSharesOnlyTheSubject() {
        // With hideShareText set, the text is empty for these types while the subject stays "M",
        // as sharedText checks.
        config.appSettings.shareSettings.hideShareText = true;
        try {
            broadcast("share", "type", "post_promotion", "message", "M", "shareUrl", "S");
            assertEquals("", sharedText());
            broadcast("share", "type", "livetv_promotion", "message", "M");
            assertEquals("", sharedText());
            broadcast("share", "type", "TITLE_PROMOTION", "message", "M", "titleId", "7");
            assertEquals("", sharedText());
        } finally {
            config.appSettings.shareSettings.hideShareText = false;
        }
    }

    private String saveAndAwaitToast(String postId) throws InterruptedException {
        broadcast("bookmark", "postId", postId);
        // Pumps the looper, bounded by 500, until the "Saving post..." toast has been replaced by
        // the result toast.
        MainLooper.idleUntil(500, () -> !"Saving post...".equals(ShadowToast.getTextOfLatestToast()));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void otherActionsBookmarkThePostOnce() throws Exception {
        BookmarkStore store = BookmarkStore.getInstance(context);
        // Post 1004 starts out unsaved; a second save of it reports it as already there, and 9999
        // fails with "Unable To Save" and is not stored.
        assertFalse(store.contains("1004"));

        assertEquals("Added to bookmarks", saveAndAwaitToast("1004"));
        assertTrue(store.contains("1004"));
        assertEquals("Already in bookmarks", saveAndAwaitToast("1004"));

        assertEquals("Unable To Save", saveAndAwaitToast("9999"));
        assertFalse(store.contains("9999"));
    }
}
