package com.yunos.tvhelper.youku.dlna.biz.devs;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The devices cast to recently; a search asks their description urls again so that they show up
 * before the SSDP answers come.
 */
public class DlnaRecentDevs {
    public static DlnaRecentDevs instance;

    /** When the last recent-device search started (ms), for throttling. */
    public long lastSearchTime;
    /** The current wifi's key; empty when unknown. */
    public String wifiKey = "";
    public final CopyOnWriteArrayList<DlnaRecentDev> devList = new CopyOnWriteArrayList<DlnaRecentDev>();
}
