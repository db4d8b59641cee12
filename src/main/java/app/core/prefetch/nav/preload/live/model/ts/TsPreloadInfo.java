package app.core.prefetch.nav.preload.live.model.ts;

/**
 * The first TS slice preloaded for a live room: its url, its duration in seconds and its sequence
 * number in the stream's playlist.
 */
public class TsPreloadInfo {
    public String tsUrl;
    public double duration;
    public String seqNum;
}
