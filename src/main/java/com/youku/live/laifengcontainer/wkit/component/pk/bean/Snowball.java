package com.youku.live.laifengcontainer.wkit.component.pk.bean;

import com.youku.live.laifengcontainer.wkit.widgetlib.interactive.gift.bean.GiftInfoBean;

import java.io.Serializable;

/**
 * A snowball gift of a PK round waiting to be played on one side: the gift and its order t; lower
 * t plays first, as with PkMsg.
 */
public class Snowball implements Serializable, Comparable<Snowball> {
    public GiftInfoBean gift;
    public int t;

    @Override
    public int compareTo(Snowball o) {
        return Integer.compare(this.t, o.t);
    }
}
