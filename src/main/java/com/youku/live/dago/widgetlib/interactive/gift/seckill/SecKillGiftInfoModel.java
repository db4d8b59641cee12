package com.youku.live.dago.widgetlib.interactive.gift.seckill;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The seckill gifts of a room: the room id the answer is about and one entry per gift.
 */
public class SecKillGiftInfoModel implements Serializable {
    public String roomId;
    public List<SecKillGiftInfoBean> configList = new ArrayList<>();

    public static class SecKillGiftInfoBean implements Serializable {
        public String giftId;
    }
}
