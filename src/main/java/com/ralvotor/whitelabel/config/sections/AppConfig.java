/*
 * Builds the app-wide styling model from one style JSON object. Each field is parsed in its own
 * try block, so a missing or malformed entry only affects that field and never stops the rest from
 * loading. Both background colours fall back to "#FFFFFF", and the drawer falls back to a config
 * built from an empty object. Every other section falls back to null, so callers must null-check
 * toolbarConfig, homeConfig, the section lists, storyDetailConfig, fontsConfig and
 * appUpgradeConfig before using them.
 */
package com.ralvotor.whitelabel.config.sections;

import android.content.Context;

import org.json.JSONObject;

public class AppConfig {
	public AppUpgradeConfig appUpgradeConfig;
	public boolean enabled=false;
	public String backgroundColor,listBackgroundColor;
	public ToolbarConfig toolbarConfig;
	public DrawerConfig drawerConfig;
	public HomeConfig homeConfig;
	public SectionListConfig newsSection;
	public SectionListConfig videosSection;
	public SectionListConfig videoListSection;
	public SectionListConfig photosSection;
	public SectionListConfig reviewSection;
	public OtherCategoryConfig otherCategorySection;
	public StoryDetailConfig storyDetailConfig;
	public ArticleInfo fontsConfig;

	public AppConfig(Context context,JSONObject styleObject){

	try{
		this.backgroundColor = styleObject.getString("bg");
	}catch(Exception e){
		this.backgroundColor = "#FFFFFF";
	}
	try{
		this.listBackgroundColor = styleObject.getString("rv_bg");
	}catch(Exception e){
		this.listBackgroundColor = "#FFFFFF";
	}
		try{
			this.toolbarConfig = new ToolbarConfig(context,styleObject);
		}catch(Exception e){
			this.toolbarConfig = null;
		}
		try{
			this.drawerConfig = new DrawerConfig(styleObject);
		}catch(Exception e){
			// Unlike the other sections, the drawer never ends up null here unless DrawerConfig
			// also throws on an empty object, because a failure rebuilds it from new JSONObject().
			this.drawerConfig = new DrawerConfig(new JSONObject());
		}
		
		try{
			this.homeConfig = new HomeConfig(context,styleObject);
		}catch(Exception e){
			this.homeConfig = null;
		}
		try{
			// Each list section needs both its own key and the shared "resources" object;
			// getJSONObject throws when either is absent, and the section becomes null.
			newsSection = new SectionListConfig(context,styleObject.getJSONObject("news"), styleObject.getJSONObject("resources"), null);
		}catch(Exception e){
			newsSection = null;
    	}
		try{
			videosSection = new SectionListConfig(context,styleObject.getJSONObject("videos"), styleObject.getJSONObject("resources"), null);
		}catch(Exception e){
			videosSection = null;
		}
		try{
			// Reads the same "videos" entry as videosSection, so both fields are built as separate
			// instances from identical input.
			videoListSection = new SectionListConfig(context,styleObject.getJSONObject("videos"), styleObject.getJSONObject("resources"), null);
		}catch(Exception e){
			videoListSection = null;
		}
		try{
			photosSection = new SectionListConfig(context,styleObject.getJSONObject("photos"), styleObject.getJSONObject("resources"), null);
		}catch(Exception e){
			photosSection = null;
		}
		try{
			reviewSection = new SectionListConfig(context,styleObject.getJSONObject("review"), styleObject.getJSONObject("resources"), null);
		}catch(Exception e){
			reviewSection = null;
		}
		try{
			otherCategorySection = new OtherCategoryConfig(context,styleObject.getJSONObject("othercategory"), styleObject.getJSONObject("resources"));
		}catch(Exception e){
			otherCategorySection = null;
		}
		try{
			storyDetailConfig = new StoryDetailConfig(context,styleObject.getJSONObject("storydetail"));
		}catch(Exception e){
			storyDetailConfig = null;
		}
		try{
			// When "resources" is absent, optJSONObject returns null, the chained optJSONObject
			// call throws NullPointerException, and the catch leaves fontsConfig null.
			fontsConfig = new ArticleInfo(context, styleObject.optJSONObject("resources").optJSONObject("fonts"));
		}catch(Exception e){
			fontsConfig = null;
		}
			try{
			   // optJSONObject passes null instead of throwing when "appupgrade" is missing, so
			   // how that case turns out is left to the AppUpgradeConfig constructor.
			   appUpgradeConfig = new AppUpgradeConfig(context,styleObject.optJSONObject("appupgrade"));
			}catch(Exception e){
				appUpgradeConfig = null;
			}
		}
}
