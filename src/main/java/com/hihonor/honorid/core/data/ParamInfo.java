/*
 * A Parcelable record of nine public fields carried through a Parcel; the constructor and
 * writeToParcel must read and write the fields in the same order.
 */
package com.hihonor.honorid.core.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ParamInfo implements Parcelable {
    public String name;
    public String value;
    public String extra;
    public int code;
    public String description;
    public boolean enabled;
    public boolean required;
    public String title;
    public String url;

    /**
     * This is the only declared constructor, so instances come from a Parcel, normally through
     * CREATOR.
     */
    public ParamInfo(Parcel in) {
        name = in.readString();
        value = in.readString();
        extra = in.readString();
        code = in.readInt();
        description = in.readString();
        // Booleans are stored as one byte each: they are written as 1 or 0 and read back as true
        // for any non-zero byte.
        enabled = in.readByte() != 0;
        required = in.readByte() != 0;
        title = in.readString();
        url = in.readString();
    }

    public static final Creator<ParamInfo> CREATOR = new Creator<ParamInfo>() {
        @Override
        public ParamInfo createFromParcel(Parcel in) {
            return new ParamInfo(in);
        }

        @Override
        public ParamInfo[] newArray(int size) {
            return new ParamInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.value);
        dest.writeString(this.extra);
        dest.writeInt(this.code);
        dest.writeString(this.description);
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.required ? (byte) 1 : (byte) 0);
        dest.writeString(this.title);
        dest.writeString(this.url);
    }
}
