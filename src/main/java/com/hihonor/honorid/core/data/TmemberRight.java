/*
 * A Parcelable value holding eight public fields; CREATOR builds one with the default constructor
 * and fills each field in the order writeToParcel wrote it.
 */
package com.hihonor.honorid.core.data;

import android.os.Parcel;
import android.os.Parcelable;

public class TmemberRight implements Parcelable {
    public long rightId;
    public int rightType;
    public String rightName;
    public String rightDesc;
    public String rightIcon;
    public int rightStatus;
    public String rightExpire;
    public String rightUrl;

    public static final Creator<TmemberRight> CREATOR = new Creator<TmemberRight>() {
        @Override
        public TmemberRight createFromParcel(Parcel in) {
            TmemberRight userAccountInfo = new TmemberRight();
            // Reads go long, int, three strings, int, two strings; this must mirror writeToParcel,
            // because a mismatched order would reinterpret one field's bytes as another's.
            userAccountInfo.rightId = in.readLong();
            userAccountInfo.rightType = in.readInt();
            userAccountInfo.rightName = in.readString();
            userAccountInfo.rightDesc = in.readString();
            userAccountInfo.rightIcon = in.readString();
            userAccountInfo.rightStatus = in.readInt();
            userAccountInfo.rightExpire = in.readString();
            userAccountInfo.rightUrl = in.readString();
            return userAccountInfo;
        }

        @Override
        public TmemberRight[] newArray(int size) {
            return new TmemberRight[size];
        }
    };

    @Override
    public int describeContents() {
        // Nothing such as a file descriptor is written, so this returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // rightId is written as a full 64-bit long, so ids beyond the int range survive the round
        // trip.
        dest.writeLong(this.rightId);
        dest.writeInt(this.rightType);
        dest.writeString(this.rightName);
        dest.writeString(this.rightDesc);
        dest.writeString(this.rightIcon);
        dest.writeInt(this.rightStatus);
        dest.writeString(this.rightExpire);
        dest.writeString(this.rightUrl);
    }
}
