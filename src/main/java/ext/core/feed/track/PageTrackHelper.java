package ext.core.feed.track;

import android.os.SystemClock;

/**
 * Page tracking of the small-video pages: init is called when a page attaches, and the time
 * since then is what the page's later tracking stages measure.
 */
public class PageTrackHelper {
    /** Elapsed-realtime of the last page attach; 0 before any. */
    public static volatile long attachTime;

    public static void init() {
        attachTime = SystemClock.elapsedRealtime();
    }
}
