/*
 * Built from a header's view-all JSON object, it keeps no fields and no state.
 */
package com.ralvotor.whitelabel.config.sections;

import org.json.JSONObject;

/**
 * Settings of the "view all" link of a section header. Nothing reads them yet, so none is parsed.
 */
public class ViewAllConfig {
    public ViewAllConfig(JSONObject json) {
    }
}
