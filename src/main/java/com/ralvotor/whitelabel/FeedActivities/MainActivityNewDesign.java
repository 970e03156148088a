/*
 * onCreate first checks for a saved language and stops there when there is none; otherwise it
 * takes the config, rebuilds allCategories, fetches the push token, wires the views and starts the
 * breaking-news and My Feed loads. The feed list and the chooser share the screen: onLoaded shows
 * the list and hides the chooser, and onEmpty does the reverse. checkedStates goes to the
 * chooser's view helper keyed by category id, and savePreferredCategories reads it before saving
 * and loading again.
 */
package com.ralvotor.whitelabel.FeedActivities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvotor.whitelabel.PersonalisedFeed.PersonalisedFeedLoader;
import com.ralvotor.whitelabel.PersonalisedFeed.PersonalisedFeedViewHelper;
import com.ralvotor.whitelabel.PersonalisedFeed.StoryListAdapter;
import com.ralvotor.whitelabel.R;
import com.ralvotor.whitelabel.config.sections.HomeConfig;
import com.ralvotor.whitelabel.feed.AppConfig;
import com.ralvotor.whitelabel.feed.BreakingNewsLoader;
import com.ralvotor.whitelabel.feed.CommentsConfig;
import com.ralvotor.whitelabel.feed.FeedCategory;
import com.ralvotor.whitelabel.feed.FeedItem;
import com.ralvotor.whitelabel.feed.SpacingItemDecoration;
import com.ralvotor.whitelabel.other.ads.BannerAdLauncher;
import com.ralvotor.whitelabel.other.ads.InterstitialAdManager;
import com.ralvotor.whitelabel.other.fcm.FirebaseHelper;
import com.ralvotor.whitelabel.other.helper.Helper;
import com.ralvotor.whitelabel.other.logging.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The launcher screen. It keeps the side menu, allCategories, built from the config. While no
 * language is saved it hands over to ChooseLanguage; else it shows the breaking-news headline,
 * My Feed (or, while My Feed is empty, the chooser of its categories) and a bottom banner.
 */
public class MainActivityNewDesign extends Activity {

    /**
     * The side menu: the home entry first when home is enabled, then the categories of the home
     * side-menu items, each holding the items whose parentId is its id as subCategories.
     */
    public static ArrayList<FeedCategory> allCategories = new ArrayList<>();

