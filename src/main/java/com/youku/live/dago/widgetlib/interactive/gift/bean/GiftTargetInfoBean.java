package com.youku.live.dago.widgetlib.interactive.gift.bean;

import java.io.Serializable;

/**
 * Someone a gift can be sent to.
 */
public class GiftTargetInfoBean implements Serializable {
    public String id;
    public String name;
    public String icon;
    public String desc;
}
