package app.live.request.m3u8;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the ABR master play lists requested ahead of the room page: per url the list's text and
 * how long the request took.
 */
public class LiveM3u8RequestManager {

    public static class Holder {
        private static final LiveM3u8RequestManager INSTANCE = new LiveM3u8RequestManager();

        public static LiveM3u8RequestManager get() {
            return INSTANCE;
        }
    }

    /** Hears how a master list request ended; both are optional. */
    public interface Callback {
        default void onSuccess(String url, String content, long cost) {
        }

        default void onFail(String code, String message) {
        }
    }

    public static class Entry {
        public final String content;
        public final long cost;

        public Entry(String content, long cost) {
            this.content = content;
            this.cost = cost;
        }
    }

    public final ConcurrentHashMap<String, Entry> masterLists = new ConcurrentHashMap<>();

    public void put(String url, String content, long cost) {
        masterLists.put(url, new Entry(content, cost));
    }
}
