/*
 * Checks the static helpers of ViewerUtils one area per test under Robolectric: digests, DES round
 * trips, JSON trimming, image-cache URL rewriting, relative dates, video ids, folder size and
 * deletion, density and screen buckets, analytics names, asynchronous image loading, the
 * Stopwatch, and the server URL picked from the saved app id. The tests share only the application
 * context and the per-test temporary folder, so they can run in any order. Only the image test
 * needs StubServer running.
 */
package com.android.viewerlib;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.viewerlib.helper.Endpoints;
import com.android.viewerlib.helper.Stopwatch;
import com.android.viewerlib.helper.ViewerUtils;
import com.ralvotor.stubserver.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ViewerUtilsTest {

    /**
     * JUnit creates a fresh folder before each test and deletes it with its contents afterwards,
     * so the folder-size test always starts empty.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void hashesAreHexOrBase36OfTheDigest() {
        // The expected value is the lowercase hex MD5 digest of "abc". An algorithm name the
        // platform doesn't know yields null rather than an exception.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", ViewerUtils.hashString("abc", "md5"));
        assertNull(ViewerUtils.hashString("abc", "nohash"));
        // hashToBase36 takes no algorithm argument and renders its digest as lowercase base 36.
        assertEquals("6moyehyn9cnsharx819mdu366", ViewerUtils.hashToBase36("abc"));
    }

    @Test
    public void desDecryptReversesEncryptAndABadKeyEncryptsNothing() {
        // "k3y-8byt" is exactly 8 characters, the DES key length. The 5-character "short" key is
        // refused: encryptDes returns null, and decryptDes hands its input back unchanged.
        String secret = ViewerUtils.encryptDes("page 4", "k3y-8byt");
        assertFalse(secret.contains("page 4"));
        assertEquals("page 4", ViewerUtils.decryptDes(secret, "k3y-8byt"));
        assertNull(ViewerUtils.encryptDes("page 4", "short"));
        assertEquals(secret, ViewerUtils.decryptDes(secret, "short"));
    }

    @Test
    public void convertModeAndKeysKeepsOnlyTheKeys() {
        // Each data entry keeps only its key. The mode "all" becomes "a" and "single" becomes "s".
        // Without a mode the result is null.
        assertEquals("{\"mode\":\"a\",\"data\":[{\"key\":\"p1\"}]}",
                ViewerUtils.convertModeAndKeys("{\"mode\":\"all\",\"data\":[{\"key\":\"p1\",\"size\":9}]}"));
        assertEquals("{\"mode\":\"s\",\"data\":[]}", ViewerUtils.convertModeAndKeys("{\"mode\":\"single\",\"data\":[]}"));
        assertNull(ViewerUtils.convertModeAndKeys("{\"data\":[]}"));
    }

    @Test
    public void toWebpUrlRoutesOnlyTheEnabledImageTypes() {
        // A .png URL is sent through the image cache, with the whole original URL percent-encoded
        // into the in parameter. The uppercase .JPG URL, a string with no dot, and null all come
        // back as given.
        assertEquals("https://imagecache.example/index.php?in=https%3A%2F%2Fcdn.example%2Fa%2Fb.png",
                ViewerUtils.toWebpUrl("https://cdn.example/a/b.png"));
        assertEquals("https://cdn.example/a/b.JPG", ViewerUtils.toWebpUrl("https://cdn.example/a/b.JPG"));
        assertEquals("nodot", ViewerUtils.toWebpUrl("nodot"));
        assertNull(ViewerUtils.toWebpUrl(null));
    }

    @Test
    public void relativeTimeReadsUtcDates() {
        // The input is read as UTC, so the expected text is built in UTC from the current clock.
        // Going two hours back keeps it far from an hour boundary. Text that doesn't match the
        // pattern gives an empty result rather than an exception.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        String twoHoursAgo = utc.format(new Date(System.currentTimeMillis() - 2 * 3600 * 1000L));
        assertEquals("2 hours ago", ViewerUtils.getRelativeTime(twoHoursAgo).toString());
        assertEquals("", ViewerUtils.getRelativeTime("yesterday").toString());
    }

    @Test
    public void youtubeIdComesFromShortWatchAndEmbedLinks() {
        // For short and embed links the id is the path segment before any query. For watch links
        // it is the v parameter up to the next &. Any other link yields the literal "error".
        assertEquals("a1B2", ViewerUtils.extractYoutubeId("https://youtu.be/a1B2?t=3"));
        assertEquals("c3D4", ViewerUtils.extractYoutubeId("https://www.youtube.com/watch?v=c3D4&list=x"));
        assertEquals("e5F6", ViewerUtils.extractYoutubeId("https://www.youtube.com/embed/e5F6"));
        assertEquals("error", ViewerUtils.extractYoutubeId("https://example.com/clip"));
    }

    @Test
    public void folderSizeAddsItsFilesAndDeleteRemovesTheTree() throws Exception {
        File dir = temp.newFolder("vol");
        Files.write(new File(dir, "a").toPath(), new byte[3]);
        File five = new File(dir, "b");
        Files.write(five.toPath(), new byte[5]);
        // The two files give 3 + 5 = 8 bytes. A plain file reports its own length, and a missing
        // path reports 0.
        assertEquals(8, ViewerUtils.getFolderSize(dir));
        assertEquals(5, ViewerUtils.getFolderSize(five));
        assertEquals(0, ViewerUtils.getFolderSize(new File(dir, "none")));

        // The nested empty folders make sure deletion walks down the tree before it removes dir
        // itself.
        new File(dir, "sub/deeper").mkdirs();
        assertTrue(ViewerUtils.deleteRecursively(dir));
        assertFalse(dir.exists());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void densityAndScreenBuckets() {
        // Under the xxhdpi qualifier the helper reports 266. 1280 is the lowest width in bucket 3,
        // 1279 falls to 2, and 1920 reaches 4.
        assertEquals(266, ViewerUtils.getDensityDpi(app));
        assertEquals(4, ViewerUtils.getScreenBucket(1920));
        assertEquals(3, ViewerUtils.getScreenBucket(1280));
        assertEquals(2, ViewerUtils.getScreenBucket(1279));
    }

    @Test
    public void analyticsNamesAreShortAndPlain() {
        // The hyphen becomes an underscore while the pipe and the space are dropped. The
        // 36-character input is cut to its first 30.
        assertEquals("E_PAPERFrontpage", ViewerUtils.toAnalyticsName("E-PAPER|Front page"));
        assertEquals("abcdefghijklmnopqrstuvwxyz0123", ViewerUtils.toAnalyticsName("abcdefghijklmnopqrstuvwxyz0123456789"));
    }

    @Test
    public void loadImageShowsTheImageAndHidesTheProgress() throws Exception {
        StubServer.start();
        ImageView image = new ImageView(app);
        ProgressBar progress = new ProgressBar(app);
        // The image is fetched off the main thread and its result is posted back. The loop
        // therefore advances the main looper by 100 ms and sleeps 10 ms of real time each round,
        // for up to 500 rounds, until the progress bar is gone.
        ViewerUtils.loadImage(app, "http://files.example/1001/plugin2.png", image, progress);
        for (int i = 0; i < 500 && progress.getVisibility() != View.GONE; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertEquals(View.GONE, progress.getVisibility());
        assertTrue(image.getDrawable() != null);
    }

    @Test
    public void stopwatchCountsOnlyWhileRunning() throws Exception {
        Stopwatch watch = new Stopwatch();
        // toString reads hours:minutes:seconds.tenths. It is back to zero after stop, so time is
        // counted only while the watch runs.
        assertEquals("0:0:0.0", watch.toString());
        watch.start();
        Thread.sleep(250);
        // 250 ms of sleep covers at least 2 full tenths, even if the watch starts a little late.
        assertTrue(watch.getTenths() >= 2);
        watch.stop();
        assertEquals("0:0:0.0", watch.toString());
    }

    @Test
    public void serverUrlDependsOnTheAppId() {
        assertEquals("https://api.portal.example/", Endpoints.getServerUrl(app));
        // commit writes synchronously, so the next getServerUrl already sees app id "7" in the
        // preferences file named after AppConfig.
        app.getSharedPreferences(AppConfig.class.getName(), Context.MODE_PRIVATE).edit().putString("appId", "7").commit();
        assertEquals("https://partner.portal.example/api/", Endpoints.getServerUrl(app));
    }
}
