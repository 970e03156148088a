package com.ralvotor.whitelabel.FeedActivities;

import android.app.Activity;
import android.content.Context;

import com.ralvotor.whitelabel.config.sections.HomeConfig;
import com.ralvotor.whitelabel.feed.AppConfig;
import com.ralvotor.whitelabel.feed.FeedCategory;
import com.ralvotor.whitelabel.other.helper.Helper;

import java.util.ArrayList;

/**
 * The launcher screen. It keeps the side menu, allCategories, built from the config.
 */
public class MainActivityNewDesign extends Activity {

    /**
     * The side menu: the home entry first when home is enabled, then the categories of the home
     * side-menu items, each holding the items whose parentId is its id as subCategories.
     */
    public static ArrayList<FeedCategory> allCategories = new ArrayList<>();

    public static ArrayList<FeedCategory> loadAllCategories(Context context) {
        ArrayList<FeedCategory> categories = new ArrayList<>();
        HomeConfig home = AppConfig.getInstance(context).sectionConfig.bottomBarConfig;
        if (home != null && home.enabled) {
            categories.add(new FeedCategory("home", home.name, "home", home.icon, new ArrayList<FeedCategory>(), ""));
            for (FeedCategory item : home.items) {
                // HomeConfig may list one item more than once; the menu holds it once.
                if (isCategory(item) && !Helper.isNotEmpty(item.parentId) && !categories.contains(item)) {
                    item.subCategories = new ArrayList<>();
                    for (FeedCategory sub : home.items) {
                        if (isCategory(sub) && item.categoryId.equals(sub.parentId) && !item.subCategories.contains(sub)) {
                            item.subCategories.add(sub);
                        }
                    }
                    categories.add(item);
                }
            }
        }
        allCategories = categories;
        return categories;
    }

    private static boolean isCategory(FeedCategory item) {
        return item.categoryId != null && !item.categoryId.equals("-1");
    }
}
