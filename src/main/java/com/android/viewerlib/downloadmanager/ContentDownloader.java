/*
 * Drives a volume's downloads along two paths: downloadPdfs hands a pdf list URL to PdfDownloader
 * for HD, while downloadSd requests page meta through Volley and passes the reply, or null on
 * error, to PageMetaTask. The static setPdfList and setPageMetaList record the list count and mode
 * in ViewerState, broadcast it, keep the list, and start thumbnail and plugin page downloads.
 * startDownloadTasks then runs the thumbnail task and, in HD only, the pdf task. All static
 * methods use the context saved by the latest constructor, so an instance must exist first;
 * killProcess cancels the tasks and unregisters the kill receivers.
 */
package com.android.viewerlib.downloadmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.widget.Toast;

import com.android.viewerlib.AppConfig;
import com.android.viewerlib.constants.BroadcastConstants;
import com.android.viewerlib.activity.ImageViewerActivity;
import com.android.viewerlib.model.PageMeta;
import com.android.viewerlib.model.PdfInfo;
import com.android.viewerlib.model.PluginInfo;
import com.android.viewerlib.model.ThumbInfo;
import com.android.viewerlib.model.ViewerState;
import com.android.viewerlib.storage.FileCrypto;
import com.android.viewerlib.helper.Endpoints;
import com.android.viewerlib.helper.ViewerUtils;
import com.android.viewerlib.network.ResponseListener;
import com.android.viewerlib.network.VolleyRequester;
import com.android.viewerlib.serviceManager.ViewerService;
import com.android.viewerlib.utility.DebugLogger;
import com.android.viewerlib.utility.KillReceiver;
import com.android.viewerlib.utility.Logger;
import com.android.viewerlib.utility.RWException;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONObject;

public class ContentDownloader implements ResponseListener {

    /**
     * Set only by setPageMetaList; public and static, so it holds the last list received,
     * whichever instance was in use.
     */
    public static ArrayList<PageMeta> pageMetaList;
    private PageMetaTask pageMetaTask;
    private static Context context;
    /**
     * Set by setPdfList and read by startDownloadTasks, which starts the pdf task only when this
     * list is non-null and non-empty.
     */
    private static ArrayList<PdfInfo> pdfList;

    /**
     * Filled from ViewerUtils in the constructor; in both URL builders sessionKey wins over
     * collectionToken when both are non-null.
     */
    private String sessionKey = null;
    private String collectionToken = null;
    private String collectionId = null;

    /**
     * Static so that killProcess can cancel the tasks launched by the last startDownloadTasks
     * call.
     */
    private static ThumbnailTask perThumbTask;
    private static PdfDownloadTask perPdfTask;

    /**
     * Labels passed to downloadThumbnail; startDownloadTasks compares its mode with modeHd to
     * decide whether pdfs download as well.
     */
    private static String modeSd = "SD";
    private static String modeHd = "HD";
    private static KillReceiver killReceiver;
    private static KillReceiver killReceiverPdf;
    /**
     * Set by downloadSd and dereferenced in setPageMetaList; without a prior downloadSd, that call
     * throws inside its try and the list is never stored.
     */
    private static ImageViewerActivity viewerActivity;

    /**
     * Each instance registers both kill receivers and first unregisters the earlier instance's
     * pair, so the static fields hold the only registered pair, the one killProcess unregisters.
     */
    public ContentDownloader(Context context) {
        // Only a second or later instance gets here, because the first finds the static receivers
        // still null.
        if (killReceiver != null) {
            try {
                // this.context is still the previous instance's context at this point, since the
                // static field is reassigned only below.
                this.context.unregisterReceiver(killReceiver);
                this.context.unregisterReceiver(killReceiverPdf);
            } catch (IllegalArgumentException e) {
                // killProcess already unregistered them
            }
        }
        // Static, so every later static call in this class, from any caller, uses this context.
        this.context = context;
        sessionKey = ViewerUtils.getAppId(context);
        collectionToken = ViewerUtils.getDeviceInfo(context);
        collectionId = ViewerUtils.getDataDir(context);
        killReceiver = new KillReceiver();
        killReceiverPdf = new KillReceiver();
        this.context.registerReceiver(killReceiver, new IntentFilter(BroadcastConstants.VIEWER_KILL));
        this.context.registerReceiver(killReceiverPdf, new IntentFilter(BroadcastConstants.VIEWER_KILL_PDF));
    }

