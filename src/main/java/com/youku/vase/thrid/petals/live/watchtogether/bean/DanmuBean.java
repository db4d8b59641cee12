package com.youku.vase.thrid.petals.live.watchtogether.bean;

/**
 * One chat line of a watch-together live card (an entry of the card's "chatLists"): who wrote it
 * and what.
 */
public class DanmuBean {
    public String nickName;
    public String content;
}
