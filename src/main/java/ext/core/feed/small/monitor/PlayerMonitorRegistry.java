package ext.core.feed.small.monitor;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The player monitors of the small-video pages, keyed by their activity's identity hash.
 */
public class PlayerMonitorRegistry {
    public final Map<Integer, PlayerMonitor> monitors = new ConcurrentHashMap<>();
    private final Map<Integer, WeakReference<Activity>> owners = new ConcurrentHashMap<>();

    public static final class Holder {
        public static final PlayerMonitorRegistry INSTANCE = new PlayerMonitorRegistry();
    }

    /** Starts timing the page of activity, unless a monitor for it already runs. */
    public PlayerMonitor start(Activity activity) {
        int key = System.identityHashCode(activity);
        pruneCollected();
        PlayerMonitor monitor = monitors.get(key);
        WeakReference<Activity> owner = owners.get(key);
        if (monitor == null || (owner != null && owner.get() != activity)) {
            monitor = new PlayerMonitor();
            monitors.put(key, monitor);
            owners.put(key, new WeakReference<>(activity));
        }
        return monitor;
    }

    private void pruneCollected() {
        Iterator<Map.Entry<Integer, WeakReference<Activity>>> it = owners.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, WeakReference<Activity>> entry = it.next();
            if (entry.getValue().get() == null) {
                it.remove();
                monitors.remove(entry.getKey());
            }
        }
    }
}
