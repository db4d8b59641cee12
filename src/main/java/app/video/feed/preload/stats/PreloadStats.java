package app.video.feed.preload.stats;

/**
 * What the preloader recorded for one video: when preloading started, its state and size, and
 * the turbo (fast-start) status and time.
 */
public class PreloadStats {
    public long startTime;

    public int preloadState;

    public long preloadSize;

    public int turboStatus;

    public long turboTime;
}
