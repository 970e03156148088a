/*
 * Reads a gradient's category text and a comma-separated tag list from JSON, marking the gradient
 * valid once both are read.
 */
package com.ralvotor.whitelabel.config.sections;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class Gradient {
    public boolean valid;
    public String categories;
    public List<String> tags;

    public Gradient(JSONObject jsonObject){

        if(jsonObject!=null){
            try {
                categories = jsonObject.optString("t");

                String categoryString = jsonObject.optString("c");
                if(categoryString!=null && !TextUtils.isEmpty(categoryString)){
                    // The regex also drops spaces around each comma: "a , b,c" gives [a, b, c].
                    // Arrays.asList returns a fixed-size list, and an empty c leaves tags null.
                    tags = Arrays.asList(categoryString.split("\\s*,\\s*"));
                }
                valid = true;
            }catch (Exception e){
                valid = false;
                e.printStackTrace();
            }
        }
    }
}