    /**
     * Maps category id to its checked flag; a missing id counts as unchecked.
     */
    private final HashMap<String, Boolean> checkedStates = new HashMap<>();
    /**
     * Built by showChooser; savePreferredCategories reads its subCategories, so the chooser has to
     * be shown first.
     */
    private FeedCategory chooserCategory;
    private TextView breakingNews;
    private View chooser;
    private RecyclerView chooserList;
    private RecyclerView feedList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before setContentView; finish followed by return keeps the rest of onCreate from
        // running on a screen that is closing.
        if (!Helper.isNotEmpty(Helper.getPreferenceString(this, ChooseLanguage.class.getName(), "SELECTED_LANGUAGE_KEY"))) {
            startActivity(new Intent(this, ChooseLanguage.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main_new_design);
        AppConfig.getInstance(this);
        loadAllCategories(this);
        FirebaseHelper.fetchAndSaveToken(this);

        breakingNews = findViewById(R.id.breaking_news);
        chooser = findViewById(R.id.chooser);
        chooserList = findViewById(R.id.chooser_list);
        feedList = findViewById(R.id.feed_list);
        feedList.setLayoutManager(new LinearLayoutManager(this));
        feedList.addItemDecoration(new SpacingItemDecoration(Helper.dpToPx(this, 8)));
        findViewById(R.id.save_categories).setOnClickListener(v -> savePreferredCategories());

        new BreakingNewsLoader(this, new BreakingNewsLoader.BreakingNewsCallback() {
            @Override
            public void onSuccess(String latestJson) {
                try {
                    // Only the first entry of the data array is shown; an empty array or a missing
                    // field throws JSONException, which is logged and leaves the headline's
                    // visibility as it was.
                    breakingNews.setText(new JSONObject(latestJson).getJSONArray("data").getJSONObject(0).getString("title"));
                    breakingNews.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    DebugLog.logErrorTagged("breaking", e.getMessage());
                }
            }

            @Override
            public void onNoData() {
                breakingNews.setVisibility(View.GONE);
            }
        });
        loadMyFeed();
        new BannerAdLauncher((LinearLayout) findViewById(R.id.banner_container), true, this, getLocalClassName());
        InterstitialAdManager.getInstance().loadInterstitial(this, false);
    }

    private void loadMyFeed() {
        new PersonalisedFeedLoader(this, new PersonalisedFeedLoader.FeedCallback() {
            @Override
            public void onEmpty() {
                // A feed already shown stays; the chooser is for when there is none.
                if (feedList.getVisibility() != View.VISIBLE) {
                    showChooser();
                }
            }

            @Override
            public void onLoaded(ArrayList<CommentsConfig> configs) {
                // Only the first config's items are listed, and the adapter is replaced on every
                // load, so loading again after saving shows the new list.
                feedList.setAdapter(new TitleAdapter(configs.get(0).items));
                chooser.setVisibility(View.GONE);
                feedList.setVisibility(View.VISIBLE);
            }
        });
    }

    /** The My Feed chooser: the side-menu categories, those the config offers enabled. */
    private void showChooser() {
        chooserCategory = new FeedCategory();
        chooserCategory.subCategories = new ArrayList<>();
        ArrayList<String> offered = AppConfig.getInstance(this).appConfig2.personalisation.categories;
        for (FeedCategory category : allCategories) {
            // setEnabled changes the shared allCategories objects themselves; every category stays
            // in the chooser, enabled or not according to the offered ids.
            category.setEnabled(offered.contains(category.categoryId));
            chooserCategory.subCategories.add(category);
        }
        new PersonalisedFeedViewHelper().bindFeed(new StoryListAdapter.FeedHolder(chooserList), this, chooserCategory, checkedStates);
        feedList.setVisibility(View.GONE);
        chooser.setVisibility(View.VISIBLE);
    }

    /** Saves the checked categories as the preferred ones, as [a, b], and loads My Feed again. */
    private void savePreferredCategories() {
        ArrayList<String> ids = new ArrayList<>();
        for (FeedCategory category : chooserCategory.subCategories) {
            // Boolean.TRUE.equals treats a missing entry as unchecked instead of failing when a
            // null is unboxed.
            if (Boolean.TRUE.equals(checkedStates.get(category.categoryId))) {
                ids.add(category.categoryId);
            }
        }
        // ArrayList.toString gives the bracketed form, so ids 3 and 7 save "[3, 7]"; with nothing
        // checked the empty string is saved, not "[]". The key includes the app id, so each app id
        // keeps its own choice.
        Helper.savePreferenceString(this, MainActivityNewDesign.class.getName(),
                "preferCategory" + AppConfig.getInstance(this).appId, ids.isEmpty() ? "" : ids.toString());
        loadMyFeed();
    }

    /** My Feed's rows: the story titles. */
    private static class TitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final ArrayList<FeedItem> items;

        TitleAdapter(ArrayList<FeedItem> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView title = new TextView(parent.getContext());
            title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // ViewHolder is abstract, so an empty anonymous subclass wraps the TextView that
            // onBindViewHolder casts itemView back to.
            return new RecyclerView.ViewHolder(title) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(items.get(position).title);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Rebuilds the menu on every call and replaces allCategories with the new list. Each top-level
     * item gets a fresh subCategories list, so calling again adds no duplicates. Items 1, 2
     * (parent 1) and -1 give [home, 1 with subCategories [2]]. A disabled or missing home section
     * gives an empty list.
     */
    public static ArrayList<FeedCategory> loadAllCategories(Context context) {
        ArrayList<FeedCategory> categories = new ArrayList<>();
        HomeConfig home = AppConfig.getInstance(context).sectionConfig.homeConfig;
        if (home != null && home.enabled) {
            categories.add(new FeedCategory("home", home.name, "home", home.icon, new ArrayList<FeedCategory>(), ""));
            for (FeedCategory item : home.items) {
                // Items with a parentId are shown only under their parent; one whose parentId
                // matches no top-level item appears nowhere.
                if (isCategory(item) && !Helper.isNotEmpty(item.parentId)) {
                    item.subCategories = new ArrayList<>();
                    for (FeedCategory sub : home.items) {
                        if (isCategory(sub) && item.categoryId.equals(sub.parentId)) {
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
        // Rejects an empty categoryId and the id "-1", so such items appear neither at the top
        // level nor as subcategories.
        return Helper.isNotEmpty(item.categoryId) && !item.categoryId.equals("-1");
    }
}
