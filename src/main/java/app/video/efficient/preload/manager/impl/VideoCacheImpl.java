package app.video.efficient.preload.manager.impl;

import java.util.LinkedHashMap;
import java.util.Map;

import app.ups.model.LiveInfo2;

/**
 * The play infos (video-info answers) fetched ahead for feed videos, by vid: the most recently
 * used are kept, up to a limit.
 */
public class VideoCacheImpl {

    /** The kept answers in use order, the least recently used first out; each with its priority. */
    public static class Store {
        private final int capacity;
        private final LinkedHashMap<String, LiveInfo2> answers;
        private final Map<String, Integer> priorities = new LinkedHashMap<>();

        public Store(int capacity) {
            this.capacity = capacity;
            this.answers = new LinkedHashMap<String, LiveInfo2>(16, 0.75f, true) {
                @Override
                protected boolean removeEldestEntry(Map.Entry<String, LiveInfo2> eldest) {
                    if (size() > Store.this.capacity) {
                        priorities.remove(eldest.getKey());
                        return true;
                    }
                    return false;
                }
            };
        }

        public synchronized LiveInfo2 get(String vid) {
            return vid == null ? null : answers.get(vid);
        }

        public synchronized void put(String vid, LiveInfo2 answer) {
            if (vid != null && answer != null) {
                answers.put(vid, answer);
            }
        }

        /** Marks the kept answer of vid as just used, with the priority; false when none is kept. */
        public synchronized boolean promote(String vid, int priority) {
            if (get(vid) == null) {
                return false;
            }
            priorities.put(vid, priority);
            return true;
        }

        public synchronized void remove(String vid) {
            answers.remove(vid);
            priorities.remove(vid);
        }
    }

    public final Store store = new Store(50);

    /** The kept answer of vid, or null. */
    public LiveInfo2 lookup(String vid) {
        return store.get(vid);
    }

    public boolean isCached(String vid) {
        return lookup(vid) != null;
    }

    public void put(String vid, LiveInfo2 answer) {
        store.put(vid, answer);
    }
}
