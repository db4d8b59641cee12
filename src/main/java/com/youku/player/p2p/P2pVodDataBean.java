/*
 * Bean for a peer-to-peer video-on-demand report, filled by fastjson from keys "riddetail" and T1
 * through T8_1 onto the same-named fields. The T fields are kept as strings, and riddetail holds a
 * nested P2pReport.
 */
package com.youku.player.p2p;

import android.os.Parcel;
import android.os.Parcelable;

import app.datausage.P2pReport;

import com.alibaba.fastjson.annotation.JSONField;

public class P2pVodDataBean implements Parcelable {
    /**
     * Each JSONField name repeats the JSON key, so renaming a Java field keeps the mapping to the
     * original key intact.
     */
    @JSONField(name = "riddetail")
    public P2pReport riddetail;
    @JSONField(name = "T1")
    public String T1;
    @JSONField(name = "T1_1")
    public String T1_1 ;
    @JSONField(name = "T2")
    public String T2 ;
    @JSONField(name = "T3")
    public String T3 ;
    @JSONField(name = "T3_1")
    public String T3_1 ;
    @JSONField(name = "T4")
    public String T4 ;
    @JSONField(name = "T5")
    public String T5 ;
    @JSONField(name = "T6")
    public String T6 ;
    @JSONField(name = "T7")
    public String T7 ;
    @JSONField(name = "T8")
    public String T8 ;
    @JSONField(name = "T8_1")
    public String T8_1 ;

    public P2pVodDataBean() {
    }

    public P2pVodDataBean(Parcel in) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<P2pVodDataBean> CREATOR = new Creator<P2pVodDataBean>() {
        @Override
        public P2pVodDataBean createFromParcel(Parcel in) {
            return new P2pVodDataBean(in);
        }

        @Override
        public P2pVodDataBean[] newArray(int size) {
            return new P2pVodDataBean[size];
        }
    };
}
