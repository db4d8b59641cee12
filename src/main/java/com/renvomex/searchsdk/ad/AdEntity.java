/*
 * Holds one ad decoded from a server JSON object with short keys, together with two lists of
 * tracking entries, and carries it across Android Parcels. fromJson fills every field. Each
 * tracking entry from the SUS array is marked non-cumulative and each from the CUM array is marked
 * cumulative, and the two kinds are kept in separate lists. writeToParcel and the Parcel
 * constructor move the same fields in one fixed order, and CREATOR lets the platform rebuild
 * instances from that stream.
 */
package com.renvomex.searchsdk.ad;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class AdEntity implements Parcelable {

    public String imageUrl;        //图片url  RS
    public String text;            //文本 TX
    public int adType;        //广告类型 AT
    public int placementId;    //广告位id PID
    /**
     * Filled from SDKID; AdView loads the image itself only when this is 0.
     */
    public int sdkId;
    /**
     * Filled from MK.
     */
    public int markType;
    /**
     * Entries from SUS; AdView uploads them once, when the ad image is handed to the view.
     */
    public ArrayList<TrackEntity> susTracks;
    /**
     * Entries from CUM; AdView uploads all of them again on every click.
     */
    public ArrayList<TrackEntity> cumTracks;
    public String clickUrl;        //点击url   CU
    public String videoId;         //视频id    CUU
    public int clickType;     //点击类型 CUF, 0:跳url，1:跳H5，2:跳视频

    /**
     * Both lists start empty rather than null, so callers can iterate them even when the JSON has
     * no SUS or CUM array.
     */
    public AdEntity() {
        susTracks = new ArrayList<TrackEntity>(4);
        cumTracks = new ArrayList<TrackEntity>(4);
    }

    public static AdEntity fromJson(JSONObject json) {
        AdEntity ret = new AdEntity();

        ret.imageUrl = json.getString("RS");
        ret.text = json.getString("TX");
        // getIntValue yields 0 for an absent key, so a missing AT, PID, MK, CUF or SDKID reads as
        // 0, while a missing string key leaves its field null.
        ret.adType = json.getIntValue("AT");
        ret.placementId = json.getIntValue("PID");
        ret.markType = json.getIntValue("MK");
        JSONArray sus = json.getJSONArray("SUS");
        // An absent or empty array skips the loop and leaves the list empty.
        if (sus != null && sus.size() > 0) {
            for (int i = 0; i < sus.size(); i++) {
                JSONObject obj = sus.getJSONObject(i);
                TrackEntity track = TrackEntity.fromJson(obj);
                track.cumulative = false;
                ret.susTracks.add(track);
            }
        }
        JSONArray cum = json.getJSONArray("CUM");
        if (cum != null && cum.size() > 0) {
            for (int i = 0; i < cum.size(); i++) {
                JSONObject obj = cum.getJSONObject(i);
                TrackEntity track = TrackEntity.fromJson(obj);
                track.cumulative = true;
                ret.cumTracks.add(track);
            }
        }
        ret.clickUrl = json.getString("CU");
        ret.videoId = json.getString("CUU");
        // Besides the values noted on the field, AdView also recognizes 5, for which it opens
        // nothing on click.
        ret.clickType = json.getIntValue("CUF");
        ret.sdkId = json.getIntValue("SDKID");
        return ret;
    }

    @Override
    public String toString() {
        return "AdEntity{" +
                "RS='" + imageUrl + '\'' +
                ", TX='" + text + '\'' +
                ", AT=" + adType +
                ", PID=" + placementId +
                ", SUS=" + susTracks +
                ", CUM=" + cumTracks +
                ", CU='" + clickUrl + '\'' +
                ", CUU='" + videoId + '\'' +
                ", CUF=" + clickType +
                ", MK=" + markType +
                ", SDKID=" + sdkId+
                ", HTML=" + (Object) null +
                '}';
    }

    // Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel values are read back by position, so this order must match the Parcel constructor
        // exactly: three strings and ints first, the two lists, then clickUrl, videoId, clickType,
        // sdkId and markType.
        dest.writeString(this.imageUrl);
        dest.writeString(this.text);
        dest.writeInt(this.adType);
        dest.writeInt(this.placementId);
        dest.writeList(this.susTracks);
        dest.writeList(this.cumTracks);
        dest.writeString(this.clickUrl);
        dest.writeString(this.videoId);
        dest.writeInt(this.clickType);
        dest.writeInt(this.sdkId);
        dest.writeInt(this.markType);
    }

    public AdEntity(Parcel in) {
        this.imageUrl = in.readString();
        this.text = in.readString();
        this.adType = in.readInt();
        this.placementId = in.readInt();
        // readArrayList replaces the lists made by the default constructor, rebuilding each entry
        // through TrackEntity's CREATOR with that class's loader.
        this.susTracks = in.readArrayList(TrackEntity.class.getClassLoader());
        this.cumTracks = in.readArrayList(TrackEntity.class.getClassLoader());
        this.clickUrl = in.readString();
        this.videoId = in.readString();
        this.clickType = in.readInt();
        this.sdkId = in.readInt();
        this.markType = in.readInt();
    }

    public static final Creator<AdEntity> CREATOR = new Creator<AdEntity>() {
        @Override
        public AdEntity createFromParcel(Parcel source) {
            return new AdEntity(source);
        }

        @Override
        public AdEntity[] newArray(int size) {
            return new AdEntity[size];
        }
    };
}
