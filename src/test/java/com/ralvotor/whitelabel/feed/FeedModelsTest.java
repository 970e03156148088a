/*
 * Unit tests for the feed's plain models and one list decoration. FeedCategory, NamedEntity and
 * VideoItem are parsed from JSON, sorted, and sent through a Parcel and back.
 * SpacingItemDecoration is checked on a RecyclerView that has really been measured and laid out.
 * throughParcel is the round trip that every Parcelable check shares.
 */
package com.ralvotor.whitelabel.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedModelsTest {

    /**
     * Writes the item, rewinds to position 0 so the creator reads from the start, builds the copy,
     * then recycles the parcel; without the rewind the read would begin past the written data.
     */
    private static <T> T throughParcel(android.os.Parcelable item, android.os.Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    @Test
    public void categoryReadsEitherKeyFormAndCrossesAParcel() throws Exception {
        // Short key form: "id", "icon" and "type", with "p_cid" as the parent id.
        FeedCategory shortKeys = new FeedCategory(new JSONObject(
                "{\"id\":\"7\",\"name\":\"Sports\",\"icon\":\"i.png\",\"type\":\"category\",\"p_cid\":\"2\",\"parent_index\":3}"));
        // The long key form ("category_id", "category_icon", "category_type") fills the same
        // fields, so either shape of server JSON gives the same model.
        FeedCategory longKeys = new FeedCategory(new JSONObject(
                "{\"category_id\":\"8\",\"name\":\"Cricket\",\"category_icon\":\"c.png\",\"category_type\":\"sub\"}"));
        assertEquals("7", shortKeys.categoryId);
        assertEquals("2", shortKeys.parentId);
        assertEquals("8", longKeys.categoryId);
        assertEquals("c.png", longKeys.iconUrl);
        assertEquals("sub", longKeys.categoryType);

        shortKeys.subCategories.add(longKeys);
        // Enabled state, color, name and subcategories come through the parcel, but parentId does
        // not: the copy's parentId is null even though the source's was "2".
        shortKeys.setEnabled(true);
        FeedCategory copy = throughParcel(shortKeys, FeedCategory.CREATOR);
        assertEquals("Sports", copy.categoryName);
        assertEquals(shortKeys.color, copy.color);
        assertTrue(copy.isEnabled());
        assertEquals("Cricket", copy.subCategories.get(0).categoryName);
        assertNull(copy.parentId);
    }

    @Test
    public void categoriesOrderByParentIndexWithNullAsZero() {
        // Categories sort by parent index, and an unset index counts as 0, so first (unset) comes
        // before second (1) and third (5).
        FeedCategory third = new FeedCategory();
        third.setParentIndex(5);
        FeedCategory first = new FeedCategory();
        FeedCategory second = new FeedCategory();
        second.setParentIndex(1);
        List<FeedCategory> list = new ArrayList<>(Arrays.asList(third, first, second));
        Collections.sort(list);
        assertEquals(Arrays.asList(first, second, third), list);
    }

    @Test
    public void entitiesOrderByHigherSalienceFirstAndCrossAParcel() throws Exception {
        NamedEntity low = new NamedEntity(new JSONObject("{\"name\":\"a\",\"type\":\"PERSON\",\"salience\":0.2}"));
        NamedEntity high = new NamedEntity(new JSONObject("{\"name\":\"b\",\"original_name\":\"B\",\"salience\":0.7}"));
        List<NamedEntity> list = new ArrayList<>(Arrays.asList(low, high));
        // Sorting puts higher salience first: 0.7 before 0.2, the reverse of ascending order.
        Collections.sort(list);
        assertEquals(Arrays.asList(high, low), list);

        NamedEntity copy = throughParcel(high, NamedEntity.CREATOR);
        assertEquals("b", copy.getName());
        assertEquals("B", copy.getOriginalName());
        assertEquals(0.7, copy.getSalience(), 0.0);
        // A NamedEntity made without JSON has a NaN salience, which survives the parcel;
        // getSalience returns a boxed Double, hence isNaN() on it.
        assertTrue(throughParcel(new NamedEntity(), NamedEntity.CREATOR).getSalience().isNaN());
    }

    @Test
    public void videoItemCrossesAParcelAsAnEqualValue() {
        // A null fourth field must be handled by writeToParcel, equals and hashCode alike.
        VideoItem item = new VideoItem("v1", "cover.jpg", "Title", null);
        VideoItem copy = (VideoItem) throughParcel(item, VideoItem.CREATOR);
        assertEquals(item, copy);
        assertEquals(item.hashCode(), copy.hashCode());
        // Two items that differ only in id are not equal.
        assertFalse(item.equals(new VideoItem("v2", "cover.jpg", "Title", null)));
    }

    @Test
    public void onlyTheFirstRowGetsTopSpacing() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        // Measured and laid out at 400 by 800 so the three rows exist as children; getChildAt
        // returns null before layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);
        // With 8 the expected offsets show the rule: every row gets 8 left, right and bottom, and
        // only adapter position 0 also gets 8 on top.
        SpacingItemDecoration decoration = new SpacingItemDecoration(8);

        Rect firstRow = new Rect();
        // A fresh RecyclerView.State is enough here; the decoration tells the rows apart from the
        // child view and the list.
        decoration.getItemOffsets(firstRow, list.getChildAt(0), list, new RecyclerView.State());
        Rect secondRow = new Rect();
        decoration.getItemOffsets(secondRow, list.getChildAt(1), list, new RecyclerView.State());
        assertEquals(new Rect(8, 8, 8, 8), firstRow);
        assertEquals(new Rect(8, 0, 8, 8), secondRow);
    }
}
