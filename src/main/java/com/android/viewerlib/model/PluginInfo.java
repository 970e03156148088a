/*
 * Pairs a plugin page's position with its image address, both fixed once the object is built.
 */
package com.android.viewerlib.model;

/**
 * A plugin page shown among a volume's pages: the page it follows and the address of its image.
 */
public class PluginInfo {

    private final int page;
    private final String url;

    public PluginInfo(int page, String url) {
        this.page = page;
        this.url = url;
    }
}
