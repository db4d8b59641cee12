package app.log3;

import java.util.ArrayDeque;

/**
 * Pool of StringBuilders for the log helpers: obtainBuilder hands out an empty builder and
 * builderPool.recycle takes it back.
 */
public class TabModule {
    public static final BuilderPool builderPool = new BuilderPool();

    public static StringBuilder obtainBuilder() {
        return builderPool.obtain();
    }

    /** Pool of parameter maps (for tracking parameters): obtain hands out an empty map and pool.recycle takes it back. */
    public static final MapPool pool = new MapPool();

    public static java.util.HashMap<String, String> obtain() {
        return pool.obtain();
    }

    public static class BuilderPool {
        public static final int MAX_SIZE = 8;
        public final ArrayDeque<StringBuilder> builders = new ArrayDeque<StringBuilder>();

        public synchronized StringBuilder obtain() {
            StringBuilder builder = builders.poll();
            return builder != null ? builder : new StringBuilder();
        }

        public synchronized void recycle(StringBuilder builder) {
            if (builder != null && builders.size() < MAX_SIZE) {
                builder.setLength(0);
                builders.push(builder);
            }
        }
    }

    public static class MapPool {
        public static final int MAX_SIZE = 8;
        public final ArrayDeque<java.util.HashMap<String, String>> maps = new ArrayDeque<java.util.HashMap<String, String>>();

        public synchronized java.util.HashMap<String, String> obtain() {
            java.util.HashMap<String, String> map = maps.poll();
            return map != null ? map : new java.util.HashMap<String, String>();
        }

        public synchronized void recycle(java.util.HashMap<String, String> map) {
            if (map != null && maps.size() < MAX_SIZE) {
                map.clear();
                maps.push(map);
            }
        }
    }
}
