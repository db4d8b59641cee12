package com.youku.live.dago.widgetlib.giftboard.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One tab of the gift config: its id, name and the ids of its gifts.
 */
public class LiveGiftGroupBean implements Serializable {
    public int gcId;
    public String gcName;
    public List<Integer> giftIdList;
}
