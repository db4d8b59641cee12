/*
 * Code and name pair for a language, sent across a Parcel as two strings. writeToParcel and the
 * Parcel constructor must both keep code before name, and the CREATOR builds instances through
 * that constructor.
 */
package com.renvomex.searchsdk.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Language implements Parcelable {

    public String code;
    public String name;

    public static final Parcelable.Creator<Language> CREATOR = new Parcelable.Creator() {
        public Language createFromParcel(Parcel in) {
            return new Language(in);
        }

        public Language[] newArray(int size) {
            return new Language[size];
        }
    };

    public Language() {}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
    }

    public Language(Parcel in) {
        code = in.readString();
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
