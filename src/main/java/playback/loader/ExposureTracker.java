package playback.loader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands feed items from one page to the page it opens: the opener stores them under a key (e.g.
 * "DATA_STORE_FEED_V2", passed on in the target's url as key=...), the opened page reads them back.
 */
public class ExposureTracker {

    private final Map<String, List<Object>> stores = new ConcurrentHashMap<>();

    /** Adds the items to the store of the key. */
    public void trackEvent(String eventId, List<Object> params) {
        List<Object> store = stores.get(eventId);
        if (store == null) {
            store = new ArrayList<>();
            stores.put(eventId, store);
        }
        store.addAll(params);
    }

    /** Adds the items of a page (value) to the store of the key; the store is shared by pages. */
    public void trackEventWithValue(String eventId, List<Object> params, String value) {
        trackEvent(eventId, params);
    }

    /** Starts the store of the key afresh, empty. */
    public void onPageStart(String pageName) {
        stores.put(pageName, new ArrayList<>());
    }

    /** The items stored under the key; null when nothing was stored. */
    public List<Object> getLogs(String pageName) {
        return stores.get(pageName);
    }

    /** Drops the store of the key. */
    public void onPageEnd(String pageName) {
        stores.remove(pageName);
    }

    public static class TrackerInstance {
        public static final ExposureTracker INSTANCE = new ExposureTracker();
    }
}
