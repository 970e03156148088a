/*
 * Binds a category list to checkbox rows built in code, with no layout file. Each bind wires the
 * row's checkbox to the category at that position. A tap writes the new state into that shared
 * FeedCategory object and then tells the listener, so the caller's list and the screen stay in
 * step. FeedHolder is a separate holder for rows that wrap a RecyclerView.
 */
package com.ralvotor.whitelabel.PersonalisedFeed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvotor.whitelabel.feed.FeedCategory;

import java.util.ArrayList;

/**
 * The My Feed category chooser: one row per category, a toggle named after it. Each toggle keeps
 * the category's selected state and reports its id and new state to the listener.
 */
public class StoryListAdapter extends RecyclerView.Adapter<StoryListAdapter.ToggleHolder> {
    private final Context context;
    private final ArrayList<FeedCategory> categories;
    private final OnItemToggledListener listener;
    private final int viewType;

    public StoryListAdapter(Context context, ArrayList<FeedCategory> categories, OnItemToggledListener listener, int viewType) {
        this.context = context;
        this.categories = categories;
        this.listener = listener;
        this.viewType = viewType;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the one type given to the constructor, so all rows share one pool of
        // holders.
        return viewType;
    }

    @Override
    public ToggleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CheckBox toggle = new CheckBox(context);
        toggle.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ToggleHolder(toggle);
    }

    @Override
    public void onBindViewHolder(ToggleHolder holder, int position) {
        final FeedCategory category = categories.get(position);
        // A recycled holder still carries the listener of the category it showed before; clearing
        // it first keeps the setChecked below from flipping that old category and reporting it.
        holder.toggle.setOnCheckedChangeListener(null);
        holder.toggle.setText(category.categoryName);
        holder.toggle.setChecked(category.isSelected());
        holder.toggle.setOnCheckedChangeListener((button, isChecked) -> {
            // The model is updated before the listener runs, so a rebind during the callback shows
            // the new state.
            category.setSelected(isChecked);
            listener.onItemToggled(category.categoryId, isChecked);
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    static class ToggleHolder extends RecyclerView.ViewHolder {
        final CheckBox toggle;

        ToggleHolder(CheckBox toggle) {
            super(toggle);
            this.toggle = toggle;
        }
    }

    /** A row of a feed screen that shows a list: bindFeed fills its recyclerView. */
    public static class FeedHolder extends RecyclerView.ViewHolder {
        public final RecyclerView recyclerView;

        public FeedHolder(RecyclerView recyclerView) {
            super(recyclerView);
            this.recyclerView = recyclerView;
        }
    }

    public interface OnItemToggledListener {
        /**
         * Receives the toggled category's categoryId in guid, together with its new checked state.
         */
        void onItemToggled(String guid, boolean isChecked);
    }
}
