/*
 * Adds nothing to PerformanceTrackerBase; it only passes the given PlayTrackerImpl to the base
 * constructor.
 */
package app.params;

import app.perf.PerformanceTrackerBase;

public class DownloaderPerformanceTracker extends PerformanceTrackerBase {
    public DownloaderPerformanceTracker(PlayTrackerImpl environment) {
        super(environment);
    }
}
