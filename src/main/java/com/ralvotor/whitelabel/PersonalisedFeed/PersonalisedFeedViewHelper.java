/*
 * Binds one feed category into a holder's nested RecyclerView: it sets up a one-column vertical
 * list, keeps only the enabled subcategories, and gives them to a StoryListAdapter whose toggle
 * callback writes each item's checked state into a map the caller supplies.
 */
package com.ralvotor.whitelabel.PersonalisedFeed;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvotor.whitelabel.feed.FeedCategory;

import java.util.ArrayList;
import java.util.HashMap;

public class PersonalisedFeedViewHelper {

    /**
     * checkedStates is changed later, on each toggle rather than during this call; toggling the
     * same guid twice keeps only the latest value.
     */
    public void bindFeed(final StoryListAdapter.FeedHolder holder, final Context context, FeedCategory feedCategory, HashMap<String,Boolean> checkedStates) {
        final RecyclerView recyclerView = holder.recyclerView;
        GridLayoutManager layoutManager = new GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false);
        // Auto-measure and a non-fixed size let the nested list resize to fit however many rows
        // pass the filter.
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(layoutManager);

        // filter disabled subCategories
        ArrayList<FeedCategory> subCategories = feedCategory.subCategories;
        ArrayList<FeedCategory> enabledCategories = new ArrayList<>();
        // The original order is kept, and subCategories must not be null.
        for (int itemPos = 0; itemPos < subCategories.size(); itemPos++) {
            if (subCategories.get(itemPos).isEnabled())
                enabledCategories.add(subCategories.get(itemPos));
        }

        StoryListAdapter storyListAdapter = new StoryListAdapter(context, enabledCategories, new StoryListAdapter.OnItemToggledListener() {
            @Override
            public void onItemToggled(String guid, boolean isChecked) {
                checkedStates.put(guid,  isChecked);
            }
        },1);
        recyclerView.setAdapter(storyListAdapter);

    }

}
