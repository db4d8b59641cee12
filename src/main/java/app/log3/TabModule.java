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
}
