/*
 * Describes a corner badge by its display text, two colour strings and an integer type, parcelled
 * field by field in matching order. convertIconType is a standalone static mapping from one type
 * numbering to another and does not touch any instance.
 */
package com.renvomex.searchsdk.data;

import android.os.Parcel;
import android.os.Parcelable;

public class IconCorner implements Parcelable {

    public String displayName;
    public int iconType;
    public String backgroundColor;
    public String fontColor;

    public static final Parcelable.Creator<IconCorner> CREATOR = new Parcelable.Creator() {
        public IconCorner createFromParcel(Parcel in) {
            return new IconCorner(in);
        }

        public IconCorner[] newArray(int size) {
            return new IconCorner[size];
        }
    };

    public IconCorner() {}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(displayName);
        dest.writeInt(iconType);
        dest.writeString(backgroundColor);
        dest.writeString(fontColor);
    }

    public IconCorner(Parcel in) {
        displayName = in.readString();
        iconType = in.readInt();
        backgroundColor = in.readString();
        fontColor = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Values without their own case, including 1, 0 and negatives, fall to the default; for
     * example, 6 returns 3 and 1 returns 2.
     */
    public static int convertIconType(int type) {
        //1-->2
        //2-->1
        //4,6-->3
        //8-->4
        //其他情况-->2
        switch (type) {
        case 2:
            return 1;

        case 4:
        case 6:
            return 3;

        case 8:
            return 4;

        default:
            return 2;
        }
    }
}
