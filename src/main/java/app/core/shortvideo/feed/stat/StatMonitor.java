package app.core.shortvideo.feed.stat;

/**
 * Monitoring of the small-video feed's AppMonitor stats. Commits of the feed's stats are
 * serialised on this class; {@link #level} is the monitoring level they are taken at
 * (0 = off, 1 = normal, 2 = detailed).
 */
public class StatMonitor {

    public static int level = 1;
}
