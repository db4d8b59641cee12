package app.danmaku.model;

import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

/** The danmaku on screen at one moment (or under a touch). */
public interface VisibleDanmakuList {
    /** A walk over the danmaku; the list may be read again with a new one. */
    DanmakuIterable iterator();

    boolean isEmpty();

    int size();

    /** The first danmaku, or null. */
    BaseDanmaku first();

    /**
     * Looks at the danmaku of a list one by one, in order: accept answers 1 to stop the walk, 0 to
     * go on. A filter that gathers something hands it out through result.
     */
    abstract class DanmakuFilter<T, R> {
        public abstract int accept(T item);

        /** Called once before a walk starts (see DanmakuIterator.iterate), to reset what was gathered. */
        public void before() {
        }

        /** What the walk gathered; a filter that gathers nothing has none (null). */
        public R result() {
            return null;
        }
    }

    /** Walks the list with the filter until it asks to stop. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    default void accept(DanmakuFilter filter) {
        DanmakuIterable it = iterator();
        while (it.hasNext()) {
            if (filter.accept(it.next()) == 1) {
                break;
            }
        }
    }

    /** Runs the filter over the danmaku now in the list (as accept does). */
    @SuppressWarnings("rawtypes")
    default void setFilter(DanmakuFilter filter) {
        accept(filter);
    }

    @SuppressWarnings("rawtypes")
    default void iterate(DanmakuFilter filter) {
        accept(filter);
    }
}
