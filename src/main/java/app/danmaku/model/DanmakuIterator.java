package app.danmaku.model;

import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** A snapshot list of danmaku, optionally kept in time order, read through cursors. */
public class DanmakuIterator implements VisibleDanmakuList {
    public final List<BaseDanmaku> items;
    private final boolean sortedByTime;

    /** An empty list with room for capacity danmaku. */
    public DanmakuIterator(int capacity, boolean sortedByTime) {
        this.items = new ArrayList<>(Math.max(capacity, 0));
        this.sortedByTime = sortedByTime;
    }

    /** A copy of the danmaku, in their order. */
    public DanmakuIterator(Collection<BaseDanmaku> danmakus) {
        this.items = new ArrayList<>(danmakus);
        this.sortedByTime = false;
    }

    public synchronized void add(BaseDanmaku danmaku) {
        items.add(danmaku);
        if (sortedByTime) {
            Collections.sort(items, new Comparator<BaseDanmaku>() {
                @Override
                public int compare(BaseDanmaku a, BaseDanmaku b) {
                    return Long.compare(a.time, b.time);
                }
            });
        }
    }

    public synchronized void remove(BaseDanmaku danmaku) {
        items.remove(danmaku);
    }

    public synchronized void clear() {
        items.clear();
    }

    /** Resets the filter (before()) and walks the list with it until it asks to stop. */
    @Override
    @SuppressWarnings("rawtypes")
    public void iterate(DanmakuFilter filter) {
        filter.before();
        accept(filter);
    }

    @Override
    public synchronized DanmakuIterable iterator() {
        return new Cursor(new ArrayList<>(items));
    }

    @Override
    public synchronized boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public synchronized int size() {
        return items.size();
    }

    @Override
    public synchronized BaseDanmaku first() {
        return items.isEmpty() ? null : items.get(0);
    }

    /** Walks a copy, so the list may change meanwhile. */
    public static class Cursor implements DanmakuIterable {
        private final List<BaseDanmaku> items;
        private int index;

        public Cursor(List<BaseDanmaku> items) {
            this.items = items;
        }

        @Override
        public boolean hasNext() {
            return index < items.size();
        }

        @Override
        public BaseDanmaku next() {
            return hasNext() ? items.get(index++) : null;
        }
    }
}
