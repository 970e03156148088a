/*
 * Binds a parent category with three subcategories into a RecyclerView. It checks that only the
 * enabled subcategories appear as checkboxes and that each click is recorded in checkedStates
 * under the category id.
 */
package com.ralvotor.whitelabel.PersonalisedFeed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvotor.whitelabel.feed.FeedCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class PersonalisedFeedViewHelperTest {

    /**
     * Builds a category with empty icon and extra fields and no subcategories, enabled or not as
     * asked.
     */
    private static FeedCategory category(String id, String name, boolean enabled) {
        FeedCategory category = new FeedCategory(id, name, "news", "", new ArrayList<>(), "");
        category.setEnabled(enabled);
        return category;
    }

    @Test
    public void bindFeedListsEnabledSubcategoriesAndRecordsToggles() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        activity.setContentView(list);
        FeedCategory parent = category("0", "My Feed", true);
        parent.subCategories.add(category("11", "Sports", true));
        parent.subCategories.add(category("12", "Politics", false));
        parent.subCategories.add(category("13", "Business", true));
        HashMap<String, Boolean> checkedStates = new HashMap<>();

        new PersonalisedFeedViewHelper().bindFeed(new StoryListAdapter.FeedHolder(list), activity, parent, checkedStates);
        // A RecyclerView creates its child views only during layout, so it is measured and laid
        // out before its children are read.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);

        assertEquals(2, list.getChildCount());
        CheckBox sports = (CheckBox) list.getChildAt(0);
        CheckBox business = (CheckBox) list.getChildAt(1);
        assertEquals("Sports", sports.getText().toString());
        assertEquals("Business", business.getText().toString());
        // Business, clicked once, ends true. Sports, clicked twice, ends false, so the map keeps
        // each id's latest state. The disabled Politics never gets an entry.
        business.performClick();
        sports.performClick();
        sports.performClick();
        HashMap<String, Boolean> expected = new HashMap<>();
        expected.put("13", true);
        expected.put("11", false);
        assertEquals(expected, checkedStates);
    }
}
