/*
 * Holds payment data for a video and can be passed between Android components as a Parcelable.
 * Only orderId, orderName, payItems, needPay, payUrl, payMessage and payTitle are written to the
 * parcel. All other fields, including both PayDetail objects and the video-info fields, come back
 * at their defaults after unparcelling. writeToParcel and the Parcel constructor must handle the
 * fields in the same order, or every later field reads the wrong value.
 */
package com.youku.playerservice.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PayInfo implements Parcelable {
    public String orderId;
    public String orderName;

    public static class PayDetail {
        public String title;
        public String description;
        public int amount;
        public int quantity;
        /** Trial: its kind, length, text and start point (ms). */
        public String type;
        public int time;
        public String trialStr;
        public int start;
    }
    /** From the video-info answer: the preview, the rights that can pay, the show and the user. */
    public boolean canPlay;
    public String price;
    public String duration;
    public ArrayList<String> paidTypes;
    public String showEncodeId;
    public String showTitle;
    public String videoPay;
    public String vip;
    public PayDetail trialDetail;
    public PayDetail payDetail;
    public int      payStatus;

    public ArrayList<String> payItems;
    public boolean  needPay;
    public String   payUrl;
    public String   payMessage;
    public String   payTitle;

    /**
     * Leaves every field at its default, for callers that fill the public fields directly.
     */
    public PayInfo(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(orderId);
        out.writeString(orderName);
        out.writeList(payItems);
        // The boolean is stored as 1 or 0, and the constructor reads it back by comparing with 1.
        out.writeInt(needPay ? 1 : 0);
        out.writeString(payUrl);
        out.writeString(payMessage);
        out.writeString(payTitle);
    }

    /**
     * Android uses this to rebuild a PayInfo, or an empty array of them, from a Parcel.
     */
    public static final Creator<PayInfo> CREATOR = new Creator<PayInfo>() {
        @Override
        public PayInfo createFromParcel(Parcel in) {
            return new PayInfo(in);
        }

        @Override
        public PayInfo[] newArray(int size) {
            return new PayInfo[size];
        }
    };

    public PayInfo(Parcel in) {
        orderId     = in.readString();
        orderName   = in.readString();
        // The String class loader is passed so that readArrayList can rebuild the list entries
        // written by writeList.
        payItems    = in.readArrayList(String.class.getClassLoader());
        needPay    = (in.readInt() == 1);
        payUrl      = in.readString();
        payMessage      = in.readString();
        payTitle      = in.readString();
    }

}
