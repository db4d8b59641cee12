package com.youku.live.dago.widgetlib.giftboard.api.sendgift;

import java.io.Serializable;

/**
 * The value of a gift send answer: the coin balance left, the combo count, freeCheck (1: the
 * sender plays the gift itself) and extra details such as a seckill reward.
 */
public class SendGiftResult implements Serializable {
    public long balance;
    public int comboNum;
    public int freeCheck;
    public Extra extra;

    public static class Extra implements Serializable {
        public SecKillGift secKillGift;
    }

    /** The reward a seckill gift brought. */
    public static class SecKillGift implements Serializable {
        public String rewardName;
        public int rewardNum;
    }
}
