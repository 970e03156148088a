/*
 * Builds a personalised feed from locally cached items in the user's categories, and fills the
 * cache from the server when the local read comes back empty. initFeed collects category ids from
 * AutoCategoryReceiver and a stored preference, then starts LoadFeedTask. That task queries the
 * database once per category, removes duplicates and sorts newest first. Its results are appended
 * to items and sent through FeedCallback.onLoaded. An empty read leads to loadPage, whose
 * SaveRecordsTask stores the records and then either reads locally again or asks for another page.
 * The fields nextPage, fetchAttempts, totalCount and localCount are shared across these
 * asynchronous steps and decide whether another page is requested.
 */
package com.ralvotor.whitelabel.PersonalisedFeed;

import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralvotor.whitelabel.FeedActivities.MainActivityNewDesign;
import com.ralvotor.whitelabel.autocategory.AutoCategoryReceiver;
import com.ralvotor.whitelabel.feed.AppConfig;
import com.ralvotor.whitelabel.feed.CommentsConfig;
import com.ralvotor.whitelabel.feed.FeedCategory;
import com.ralvotor.whitelabel.feed.FeedItem;
import com.ralvotor.whitelabel.other.request.ApiRequester;
import com.ralvotor.whitelabel.other.helper.Helper;
import com.ralvotor.whitelabel.other.logging.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalisedFeedLoader {
    private final Context context;
    FeedCallback listener;
    private boolean hasLoaded;
    /**
     * Ids from both sources are appended, so the same id can appear twice; LoadFeedTask later
     * drops the repeated items.
     */
    private ArrayList<String> categories = new ArrayList<>();
    private ArrayList<CommentsConfig> feedSections;
    private FeedCategory feedConfig;
    private boolean isOnline;
    /**
     * dateString of the oldest item in the last local batch, passed to getByCategoryBefore on
     * later reads.
     */
    private String lastCursor;
    /**
     * Feed accumulated across loads; while it is empty whole categories are read, and its size is
     * compared against 6 to stop paging.
     */
    private ArrayList<FeedItem> items = new ArrayList<>();
    private int nextPage = 1;
    /**
     * Row count of the whole cache at the last local read; kept as a double so the page
     * calculation in LoadFeedTask divides without truncating.
     */
    private double totalCount;
    private int localCount;
    /**
     * Starts true, so the first refill with no attempts left can still issue one request; cleared
     * just before each such request.
     */
    private boolean pendingPageFetch = true;
    int fetchAttempts = 0;

    /**
     * listener must be set before initFeed runs, because initFeed may call onEmpty straight away.
     */
    public PersonalisedFeedLoader(Context context, FeedCallback listener) {
        this.context = context;
        this.listener = listener;
        initFeed();
    }

    private void loadPage(int page, boolean isOpen) {
        // Requests 40 records per page, the same 40 that LoadFeedTask divides totalCount by.
        String url = AppConfig.apiBaseUrl+  AppConfig.getInstance(context).feedPath + "/cid/0/page/"+page+"/record/40/object/lite";
        fetchFromServer(url, isOpen);
    }


    private void loadLocalFeed() {
        // A new task is created each time because an AsyncTask instance can execute only once.
        new LoadFeedTask().execute();
    }

    public void initFeed() {
        isOnline = Helper.isNetworkAvailable(context);
        feedConfig = new FeedCategory();
        feedConfig.categoryType = "news";
        feedConfig.categoryId = "my_feed";
        ArrayList<FeedCategory> configs = new ArrayList<>();
        configs.add(feedConfig);
        feedSections = new ArrayList<>();
        CommentsConfig config = new CommentsConfig(feedConfig, new ArrayList<>(), feedConfig.title, null);
        feedSections.add(config);


        // Auto-detected ids go in before the preferred ones.
        if (AutoCategoryReceiver.Companion.getCategoryIds().size() > 0) {
            categories.addAll(AutoCategoryReceiver.Companion.getCategoryIds());
        }

        // Preferred categories are stored as a bracketed, comma-separated list
        String commaSeparatedCats = Helper.getPreference(context,
                MainActivityNewDesign.class.getName(), "preferCategory" + AppConfig.getInstance(context).appId);
        if (Helper.isNotEmpty(commaSeparatedCats)) {
            // For example "[5, 9]" becomes "5, 9", which splits and trims to "5" and "9".
            commaSeparatedCats = commaSeparatedCats.replace("[", "").replace("]", "");
            String[] array = commaSeparatedCats.split(",");
            for (String s : array) {
                categories.add(s.trim());
            }
            // Only reached when the preference is non-empty, so auto-detected ids alone end in
            // onEmpty.
            if (categories != null && categories.size() > 0) {
                loadLocalFeed();
                return;
            }
        }
        listener.onEmpty();
    }

    /**
     * Only a response with status true and a non-empty data array is saved; any other response, or
     * a network error, reports onEmpty.
     */
    public void fetchFromServer(String url, boolean isOpenPopup) {
        ApiRequester.getInstance(context).requestJson(url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response.optBoolean("status")) {
                    JSONArray records = response.optJSONArray("data");
                    if (records != null && records.length() > 0) {
                        new SaveRecordsTask(records, isOpenPopup)
                                .execute();
                        return;
                    }
                }
                listener.onEmpty();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onEmpty();
            }
        }, true);
    }

    class SaveRecordsTask extends AsyncTask<Void, Void, Void> {
        private JSONArray records;
        private boolean isOpenPopup;

        SaveRecordsTask(JSONArray records, boolean isOpenPopup) {
            this.records = records;
            this.isOpenPopup = isOpenPopup;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // A JSONException stops the remaining inserts, but onPostExecute still runs.
                for (int i = 0; i < records.length(); i++) {
                    FeedItem feedItem = new FeedItem(records.getJSONObject(i));
                    AppDatabase.getInstance(context).pageDao().insert(feedItem);
                }
                ArrayList<FeedItem> cache = new ArrayList<>(AppDatabase.getInstance(context).pageDao().getAll());
                // Compared with totalCount in onPostExecute to decide whether paging continues.
                localCount = cache.size();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            hasLoaded = true;
            // With the flag set, the saved rows are read back locally; without it, paging
            // continues until a stop condition holds.
            if (isOpenPopup) {
                loadLocalFeed();
            } else {
                // Stops when the cache has grown past the last total, at least 6 items are shown,
                // or 5 fetches have been made.
                if (localCount > totalCount || items.size() >= 6 || fetchAttempts >= 5) {
                    return;
                } else {
                    int page = nextPage;
                    fetchAttempts++;
                    nextPage++;
                    loadPage(page, true);
                }
            }
        }
    }

    class LoadFeedTask extends AsyncTask<Void, Void, List<FeedItem>> {

        @Override
        protected List<FeedItem> doInBackground(Void... voids) {
            List<FeedItem> items = new ArrayList<>();
            for (int i = 0; i < categories.size(); i++) {
                List<FeedItem> dbItems;

                // First load reads whole categories; later loads page after the last cursor
                if (PersonalisedFeedLoader.this.items.size() == 0) {
                    dbItems = AppDatabase.getInstance(context).pageDao().getByCategory(categories.get(i));
                } else {
                    dbItems = AppDatabase.getInstance(context).pageDao().getByCategoryBefore(categories.get(i), lastCursor);
                }
                items.addAll(dbItems);
            }

            ArrayList<FeedItem> cache = new ArrayList<>(AppDatabase.getInstance(context).pageDao().getAll());
            totalCount = cache.size();

            // LinkedHashSet drops items that are equal under FeedItem.equals and keeps their first
            // order.
            Set<FeedItem> set = new LinkedHashSet<>(items);
            items.clear();
            items.addAll(set);
            // Sorts newest first by the numeric dateString, so the last element is the oldest one.
            Collections.sort(items, (p1, p2) -> Long.compare(Long.parseLong(p2.dateString),
                    Long.parseLong(p1.dateString)));
            return items;
        }

        @Override
        protected void onPostExecute(List<FeedItem> feed) {
            super.onPostExecute(feed);
            try {
                if (feed != null && feed.size() > 0) {
                    hasLoaded = true;
                    lastCursor = feed.get(feed.size() - 1).dateString;

                    // When the whole cache holds more rows than the last save counted, page 1 is
                    // fetched in non-popup mode, and its save then carries on paging.
                    if (totalCount > localCount) {
                        nextPage++;
                        loadPage(1, false);
                    }
                    items.addAll(feed);
                    // The single section is rebuilt from the whole accumulated list, not only from
                    // the new batch.
                    feedSections.clear();
                    CommentsConfig config = new CommentsConfig(feedConfig, items, feedConfig.title, null);
                    feedSections.add(config);
                    listener.onLoaded(feedSections);
                } else {
                    if (isOnline) {
                        int page;

                        // Example: with items empty and fetchAttempts 0, page 1 is requested,
                        // nextPage becomes 2 and fetchAttempts becomes 1.
                        if (items.size() < 6 && fetchAttempts < 5) {
                            page = nextPage;
                            nextPage++;
                            fetchAttempts++;
                            pendingPageFetch = true;
                        } else {
                            // Example: with totalCount 85, ceil(85 / 40) is 3, so page 4 is
                            // chosen; it is requested only if pendingPageFetch is still set.
                            page = (int) (Math.ceil(totalCount / 40) + 1);
                        }
                        if (pendingPageFetch) {
                            pendingPageFetch = false;
                            loadPage(page, true);
                        } else if (5 == fetchAttempts) {
                            listener.onEmpty();
                        }
                    } else {
                        listener.onEmpty();
                    }
                }
            } catch (Exception ex) {
                // Errors while delivering results are logged rather than passed to the listener.
                DebugLog.logErrorTagged("myfeed- ", ex.getMessage());
                ex.printStackTrace();
            }
        }
    }

    /**
     * Exactly one of these is called for each outcome that reaches the listener: onLoaded with the
     * rebuilt sections, or onEmpty.
     */
    public interface FeedCallback {
        void onEmpty();

        void onLoaded(ArrayList<CommentsConfig> configs);
    }
}
