/*
 * Fetches a volume's pdf list and downloads its pdf pages one at a time. startDownload needs the
 * URL, key and id setters called first, then sends a Volley request whose reply, or null on error,
 * goes to PdfListTask. The per-page methods build a page URL from the volume id and pdf key, wait
 * for PdfPageDownloader.download to return, then either broadcast an error or queue the page on
 * BestFitQueue. A static Handler runs a slow network watchdog that compares currentDownloadingPage
 * between runs. Context, handler and page counters are static, so every instance shares them and
 * the context is the latest constructor's.
 */
package com.android.viewerlib.downloadmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.android.viewerlib.constants.BroadcastConstants;
import com.android.viewerlib.model.PdfInfo;
import com.android.viewerlib.model.ViewerState;
import com.android.viewerlib.network.ResponseListener;
import com.android.viewerlib.network.VolleyRequester;
import com.android.viewerlib.utility.DebugLogger;
import com.android.viewerlib.utility.Logger;
import com.android.viewerlib.utility.RWException;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONObject;

public class PdfDownloader implements ResponseListener {

    String volumeId;
    /**
     * Static and overwritten by each constructor; the timer and the static methods use whichever
     * context was set last.
     */
    private static Context context;
    private String pdfUrl;
    private String volumeKey;

    /**
     * Created at class load with the no-argument constructor, so it binds to the Looper of the
     * thread that first loads this class.
     */
    private static Handler handler = new Handler();

    /**
     * Progress marker read by the timer. The value PdfDownloadTask.ALL_DONE stops the timer
     * without a broadcast.
     */
    public static int currentDownloadingPage = 0;
    /**
     * Page seen on the previous timer run; removeSlowNetworkCallback resets it to 0, and
     * downloadSinglePage starts the timer only while it is 0.
     */
    private static int timerPageNum = 0;

    private static String logTag = "com.ralvotor.app.viewer.PdfDownloader";

    ArrayList<PdfInfo> pdfList = new ArrayList<>();

    public PdfDownloader(Context context) {
        this.context = context;
        Logger.log(logTag, " PdfDownloader constructor");

    }

    /**
     * Static entry point that forwards to ContentDownloader.setPdfList, which depends on a
     * ContentDownloader having been constructed for its context.
     */
    public static void setPdfList(ArrayList<PdfInfo> pdfList, String mode) {

        ContentDownloader.setPdfList(pdfList, mode);

    }



    @Override
    public void onResponse(JSONObject response, String tag_string_req) {

        // Only the pdf list tag is handled; replies with other tags are ignored.
        if (tag_string_req.equalsIgnoreCase("load.vol.pdf.volley.tag")) {
            startPdfListTask(response);
        }

    }

    /**
     * Start the pdf list task once the pdf list request has returned
     */
    private void startPdfListTask(JSONObject jsonData) {
        // jsonData is null after a failed request, so PdfListTask receives both outcomes, together
        // with the volumeKey and volumeId set before startDownload.
        new PdfListTask(context, volumeKey, volumeId, jsonData).execute();
    }

    @Override
    public void onError(VolleyError error, String tag_string_req) {
        if (tag_string_req.equalsIgnoreCase("load.vol.pdf.volley.tag")) {
            startPdfListTask(null);
        }
    }

    @Override
    public void onCancel() {
    }

    public void setVolumeKey(String rawId) {
        this.volumeKey = rawId;
    }

    public void setVolumeId(String volumeId) {
        this.volumeId = volumeId;
    }

    public void startDownload() throws RWException {
        // All three setters must run first; this check throws instead of sending a request with
        // missing parts.
        if (volumeKey == null || volumeId == null || pdfUrl == null) {
            throw new RWException(404, "Some values are null");
        }
        Logger.log(logTag, "download_process_start now for volume 5  start_download");

        new VolleyRequester(context, this).request(pdfUrl, true, "load.vol.pdf.volley.tag");
    }

    public void setPdfUrl(String source_url) {
        this.pdfUrl = source_url;
    }

