/*
 * A Parcelable holding nine string fields of account data; CREATOR fills a default-constructed
 * instance by reading the strings back in the order writeToParcel wrote them.
 */
package com.hihonor.honorid.core.data;

import android.os.Parcel;
import android.os.Parcelable;

public class UserAccountInfo implements Parcelable {
    public String userId;
    public String accountName;
    public String nickName;
    public String avatarUrl;
    public String email;
    public String phone;
    public String token;
    public String country;
    public String language;

    public static final Creator<UserAccountInfo> CREATOR = new Creator<UserAccountInfo>() {
        @Override
        public UserAccountInfo createFromParcel(Parcel in) {
            UserAccountInfo userAccountInfo = new UserAccountInfo();
            // Every field is a string, so a reordered read would not fail but would silently swap
            // values, for example putting the nickName in accountName.
            userAccountInfo.userId = in.readString();
            userAccountInfo.accountName = in.readString();
            userAccountInfo.nickName = in.readString();
            userAccountInfo.avatarUrl = in.readString();
            userAccountInfo.email = in.readString();
            userAccountInfo.phone = in.readString();
            userAccountInfo.token = in.readString();
            userAccountInfo.country = in.readString();
            userAccountInfo.language = in.readString();
            return userAccountInfo;
        }

        @Override
        public UserAccountInfo[] newArray(int size) {
            return new UserAccountInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null and readString returns it as null, so unset fields come
        // back as null.
        dest.writeString(this.userId);
        dest.writeString(this.accountName);
        dest.writeString(this.nickName);
        dest.writeString(this.avatarUrl);
        dest.writeString(this.email);
        dest.writeString(this.phone);
        dest.writeString(this.token);
        dest.writeString(this.country);
        dest.writeString(this.language);
    }
}
