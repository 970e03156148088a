/*
 * Parses a composite section: its height and name, a header style looked up by name in the shared
 * resources, and an ordered list of items built from "subsections". Each item records its type,
 * banner, collection id and url, then loads margins, height and image ratio from its "design"
 * object. Items of type "custom_cat" also build a CustomCategoryConfig and reuse its style.
 */
package com.ralvotor.whitelabel.config.sections;

import android.content.Context;

import com.ralvotor.whitelabel.feed.FeedCategory;
import com.ralvotor.whitelabel.other.helper.Helper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SectionConfig extends FeedCategory{
	public SectionStyle header; 
	public int height;
	public ArrayList<SectionItemConfig> subsections = new ArrayList<SectionItemConfig>();
	private String name;
	
	public SectionConfig(Context context, JSONObject sectionObject,JSONObject resources){
		 try{
	     		// Kept in raw units, not converted to pixels. A missing "h" gives 0; 200 is used
	     		// only when "design" is absent.
	     		this.height = sectionObject.optJSONObject("design").optInt("h");
	     	}catch (Exception e){
	     		this.height = 200;
	     	}
		 try{
				this.name = sectionObject.optJSONObject("value").optString("name");
			}catch (Exception e){
				e.printStackTrace();
			}
		   try{
			   String headerName = sectionObject.optJSONObject("design").optString("header");
			   // The header is resolved as resources.header[design.header]. A null resources or a
			   // missing "header" object throws, and the catch leaves the header null.
			   this.header = new SectionStyle(context,resources,resources.optJSONObject("header").optJSONObject(headerName));
		   }catch(Exception e){
			   this.header = null; 
		   }
		   try{
		   JSONArray subSectionArray = sectionObject.optJSONArray("subsections");
		   this.subsections.clear();
			// A missing "subsections" array throws on length(), leaving the list empty. An item
			// whose constructor throws ends the loop, keeping the items added before it.
			for(int i=0;i<subSectionArray.length();i++){
				JSONObject object = subSectionArray.optJSONObject(i);
				SectionItemConfig subsection = new SectionItemConfig(context,object);
				subsections.add(subsection);
			}
		   }catch (Exception e){
			   e.printStackTrace();
		   }
	}
	/**
	 * A non-static inner class, so each item holds a reference to the SectionConfig that created
	 * it.
	 */
	public class SectionItemConfig{
		 private String collectionId,sectionType,url,banner;
		 CustomCategoryConfig customCategory;
		 public FeedCategory style;
		 public float[] margins = new float[4];
		 public int height;
		 public String imageRatio;
		 SectionItemConfig(Context context, JSONObject sectionObject){
			sectionType = sectionObject.optString("section_type");
			// optString returns "" for a missing type, so only "custom_cat" items, matched
			// case-insensitively, get a customCategory and style; for all others, style stays
			// null.
			if(sectionType.equalsIgnoreCase("custom_cat")){
				customCategory = new CustomCategoryConfig(context,sectionObject);
				style = customCategory.style;
			  }
			// These reads have no try block. A missing "design" or "value" throws
			// NullPointerException out of this constructor, and that is caught by the loop in the
			// enclosing constructor.
			banner = sectionObject.optJSONObject("design").optString("banner");
			JSONObject value = getValue(sectionObject);
			collectionId =value.optString("collection_id");
			url = value.optString("url");
			loadDesign(context, sectionObject);
		 }
		 private JSONObject getValue(JSONObject section){
			   return section.optJSONObject("value");
		   }
		 private void loadDesign(Context context,JSONObject section){
				try{
					// Needs four comma-separated integers; any failure sets all four margins to
					// 5dp.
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
	   	     		// getJSONObject and getInt throw JSONException when "design" or "h" is
	   	     		// missing, giving 200 in raw units. The image ratio likewise falls back to
	   	     		// "3,2".
	   	     		height = section.getJSONObject("design").getInt("h");
	   	     		}catch (JSONException e){
	   	     		height = 200;
	   	     		}
				try{
					imageRatio = section.getJSONObject("design").getString("ir");
                    }catch (JSONException e){
						imageRatio = "3,2";
	   	     		}
		}
		public String getBanner() {
			return banner;
		}
		public String getUrl() {
			return url;
		}

		public String getSectionType() {
			return sectionType;
		}
	}

	public String getName() {
		return name;
	}

}