    /**
     * Runs every 7000 ms while pages advance. Example: the first run sees page 5 against 0, stores
     * 5 and reposts; if the next run still sees 5, it broadcasts VIEWER_NETWORK_SLOW once and
     * stops. Reaching ALL_DONE stops it with no broadcast.
     */
    private static Runnable slowNetworkTimer = new Runnable() {

        @Override
        public void run() {
            Logger.log(logTag,
                    "TimerSlowNetwork timer_page_num "
                            + timerPageNum
                            + " currentDownloadingPage "
                            + currentDownloadingPage);
            if (timerPageNum == currentDownloadingPage
                    && currentDownloadingPage != PdfDownloadTask.ALL_DONE) {
                Logger.log(logTag,
                        "TimerSlowNetwork sending  broadcast >> "
                                + "VIEWER_NETWORK_SLOW and removing timer");

                Intent intent = new Intent(BroadcastConstants.VIEWER_NETWORK_SLOW);
                context.sendBroadcast(intent);
            } else {
                if (currentDownloadingPage != PdfDownloadTask.ALL_DONE) {
                    // Reset timer
                    timerPageNum = currentDownloadingPage;
                    Logger.log(logTag, "TimerSlowNetwork timer started again timer_page_num " + timerPageNum);
                    handler.postDelayed(slowNetworkTimer, 7000);

                    return;
                }
            }
            // Reached after the slow broadcast or on ALL_DONE; either way the timer ends and
            // timerPageNum goes back to 0.
            removeSlowNetworkCallback();
        }
    };

    public static void removeSlowNetworkCallback() {
        Logger.log(logTag, "TimerSlowNetwork removeCallback");
        timerPageNum = 0;
        // Resetting timerPageNum lets a later downloadSinglePage start the timer again, though
        // that also needs ViewerState.slowNetworkChecked to be false.
        handler.removeCallbacks(slowNetworkTimer);
    }

    public void setCurrentDownloadingPage(int page) {
        currentDownloadingPage = page;
    }

    public int getCurrentDownloadingPage() {
        return currentDownloadingPage;
    }

    public void downloadSinglePage(String volume_id, int page_num, String pdfkey) {

        Logger.log(logTag, "downloadSinglePage " +
                " starts timer_page_num = " +
                timerPageNum +
                " viewer opened = " +
                ViewerState.viewerOpened +
                " isSlowNetworkChecked = " + ViewerState.slowNetworkChecked);


        // Starts the timer only when none has run since the last reset, the viewer is open and the
        // check flag is false; setting the flag keeps later pages from starting it again.
        if ((timerPageNum == 0 && ViewerState.viewerOpened) && !ViewerState.slowNetworkChecked) {
            Logger.log(logTag,
                    "downloadSinglePage :: call to TimerSlowNetwork ");
            ViewerState.slowNetworkChecked = true;
            // start Slow Network Timer
            handler.post(slowNetworkTimer);
        }

        String source_url;
        String chunk_file_name;
        String pdf_directory;
        String file_name;

        try {
            Logger.log(logTag+" downloadSinglePage setting pdf page wise >>>>>>page_num>>>>>pdfList.get(i).getKey()"
                            + page_num + "!!!!" + pdfkey);
            // Store the pdf key for this page
            ViewerState.setPdfPage(page_num, pdfkey);
        } catch (RWException rwException) {
            Logger.log(logTag+" downloadSinglePage RWException :: e.message " + rwException.getMessage());
        }

        Logger.log(logTag,
                "downloadSinglePage >>>>>>>>>>>>>>>>>>>>>>>>>" + page_num);

        // Each pdf key names one combined pdf under the volume id.
        source_url = "https://files.example/" + volume_id + "/" + pdfkey
                + "-combined.pdf";

        // The chunk name is the same page hash that getFilePath ends in; only the directory
        // differs.
        chunk_file_name = DownloadPaths.getChunkFileName(volume_id,
                page_num);

        pdf_directory = DownloadPaths.getRootDir(volume_id);
        file_name = DownloadPaths.getFilePath(volume_id, page_num);

        Intent intent = new Intent();

        Logger.log(logTag+" downloadSinglePage doInBackground :: download will happen now page_num>>>>>>>>>>>>!!!!!!!!!!!!!>>>>>>>>>>>>>>>>>>>>.. "
                        + page_num);

		/* Download page content */
        PdfPageDownloader pageDownloader = new PdfPageDownloader(context,
                source_url, pdf_directory, chunk_file_name, file_name);


        Logger.log(logTag,
                " downloadSinglePage pageDownloader.getPDFStatus >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>"
                        + page_num);
        // On false, receivers get the page number with ERROR_TYPE "network"; on true, the page is
        // queued on BestFitQueue.
        if (!pageDownloader.download()) {
            Logger.log(logTag+" downloadSinglePage RWBroadcastConstant.VIEWER_PDF_DOWNLOADED_ERROR page_num!!!!!!!!!!!!!!!!!>>>>>>>>>>>>>>>>>>>>>>>>>>>>>!!!!!!!!!! "
                            + page_num);

            DebugLogger.debug("ERROR PdfDownloader :: downloadSinglePage : page_no " + page_num + " Pdf VIEWER_PDF_DOWNLOADED_ERROR");
            intent.setAction(BroadcastConstants.VIEWER_PDF_DOWNLOADED_ERROR);
            intent.putExtra("pagenum", page_num);
            intent.putExtra("ERROR_TYPE", "network");
            context.sendBroadcast(intent);
            // notify viewer view

        } else {
            Logger.log(logTag + " bestfitgenerator checkqueue downloadSinglePage enqueing page for BestFitGenerator!!!!!!!!!!!!!!!!!>>>>>>>>>>>>>>>>>>>>>>>>>>>>>!!!!!!!!!! "
                            + page_num);
            DebugLogger.debug("PdfDownloader :: downloadSinglePage : page_no " + page_num + " Pdf downloaded");
            BestFitQueue.enqueuePage(context, page_num);

        }

    }

