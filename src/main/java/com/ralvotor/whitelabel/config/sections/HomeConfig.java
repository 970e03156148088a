/*
 * Builds the home screen layout from the home object of the full config. When home is enabled it
 * reads display settings, then walks design.sections: for each entry it builds a HomeSection and,
 * chosen by the case-insensitive section_type, one FeedCategory subtype, and records a number for
 * that type in sectionTypeIds. Visible sections go into sections and categories into items, where
 * a category whose id matches an earlier one copies that one's postCount into its rank.
 * HomeSection also receives the full config, custom_misc reads its resources key, and popularPost
 * depends on ConfigManager's notification settings and a stored alarm time.
 */
package com.ralvotor.whitelabel.config.sections;

import android.content.Context;

import com.ralvotor.whitelabel.FeedActivities.PopularNewsActivity;
import com.ralvotor.whitelabel.config.ConfigManager;
import com.ralvotor.whitelabel.feed.FeedCategory;
import com.ralvotor.whitelabel.feed.NativeAdsCategory;
import com.ralvotor.whitelabel.other.helper.Helper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeConfig {
    public boolean enabled;
    public String name;
    public String bgColor;
    public String icon;
    public boolean active=true;
    public String designType;
    public ArrayList<FeedCategory> items;
    public ArrayList<HomeSection> sections;
    /**
     * Stays null, not empty, when the home object has no design object.
     */
    private ArrayList<String> horizontalSections;
    public boolean renderAsSubcategory;
    /**
     * Created only when design.sections has at least one entry; otherwise this map and its getter
     * stay null.
     */
    HashMap<String, Integer> sectionTypeIds;
    /**
     * Handed to each HomeSection constructor; this class adds nothing to it itself.
     */
    HashMap<String, Integer> sectionIds;


    public HomeConfig(Context context, JSONObject configJson) {
        // Starts as an empty object, so when home is missing the reads below run on an empty
        // object instead of null.
        JSONObject jsonObject=new JSONObject();
        JSONArray sectionArray=null;
        try {
            jsonObject=configJson.getJSONObject("home");
        }catch (Exception e){

        }
        try {
            enabled= Helper.getBoolean(jsonObject,"s");

        }catch (Exception e){
            enabled=false;

        }
        // When home is off, name, items, sections and both maps all stay null, so callers reading
        // them should check enabled first.
        if(enabled){
            try {
                // Fallbacks are Home for name, white for bg, empty for icon, and verticallisting
                // when design or designType is missing.
                name=jsonObject.getString("name");

            }catch (Exception e){
                name="Home";

            }
            try {
                // optBoolean gives false when renderassubcategory is missing.
                renderAsSubcategory=jsonObject.optBoolean("renderassubcategory");

            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                bgColor=jsonObject.getString("bg");

            }catch (Exception e){
                bgColor="#FFFFFF";
            }
            try {
                icon=jsonObject.getString("icon");

            }catch (Exception e){
                icon="";
            }
            try {
                designType=jsonObject.getJSONObject("design").getString("designType");

            }catch (Exception e){
                designType="verticallisting";

            }

            try {
                JSONObject designObject = jsonObject.optJSONObject("design");
                if(designObject!=null) {
                     // A missing sections array leaves sectionArray null, which skips the loop and
                     // leaves both lists empty.
                     sectionArray = designObject.optJSONArray("sections");

                    // horizontal_sections is copied string by string; a missing array leaves this
                    // list empty.
                    horizontalSections = new ArrayList<>();
                    JSONArray horizontalSectionsArr = designObject.optJSONArray("horizontal_sections");
                    if(horizontalSectionsArr!=null){
                        for(int i=0;i<horizontalSectionsArr.length();i++){
                            horizontalSections.add(horizontalSectionsArr.getString(i));
                        }
                    }
                }
                // Both lists are created before the loop, so they are empty rather than null even
                // when there are no sections.
                sections = new ArrayList<>();
                items =new ArrayList<>();
                sections.clear();
                if(sectionArray!=null) {
                    if(sectionArray.length()>0) {
                        sectionTypeIds = new HashMap<>();
                        sectionIds = new HashMap<>();
                        for (int i = 0; i < sectionArray.length(); i++) {
                            // Nothing inside the loop catches a failure of these reads, the
                            // HomeSection constructor or the category constructors below. One
                            // section without section_type therefore sends control to the outer
                            // catch, which drops every section parsed so far.
                            JSONObject section = sectionArray.getJSONObject(i);
                            FeedCategory feedCategory = null;
                            HomeSection homeSection = new HomeSection(context, section, configJson, sectionIds);
                            String sectionType = section.getString("section_type");

                            // Matching ignores case, but the map is keyed by sectionType as
                            // written, so Weather and weather become two keys. Several types share
                            // a value: custom_cat, popularPost and the fallback all record 22.
                            if (sectionType.equalsIgnoreCase("category_detail")) {
                                // A missing value object throws here and, as noted above, abandons
                                // the whole list.
                                feedCategory = new FeedCategory(section.getJSONObject("value"));
                                sectionTypeIds.put(sectionType, 37);
                            }else if (sectionType.equalsIgnoreCase("weather")){
                                feedCategory = new WeatherSectionConfig(context, section, sectionType);
                                sectionTypeIds.put(sectionType, 25);
                            }else if (sectionType.equalsIgnoreCase("bannerAd")){
                                feedCategory = new BannerAdConfig(context, section, sectionType);
                                sectionTypeIds.put(sectionType, 31);
                            }else if (sectionType.equalsIgnoreCase("horoscope")){
                                feedCategory = new HoroscopeConfig(context, section, sectionType);
                                sectionTypeIds.put(sectionType, 26);
                            }else if (sectionType.equalsIgnoreCase("my_feed")){
                                feedCategory = new MyFeedConfig(context, section, sectionType);
                                sectionTypeIds.put(sectionType, 42);
                            }else if (sectionType.equalsIgnoreCase("nativead")){
                                feedCategory = new NativeAdsCategory(context);
                                sectionTypeIds.put(sectionType, 41);
                            }else if (sectionType.equalsIgnoreCase("customdouble")){
                                feedCategory = new SubsectionsConfig(context, section, sectionType);
                                sectionTypeIds.put(sectionType, 23);
                            }else if(sectionType.equalsIgnoreCase("custom_misc")){
                                // custom_misc needs a top-level resources object; without it
                                // feedCategory stays null, so the type is still recorded but the
                                // section reaches neither list.
                                JSONObject resources = configJson.optJSONObject("resources");
                                if (resources != null){
                                    feedCategory = new SectionConfig(context, section, resources);
                                }
                                sectionTypeIds.put(sectionType, 30);
                            }
                            else if (sectionType.equalsIgnoreCase("web_link")){
                                feedCategory = new WebLinkConfig(context, section, sectionType);
                                sectionTypeIds.put(sectionType, 24);
                            }else if (sectionType.equalsIgnoreCase("cricket")){
                                feedCategory = new CricketConfig(context, section, sectionType);
                                sectionTypeIds.put(sectionType, 29);
                            }else if (sectionType.equalsIgnoreCase("polls")){
                                feedCategory = new PollsSectionConfig(context, section, sectionType);
                                sectionTypeIds.put(sectionType, 34);
                            }else if (sectionType.equalsIgnoreCase("fabrication")){
                                feedCategory = new FabricationConfig(context, section, sectionType);
                                sectionTypeIds.put(sectionType, 44);
                            }else if (sectionType.equalsIgnoreCase("EpaperCategories_Collection")) {
                                feedCategory = new EpaperConfig(context, section);
                                sectionTypeIds.put(sectionType, 32);
                            } else if (sectionType.equalsIgnoreCase("custom_cat")) {
                                feedCategory = new CustomCategoryConfig(context, section);
                                sectionTypeIds.put(sectionType, 22);
                            }else if (sectionType.equalsIgnoreCase("popularPost")){
                                if(ConfigManager.getInstance(context).appConfig.notificationConfig.popularNews.isEnabled()){
                                    // Example: a last alarm 3 hours ago gives 180 minutes, within
                                    // 240, so the section is built; 5 hours gives 300 and it is
                                    // dropped. With popular news notifications off it is always
                                    // dropped.
                                    long lastNotiTime = Helper.getLongPreference(context,PopularNewsActivity.class.getName(),"popular_alram_recieve_time");
                                    long currentTime=System.currentTimeMillis();
                                    long minutes= TimeUnit.MILLISECONDS.toMinutes(currentTime-lastNotiTime);
                                    // popular posts are shown only within 240 minutes of the last popular alarm
                                    if(minutes<=240) {
                                        feedCategory = new CategoryPostsConfig(context, section);
                                    }else {
                                        feedCategory=null;
                                    }
                                }else {
                                    feedCategory=null;
                                }
                                sectionTypeIds.put(sectionType, 22);
                            }else {
                                // Any other type, including an unknown one, is treated as a plain
                                // category posts section.
                                feedCategory = new CategoryPostsConfig(context, section);
                                sectionTypeIds.put(sectionType, 22);
                            }

                            if (feedCategory != null) {
                                // The title is replaced by the section type string, whatever the
                                // category set.
                                feedCategory.title = sectionType;
                                // An id counts as valid when present and not -1; only valid ids
                                // take part in the rank matching below.
                                boolean validCategory = false;
                                try {
                                    if(feedCategory.categoryId != null) {
                                        if (!feedCategory.categoryId.equalsIgnoreCase("-1")) {
                                            validCategory = true;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    // hidden sections are kept out of the section list
                                    if (!homeSection.hidden) {
                                        // Looks for an earlier kept section whose category id
                                        // equals this homeSection's, ignoring case, and copies
                                        // that category's postCount into this section's rank; only
                                        // the first match is used. Example: an earlier section for
                                        // id 12 with postCount 8 gives the new id-12 section rank
                                        // 8.
                                        if (validCategory) {
                                            try {
                                                for (int k=0;k<sections.size();++k) {
                                                    FeedCategory existingCategory = sections.get(k).category;
                                                    String e_catId = existingCategory.categoryId;
                                                    String n_catId = homeSection.category.categoryId;
                                                    if (n_catId != null && e_catId != null) {
                                                        if (e_catId.equalsIgnoreCase(n_catId)) {
                                                            homeSection.category.rank = existingCategory.postCount;
                                                            break;
                                                        }
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // Added even when the id is invalid; the id check only
                                        // decides the rank lookup.
                                        sections.add(homeSection);
                                    }

                                    // These checks are independent ifs, not else-ifs. The
                                    // validCategory branch below adds only an object that none of
                                    // them added.
                                    if (feedCategory instanceof CategoryPostsConfig)
                                        items.add(feedCategory);

                                    //if item extends category_detail then add to sidemenu items
                                    if (feedCategory instanceof WeatherSectionConfig)
                                        items.add(feedCategory);

                                    if (feedCategory instanceof BannerAdConfig)
                                        items.add(feedCategory);

                                    if (feedCategory instanceof HoroscopeConfig)
                                        items.add(feedCategory);

                                    if (feedCategory instanceof NativeAdsCategory)
                                        items.add(feedCategory);

                                    if (feedCategory instanceof SubsectionsConfig)
                                        items.add(feedCategory);
                                    if (feedCategory instanceof SectionConfig)
                                        items.add(feedCategory);
                                    if (feedCategory instanceof WebLinkConfig)
                                        items.add(feedCategory);

                                    if (feedCategory instanceof CricketConfig)
                                        items.add(feedCategory);

                                    if (feedCategory instanceof PollsSectionConfig)
                                        items.add(feedCategory);

                                    if (feedCategory instanceof AdditionalSectionConfig)
                                        items.add(feedCategory);

                                    if (feedCategory instanceof EpaperConfig)
                                        items.add(feedCategory);

                                    if (feedCategory instanceof CustomCategoryConfig)
                                        items.add(feedCategory);

                                    // MyFeedConfig is added without any id check; every other
                                    // category goes on to the rank lookup and the guarded add only
                                    // when its id is valid.
                                    if (feedCategory instanceof MyFeedConfig) {
                                        items.add(feedCategory);
                                    } else if (validCategory) {
                                        try {
                                            // A category these checks already added can match
                                            // itself here.
                                            for (int k=0;k < items.size();++k) {
                                                FeedCategory existingCategory = items.get(k);
                                                String e_catId = existingCategory.categoryId;
                                                String n_catId = feedCategory.categoryId;
                                                if (n_catId != null && e_catId != null) {
                                                    if (e_catId.equalsIgnoreCase(n_catId)) {
                                                        feedCategory.rank = existingCategory.postCount;
                                                        break;
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // contains stops a category already added by the type
                                        // checks above from being added again by this branch; a
                                        // category matched by none of those checks reaches items
                                        // only here, so only with a valid id.
                                        if (!items.contains(feedCategory))
                                            items.add(feedCategory);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }catch (Exception e){
                // parsing failed: fall back to empty lists
                sections=new ArrayList<>();
                items=new ArrayList<>();
            }

        }
    }

    /**
     * Null when home is disabled or has no design object.
     */
    public ArrayList<String> getHorizontalSections() {
        return horizontalSections;
    }

    /**
     * Null unless home is enabled and design.sections has at least one entry.
     */
    public HashMap<String, Integer> getSectionTypeIds() {
        return sectionTypeIds;
    }

    /**
     * Same null rule as the type map; its contents come only from the HomeSection constructors.
     */
    public HashMap<String, Integer> getSectionIds() {
        return sectionIds;
    }

}
