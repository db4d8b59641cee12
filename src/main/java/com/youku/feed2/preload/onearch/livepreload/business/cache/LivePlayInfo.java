package com.youku.feed2.preload.onearch.livepreload.business.cache;

import java.io.Serializable;

/**
 * A live room's play info as the feed preloads it: the stream the room will play.
 */
public class LivePlayInfo implements Serializable {
    public PlayInfoModel playInfo;

    /** The stream: its url, its format ("hls", "flv", ...) and whether it is an ABR master list. */
    public static class PlayInfoModel implements Serializable {
        public String url;
        public String format;
        public boolean abr;

        public boolean isAbr() {
            return abr;
        }
    }
}
