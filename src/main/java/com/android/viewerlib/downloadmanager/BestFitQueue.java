/*
 * Holds page numbers in one static, process-wide FIFO list. Enqueue and poll are synchronized, so
 * download threads can add pages while the renderer takes them. The Context argument is never
 * read. A page added twice is queued twice.
 */
package com.android.viewerlib.downloadmanager;

import android.content.Context;

import java.util.LinkedList;

/**
 * Downloaded pages waiting for the best-fit renderer, in the order they arrived. The renderer
 * itself is not part of this library: it takes the pages with poll().
 */
public class BestFitQueue {

    private static final LinkedList<Integer> pages = new LinkedList<>();

    public static synchronized void enqueuePage(Context context, int pageNum) {
        pages.add(pageNum);
    }

    /** A page fetched from its PDF on demand; queued like any other. */
    public static void enqueuePdfPage(Context context, int pageNum) {
        enqueuePage(context, pageNum);
    }

    /** The next page to render, or null when none waits. */
    public static synchronized Integer poll() {
        // LinkedList.poll returns null on an empty list instead of throwing.
        return pages.poll();
    }
}
