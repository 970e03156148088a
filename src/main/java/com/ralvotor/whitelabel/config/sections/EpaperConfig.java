/*
 * Builds an e-paper section from one section JSON object. Height, banner and margins come from its
 * "design" object, and the name and default titles come from its "value" object. Each field is
 * read in its own try block. A missing "design" or "value" makes the chained optJSONObject call
 * throw NullPointerException, which leaves that field at its fallback or untouched.
 */
package com.ralvotor.whitelabel.config.sections;

import android.content.Context;

import com.ralvotor.whitelabel.feed.FeedCategory;
import com.ralvotor.whitelabel.other.helper.Helper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EpaperConfig extends FeedCategory{
	public  ArrayList<String> defaultTitles = new ArrayList<String>();
	public String banner,name;
	public float[] margins = new float[4];
    public int height;
	public EpaperConfig(Context context, JSONObject sectionObject) {
		try{
     		// The height is converted to pixels, and a missing "h" gives 0. The 250 fallback is
     		// used only when "design" itself is absent, and it is not converted.
     		this.height = (int) Helper.convertDpToPixel(context,sectionObject.optJSONObject("design").optInt("h"));
     	}catch (Exception e){
     		this.height = 250;
     	}
		try{
			this.banner = sectionObject.optJSONObject("design").optString("banner");
		}catch (Exception e){
			e.printStackTrace();
		}
		try{
			// Titles are appended in array order; if getString fails partway, the loop stops and
			// titles already added are kept.
			JSONArray defaultTitlesArray = sectionObject.optJSONObject("value").optJSONArray("default_titles");
			if(defaultTitlesArray!=null){
				for(int i=0;i<defaultTitlesArray.length();i++){
					defaultTitles.add(defaultTitlesArray.getString(i));
				}
			 }
		}catch (Exception e){
			e.printStackTrace();
		}
		try{
			this.name = sectionObject.optJSONObject("value").optString("name");
		}catch (Exception e){
			// "Epapers" is used only when "value" is absent; a present "value" without "name"
			// gives "".
			this.name = "Epapers";
		}
		try{
			// A missing "m" yields "", whose parse fails, so all four margins become 5dp.
			String[] temp = sectionObject.optJSONObject("design").optString("m").split(",");
			margins[0] = Helper.convertDpToPixel(context,Integer.parseInt(temp[0]));
     		margins[1] = Helper.convertDpToPixel(context,Integer.parseInt(temp[1]));
     		margins[2] = Helper.convertDpToPixel(context,Integer.parseInt(temp[2]));
     		margins[3] = Helper.convertDpToPixel(context,Integer.parseInt(temp[3]));
		    }catch (Exception e){
		    margins[0] = Helper.convertDpToPixel(context,5);
		    margins[1] = Helper.convertDpToPixel(context,5);
		    margins[2] = Helper.convertDpToPixel(context,5);
		    margins[3] = Helper.convertDpToPixel(context,5);
		    }
		
	}

}
