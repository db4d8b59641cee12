package com.youku.playerservice.history;

/** The slice of a video being played: where it started (ms, -1 when none), its URL, file id, vid and width. */
public class HistoryInfo {
    public int startPosition = -1;
    public String url = "";
    public String fileId = "";
    public String vid = "";
    public int width;
}
