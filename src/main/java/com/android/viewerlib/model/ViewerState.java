/*
 * Holds the state of the open volume in static fields, so every class in the process reads and
 * writes the same values without sharing an instance. The setters store what they are given with
 * no checks; only setPdfPage validates its input. Nothing here clears the fields, so values from
 * an earlier volume stay until they are overwritten.
 */
package com.android.viewerlib.model;

import com.android.viewerlib.utility.RWException;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The volume the viewer shows and what the downloads learnt about it: mode ("a" all pages in HD,
 * "s" SD), page count, plugin pages and the PDF key of each page.
 */
public class ViewerState {

    /**
     * Public flags with no accessors: any class may change them, and they keep their value for the
     * life of the process.
     */
    public static boolean viewerOpened = false;
    public static boolean slowNetworkChecked = false;

    private static String volumeId;
    private static String volumeType;
    private static String mode;
    private static int pdfCount;
    private static ArrayList<PluginInfo> pluginList;
    /**
     * A ConcurrentHashMap, so setPdfPage may run on several threads at once without extra locking;
     * a later call for the same page replaces the earlier key.
     */
    private static final Map<Integer, String> pdfPages = new ConcurrentHashMap<>();

    public static String getVolumeId() {
        return volumeId;
    }

    public static void setVolumeId(String volumeId) {
        ViewerState.volumeId = volumeId;
    }

    public static String getVolumeType() {
        return volumeType;
    }

    public static void setVolumeType(String volumeType) {
        ViewerState.volumeType = volumeType;
    }

    public static String getMode() {
        return mode;
    }

    public static void setMode(String mode) {
        ViewerState.mode = mode;
    }

    public static int getPdfCount() {
        return pdfCount;
    }

    public static void setPdfCount(int pdfCount) {
        ViewerState.pdfCount = pdfCount;
    }

    public static void setPluginList(ArrayList<PluginInfo> pluginList) {
        ViewerState.pluginList = pluginList;
    }

    /** Pages count from 1, and a page needs a key. */
    public static void setPdfPage(int pageNum, String pdfKey) throws RWException {
        // Page 0, a negative page or a null key is rejected before anything is stored, so the map
        // only ever holds pages from 1 with non-null keys.
        if (pageNum < 1 || pdfKey == null) {
            throw new RWException(400, "No pdf key for page " + pageNum);
        }
        pdfPages.put(pageNum, pdfKey);
    }
}
