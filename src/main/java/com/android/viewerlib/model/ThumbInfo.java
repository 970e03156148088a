/*
 * Immutable thumbnail record: page, url and directory are set once in the constructor and then
 * only read through plain getters, with no checks on any of them.
 */
package com.android.viewerlib.model;

/**
 * A page's thumbnail: the page, where it is fetched from and the volume-relative folder it is
 * saved in.
 */
public class ThumbInfo {

    private final int page;
    private final String url;
    private final String directory;

    public ThumbInfo(int page, String url, String directory) {
        this.page = page;
        this.url = url;
        this.directory = directory;
    }

    public int getPage() {
        return page;
    }

    public String getUrl() {
        return url;
    }

    public String getDirectory() {
        return directory;
    }
}
