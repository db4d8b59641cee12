package com.youku.live.laifengcontainer.wkit.component.pk.bean;

/**
 * One numbered row of a PK rank as the panel shows it: place, avatar, nick name and coins given.
 */
public class RankModel {
    public String faceUrl;
    public String userNick;
    public long coins;
    public int order;

    public RankModel(String faceUrl, String userNick, long coins, int order) {
        this.faceUrl = faceUrl;
        this.userNick = userNick;
        this.coins = coins;
        this.order = order;
    }
}
