/*
 * Holds one SD page's number and image address, both fixed once the object is built.
 */
package com.android.viewerlib.model;

/**
 * One SD page of a volume: its number and the address of its image.
 */
public class PageMeta {

    private final int page;
    private final String url;

    public PageMeta(int page, String url) {
        this.page = page;
        this.url = url;
    }
}
