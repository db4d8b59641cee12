package com.youku.live.laifengcontainer.wkit.widgetlib.chatlistlib.model;

import java.io.Serializable;

/**
 * An image cell of a chat line (a face or a badge): its icon url and the data passed on when it
 * is tapped.
 */
public class FaceCellItem implements Serializable {
    public String icon;
    public Object clickData;
}
