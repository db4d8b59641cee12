package app.player.watchsomeone;

import java.util.Comparator;

public class IndexComparator implements Comparator {
    public IndexComparator(WatchSomeonePlugin watchSomeonePlugin) {
    }

    /**
     * Orders SortKey objects by key, smallest first; value plays no part.
     */
    public int compare(Object obj, Object obj2) {
        SortKey sortKey = (SortKey) obj;
        SortKey sortKey2 = (SortKey) obj2;
        return sortKey.key - sortKey2.key;
    }
}
