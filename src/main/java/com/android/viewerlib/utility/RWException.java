/*
 * Adds the code in parentheses after the message, so code 400 with "No pdf key for page 0" gives
 * "No pdf key for page 0 (400)".
 */
package com.android.viewerlib.utility;

/**
 * A viewer failure with a status code (404 for missing values, as the downloaders throw it);
 * the message ends with the code.
 */
public class RWException extends Exception {

    public RWException(int code, String message) {
        super(message + " (" + code + ")");
    }
}
