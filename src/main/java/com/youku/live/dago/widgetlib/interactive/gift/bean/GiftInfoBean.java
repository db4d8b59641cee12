package com.youku.live.dago.widgetlib.interactive.gift.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * One gift of the dago gift board: what its item shows (icon, name, price in coins, tag icon,
 * label, button text, score), its type, whether it may be sent to several targets or in a combo,
 * its count choices and the tags the gift config gave it.
 */
public class GiftInfoBean implements Serializable {

    /** Tags a gift can carry; the names are the keys of the config's tag map. */
    public enum GiftTag {
        ORDER_LUCKY, WEEK_STAR, EVENT, GRAFFITI, LUCKY, VIP, SECKILL_GIFT, DIY_GIFT
    }

    public String id;
    public String name;
    public String icon;
    /** Price in coins, as a decimal string. */
    public String coins;
    public String desc;
    public String label;
    public int type;
    public String tagIcon;
    /** The send button's text ("赠送", or "购买" for a seckill gift). */
    public String btn;
    public boolean multiSend = true;
    public boolean continuousSend = true;
    public String score;
    public List<GiftNumBean> numList = new ArrayList<>();
    public final EnumSet<GiftTag> tags = EnumSet.noneOf(GiftTag.class);

    public void addGiftTag(GiftTag tag) {
        if (tag != null) {
            tags.add(tag);
        }
    }

    public boolean checkGiftTag(GiftTag tag) {
        return tag != null && tags.contains(tag);
    }

    /** The text the gift is marked with for tracking (its label, such as "生肖物语"); "" when none. */
    public String getGiftTagText() {
        return TextUtils.isEmpty(label) ? "" : label;
    }
}
