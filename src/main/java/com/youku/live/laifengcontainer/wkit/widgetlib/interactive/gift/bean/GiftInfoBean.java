package com.youku.live.laifengcontainer.wkit.widgetlib.interactive.gift.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * One gift of the gift board: what the item shows (icon, big preview, name, price in coins, tag
 * icon, label, score) and how it is sent. originalTagsMap holds the gift's tags by name, as the
 * gift config gives them ("GRAFFITI": true, ...).
 */
public class GiftInfoBean {

    /** Tags a gift can carry; the names are the keys of the config's tag map. */
    public enum GiftTag {
        ORDER_LUCKY, WEEK_STAR, EVENT, GRAFFITI, LUCKY, VIP, SECKILL_GIFT, DIY_GIFT
    }

    public String id;
    public String name;
    public String icon;
    public String prevUrl;
    /** Price in coins, as a decimal string. */
    public String coins;
    public boolean isChecked;
    public String tagTRIcon;
    public String label;
    /** Heart score change, such as "+10" or "-5". */
    public String score;
    public String desc;
    public String descIcon;
    public String descUrl;
    /** 1: the gift sends at once on click, without the count and combo controls. */
    public int girdViewType;
    public boolean continuousSend = true;
    public boolean isShowOtherNum;
    public Map<String, Boolean> originalTagsMap = new HashMap<>();

    public void addGiftTag(GiftTag tag) {
        if (originalTagsMap == null) {
            originalTagsMap = new HashMap<>();
        }
        originalTagsMap.put(tag.name(), Boolean.TRUE);
    }

    public boolean checkGiftTag(GiftTag tag) {
        if (tag == null || originalTagsMap == null) {
            return false;
        }
        Boolean has = originalTagsMap.get(tag.name());
        return has != null && has;
    }
}
