package common.collection;

import java.util.List;

/** Null-safe list reads. */
public class ListUtils {

    /** The element at the position, or null for a null list or a position out of range. */
    public static <T> T getOrNull(List<T> list, int position) {
        if (list == null || position < 0 || position >= list.size()) {
            return null;
        }
        return list.get(position);
    }

    /** True for a null or empty map. */
    public static boolean isMapEmpty(java.util.Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
