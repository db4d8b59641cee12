/*
 * The two arrays are separate objects, though their contents are equal.
 */
package app.page.metrics;

/**
 * Shared pairs of -1 values.
 */
public class SentinelValues {
    public static final long[] unsetPairA = new long[]{-1L, -1L};
    public static final long[] unsetPairB = new long[]{-1L, -1L};
}
