/*
 * Holds one search's state: keyword, aaid, engine, sokuTestAb and the searchFrom and sourceFrom
 * values. It travels between activity and fragments as a Parcelable, and also declares
 * Serializable. Setting the keyword also writes it and the current time into static GlobalConfig2
 * fields, so the latest keyword is visible app-wide. writeToParcel and the Parcel constructor must
 * keep the same field order.
 */
package com.renvomex.searchsdk.base;

import android.os.Parcel;
import android.os.Parcelable;

import app.dimen.GlobalConfig2;

import java.io.Serializable;

public class SearchContext implements Serializable, Parcelable {
    private String aaid;
    public String engine; // 保存引擎
    public String sokuTestAb;
    private String keyword;
    public String searchFrom;
    public String sourceFrom;

    public SearchContext() {

    }

    public String getAaid() {
        return aaid;
    }

    public String getKeyword() {
        return this.keyword;
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    /** The search box was cleared: the keyword and its aaid are forgotten. */
    public void handleClear() {
        // Both become empty strings, not null; the keyword goes through setKeyword, so the global
        // copy is cleared and its timestamp refreshed too.
        setKeyword("");
        setAaid("");
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;

        // Every keyword change, a clear included, updates this shared static value and its
        // timestamp.
        GlobalConfig2.cachedValue = keyword;
        GlobalConfig2.lastTimestamp = System.currentTimeMillis();
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as aaid, keyword, engine, sokuTestAb, searchFrom, sourceFrom; the Parcel
        // constructor reads in exactly this order, so both must change together.
        dest.writeString(this.aaid);
        dest.writeString(this.keyword);
        dest.writeString(this.engine);
        dest.writeString(this.sokuTestAb);
        dest.writeString(this.searchFrom);
        dest.writeString(this.sourceFrom);
    }

    public SearchContext(Parcel in) {
        this.aaid = in.readString();
        // Assigned directly, not through setKeyword, so unparcelling leaves GlobalConfig2
        // untouched.
        this.keyword = in.readString();
        this.engine = in.readString();
        this.sokuTestAb = in.readString();
        this.searchFrom = in.readString();
        this.sourceFrom = in.readString();
    }

    /**
     * Lets Bundle.getParcelable rebuild a SearchContext, as BaseFragment.onCreate does with its
     * arguments.
     */
    public static final Creator<SearchContext> CREATOR = new Creator<SearchContext>() {
        @Override
        public SearchContext createFromParcel(Parcel source) {
            return new SearchContext(source);
        }

        @Override
        public SearchContext[] newArray(int size) {
            return new SearchContext[size];
        }
    };
}
