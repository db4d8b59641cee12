// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.api.reward): what a rewarded ad gives: an
// amount of a type (e.g. 10 "coins"); it travels to the reward page in a Parcel.
package com.hihonor.adsdk.base.api.reward;

import android.os.Parcel;
import android.os.Parcelable;

public class RewardItem implements Parcelable {
    public static final Creator<RewardItem> CREATOR = new Creator<RewardItem>() {
        @Override
        public RewardItem createFromParcel(Parcel in) {
            return new RewardItem(in.readInt(), in.readString());
        }

        @Override
        public RewardItem[] newArray(int size) {
            return new RewardItem[size];
        }
    };

    private final int amount;
    private final String type;

    public RewardItem(int amount, String type) {
        this.amount = amount;
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(amount);
        dest.writeString(type);
    }
}
