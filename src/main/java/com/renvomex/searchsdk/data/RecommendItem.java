/*
 * Title and url pair used as an entry in Recommend's list. It parcels title first, and the Parcel
 * constructor must read the two strings in that order because Recommend restores its list through
 * this CREATOR.
 */
package com.renvomex.searchsdk.data;

import android.os.Parcel;
import android.os.Parcelable;

public class RecommendItem implements Parcelable {

    public String title;
    public String url;

    public static final Parcelable.Creator<RecommendItem> CREATOR = new Parcelable.Creator() {
        public RecommendItem createFromParcel(Parcel in) {
            return new RecommendItem(in);
        }

        public RecommendItem[] newArray(int size) {
            return new RecommendItem[size];
        }
    };

    public RecommendItem() {}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
    }

    public RecommendItem(Parcel in) {
        title = in.readString();
        url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
