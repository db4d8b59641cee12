/*
 * Adds nothing to PerformanceTrackerBase; it only passes the given PlayTrackerImpl to the base
 * constructor.
 */
package app.params;

import app.perf.PerformanceTrackerBase;

public class PlayerPerformanceTracker extends PerformanceTrackerBase {
    public PlayerPerformanceTracker(PlayTrackerImpl environment) {
        super(environment);
    }
}
