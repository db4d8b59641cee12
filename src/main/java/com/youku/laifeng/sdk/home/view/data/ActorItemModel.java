package com.youku.laifeng.sdk.home.view.data;

import java.util.Date;

/**
 * One anchor of a laifeng anchor list (history or followed anchors), as the server sends it.
 * showType says what the row's second line shows: 1 live for showTitle milliseconds, 2 the next
 * show at nextShow, 3 the anchor's sign, 4 showTitle as it is.
 */
public class ActorItemModel {
    public long userId;
    public long roomId;
    public String nickName;
    public String faceUrl;
    public String sign;
    public int showType;
    public String showTitle;
    public Date nextShow;
    /** 1 when the user follows the anchor. */
    public int relation;
    /** 1 while the anchor is live. */
    public int state;
}
