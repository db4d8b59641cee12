package com.youku.service.download;

/** One subtitle file cached with a video. */
public class SubtitleInfo {
    /** The subtitle file's path on the card. */
    public String path;
}
