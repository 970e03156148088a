/*
 * Adds equal spacing around RecyclerView items and adds top spacing only to the first item, so the
 * gap between rows is one spacing wide.
 */
package com.ralvotor.whitelabel.feed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;


    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing; // left
        outRect.right = spacing; // right
        outRect.bottom = spacing; // bottom

        // Add top margin only for the first item
        if(parent.getChildAdapterPosition(view) == 0) {
            outRect.top = spacing;
        }
    }
}
