package shared.comic.core.reader.timing;

/**
 * Timing of the comic reader's first page: the reader stamps the start (baseTime, timerStarted),
 * the data load (source, start, end, size) and the view inflation and init; the first page image
 * that arrives then stamps frameStartTime and the page-load report is sent. Times are
 * SystemClock.elapsedRealtime() values.
 */
public class LoadTimer {
    public static volatile boolean timerStarted;
    public static volatile long baseTime;
    public static volatile long frameStartTime;
    /** Where the data came from (0: network, 1: cache). */
    public static volatile int dataSource;
    public static volatile long dataStartTime;
    public static volatile long dataEndTime;
    /** Size of the loaded data in bytes. */
    public static volatile long dataSize;
    public static volatile long viewInflateStartTime;
    public static volatile long viewInflateEndTime;
    public static volatile long viewInitStartTime;
    public static volatile long viewInitEndTime;

    /** Starts timing a reader page load now. */
    public static void start(long now) {
        baseTime = now;
        frameStartTime = 0;
        timerStarted = true;
    }
}
