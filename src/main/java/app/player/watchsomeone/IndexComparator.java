/*
 * Orders SortKey objects ascending by their key field, using plain subtraction; the constructor
 * ignores its plugin argument.
 */
package app.player.watchsomeone;

import java.util.Comparator;

public class IndexComparator implements Comparator {
    public IndexComparator(WatchSomeonePlugin watchSomeonePlugin) {
    }

    public int compare(Object o1, Object o2) {
        SortKey sortKey = (SortKey) o1;
        SortKey sortKey2 = (SortKey) o2;
        return sortKey.key - sortKey2.key;
    }
}