    public void downloadPdfs() throws RWException {

        // These checks run before any directory or network work, so a missing id or type reaches
        // the caller as an RWException rather than a logged error.
        if (ViewerState.getVolumeId() == null || ViewerState.getVolumeType() == null) {
            throw new RWException(404, "Volume id or type can not be blank");
        }

        FileCrypto.createDirectories(context);

        // A null storage directory after createDirectories ends the call with a toast, and no
        // request is sent.
        if (FileCrypto.getStorageDir(this.context) == null) {
            Toast.makeText(context, "Directory not available.", Toast.LENGTH_LONG).show();
            return;
        }

        PdfDownloader downloader = new PdfDownloader(context);
        try {
            String source_url = null;
            // White label builds use the partner endpoint with the volume id only; otherwise the
            // session key is sent as a query parameter, or failing that the collection token, and
            // with neither the URL carries no credentials.
            if (AppConfig.getInstance().isWhiteLabel()) {
                source_url = "https://partner.portal.example/wl/volume/pdfs/" + ViewerState.getVolumeId();


            } else {
                source_url = "https://portal.example/read/pagesapi/pdfs/" + ViewerState.getVolumeType() + "/" + ViewerState.getVolumeId();
                if (sessionKey != null) {
                    // Logged without the session key
                    String pdfListUrl = source_url;
                    source_url = source_url + "/?session_key=" + sessionKey;
                    Logger.info(ContentDownloader.class.getName(), "User Found : pdf list url :" + pdfListUrl);

                } else if (collectionToken != null) {
                    // The collection branch replaces the whole URL, taking the server from
                    // Endpoints and adding collectionId and the token.
                    source_url = Endpoints.getServerUrl(context) + "v1/collectionvolume/pdfs/collection_id/" + collectionId + "/volume_id/" + ViewerState.getVolumeId() + "?token=" + collectionToken;
                }
            }
            // The query part holds the session key or token, so it is not logged
            DebugLogger.debug("ContentDownloader :: download_process_start source_url " + source_url.split("\\?")[0]);
            downloader.setPdfUrl(source_url);
            // The raw path is the volume id itself, and setVolumeId receives the data extension;
            // startDownload throws if the URL, key or this value is null, which the catch below
            // only logs.
            downloader.setVolumeKey(DownloadPaths.getRawPath(ViewerState.getVolumeId()));
            downloader.setVolumeId(DownloadPaths.getDataExtension());
            downloader.startDownload();
        } catch (RWException e) {
            Logger.log("com.android.viewerlib.downloadmanager.ContentDownloader RWException :: e.message " + e.getMessage());
        }
    }

    public void downloadSd(ImageViewerActivity viewerActivity) throws RWException {

        if (ViewerState.getVolumeId() == null || ViewerState.getVolumeType() == null) {
            throw new RWException(404, "Volume id or type can not be blank");
        }
        // Saved statically for setPageMetaList, which later pushes the chosen mode to this
        // activity.
        this.viewerActivity = viewerActivity;
        Logger.log(ContentDownloader.class.getName(), "download_process_start_SD :: call to download page meta list");

        requestPageMeta();

    }

    /**
     * Here the session key is a path segment while the collection token stays a query parameter;
     * the tag string is what routes the reply to onResponse or onError.
     */
    private void requestPageMeta() {

        String baseUrl = "";
        if (AppConfig.getInstance().isWhiteLabel()) {
            baseUrl = "https://partner.portal.example/wl/pagemeta/volume/" + ViewerState.getVolumeId();

        } else {
            baseUrl = Endpoints.getServerUrl(context) + "v1/volume/pagemeta/volume_id/" + ViewerState.getVolumeId();
            if (sessionKey != null) {
                baseUrl = baseUrl + "/session_key/" + sessionKey;
            } else if (collectionToken != null) {
                baseUrl = Endpoints.getServerUrl(context) + "v1/collectionvolume/pagemeta/collection_id/" + collectionId + "/volume_id/" + ViewerState.getVolumeId() + "?token=" + collectionToken;

            }
        }

        new VolleyRequester(context, this).request(baseUrl, true, "load.page.meta.volley.tag");

    }

