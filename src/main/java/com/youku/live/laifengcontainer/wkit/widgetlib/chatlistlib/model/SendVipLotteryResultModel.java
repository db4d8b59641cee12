package com.youku.live.laifengcontainer.wkit.widgetlib.chatlistlib.model;

import java.io.Serializable;
import java.util.List;

/**
 * Result of the lottery drawn after following an anchor: the rewards won.
 */
public class SendVipLotteryResultModel implements Serializable {
    public List<RewardListDTO> rewardList;

    /** A reward: gift id, icon, name, quantity; giftType 3 goes to the backpack. */
    public static class RewardListDTO implements Serializable {
        public String giftId;
        public String giftIcon;
        public String giftName;
        public int giftQuantity;
        public int giftType;
    }
}
