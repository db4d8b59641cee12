/*
 * Recommendation group made of id, title, url and type strings plus a list of RecommendItem
 * entries, all parcelled in one fixed order. The list goes last as a typed list, so its entries
 * are written and read through RecommendItem's own parcel code and CREATOR.
 */
package com.renvomex.searchsdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Recommend implements Parcelable {

    public String id;
    public String title;
    public String url;
    public String type;
    public List<RecommendItem> items;

    public static final Parcelable.Creator<Recommend> CREATOR = new Parcelable.Creator() {
        public Recommend createFromParcel(Parcel in) {
            return new Recommend(in);
        }

        public Recommend[] newArray(int size) {
            return new Recommend[size];
        }
    };

    public Recommend() {}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(type);
        dest.writeTypedList(items);
    }

    public Recommend(Parcel in) {
        id = in.readString();
        title = in.readString();
        url = in.readString();
        type = in.readString();
        // A list written as null by writeTypedList comes back as null here, not as an empty list.
        items = in.createTypedArrayList(RecommendItem.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
