// Stand-in for the Alibaba pop-up layer SDK (com.alibaba.poplayer): a trigger that may show pop-ups: the page key, the event name and the uri.
package com.alibaba.poplayer.trigger;

import android.os.Parcel;
import android.os.Parcelable;

public class Event implements Parcelable {
    /** The page or trigger key. */
    public final String m;
    /** The event name. */
    public final String n;
    /** The uri of the trigger. */
    public final String q;

    public Event(String m, String n, String q) {
        this.m = m;
        this.n = n;
        this.q = q;
    }

    protected Event(Parcel in) {
        this(in.readString(), in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(m);
        dest.writeString(n);
        dest.writeString(q);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Event> CREATOR = new Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };
}
