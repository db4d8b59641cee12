package com.youku.live.laifengcontainer.wkit.component.pk.bean;

import java.io.Serializable;

/**
 * One reward taken from an opened PK lottery box: its name, icon and how many.
 */
public class LotteryBox implements Serializable {
    public String name;
    public String icon;
    public int count;
}
