package app.video.feed.preload.entry;

import app.video.feed.preload.stats.PreloadStats;

/**
 * What was preloaded for one feed video: the quality its play info was asked in (-1: chosen
 * automatically) and how far it got (2: played, which later updates keep).
 */
public class PreloadEntry extends PreloadStats {
    public final String vid;
    public final int quality;
    public int status;
    /** Wall-clock time (ms) until which the preloaded play info is good; 0 when not set. */
    public long expireAt;

    public PreloadEntry(String vid, int quality) {
        this.vid = vid;
        this.quality = quality;
    }

    /** Whether the preload serves a play in quality (-1 on either side: any). */
    public boolean matchesQuality(int quality) {
        return quality == -1 || this.quality == -1 || this.quality == quality;
    }
}
