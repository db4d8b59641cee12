package com.youku.live.laifengcontainer.wkit.ui.guard.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One prop handed out with a guard purchase, parsed from the purchase response's list and passed
 * to ReceiveGuardPropActivity as a Parcelable extra: its name, image and count.
 */
public class BuyGuardPropInfo implements Parcelable {
    public String name;
    public String icon;
    public int count;

    public BuyGuardPropInfo() {
    }

    protected BuyGuardPropInfo(Parcel in) {
        name = in.readString();
        icon = in.readString();
        count = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeInt(count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BuyGuardPropInfo> CREATOR = new Creator<BuyGuardPropInfo>() {
        @Override
        public BuyGuardPropInfo createFromParcel(Parcel in) {
            return new BuyGuardPropInfo(in);
        }

        @Override
        public BuyGuardPropInfo[] newArray(int size) {
            return new BuyGuardPropInfo[size];
        }
    };
}
