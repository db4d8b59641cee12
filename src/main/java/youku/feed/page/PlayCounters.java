/*
 * Three process-wide mutable counters, each starting at zero.
 */
package youku.feed.page;

public class PlayCounters {
    public static int firstCounter = 0;
    public static int secondCounter = 0;
    public static int thirdCounter = 0;
}
