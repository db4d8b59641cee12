/*
 * One ad tracking entry, holding a report URL and an SDK id, which AdEntity decodes and marks as
 * cumulative or not, and which can be written to and rebuilt from a Parcel.
 */
package com.renvomex.searchsdk.ad;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

public class TrackEntity implements Parcelable {

	public String url;
	public int sdkId;
	/**
	 * Set by AdEntity.fromJson: true for entries from CUM and false for entries from SUS.
	 */
	public boolean cumulative;

	public TrackEntity() {
		this.cumulative = false;
	}

	/**
	 * 解析埋点：U 为上报 url，SDK 为 sdk id
	 */
	public static TrackEntity fromJson(JSONObject json) {
		TrackEntity track = new TrackEntity();
		track.url = json.getString("U");
		// A missing SDK key reads as 0, and a missing U key leaves url null.
		track.sdkId = json.getIntValue("SDK");
		return track;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The url comes first, then sdkId, and the Parcel constructor reads them back in that same
		// order.
		dest.writeString(this.url);
		dest.writeInt(this.sdkId);
	}

	public TrackEntity(Parcel in) {
		this.url = in.readString();
		this.sdkId = in.readInt();
	}

	public static final Creator<TrackEntity> CREATOR = new Creator<TrackEntity>() {
		@Override
		public TrackEntity createFromParcel(Parcel source) {
			return new TrackEntity(source);
		}

		@Override
		public TrackEntity[] newArray(int size) {
			return new TrackEntity[size];
		}
	};
}
