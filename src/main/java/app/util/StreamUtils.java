package app.util;

/**
 * Comparison helpers for sorting.
 */
public final class StreamUtils {

    private StreamUtils() {
    }

    /**
     * Compares two values by their natural order; null is less than any value and two nulls are
     * equal.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Comparable<?>> int compareValues(T a, T b) {
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        return ((Comparable<Object>) a).compareTo(b);
    }
}
