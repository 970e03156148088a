/*
 * Builds the look of one home section header from its JSON, converting each dp size to pixels with
 * Helper.dpToPx and falling back to fixed defaults key by key. The gradient is looked up by name
 * in a separate gradients table taken from jsonObject, so the style needs both objects. Nothing
 * here assigns visible, so it stays true.
 */
package com.ralvotor.whitelabel.config.sections;

import android.content.Context;

import com.ralvotor.whitelabel.other.helper.Helper;

import org.json.JSONObject;

public class SectionStyle {
    public float titleHeight;
    public float titleFontSize;
    public String fontColor;
    public String backgroundColor;
    public float subtitleFontSize;
    public float[] margins=new float[4];
    public boolean visible =true;
    public float headerHeight;
    public ViewAllConfig viewAll;
    public Gradient gradient;

    public SectionStyle(Context context,JSONObject jsonObject,JSONObject sectionObject) {
        try {
            // Both heights come from key h; only the fallbacks differ, 44 dp here and 40 dp below.
            headerHeight= Helper.dpToPx(context,sectionObject.getInt("h"));
        }catch (Exception e){
            headerHeight=Helper.dpToPx(context,44);
        }
        try {
            titleHeight=Helper.dpToPx(context,sectionObject.getInt("h"));
        }catch (Exception e){
            titleHeight=Helper.dpToPx(context,40);
        }
        try {
            viewAll=new ViewAllConfig(sectionObject.getJSONObject("viewall"));
        }catch (Exception e){
            viewAll=null;
        }
        try {
            // Title and subtitle sizes both read fs and are stored as given, without dp
            // conversion; the fallbacks are 16 and 14.
            titleFontSize=sectionObject.getInt("fs");
        }catch (Exception e){
            titleFontSize=16;
        }
        try {
            subtitleFontSize=sectionObject.getInt("fs");
        }catch (Exception e){
            subtitleFontSize=14;
        }
        try {
            fontColor=sectionObject.getString("fc");
        }catch (Exception e){
            fontColor="#000000";
        }
        try {
            backgroundColor=sectionObject.getString("bg");
        }catch (Exception e){
            backgroundColor="#FFFFFF";
        }
        try {
            // m must hold four comma-separated integers, such as 8,4,8,4. A part with a space, a
            // non-number, or fewer than four parts throws, and the catch then sets all four
            // margins to 5 dp, overwriting any already set.
            String margin=sectionObject.getString("m");
            String []array=margin.split(",");
            margins[0]= Helper.dpToPx(context,Integer.parseInt(array[0]));
            margins[1]=Helper.dpToPx(context,Integer.parseInt(array[1]));
            margins[2]=Helper.dpToPx(context,Integer.parseInt(array[2]));
            margins[3]=Helper.dpToPx(context,Integer.parseInt(array[3]));
        }catch (Exception e){
            margins[0]=Helper.dpToPx(context,5);
            margins[1]=Helper.dpToPx(context,5);
            margins[2]=Helper.dpToPx(context,5);
            margins[3]=Helper.dpToPx(context,5);
        }

        try {
            // g names an entry in jsonObject's gradients object. A missing gradients object or
            // entry throws and leaves gradient null, and a null jsonObject skips the lookup, which
            // also leaves it null.
            String gr = sectionObject.optString("g");
            if (jsonObject != null) {
                gradient = new Gradient(jsonObject.optJSONObject("gradients").getJSONObject(gr));
            }
        }catch (Exception e){
            gradient = null;
        }

    }

}
