/*
 * Stores the counts in a static map, so every ViewerService instance sees the same values, and a
 * later update for a volume replaces the earlier count.
 */
package com.android.viewerlib.serviceManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the PDF count of each volume the viewer has listed, for as long as the app runs.
 */
public class ViewerService {

    private static final Map<String, Integer> pdfCounts = new ConcurrentHashMap<>();

    public void updatePdfCount(String volumeId, int count) {
        pdfCounts.put(volumeId, count);
    }

    public int getPdfCount(String volumeId) {
        Integer count = pdfCounts.get(volumeId);
        // A volume that was never updated reads as 0, the same as one stored with a count of 0.
        return count == null ? 0 : count;
    }
}
