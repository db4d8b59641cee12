package com.youku.live.dago.widgetlib.giftboard.bean;

import java.io.Serializable;

/**
 * The gift board's settings for one room, as the room's "liveGift" widget gives them (the JSON
 * customInfo of its trust data); settings it does not give keep these defaults.
 */
public class GiftConfigEntity implements Serializable {
    /** Rows of gifts per page. */
    public int rowNum = 2;
    /** 1: the target strip shows each target's details. */
    public int showTargetDetails;
    /** 1: prices are in laifeng coins. */
    public int useLaifengUnit;
    /** 1: the star gift entry is shown. */
    public int startGift;
    /** "event": choosing targets is handed to the room as an event. */
    public String multiType = "";
    public String multipleTextLaifeng = "";
    public String multipleTextLive = "";
    public String coinIconUrlLive = "";
    public String coinIconUrlLaifeng = "";
    public String packTabName = "背包";
    /** Seconds the external combo button stays after a send. */
    public int continuetime = 5;
    /** Seconds of the combo button's countdown ring. */
    public int countdowntime = 3;
    /** Taps on the gift icon closer together than this (ms) open the board only once. */
    public long giftIconFastClickMillis = 1000;
}
