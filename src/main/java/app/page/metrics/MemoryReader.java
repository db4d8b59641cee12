package app.page.metrics;

import android.os.Debug;

/**
 * Reads memory totals from a Debug.MemoryInfo.
 */
public interface MemoryReader {
    /**
     * Totals are in kilobytes, as Debug.MemoryInfo reports them.
     */
    int getTotalRss(Debug.MemoryInfo memInfo);
    int getTotalUss(Debug.MemoryInfo memInfo);
}
