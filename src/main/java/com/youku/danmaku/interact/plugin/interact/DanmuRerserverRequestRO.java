package com.youku.danmaku.interact.plugin.interact;

/** The body of a reservation request made from a danmaku: the business and its item. */
public class DanmuRerserverRequestRO {
    public String bizId;
    public String bizSubId;

    public DanmuRerserverRequestRO(String bizId, String bizSubId) {
        this.bizId = bizId;
        this.bizSubId = bizSubId;
    }
}
