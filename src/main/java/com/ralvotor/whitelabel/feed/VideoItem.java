/*
 * An immutable video entry with id, cover image, title and URL that can travel in a Parcel and be
 * compared by value. equals and hashCode both cover all four fields, so items with equal fields
 * match in sets and maps. CREATOR is built from the nested creator, whose constructor is private
 * to VideoItem.
 */
package com.ralvotor.whitelabel.feed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class VideoItem implements Parcelable {

    public static final VideoItemCreator CREATOR = new VideoItemCreator();

    /**
     * videoId has no getter; only equals, hashCode, toString and the parcel code read it.
     */
    private final String videoId;

    private final String coverImage;

    private final String title;

    private final String videoUrl;

    public final String getCoverImage() {
        return this.coverImage;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getVideoUrl() {
        return this.videoUrl;
    }

    public VideoItem(String videoId, String coverImage, String title, String videoUrl) {
        this.videoId = videoId;
        this.coverImage = coverImage;
        this.title = title;
        this.videoUrl = videoUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // A null destination writes nothing rather than throwing.
        if (dest != null) {
            dest.writeString(this.videoId);
            dest.writeString(this.coverImage);
            dest.writeString(this.title);
            dest.writeString(this.videoUrl);
        }
    }

    public VideoItem(Parcel parcel) {
        // Java evaluates arguments left to right, so the four reads take the values in the order
        // writeToParcel wrote them.
        this(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof VideoItem) {
                VideoItem otherItem = (VideoItem) other;
                // Objects.equals treats two nulls as equal, so null fields never throw here.
                if (Objects.equals(this.videoId, otherItem.videoId) && Objects.equals(this.coverImage, otherItem.coverImage) && Objects.equals(this.title, otherItem.title) && Objects.equals(this.videoUrl, otherItem.videoUrl)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each field adds its hash, with null counted as 0, and the sum is then multiplied by 31.
        // With only videoId set, the result is videoId.hashCode() times 29791, which is 31 cubed.
        int hashCode = (videoId != null ? videoId.hashCode() : 0) * 31;
        hashCode = (hashCode + (coverImage != null ? coverImage.hashCode() : 0)) * 31;
        hashCode = (hashCode + (title != null ? title.hashCode() : 0)) * 31;
        return hashCode + (videoUrl != null ? videoUrl.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "VideoItem(videoId=" + this.videoId + ", coverImage=" + this.coverImage + ", title=" + this.title + ", videoUrl=" + this.videoUrl + ")";
    }

    public static final class VideoItemCreator implements Creator {
        private VideoItemCreator() {
        }

        public VideoItem createItem(Parcel source) {
            return new VideoItem(source);
        }

        public VideoItem[] createArray(int i) {
            return new VideoItem[i];
        }

        /**
         * The raw Creator interface returns Object, so these overrides delegate to the typed
         * createItem and createArray.
         */
        @Override
        public Object createFromParcel(Parcel parcel) {
            return createItem(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return createArray(i);
        }
    }

}
