package ext.core.feed.small.monitor;

import android.app.Activity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The player monitors of the small-video pages, keyed by their activity's identity hash.
 */
public class PlayerMonitorRegistry {
    public final Map<Integer, PlayerMonitor> monitors = new ConcurrentHashMap<>();

    public static final class Holder {
        public static final PlayerMonitorRegistry INSTANCE = new PlayerMonitorRegistry();
    }

    /** Starts timing the page of activity, unless a monitor for it already runs. */
    public PlayerMonitor start(Activity activity) {
        int key = System.identityHashCode(activity);
        PlayerMonitor monitor = monitors.get(key);
        if (monitor == null) {
            monitor = new PlayerMonitor();
            monitors.put(key, monitor);
        }
        return monitor;
    }
}
