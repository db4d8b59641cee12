/*
 * Keeps integer ranges, each carrying a value, sorted by start and, when DebugFlags.enabled is
 * set, free of overlaps. Both ends count as inside a range, so ranges that only share an endpoint
 * overlap. The ordering and the overlap test both rest on Range2.locate.
 */
package layout.factory;

import android.util.Log;

import app.core.debug.DebugFlags;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RangeMap<T> {
    /**
     * Public and mutable, so entries added here directly skip the sort and the overlap check that
     * add performs.
     */
    public List<Range2> ranges = new ArrayList();

    public class Range2<T> implements Comparable {
        public int start;
        public int end;
        public T value;

        public Range2(int start, int end, T value) {
            this.start = start;
            this.end = end;
            this.value = value;
        }

        // -1 if the index lies before this range, 1 if after, 0 if inside.
        public int locate(int index) {
            if (this.start > index) {
                return -1;
            }
            if (this.end < index) {
                return 1;
            }
            return 0;
        }

        @Override
        public int compareTo(Object o) {
            Range2 r = (Range2) o;
            int startLocation = r.locate(this.start);
            // The product of the four locate results is zero exactly when an endpoint of either
            // range lies inside the other, which covers both partial overlap and containment. For
            // [0,5] and [5,8], locate(5) is 0; for [0,4] and [5,8], every factor is 1 or -1.
            int endsProduct = r.locate(this.end) * startLocation;
            int threeProduct = locate(r.end) * endsProduct;
            if (locate(r.start) * threeProduct == 0 && DebugFlags.enabled) {
                Log.e("RangeMap", "add range: 区间重叠!");
                throw new RuntimeException("RangeMap");
            }
            return r.start - this.start;
        }
    }

    // Adds the range and keeps the list sorted by start; overlaps fail in debug builds.
    public void add(int start, int end, T t) {
        Range2 r = new Range2(start, end, t);
        this.ranges.add(r);
        Collections.sort(this.ranges, new Comparator<Range2>() {
            @Override
            public int compare(Range2 r1, Range2 r2) {
                int startLocation = r1.locate(r2.start);
                int endsProduct = r1.locate(r2.end) * startLocation;
                int threeProduct = endsProduct * r2.locate(r1.end);
                if (r2.locate(r1.start) * threeProduct == 0 && DebugFlags.enabled) {
                    Log.e("RangeMap", "add range: 区间重叠!");
                    throw new RuntimeException("RangeMap");
                }
                return r1.start - r2.start;
            }
        });
    }
}
