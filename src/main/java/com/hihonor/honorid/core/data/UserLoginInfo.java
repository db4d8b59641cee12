/*
 * A Parcelable holding eight string fields of login data; CREATOR rebuilds a default-constructed
 * instance by reading them in the order writeToParcel writes them.
 */
package com.hihonor.honorid.core.data;

import android.os.Parcel;
import android.os.Parcelable;

public class UserLoginInfo implements Parcelable {
    public String loginCountry;
    public String loginType;
    public String loginTime;
    public String loginToken;
    public String loginDevice;
    public String loginName;
    public String loginPassword;
    public String loginId;


    public static final Creator<UserLoginInfo> CREATOR = new Creator<UserLoginInfo>() {
        @Override
        public UserLoginInfo createFromParcel(Parcel in) {
            UserLoginInfo userLoginInfo = new UserLoginInfo();
            // Reads match the write order one for one; since every field is a string, a reordered
            // read would shift values between fields without any error.
            userLoginInfo.loginCountry = in.readString();
            userLoginInfo.loginType = in.readString();
            userLoginInfo.loginTime = in.readString();
            userLoginInfo.loginToken = in.readString();
            userLoginInfo.loginDevice = in.readString();
            userLoginInfo.loginName = in.readString();
            userLoginInfo.loginPassword = in.readString();
            userLoginInfo.loginId = in.readString();
            return userLoginInfo;
        }

        @Override
        public UserLoginInfo[] newArray(int size) {
            return new UserLoginInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 since no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are written as null strings and read back as null.
        dest.writeString(this.loginCountry);
        dest.writeString(this.loginType);
        dest.writeString(this.loginTime);
        dest.writeString(this.loginToken);
        dest.writeString(this.loginDevice);
        dest.writeString(this.loginName);
        dest.writeString(this.loginPassword);
        dest.writeString(this.loginId);
    }
}
