/*
 * Parcelable key and value pair describing one ad material. The CREATOR rebuilds instances through
 * the Parcel constructor, and NorveRelAdInfo nests it as materialInfo.
 */
package com.youku.player2.plugin.pausepushad;

import android.os.Parcel;
import android.os.Parcelable;

public class MaterialValueInfo implements Parcelable {
    /**
     * Android reads this static CREATOR field to unparcel the type; newArray returns an array of
     * nulls of the given length.
     */
    public static final Parcelable.Creator<MaterialValueInfo> CREATOR = new Parcelable.Creator<MaterialValueInfo>() {

        @Override // android.os.Parcelable.Creator
        public MaterialValueInfo createFromParcel(Parcel parcel) {
            return new MaterialValueInfo(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public MaterialValueInfo[] newArray(int size) {
            return new MaterialValueInfo[size];
        }
    };
    public String materialKey;
    public String materialValue;

    public MaterialValueInfo() {
    }

    public MaterialValueInfo(Parcel parcel) {
    }

    /**
     * Zero reports no special contents such as file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
    }
}
