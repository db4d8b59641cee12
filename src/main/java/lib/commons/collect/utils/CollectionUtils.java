package lib.commons.collect.utils;

import java.util.Collection;
import java.util.List;

/** Small list helpers. */
public class CollectionUtils {
    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    /** The list's last item; null for a null or empty list. */
    public static <T> T lastItem(List<T> list) {
        return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
    }
}
