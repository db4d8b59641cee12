/*
 * Parcelable holder for a battle punishment effect, made of two long values and an effect name;
 * writeToParcel flattens it into a Parcel and CREATOR rebuilds it through the Parcel constructor.
 */
package com.youku.live.laifengcontainer.wkit.component.pk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BattlePunishEffectBean implements Parcelable {
   public long punishDuration;
   public long punishStartTime;
   public String effectName;



  public BattlePunishEffectBean() {
  }

  /**
   * Reads the fields in the exact order writeToParcel writes them (duration, start time, name);
   * changing one side without the other corrupts every value read after the change.
   */
  public BattlePunishEffectBean(Parcel in) {
    punishDuration = in.readLong();
    punishStartTime = in.readLong();
    effectName = in.readString();

  }

  public static final Creator<BattlePunishEffectBean> CREATOR = new Creator<BattlePunishEffectBean>() {
    @Override
    public BattlePunishEffectBean createFromParcel(Parcel in) {
      return new BattlePunishEffectBean(in);
    }

    @Override
    public BattlePunishEffectBean[] newArray(int size) {
      return new BattlePunishEffectBean[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(punishDuration);
    dest.writeLong(punishStartTime);
    dest.writeString(effectName);
  }
}
