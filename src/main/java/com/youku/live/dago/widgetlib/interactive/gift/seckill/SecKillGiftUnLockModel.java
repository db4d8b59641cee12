package com.youku.live.dago.widgetlib.interactive.gift.seckill;

import java.io.Serializable;

/**
 * The answer of a seckill gift unlock: the gift and whether it is unlocked now.
 */
public class SecKillGiftUnLockModel implements Serializable {
    public String giftId;
    public boolean unlocked;
}
