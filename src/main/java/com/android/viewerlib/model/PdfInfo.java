/*
 * Wraps a single PDF key, fixed once the object is built and read back through getKey.
 */
package com.android.viewerlib.model;

/**
 * One entry of a volume's PDF list: the key that names the page's PDF file.
 */
public class PdfInfo {

    private final String key;

    public PdfInfo(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
