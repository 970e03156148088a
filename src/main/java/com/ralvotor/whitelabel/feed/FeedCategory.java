/*
 * Models one feed category, built from JSON, from explicit fields or from a Parcel, and carries UI
 * state in selected and enabled flags. Every constructor fills the same 13-entry hex color
 * palette, and the field-based and JSON constructors pick a random entry from it as the category
 * color. Sorting uses parentIndex only, with a missing index counted as 0. Parceling carries a
 * subset of the fields, so some values set from JSON do not survive a trip through a Parcel.
 */
package com.ralvotor.whitelabel.feed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedCategory implements Parcelable, Comparable {
    public String title = "";
    public String categoryId;
    public String categoryName;
    public String iconUrl;
    public String color;
    public String[] colors;
    public String bgColor;
    public ArrayList<FeedCategory> subCategories;
    public String categoryType;
    public String parentId;
    public String topicArn;
    public String webpageLink = "";
    public int rank = 0;
    public int postCount;
    public String description = "";
    private boolean selected = false;
    private boolean enabled = false;
    /**
     * Boxed so it can be null; readers go through getParentIndex, which maps null to 0.
     */
    public Integer parentIndex;
    public int childIndex;

    public int compareByParentIndex(FeedCategory other) {
        // Sorts ascending by parent index: a category with a null parentIndex, read as 0, sorts
        // before one with 2. Equal indexes return 0, so childIndex plays no part.
        return getParentIndex().compareTo(other.getParentIndex());
    }

    public void setChildIndex(int childIndex) {
        this.childIndex = childIndex;
    }

    public void setParentIndex(Integer parentIndex) {
        this.parentIndex = parentIndex;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns the stored index, or 0 when none was set, so the result is never null.
     */
    public Integer getParentIndex() {
        if (parentIndex != null) {
            return parentIndex.intValue();
        }
        return 0;
    }

    @Override
    public int compareTo(Object o) {
        // Throws ClassCastException when given anything other than a FeedCategory.
        return compareByParentIndex((FeedCategory) o);
    }

    public int getChildIndex() {
        return childIndex;
    }

    public FeedCategory() {
        colors = new String[]{"#F44336", "#D32F2F", "#E91E63",
                "#9C27B0", "#7B1FA2", "#673AB7",
                "#512DA8", "#1976D2", "#388E3C",
                "#00796B", "#5D4037", "#0097A7",
                "#455A64"};
    }

    public FeedCategory(String categoryId, String categoryName, String categoryType, String iconUrl, ArrayList<FeedCategory> subCategories, String webpageLink) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.webpageLink = webpageLink;
        this.iconUrl = iconUrl;
        this.subCategories = subCategories;
        this.categoryType = categoryType;
        // Field-built categories default to 20 posts, while the JSON constructor takes post_count
        // and yields 0 when that key is absent.
        this.postCount = 20;
        colors = new String[]{"#F44336", "#D32F2F", "#E91E63",
                "#9C27B0", "#7B1FA2", "#673AB7",
                "#512DA8", "#1976D2", "#388E3C",
                "#00796B", "#5D4037", "#0097A7",
                "#455A64"};
        Random random = new Random();
        // nextInt(13) returns 0 through 12, so any palette entry can be chosen, and the color may
        // differ between instances built from the same data.
        this.color = colors[random.nextInt(colors.length)];

    }

    public FeedCategory(String categoryId, String categoryName, String categoryType, String iconUrl, ArrayList<FeedCategory> subCategories, String webpageLink, String description) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.webpageLink = webpageLink;
        this.iconUrl = iconUrl;
        this.subCategories = subCategories;
        this.categoryType = categoryType;
        this.postCount = 20;
        this.description = description;
        colors = new String[]{"#F44336", "#D32F2F", "#E91E63",
                "#9C27B0", "#7B1FA2", "#673AB7",
                "#512DA8", "#1976D2", "#388E3C",
                "#00796B", "#5D4037", "#0097A7",
                "#455A64"};
        Random random = new Random();
        this.color = colors[random.nextInt(colors.length)];

    }


    public FeedCategory(JSONObject jsonObject) {
        colors = new String[]{"#F44336", "#D32F2F", "#E91E63",
                "#9C27B0", "#7B1FA2", "#673AB7",
                "#512DA8", "#1976D2", "#388E3C",
                "#00796B", "#5D4037", "#0097A7",
                "#455A64"};
        // A null object leaves every field except colors at its default, including a null
        // categoryId.
        if (jsonObject != null) {
            try {
                try {
                    // getString throws when id is absent, so the catch reads category_id instead,
                    // and optString returns an empty string if that key is missing too. The same
                    // pattern applies to icon and type below.
                    categoryId = jsonObject.getString("id");
                } catch (JSONException e) {
                    categoryId = jsonObject.optString("category_id");
                    e.printStackTrace();
                }
                categoryName = jsonObject.optString("name");
                try {
                    iconUrl = jsonObject.getString("icon");
                } catch (Exception e) {
                    iconUrl = jsonObject.optString("category_icon");
                    e.printStackTrace();
                }

                subCategories = new ArrayList<>();
                try {
                    categoryType = jsonObject.getString("type");
                } catch (Exception e) {
                    categoryType = jsonObject.optString("category_type");
                    e.printStackTrace();
                }
                parentId = jsonObject.optString("p_cid");
                topicArn = jsonObject.optString("topic_arn");
                webpageLink = jsonObject.optString("webpage_link");
                Random random = new Random();
                this.color = colors[random.nextInt(colors.length)];
                postCount = jsonObject.optInt("post_count");
                // optInt gives 0 for a missing index, so JSON-built categories always have a
                // non-null parentIndex.
                parentIndex = jsonObject.optInt("parent_index");
                childIndex = jsonObject.optInt("child_index");
                bgColor = jsonObject.optString("category_bgcolor");

            } catch (Exception e) {
                // Any other failure while reading sets the id to -1 and leaves the fields read up
                // to that point in place.
                categoryId = "-1";

            }
        }
    }

    public FeedCategory(Parcel in) {
        colors = new String[]{"#F44336", "#D32F2F", "#E91E63",
                "#9C27B0", "#7B1FA2", "#673AB7",
                "#512DA8", "#1976D2", "#388E3C",
                "#00796B", "#5D4037", "#0097A7",
                "#455A64"};
        // Reads must follow the exact order of writeToParcel. parentId, topicArn, rank,
        // parentIndex, childIndex, bgColor and title are not carried and come back at their
        // defaults.
        categoryId = in.readString();
        categoryName = in.readString();
        iconUrl = in.readString();
        categoryType = in.readString();
        subCategories = in.readArrayList(FeedCategory.class.getClassLoader());
        color = in.readString();
        webpageLink = in.readString();
        description = in.readString();
        postCount = in.readInt();
        // Each boolean travels as one byte, and any nonzero byte reads as true.
        selected = (in.readByte() != 0);
        enabled = (in.readByte() != 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryId);
        dest.writeString(categoryName);
        dest.writeString(iconUrl);
        dest.writeString(categoryType);
        dest.writeList(subCategories);
        dest.writeString(color);
        dest.writeString(webpageLink);
        dest.writeString(description);
        dest.writeInt(postCount);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (enabled ? 1 : 0));
    }

    /**
     * Android uses CREATOR to rebuild instances, including the nested subCategories list read
     * through the class loader above.
     */
    public static final Parcelable.Creator<FeedCategory> CREATOR = new Parcelable.Creator<FeedCategory>() {
        @Override
        public FeedCategory createFromParcel(Parcel in) {
            return new FeedCategory(in);
        }

        @Override
        public FeedCategory[] newArray(int size) {
            return new FeedCategory[size];
        }
    };
}
