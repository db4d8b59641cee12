package com.youku.player.config;

/** The player's playback configuration: result.decode names the video codec it decodes with. */
public class OnlineConfiguration {
    public Result result;

    public static class Result {
        /** "H265" or "H264". */
        public String decode;
    }
}
