package app.player.progress;

/** Starts a progress tracker; posted a while after the video's real start. */
public class ProgressTrackerTask implements Runnable {
    public final ProgressTracker tracker;

    public ProgressTrackerTask(ProgressTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        tracker.start();
    }
}
