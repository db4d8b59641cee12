package com.youku.service.push.bean;

/** One show of a live room: its title and when it runs (ms). */
public class ShowsItem {
    public String title;
    public long startTime;
    public long endTime;
}
