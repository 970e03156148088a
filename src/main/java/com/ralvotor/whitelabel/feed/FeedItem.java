/*
 * Maps one story's JSON to public fields. The JSON constructor reads "id" strictly and everything
 * else with opt calls, so absent text is "" and absent flags are false. It also turns the
 * "entities" and "categories" arrays into NamedEntity and FeedCategory lists. The no-argument
 * constructor leaves every field at its default for code that fills them itself. equals and
 * hashCode both rest on postId alone, so lists and sets treat copies of a story as one.
 */
package com.ralvotor.whitelabel.feed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One story as the server sends it (a feed page record or a full post). The fields are the
 * columns of the PersonalisedStories cache; isRead and id are local and never come from the JSON.
 */
public class FeedItem {
    /**
     * 0 until setId assigns it; it plays no part in equality.
     */
    private int id;
    public String postId;
    public String title;
    public String fullImageCaption;
    public String postType;
    public String fullImage;
    public String thumbImage;
    public String mediumImage;
    public String byLine;
    public String shareUrl;
    /**
     * Publication time in epoch seconds, as text; the cache orders and pages by it.
     */
    public String dateString;
    public String categoryName;
    public String categoryId;
    public String excerpt;
    public String youTubeUrl;
    public String guid;
    public String tags;
    public String categoryNameDisplay;
    public String pollId;
    public String pollExpireTime;
    public String categoryType;
    public String body;
    private boolean isLiveStory;
    public boolean isVideo;
    public boolean isGallery;
    public boolean isRead;
    public boolean isPinPost;
    public boolean isWebPage;
    /**
     * Initialized here so both constructors yield empty, never null, lists.
     */
    public ArrayList<NamedEntity> entitiesArrayList = new ArrayList<>();
    public ArrayList<FeedCategory> categoryArray = new ArrayList<>();

    public FeedItem() {
    }

    /**
     * Throws when the story has no "id"; every other key is optional.
     */
    public FeedItem(JSONObject json) throws JSONException {
        // getString throws JSONException when "id" is absent, so the whole item is rejected and
        // the caller must handle it.
        postId = json.getString("id");
        title = json.optString("title");
        fullImageCaption = json.optString("full_image_caption");
        postType = json.optString("post_type");
        fullImage = json.optString("full_image");
        thumbImage = json.optString("thumb_image");
        mediumImage = json.optString("medium_image");
        byLine = json.optString("byline");
        shareUrl = json.optString("share_url");
        dateString = json.optString("date");
        categoryName = json.optString("category_name");
        categoryId = json.optString("category_id");
        excerpt = json.optString("excerpt");
        youTubeUrl = json.optString("youtube_url");
        guid = json.optString("guid");
        tags = json.optString("tags");
        categoryNameDisplay = json.optString("category_name_display");
        pollId = json.optString("poll_id");
        pollExpireTime = json.optString("poll_expire_time");
        categoryType = json.optString("category_type");
        body = json.optString("body");
        isLiveStory = json.optBoolean("is_live");
        isVideo = json.optBoolean("is_video");
        isGallery = json.optBoolean("is_gallery");
        isPinPost = json.optBoolean("is_pin_post");
        isWebPage = json.optBoolean("is_webpage");
        JSONArray entities = json.optJSONArray("entities");
        // A null array skips the loop; an element that is not an object is passed on as null by
        // optJSONObject.
        for (int i = 0; entities != null && i < entities.length(); i++) {
            entitiesArrayList.add(new NamedEntity(entities.optJSONObject(i)));
        }
        JSONArray categories = json.optJSONArray("categories");
        for (int i = 0; categories != null && i < categories.length(); i++) {
            categoryArray.add(new FeedCategory(categories.optJSONObject(i)));
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isLiveStory() {
        return isLiveStory;
    }

    public void setLiveStory(boolean liveStory) {
        isLiveStory = liveStory;
    }

    /**
     * The same story reached through two categories is one item: equality is by post id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FeedItem)) return false;
        FeedItem other = (FeedItem) o;
        // Two items that both lack a postId are equal, so items made with the no-argument
        // constructor and never given a postId collapse to one in a set.
        return postId != null ? postId.equals(other.postId) : other.postId == null;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing postId alone; a null postId hashes to 0.
        return postId != null ? postId.hashCode() : 0;
    }
}
