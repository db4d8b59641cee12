package com.youku.live.laifengcontainer.wkit.widgetlib.chatlistlib.model;

import java.io.Serializable;

/**
 * One piece of a chat line (text or emoji), drawn in its colour.
 */
public class BaseCellItem implements Serializable {
    public String color;
}