    /**
     * Start the page meta task once the page meta request has returned
     */
    private void startPageMetaTask(JSONObject jsonData) {
        // jsonData is null when the request failed, so PageMetaTask receives both outcomes.
        pageMetaTask = new PageMetaTask(context, jsonData);
        pageMetaTask.execute();
    }

    public static void setPluginList(ArrayList<PluginInfo> plugins) {
        // A null list throws here, before ViewerState is touched.
        Logger.log("com.android.viewerlib.downloadmanager.ContentDownloader setPluginList  pluginList " + plugins.size());
        ViewerState.setPluginList(plugins);
    }

    /**
     * The count and mode are written to ViewerState and the service before the two broadcasts go
     * out, and the list is stored before downloadThumbnail so startDownloadTasks can find it. Any
     * exception, such as a null list or a missing context, is only logged.
     */
    public static void setPdfList(ArrayList<PdfInfo> list, String mode) {
        try {
            ViewerState.setPdfCount(list.size());
            ViewerState.setMode(mode);
            new ViewerService().updatePdfCount(ViewerState.getVolumeId(), list.size());
            // The mode broadcast carries the mode as the "mode" extra; the size broadcast that
            // follows carries no extras.
            Intent intentViewerHd = new Intent(BroadcastConstants.VIEWER_MODE_AVAILABLE);
            intentViewerHd.putExtra("mode", mode);
            context.sendBroadcast(intentViewerHd);
            Logger.log("com.android.viewerlib.downloadmanager.ContentDownloader RWBroadcastConstant.VIEWER_PDFLIST_SIZE_AVAILABLE");
            Intent intentViewer = new Intent(BroadcastConstants.VIEWER_PDFLIST_SIZE_AVAILABLE);
            context.sendBroadcast(intentViewer);

            ContentDownloader.pdfList = list;

            DebugLogger.debug("ContentDownloader :: setPdfList _pdfList size " + list.size());

            // Thumbnails start in HD mode whatever mode the caller passed, and the list size is
            // given as the page argument.
            downloadThumbnail(ContentDownloader.pdfList.size(), modeHd);

        } catch (Exception e) {
            Logger.log("com.android.viewerlib.downloadmanager.ContentDownloader Exception :: e.message " + e.getMessage());
        }
    }

    /**
     * Unlike setPdfList, this sends no mode-available broadcast and no service update; the mode
     * goes straight to the activity saved by downloadSd.
     */
    public static void setPageMetaList(ArrayList<PageMeta> pageMetaList, String mode) {
        try {
            ViewerState.setPdfCount(pageMetaList.size());
            ViewerState.setMode(mode);
            viewerActivity.setMode(mode);
            Logger.log("com.android.viewerlib.downloadmanager.ContentDownloadersetPageMetaList :: RWBroadcastConstant.VIEWER_PDFLIST_SIZE_AVAILABLE");
            Intent intent = new Intent(BroadcastConstants.VIEWER_PDFLIST_SIZE_AVAILABLE);
            context.sendBroadcast(intent);

            ContentDownloader.pageMetaList = pageMetaList;

            downloadThumbnail(ContentDownloader.pageMetaList.size(), modeSd);

        } catch (Exception e) {
            Logger.log("com.android.viewerlib.downloadmanager.ContentDownloader Exception :: e.message " + e.getMessage());
        }
    }

    @Override
    public void onResponse(JSONObject response, String tag_string_req) {

        // Only replies tagged for page meta are handled; any other tag is ignored.
        if (tag_string_req.equalsIgnoreCase("load.page.meta.volley.tag")) {
            startPageMetaTask(response);
        }
    }

    @Override
    public void onError(VolleyError error, String tag_string_req) {

        if (tag_string_req.equalsIgnoreCase("load.page.meta.volley.tag")) {
            // A failed request still starts PageMetaTask, with null data, so the error is dealt
            // with there.
            startPageMetaTask(null);
        }
    }

    @Override
    public void onCancel() {

    }

