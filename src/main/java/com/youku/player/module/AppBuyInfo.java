/*
 * Parcelable holder for purchase order data, with five int fields and four string fields, marked
 * deprecated. writeToParcel and the Parcel constructor must handle the fields in exactly the same
 * order, and CREATOR rebuilds instances through that constructor.
 */
package com.youku.player.module;

import android.os.Parcel;
import android.os.Parcelable;

@Deprecated
public class AppBuyInfo implements Parcelable {
    public int code;
    public int mode;
    public int quantity;
    public int time;
    public int status;
    public String name;

    public String orderId;
    public String payUrl;
    public String remark;

    public AppBuyInfo() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    /**
     * The raw Creator returns Object and Object[]; callers receive AppBuyInfo instances through
     * the generic CREATOR type.
     */
    public static final Creator<AppBuyInfo> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return new AppBuyInfo(source);
        }

        @Override
        public Object[] newArray(int size) {
            return new AppBuyInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeInt(this.mode);
        dest.writeInt(this.quantity);
        dest.writeInt(this.time);
        dest.writeInt(this.status);
        dest.writeString(this.name);
        dest.writeString(this.orderId);
        dest.writeString(this.payUrl);
        dest.writeString(this.remark);
    }

    /**
     * Reads the five ints then the four strings in the order writeToParcel writes them; a new
     * field must go at the same position in both methods.
     */
    public AppBuyInfo(Parcel p) {
        this.code = p.readInt();
        this.mode = p.readInt();
        this.quantity = p.readInt();
        this.time = p.readInt();
        this.status = p.readInt();
        this.name = p.readString();
        this.orderId = p.readString();
        this.payUrl = p.readString();
        this.remark = p.readString();
    }
}
