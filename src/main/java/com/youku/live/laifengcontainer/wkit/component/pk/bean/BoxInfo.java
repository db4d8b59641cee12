/*
 * Parcelable form of an opened box, holding a list of gift awards, a box name and an opening
 * threshold. Each award is a nested GiftInfo that parcels itself and is rebuilt through its own
 * CREATOR. BoxInfo writes the list with writeTypedList and reads it with createTypedArrayList, so
 * the two sides must stay symmetrical.
 */
package com.youku.live.laifengcontainer.wkit.component.pk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 打开宝箱信息
 */
public class BoxInfo  implements Parcelable, Serializable{

  /**
   * 打开宝箱的奖励信息
   */
  public ArrayList<GiftInfo> awardInfo;
  /**
   * 宝箱名称
   */
  public String boxName;
  /**
   * 宝箱最小开启条件
   */
  public long openConditions;

  public BoxInfo() {
  }

  public BoxInfo(Parcel in) {
    // createTypedArrayList returns null when the writer stored a null list, so awardInfo can be
    // null after unparceling.
    awardInfo = in.createTypedArrayList(GiftInfo.CREATOR);
    boxName = in.readString();
    openConditions = in.readLong();
  }

  public static final Creator<BoxInfo> CREATOR = new Creator<BoxInfo>() {
    @Override
    public BoxInfo createFromParcel(Parcel in) {
      return new BoxInfo(in);
    }

    @Override
    public BoxInfo[] newArray(int size) {
      return new BoxInfo[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The field order here must match the Parcel constructor: list, then name, then threshold.
    dest.writeTypedList(awardInfo);
    dest.writeString(boxName);
    dest.writeLong(openConditions);
  }

  public static class GiftInfo implements Parcelable {
    public String giftName;
    public long giftId;
    public long giftCount;
    public double giftPrice;

    public GiftInfo() {
    }

    /**
     * Reads name, id, count and price in the same order writeToParcel writes them.
     */
    public GiftInfo(Parcel in) {
      giftName = in.readString();
      giftId = in.readLong();
      giftCount = in.readLong();
      giftPrice = in.readDouble();
    }

    public static final Creator<GiftInfo> CREATOR = new Creator<GiftInfo>() {
      @Override
      public GiftInfo createFromParcel(Parcel in) {
        return new GiftInfo(in);
      }

      @Override
      public GiftInfo[] newArray(int size) {
        return new GiftInfo[size];
      }
    };

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(giftName);
      dest.writeLong(giftId);
      dest.writeLong(giftCount);
      dest.writeDouble(giftPrice);
    }
  }

}
