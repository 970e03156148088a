/*
 * Adds no behaviour of its own; it passes the context, style data and header straight to the
 * BaseSectionConfig constructor.
 */
package com.ralvotor.whitelabel.config.sections;

import android.content.Context;

import com.ralvotor.whitelabel.feed.BaseSectionConfig;

import org.json.JSONObject;

public class SimpleCardConfig extends BaseSectionConfig{
	public SimpleCardConfig(Context context,JSONObject styleData,String header){
		super(context, styleData, header);
	}
}
