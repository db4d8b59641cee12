/*
 * Pair of int positions, start and end, carried across a Parcel. writeToParcel stores start and
 * then end, and the Parcel constructor reads them back in that same order, which the CREATOR
 * relies on to rebuild instances.
 */
package com.renvomex.searchsdk.data;

import android.os.Parcel;
import android.os.Parcelable;

public class HighlightIndex implements Parcelable {

    public int start;
    public int end;

    public static final Parcelable.Creator<HighlightIndex> CREATOR = new Parcelable.Creator() {
        public HighlightIndex createFromParcel(Parcel in) {
            return new HighlightIndex(in);
        }

        public HighlightIndex[] newArray(int size) {
            return new HighlightIndex[size];
        }
    };

    public HighlightIndex() {}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(start);
        dest.writeInt(end);
    }

    public HighlightIndex(Parcel in) {
        start = in.readInt();
        end = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
