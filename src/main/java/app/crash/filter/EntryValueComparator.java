/*
 * Orders map entries by Integer value, largest first: for values 3 and 5, compare returns
 * 5.compareTo(3) > 0.
 */
package app.crash.filter;

import java.util.Comparator;
import java.util.Map;

public final class EntryValueComparator implements Comparator {

    @Override
    public int compare(Object current, Object next) {
        Map.Entry entry = (Map.Entry) current;
        return ((Integer) ((Map.Entry) next).getValue()).compareTo((Integer) entry.getValue());
    }
}
