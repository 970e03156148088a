package com.ralvotor.whitelabel.feed;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Value object; equality and hash cover all four fields, so instances with identical fields are
 * interchangeable as map keys.
 */
public final class VideoItem implements Parcelable {

    public static final VideoItemCreator CREATOR = new VideoItemCreator();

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

    /**
     * A null dest writes nothing. The write order is what the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int i) {
        if (dest != null) {
            dest.writeString(this.videoId);
        }
        if (dest != null) {
            dest.writeString(this.coverImage);
        }
        if (dest != null) {
            dest.writeString(this.title);
        }
        if (dest != null) {
            dest.writeString(this.videoUrl);
        }
    }

    /**
     * Java evaluates arguments left to right, so the four reads land in videoId, coverImage,
     * title, videoUrl, the order they were written.
     */
    public VideoItem(Parcel parcel) {
        this(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof VideoItem) {
                VideoItem fabricationModel = (VideoItem) other;
                // Intrinsics.areEqual treats two nulls as equal, so null fields never throw here.
                if (Intrinsics.areEqual((Object) this.videoId, (Object) fabricationModel.videoId) && Intrinsics.areEqual((Object) this.coverImage, (Object) fabricationModel.coverImage) && Intrinsics.areEqual((Object) this.title, (Object) fabricationModel.title) && Intrinsics.areEqual((Object) this.videoUrl, (Object) fabricationModel.videoUrl)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.videoId;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.coverImage;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.title;
        int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.videoUrl;
        return hashCode3 + (str4 != null ? str4.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "FabricationModel(videoId=" + this.videoId + ", coverImage=" + this.coverImage + ", title=" + this.title + ", videoUrl=" + this.videoUrl + ")";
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
