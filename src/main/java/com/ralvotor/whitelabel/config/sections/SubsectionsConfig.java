/*
 * Builds an ordered list of SubsectionConfig items from the "subsections" array in styleData. Each
 * item records its type, banner, collection id and url, then loads its margins and height from
 * "design". Nothing in the outer constructor is caught. A null styleData, a missing array, or an
 * item without "design" or "value" throws out to the caller, and no partly built object is
 * returned.
 */
package com.ralvotor.whitelabel.config.sections;

import android.content.Context;

import com.ralvotor.whitelabel.feed.FeedCategory;
import com.ralvotor.whitelabel.other.helper.Helper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubsectionsConfig extends FeedCategory{
	public ArrayList<SubsectionConfig> subsections = new ArrayList<SubsectionConfig>();

	public SubsectionsConfig(final Context context,JSONObject styleData,String header){
		   // optJSONArray returns null when "subsections" is absent, so length() throws
		   // NullPointerException to the caller.
		   JSONArray subSectionArray = styleData.optJSONArray("subsections");
		   this.subsections.clear();
			for(int i=0;i<subSectionArray.length();i++){
				JSONObject sectionObject = subSectionArray.optJSONObject(i);
				SubsectionConfig subsection = new SubsectionConfig(context,sectionObject);
				subsections.add(subsection);
			}
	   }
	public class SubsectionConfig{
		 private String collectionId,url,banner,sectionType;
		 public float[] margins = new float[4];
		 public int height;
		 SubsectionConfig(Context context,JSONObject sectionObject){
			sectionType = sectionObject.optString("section_type");
			// "design" and "value" are required here; if either is absent, the chained call throws
			// NullPointerException.
			banner = sectionObject.optJSONObject("design").optString("banner");
			JSONObject value= getValue(sectionObject);
			collectionId = value.optString("collection_id");
	   	    url = value.optString("url");
	   	    loadDesign(context, sectionObject);
		 }
		  private JSONObject getValue(JSONObject section){
			   return section.optJSONObject("value");
		   }
		  private void loadDesign(Context context,JSONObject section){
				try{
					// Needs four comma-separated integers, converted from dp; any failure resets
					// all four margins to 5dp.
					String[] temp = section.getJSONObject("design").getString("m").split(",");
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
				try{
	   	     		// Kept in raw units. Defaults to 200 when "h" is missing or not numeric,
	   	     		// because getInt throws JSONException.
	   	     		height = section.getJSONObject("design").getInt("h");
	   	     		}catch (JSONException e){
	   	     		height = 200;
	   	     		}
		}
		public String getBanner() {
			return banner;
		}
		public String getSectionType() {
			return sectionType;
		}
	}

}
