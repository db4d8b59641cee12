package app.core.video.track.exposure.commit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Items a page hands to the exposure report of the page it opens next, by tag (for example the
 * card whose series entrance opened a series page).
 */
public class ExposureTracker {
    public final ConcurrentHashMap<String, List<Object>> pending = new ConcurrentHashMap<>();

    public static final class Holder {
        public static final ExposureTracker INSTANCE = new ExposureTracker();
    }

    /** Starts a fresh list for tag, dropping what an earlier page left under it. */
    public void prepareTrackExposureForActivity(String tag) {
        if (tag != null) {
            pending.put(tag, new ArrayList<Object>());
        }
    }

    /** Adds items to the next exposure report under tag. */
    public void reportOnNextExposureCommitting(String tag, List<Object> items) {
        if (tag == null || items == null) {
            return;
        }
        List<Object> list = pending.get(tag);
        if (list == null) {
            list = new ArrayList<>();
            pending.put(tag, list);
        }
        list.addAll(items);
    }

    /** The items waiting under tag, removed from the tracker; empty when none. */
    public List<Object> commit(String tag) {
        List<Object> list = tag != null ? pending.remove(tag) : null;
        return list != null ? list : new ArrayList<Object>();
    }
}
