/*
 * Raw Comparator over ZoneInfo entries, ordered by their displayOrder field; both arguments must
 * be ZoneInfo.
 */
package app.detail.playend;

import com.youku.newdetail.fullscreenplugin.videorecommend.data.ZoneInfo;

import java.util.Comparator;

/**
 * Sorts zones by descending display order.
 */
public final class ZoneOrderComparator implements Comparator {
    public ZoneOrderComparator() {
    }

    @Override
    public int compare(Object object, Object object2) {
        ZoneInfo info = (ZoneInfo) object;
        // Example: orders 3 and 5 give 5 - 3 = 2, so the zone with order 5 sorts first.
        return ((ZoneInfo) object2).displayOrder - info.displayOrder;
    }
}
