/*
 * Built from a listing-ad JSON object, it keeps no fields and reads nothing.
 */
package com.ralvotor.whitelabel.feed;

import org.json.JSONObject;

/**
 * Settings of the ads placed between list items. Nothing reads them yet, so none is parsed.
 */
public class ListingAdvert {
    public ListingAdvert(JSONObject json) {
    }
}
