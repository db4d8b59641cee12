package app.media.smallvideo.task.sdk.core.watch;

/**
 * Watch time of the running round of a watch-video task.
 */
public class WatchTimeCounter {
    /** Time watched in the running round, ms. */
    public long currentWatchTime;
    /** Length of one round, s. */
    public int secondPerRound = 30;
    /** Time all rounds of the task take, s. */
    public int limitSeconds;

    /**
     * Takes the task's round length and total time (both in s), e.g. 30 and 120 for a task of
     * four 30 s rounds.
     */
    public void accumulate(int secondPerRound, int limitSeconds) {
        if (secondPerRound > 0) {
            this.secondPerRound = secondPerRound;
        }
        this.limitSeconds = limitSeconds;
    }
}
