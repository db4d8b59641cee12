/*
 * Orders Points ascending by startTime; the double difference is cast to int, so 2.7 minus 1.2
 * gives 1, and a gap under 1 counts as equal.
 */
package app.player.watchsomeone;

import com.youku.player.goplay.Point;

import java.util.Comparator;

public class PointOrderComparator implements Comparator {
    public PointOrderComparator(WatchSomeonePlugin watchSomeonePlugin) {
    }

    public int compare(Object o1, Object o2) {
        Point point = (Point) o1;
        Point point2 = (Point) o2;
        return (int) (((Number) point.startTime).doubleValue() - ((Number) point2.startTime).doubleValue());
    }
}