    /**
     * Starts two independent downloads, each in its own try, so a failure setting up thumbnails
     * does not stop the plugin pages. The second try catches only RWException; other exceptions
     * reach the caller, where setPdfList and setPageMetaList catch them.
     */
    public static void downloadThumbnail(int position, String mode) {


        try {
            ThumbnailDownloader thumbnailDownloader = new ThumbnailDownloader(context);
            thumbnailDownloader.setUrl("https://portal.example/read/pagemeta/getthumb/" + ViewerState.getVolumeId());
            // Thumbnails go under the volume's data root, for volume 42 that is 42/data, while
            // plugin pages go under the bare volume id.
            thumbnailDownloader.setDestination(DownloadPaths.getRootPath(ViewerState.getVolumeId()));
            thumbnailDownloader.setExtension(DownloadPaths.getThumbExtension());
            thumbnailDownloader.setPage(position);
            thumbnailDownloader.setMode(mode);
            thumbnailDownloader.start();


        } catch (RWException rwException) {
            Logger.log("com.android.viewerlib.downloadmanager.ContentDownloader RWException :: e.message " + rwException.getMessage());
        } catch (Exception ex) {
            Logger.log("com.android.viewerlib.downloadmanager.ContentDownloader Exception :: e.message " + ex.getMessage());
        }


        PluginPagesDownloader pluginPagesDownloader = new PluginPagesDownloader(context);
        try {
            pluginPagesDownloader.setUrl(Endpoints.getServerUrl(context) + "v1/volume/pluginpages/volume_id/" + ViewerState.getVolumeId());
            pluginPagesDownloader.setDestination(DownloadPaths.getVolumeIdPath(ViewerState.getVolumeId()));
            pluginPagesDownloader.setExtension(DownloadPaths.getPluginExtension());
            pluginPagesDownloader.start();
        } catch (RWException rwException) {
            Logger.log("com.android.viewerlib.downloadmanager.ContentDownloader RWException :: e.message " + rwException.getMessage());
        }


    }

    /**
     * From Honeycomb on, plain execute runs AsyncTasks one after another on a single thread, so
     * the thread pool executor lets the thumbnail and pdf tasks run at the same time; older
     * releases run execute in parallel already.
     */
    @SuppressLint("NewApi")
    public static void startDownloadTasks(ArrayList<ThumbInfo> thumbInfoList, String mode) {
        perThumbTask = new ThumbnailTask(context, ViewerState.getVolumeId(), thumbInfoList);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            perThumbTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            perThumbTask.execute();
        }

        // Pdf pages download only in HD mode and only after setPdfList has stored a non-empty
        // list; SD runs fetch thumbnails alone.
        if (mode.equals(modeHd) && pdfList != null && pdfList.size() > 0) {
            perPdfTask = new PdfDownloadTask(context, ViewerState.getVolumeId(), pdfList);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                perPdfTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                perPdfTask.execute();
            }
        }


    }

    public static void killProcess() {

        Logger.log("com.android.viewerlib.downloadmanager.ContentDownloader ContentDownloader Killprocess :: starts");

        // Each task is cancelled only if it was ever created; cancel(true) also interrupts its
        // background thread if it is running.
        if (perPdfTask != null) {
            Logger.log("com.android.viewerlib.downloadmanager.ContentDownloader Killprocess :: _perpdfdownloaderAsync cancelling");
            perPdfTask.cancel(true);
        }
        if (perThumbTask != null) {
            Logger.log("com.android.viewerlib.downloadmanager.ContentDownloader Killprocess :: _perThumbdownloaderAsync cancelling");
            perThumbTask.cancel(true);
        }
        try {
            Logger.log("com.android.viewerlib.downloadmanager.ContentDownloader ContentDownloader Killprocess :: unregisterReceiver _killReceiver & _killReceiver_pdf ");
            context.unregisterReceiver(killReceiver);
            context.unregisterReceiver(killReceiverPdf);

        } catch (IllegalArgumentException e) {
            Logger.log("com.android.viewerlib.downloadmanager.ContentDownloader IllegalArgumentException " + e.getMessage());
        } catch (Exception e) {
            Logger.log("com.android.viewerlib.downloadmanager.ContentDownloader Exception " + e.getMessage());
        }
        Logger.log("com.android.viewerlib.downloadmanager.ContentDownloader ContentDownloader Killprocess :: ends");
    }
}
