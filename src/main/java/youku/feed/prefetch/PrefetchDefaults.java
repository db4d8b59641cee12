package youku.feed.prefetch;

/**
 * Values computed once and cached; -1 until computed.
 */
public class PrefetchDefaults {

    public static class Cache {
        public static int unsetValue = -1;
    }
}
