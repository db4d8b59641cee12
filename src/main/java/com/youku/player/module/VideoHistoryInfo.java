package com.youku.player.module;

/**
 * Where a video was left off: its vid and the point to resume it from (c, 0 for the start).
 */
public class VideoHistoryInfo {
    public String vid;
    public int c;

    public VideoHistoryInfo(String vid, int point) {
        this.vid = vid;
        this.c = point;
    }
}
