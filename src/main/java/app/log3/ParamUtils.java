package app.log3;

import java.util.ArrayDeque;
import java.util.HashMap;

/**
 * Reuses the small maps that tracking parameters are put in, and string builders. Callers clear a
 * map before they hand it back; the pool clears it again and keeps at most a few of each.
 */
public class ParamUtils {
    private static final int MAX_POOLED = 16;

    /** Takes back parameter maps. The other names below are the same pool. */
    public static final MapPool mapPool = new MapPool();
    public static final MapPool MAP_POOL = mapPool;
    public static final MapPool pool = mapPool;
    public static final MapPool tracker = mapPool;
    public static final MapPool sender = mapPool;
    public static final MapPool reporter = mapPool;
    public static final MapPool releaseCallback = mapPool;
    public static final MapPool paramsHelper = mapPool;

    public static final StringBuilderPool STRING_BUILDER_POOL = new StringBuilderPool();

    /** An empty map, reused when one was handed back. */
    public static HashMap<String, String> obtainMap() {
        return mapPool.obtain();
    }

    public static HashMap<String, String> createParams() {
        return mapPool.obtain();
    }

    public static HashMap<String, String> newParamMap() {
        return mapPool.obtain();
    }

    public static HashMap<String, String> createParamMap() {
        return mapPool.obtain();
    }

    public static HashMap<String, String> newParams() {
        return mapPool.obtain();
    }

    /** An empty builder, reused when one was handed back. */
    public static StringBuilder obtainStringBuilder() {
        return STRING_BUILDER_POOL.obtain();
    }

    public static class MapPool {
        private final ArrayDeque<HashMap<String, String>> free = new ArrayDeque<>();

        synchronized HashMap<String, String> obtain() {
            HashMap<String, String> map = free.poll();
            return map != null ? map : new HashMap<String, String>();
        }

        /** Hands a map back; it must not be used afterwards. */
        public synchronized void release(HashMap<String, String> map) {
            if (map != null && free.size() < MAX_POOLED) {
                map.clear();
                free.push(map);
            }
        }

        public void recycle(HashMap<String, String> map) {
            release(map);
        }

        public void track(HashMap<String, String> map) {
            release(map);
        }

        public void send(HashMap<String, String> map) {
            release(map);
        }

        public void submit(HashMap<String, String> map) {
            release(map);
        }

        public void applyCommonParams(HashMap<String, String> map) {
            release(map);
        }
    }

    public static class StringBuilderPool {
        private final ArrayDeque<StringBuilder> free = new ArrayDeque<>();

        synchronized StringBuilder obtain() {
            StringBuilder builder = free.poll();
            return builder != null ? builder : new StringBuilder();
        }

        /** Hands a builder back; it must not be used afterwards. */
        public synchronized void release(StringBuilder builder) {
            if (builder != null && free.size() < MAX_POOLED) {
                builder.setLength(0);
                free.push(builder);
            }
        }
    }
}
