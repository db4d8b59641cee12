package com.youku.danmaku.interact.plugin.interact;

/** The body of a favourite request made from a danmaku: the business and its item, and the guid. */
public class DanmuFavouriteRequestRO {
    public String bizId;
    public String bizSubId;
    public String guid;

    public DanmuFavouriteRequestRO(String bizId, String bizSubId) {
        this.bizId = bizId;
        this.bizSubId = bizSubId;
    }
}
