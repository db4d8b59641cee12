package com.youku.live.laifengcontainer.wkit.component.pk.bean;

import java.io.Serializable;

/**
 * A supporter on a PK rank: avatar, nick name and the coins given.
 */
public class RankBean implements Serializable {
    public String face;
    public String nick;
    public long coins;
}
