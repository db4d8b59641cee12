/*
 * Runnable that calls report on one tracker, for posting to a Handler.
 */
package apm.skate;

public class FlushTask implements Runnable {
    public final PageJankTracker tracker;

    public FlushTask(PageJankTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        this.tracker.report();
    }
}
