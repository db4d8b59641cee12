package com.youku.live.laifengcontainer.wkit.widgetlib.interactive.gift.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page (tab) of the gift board: its gifts and background. groupId "-2" is the backpack and
 * "-1" the first page.
 */
public class GiftCategoryBean implements Serializable {
    /** Group id of the kingdoms game gifts, whose sends are not counted. */
    public static final String KINGDOMS_GAME_GROUP_ID = "-3";

    public String name;
    public String groupId;
    public String bgPic;
    public String bgMask;
    public List<GiftInfoBean> giftInfos;

    public static boolean isKingdomsGameGroup(List<String> groupIds) {
        return groupIds != null && groupIds.contains(KINGDOMS_GAME_GROUP_ID);
    }
}
