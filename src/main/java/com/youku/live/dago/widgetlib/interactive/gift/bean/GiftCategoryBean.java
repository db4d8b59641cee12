package com.youku.live.dago.widgetlib.interactive.gift.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the dago gift board: its group id, name and gifts.
 */
public class GiftCategoryBean implements Serializable {
    public String groupId;
    public String name;
    public List<GiftInfoBean> giftInfos = new ArrayList<>();
}
