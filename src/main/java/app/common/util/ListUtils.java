package app.common.util;

import java.lang.ref.Reference;
import java.util.Collection;
import java.util.List;

/** Small helpers for lists and held references. */
public class ListUtils {

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** Whether index is a valid position in the list. */
    public static boolean isInRange(int index, List<?> list) {
        return list != null && index >= 0 && index < list.size();
    }

    /** Clears each reference and empties each collection given (nulls are skipped). */
    public static void clear(Object... holders) {
        if (holders == null) {
            return;
        }
        for (Object holder : holders) {
            if (holder instanceof Reference) {
                ((Reference<?>) holder).clear();
            } else if (holder instanceof Collection) {
                try {
                    ((Collection<?>) holder).clear();
                } catch (UnsupportedOperationException ignored) {
                    // a fixed-size list keeps its items
                }
            }
        }
    }
}
