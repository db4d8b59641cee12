/*
 * Parcelable ad record with an id and URL, which nests a MaterialValueInfo and a
 * BizExtPropertyInfo. Its CREATOR rebuilds instances through the Parcel constructor in the same
 * way as the nested types.
 */
package com.youku.player2.plugin.pausepushad;

import android.os.Parcel;
import android.os.Parcelable;

public class NorveRelAdInfo implements Parcelable {
    /**
     * Android reads this static CREATOR to rebuild instances from a Parcel; newArray gives an
     * array of nulls of the requested size.
     */
    public static final Parcelable.Creator<NorveRelAdInfo> CREATOR = new Parcelable.Creator<NorveRelAdInfo>() {

        @Override // android.os.Parcelable.Creator
        public NorveRelAdInfo createFromParcel(Parcel parcel) {
            return new NorveRelAdInfo(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public NorveRelAdInfo[] newArray(int size) {
            return new NorveRelAdInfo[size];
        }
    };
    public String adId;
    public String adUrl;
    public MaterialValueInfo materialInfo;
    public BizExtPropertyInfo bizExtInfo;

    public NorveRelAdInfo() {
    }

    public NorveRelAdInfo(Parcel parcel) {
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
