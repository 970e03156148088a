/*
 * Holds a named entity with its type, original name and a salience score, read from JSON or a
 * Parcel. Instances compare by salience alone when sorted.
 */
package com.ralvotor.whitelabel.feed;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class NamedEntity implements Parcelable, Comparable {
    String type = "";
    String name = "";
    String originalName = "";
    Double salience;


    /**
     * Compares the other's salience with this one, so higher salience sorts first.
     */
    public int compareBySalience(NamedEntity o) {
        // For example, this 0.2 against the other's 0.9 returns a positive value, placing this
        // after the other. Double.compare ranks NaN above every number, so NaN entries come first.
        return Double.compare(o.getSalience(), this.salience);
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public Double getSalience() {
        return salience;
    }

    @Override
    public int compareTo(Object o) {
        return compareBySalience((NamedEntity) o);
    }

    public String getOriginalName() {
        return originalName;
    }

    public NamedEntity(JSONObject jsonObject) {
        if (jsonObject != null) {
            name = jsonObject.optString("name");
            type = jsonObject.optString("type");
            // optDouble returns NaN when salience is missing or not numeric, so JSON-built
            // entities never hold null here.
            salience = jsonObject.optDouble("salience");
            originalName = jsonObject.optString("original_name");
        }
    }

    /**
     * Leaves salience null; a parcel carries it as NaN, as the JSON constructor gives it.
     */
    public NamedEntity() {

    }

    /**
     * Field order must match writeToParcel: name, type, salience, originalName.
     */
    public NamedEntity(Parcel parcel) {
        name = parcel.readString();
        type = parcel.readString();
        salience = parcel.readDouble();
        originalName = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(type);
        dest.writeDouble(salience != null ? salience : Double.NaN);
        dest.writeString(originalName);
    }

    public static final Parcelable.Creator<NamedEntity> CREATOR = new Parcelable.Creator<NamedEntity>() {
        @Override
        public NamedEntity createFromParcel(Parcel in) {
            return new NamedEntity(in);
        }

        @Override
        public NamedEntity[] newArray(int size) {
            return new NamedEntity[size];
        }
    };
}
