/*
 * Robolectric tests of the viewer library's page downloads against StubServer. Each test opens
 * ImageViewerActivity for a volume or drives PdfDownloader directly. It then checks the files
 * stored under FileCrypto's storage directory, the broadcasts the viewer sends and the activity's
 * text. setUp starts the server and records four viewer broadcast actions in arrival order, so
 * tests index received by position. Background work is awaited by idling the main looper until a
 * condition holds. ViewerState, BestFitQueue and PdfDownloader's slow-network callback are static,
 * so tests set them before use.
 */
package com.android.viewerlib;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import com.android.viewerlib.activity.ImageViewerActivity;
import com.android.viewerlib.constants.BroadcastConstants;
import com.android.viewerlib.downloadmanager.BestFitQueue;
import com.android.viewerlib.downloadmanager.DownloadPaths;
import com.android.viewerlib.downloadmanager.PdfDownloader;
import com.android.viewerlib.model.ViewerState;
import com.android.viewerlib.serviceManager.ViewerService;
import com.android.viewerlib.storage.FileCrypto;
import com.android.viewerlib.utility.KillReceiver;
import com.ralvotor.stubserver.StubServer;
import com.ralvotor.whitelabel.MainLooper;
import com.ralvotor.whitelabel.Screens;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerDownloadTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * A new list for each test, since JUnit makes a new instance per test method.
     */
    private final List<Intent> received = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        IntentFilter filter = new IntentFilter(BroadcastConstants.VIEWER_MODE_AVAILABLE);
        filter.addAction(BroadcastConstants.VIEWER_PDFLIST_SIZE_AVAILABLE);
        filter.addAction(BroadcastConstants.VIEWER_PDF_DOWNLOADED_ERROR);
        filter.addAction(BroadcastConstants.VIEWER_NETWORK_SLOW);
        // Broadcasts reach this receiver only while the main looper runs, which is why tests idle
        // it before reading received.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, filter);
    }

    @Test
    public void hdVolumeBroadcastsItsListAndWritesEveryThumbnailAndPdf() throws Exception {
        ImageViewerActivity viewer = open("1001", "HD");
        await(() -> stored(DownloadPaths.getFilePath("1001", 2)).isFile() && stored(thumb("1001", 2)).isFile());

        // The mode broadcast must arrive before the list-size one; the HD volume reports mode "a".
        assertEquals(BroadcastConstants.VIEWER_MODE_AVAILABLE, received.get(0).getAction());
        assertEquals("a", received.get(0).getStringExtra("mode"));
        assertEquals(BroadcastConstants.VIEWER_PDFLIST_SIZE_AVAILABLE, received.get(1).getAction());
        assertEquals(2, new ViewerService().getPdfCount("1001"));
        for (int page = 1; page <= 2; page++) {
            assertTrue(stored(thumb("1001", page)).isFile());
            // Each stored PDF must match the stub's data file byte for byte.
            assertArrayEquals(Files.readAllBytes(StubServer.dataFile("epaper/1001/p" + page + "-combined.pdf").toPath()),
                    Files.readAllBytes(stored(DownloadPaths.getFilePath("1001", page)).toPath()));
        }
        assertEquals("Mode: a\nPages: 2", text(viewer));
        Screens.show("viewer-1001", viewer);
    }

    @Test
    public void sdVolumeReachesSetModeAndItsThumbnails() throws Exception {
        ImageViewerActivity viewer = open("1002", "SD");
        await(() -> stored(thumb("1002", 1)).isFile() && stored(thumb("1002", 2)).isFile());

        // The SD volume reports mode "s"; only its thumbnails are waited for.
        assertEquals("Mode: s\nPages: 2", text(viewer));
    }

    @Test
    public void withAnAppIdTheAltServerGivesTheSdVolumeAndThePluginPages() throws Exception {
        // commit writes synchronously, so the saved app id is in place before the viewer opens.
        app.getSharedPreferences(AppConfig.class.getName(), Context.MODE_PRIVATE).edit().putString("appId", "4411").commit();
        open("1001", "HD");
        String plugins = DownloadPaths.getVolumeIdPath("1001") + "/" + DownloadPaths.getPluginExtension();
        await(() -> FileCrypto.readText(app, plugins) != null && stored(DownloadPaths.getFilePath("1001", 2)).isFile()
                && stored(thumb("1001", 2)).isFile());
        assertTrue(FileCrypto.readText(app, plugins).contains("plugin2.png"));

        ImageViewerActivity viewer = open("1002", "SD");
        await(() -> stored(thumb("1002", 1)).isFile() && stored(thumb("1002", 2)).isFile());
        assertEquals("Mode: s\nPages: 2", text(viewer));
        // the second downloader's kill receivers replace the first one's
        assertEquals(2, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(wrapper -> wrapper.getBroadcastReceiver() instanceof KillReceiver).count());
    }

    @Test
    public void thumbnailAndSdPageMetaPathsHaveTheirOwnDirectoriesAndANullModeIsHd() {
        // The path checks below run with the static mode set to null.
        ViewerState.setMode(null);
        assertEquals(FileCrypto.getCacheFile(app, "1002"), DownloadPaths.getCacheFile(app, "1002"));
        assertTrue(DownloadPaths.getThumbPath(app, "1002", 1).endsWith("/" + thumb("1002", 1)));
        assertEquals(new File(FileCrypto.getSdStorageFile(app, "1002"), DownloadPaths.getPageFileName("1002", 1)),
                stored(DownloadPaths.getSdPageMetaPath("1002", 1)));
    }

    @Test
    public void singlePageIsSavedAndQueuedOrItsErrorBroadcast() {
        // Set explicitly because ViewerState is static and another test sets it true.
        ViewerState.viewerOpened = false;
        PdfDownloader downloader = new PdfDownloader(app);
        downloader.downloadSinglePage("1001", 1, "p1");
        // Checked with no idle in between, so the first download must finish within
        // downloadSinglePage itself.
        assertTrue(stored(DownloadPaths.getFilePath("1001", 1)).isFile());
        assertEquals(Integer.valueOf(1), BestFitQueue.poll());

        downloader.downloadSinglePage("1001", 3, "p9");
        shadowOf(getMainLooper()).idle();
        assertNull(BestFitQueue.poll());
        assertEquals(BroadcastConstants.VIEWER_PDF_DOWNLOADED_ERROR, received.get(0).getAction());
        assertEquals(3, received.get(0).getIntExtra("pagenum", 0));
    }

    @Test
    public void slowNetworkTimerBroadcastsOnceWhenNoPageProgresses() {
        // Clears a callback an earlier test may have left on the main looper, so only this test's
        // timer can fire.
        PdfDownloader.removeSlowNetworkCallback();
        ViewerState.viewerOpened = true;
        ViewerState.slowNetworkChecked = false;
        PdfDownloader downloader = new PdfDownloader(app);
        downloader.setCurrentDownloadingPage(1);
        downloader.downloadSinglePage("1001", 1, "p1");
        shadowOf(getMainLooper()).idle();
        // Idling runs only tasks already due, so the delayed timer has not fired yet.
        assertTrue(received.isEmpty());

        // Advancing the looper clock 30 seconds lets the delayed check run; a single broadcast
        // shows it fires only once.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(1, received.size());
        assertEquals(BroadcastConstants.VIEWER_NETWORK_SLOW, received.get(0).getAction());
    }

    @Test
    public void viewerKillCancelsTheDownloadTasks() throws Exception {
        List<Runnable> pending = new ArrayList<>();
        // AsyncTask work is queued in pending instead of run, so the test decides when each task
        // executes.
        ShadowPausedAsyncTask.overrideExecutor(pending::add);
        open("1001", "HD");
        await(() -> pending.size() == 1);
        // Running the first task makes it queue a second one, which is then held back.
        pending.remove(0).run();
        await(() -> pending.size() == 2);

        // The kill arrives while the second task is still held; idling delivers it to the
        // KillReceivers before the held tasks run.
        app.sendBroadcast(new Intent(BroadcastConstants.VIEWER_KILL));
        shadowOf(getMainLooper()).idle();
        pending.forEach(Runnable::run);
        // Tasks run after the kill must not write page 1's thumbnail or PDF.
        assertFalse(stored(thumb("1001", 1)).exists());
        assertFalse(stored(DownloadPaths.getFilePath("1001", 1)).exists());
    }

    private ImageViewerActivity open(String volumeId, String mode) {
        Intent intent = new Intent(app, ImageViewerActivity.class)
                .putExtra(ImageViewerActivity.EXTRA_VOLUME_ID, volumeId)
                .putExtra(ImageViewerActivity.EXTRA_VOLUME_TYPE, "newspaper")
                .putExtra(ImageViewerActivity.EXTRA_MODE, mode);
        // setup() takes the activity through create, start and resume before returning it.
        return Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // idleUntil returns false when done never holds within its limit, and the assert turns
        // that into a test failure.
        assertTrue(MainLooper.idleUntil(1000, done));
    }

    private File stored(String volumePath) {
        // Paths in these tests are relative to FileCrypto's storage directory.
        return new File(FileCrypto.getStorageDir(app), volumePath);
    }

    private static String thumb(String volumeId, int page) {
        return DownloadPaths.getThumbDirectory(volumeId) + "/" + DownloadPaths.getPageFileName(volumeId, page);
    }

    private static String text(ImageViewerActivity viewer) {
        // The activity's content view must be a TextView for this cast.
        return ((TextView) shadowOf(viewer).getContentView()).getText().toString();
    }
}
