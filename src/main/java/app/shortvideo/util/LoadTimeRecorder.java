package app.shortvideo.util;

/**
 * When a feed page's first page of data finished loading (ms), for its load-time report.
 */
public class LoadTimeRecorder {
    public long loadTime;
}
