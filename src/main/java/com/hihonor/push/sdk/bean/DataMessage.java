/*
 * Carries a data message made of a numeric message id and its string content, and lets it cross
 * process boundaries as a Parcelable.
 */
package com.hihonor.push.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DataMessage implements Parcelable {
    public static final Parcelable.Creator<DataMessage> CREATOR = new Parcelable.Creator<DataMessage>() { // from class: com.hihonor.push.sdk.bean.DataMessage.1
        @Override // android.os.Parcelable.Creator
        public DataMessage createFromParcel(Parcel parcel) {
            return new DataMessage(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public DataMessage[] newArray(int size) {
            return new DataMessage[size];
        }
    };
    public String content;
    public long msgId;

    /**
     * Leaves msgId at 0 and content null until they are assigned.
     */
    public DataMessage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override // java.lang.Object
    public String toString() {
        return "DataMessage{msgId=" + this.msgId + ", content='" + this.content + '\'' + '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The parcel layout is msgId then content; the Parcel constructor reads in the same order,
        // so both must change together.
        parcel.writeLong(this.msgId);
        parcel.writeString(this.content);
    }

    public DataMessage(Parcel parcel) {
        this.msgId = parcel.readLong();
        this.content = parcel.readString();
    }
}
