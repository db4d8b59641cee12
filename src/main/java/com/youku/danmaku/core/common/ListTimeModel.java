package com.youku.danmaku.core.common;

/**
 * Timings and outcome of one danmaku list request (CDN or MTOP), for the stats report.
 */
public class ListTimeModel {
    /** "CDN" or "MTOP". */
    public String type;
    public String videoId;
    public String showId;
    public String adid;
    /** Start minute of the request, as text. */
    public String mat;
    public long group;
    public long groupInterval;
    public long startTime;
    /** Durations, ms. */
    public long mtoptime;
    public long parseTime;
    public long saveTime;
    public long decompressTime;
    public String errorCode;
    public String errorMsg;
}
