package com.youku.live.dago.widgetlib.giftboard.bean;

/**
 * The gift board's last selection: target ids (tid), prop id (pid), gift id (gid) and count.
 */
public class GiftBoardSelectBean {
    public String tid;
    public String pid;
    public String gid;
    public int num;
}
