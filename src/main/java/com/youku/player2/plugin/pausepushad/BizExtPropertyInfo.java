/*
 * Parcelable holder for one extension property: a JoinWatchInfo, an ActionInfo config, a name and
 * enabled and visible flags. The CREATOR builds instances through the Parcel constructor, and
 * nested ad data carries it through the bizExtInfo field.
 */
package com.youku.player2.plugin.pausepushad;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.detail.model.ActionInfo;
import app.core.detail.model.JoinWatchInfo;

public class BizExtPropertyInfo implements Parcelable {
    /**
     * Android reads this static CREATOR field to rebuild instances from a Parcel; newArray only
     * allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<BizExtPropertyInfo> CREATOR = new Parcelable.Creator<BizExtPropertyInfo>() {

        @Override // android.os.Parcelable.Creator
        public BizExtPropertyInfo createFromParcel(Parcel parcel) {
            return new BizExtPropertyInfo(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public BizExtPropertyInfo[] newArray(int size) {
            return new BizExtPropertyInfo[size];
        }
    };
    public JoinWatchInfo bizExtInfo;
    public ActionInfo bizExtConfig;
    public String bizExtName;
    public boolean isEnabled;
    public boolean isVisible;

    public BizExtPropertyInfo() {
    }

    public BizExtPropertyInfo(Parcel parcel) {
    }

    /**
     * Zero means no special contents such as file descriptors are reported.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
    }
}
