/*
 * Holds the enabled flag, title and image URL for a story title, taken from one style object. The
 * flag comes from Helper.getBoolean on "s" and is false if that throws. When the object is
 * present, missing keys give "Photo Stories" and "". When it is null, both the title and the image
 * URL are null.
 */
package com.ralvotor.whitelabel.config.sections;

import com.ralvotor.whitelabel.other.helper.Helper;

import org.json.JSONObject;

public final class StoryTitleConfig {
	
	
	private boolean enabled;
	
	
	private String title;
	
	
	private String imageUrl;

	public StoryTitleConfig(final JSONObject styleObject) {
		try{
			setEnabled(Helper.getBoolean(styleObject,"s"));	
		}catch(final Exception e){
			setEnabled(false);
		}
		
			// The null check runs before optString because a null styleObject would otherwise
			// throw here, and this line has no catch.
			setTitle(styleObject != null ? styleObject.optString("t","Photo Stories") : null);
		
			setImageUrl(styleObject != null ? styleObject.optString("i","") : null);
	}

	
	

	public final void setImageUrl(final String imageUrl) {
		this.imageUrl = imageUrl;
	}




	public final void setEnabled(final boolean enabled) {
		this.enabled = enabled;
	}

	

	/**
	 * @return the enabled
	 */
	public final boolean isEnabled() {
		return enabled;
	}

		

	/**
	 * @return the title
	 */
	public final String getTitle() {
		return title;
	}


	/**
	 * @param title the title to set
	 */
	public final void setTitle(final String title) {
		this.title = title;
	}

		

}
