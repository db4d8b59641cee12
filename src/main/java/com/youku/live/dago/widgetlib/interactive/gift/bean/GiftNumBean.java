package com.youku.live.dago.widgetlib.interactive.gift.bean;

import java.io.Serializable;

/**
 * One count choice of a gift: the count and its name ("一心一意" for 1, ...).
 */
public class GiftNumBean implements Serializable {
    public int num;
    public String name;
}
