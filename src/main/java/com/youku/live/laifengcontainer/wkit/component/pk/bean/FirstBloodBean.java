package com.youku.live.laifengcontainer.wkit.component.pk.bean;

import java.io.Serializable;

/**
 * The first-blood reward of a PK: the gift to send for it.
 */
public class FirstBloodBean implements Serializable {
    public boolean open;
    public long giftId;
    public int giftNum;
}