    /**
     * Same download as downloadSinglePage, but it never starts the slow network timer and queues
     * success through enqueuePdfPage instead of enqueuePage.
     */
    public void downloadPageFromPdf(String volume_id, int page_num, String pdfkey) {

        String source_url;
        String chunk_file_name;
        String pdf_directory;
        String file_name;

        try {
            Logger.log(logTag
                            + "setting pdf page wise !!!!!!!!!!!page_num!!!!!!!!!!!!!!!pdfList.get(i).getKey()"
                            + page_num + "!!!!" + pdfkey
            );

            // Store the pdf key for this page
            ViewerState.setPdfPage(page_num, pdfkey);
        } catch (RWException rwException) {

            Logger.log(logTag+" RWException :: e.message " + rwException.getMessage());
        }

        Logger.log(logTag,
                "downloadSinglePage!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!" + page_num);

        source_url = "https://files.example/" + volume_id + "/" + pdfkey
                + "-combined.pdf";

        chunk_file_name = DownloadPaths.getChunkFileName(volume_id,
                page_num);

        pdf_directory = DownloadPaths.getRootDir(volume_id);
        file_name = DownloadPaths.getFilePath(volume_id, page_num);

        Intent intent = new Intent();

        Logger.log(logTag
                + " doInBackground :: download will happen now page_num!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!11111 "
                + page_num);
		/* Download page content */
        PdfPageDownloader pageDownloader = new PdfPageDownloader(context,
                source_url, pdf_directory, chunk_file_name, file_name);


        Logger.log(logTag,
                "pageDownloader.getPDFStatus !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!"
                        + page_num);
        // Failure sends the same error broadcast as downloadSinglePage, with no debug log.
        if (!pageDownloader.download()) {
            Logger.log(logTag
                    + " RWBroadcastConstant.VIEWER_PDF_DOWNLOADED_ERROR page_num!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! "
                    + page_num);

            intent.setAction(BroadcastConstants.VIEWER_PDF_DOWNLOADED_ERROR);
            intent.putExtra("pagenum", page_num);
            intent.putExtra("ERROR_TYPE", "network");
            context.sendBroadcast(intent);
            // notify viewer view

        } else {
            Logger.log(logTag
                            + " downloadSinglePage enqueing page for BestFitGenerator!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! "
                            + page_num);

            BestFitQueue.enqueuePdfPage(context, page_num);

        }

    }

}
