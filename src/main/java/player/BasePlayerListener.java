package player;

import java.util.Map;

/**
 * Base of the live player's track listeners; a subclass overrides the callbacks it needs.
 */
public abstract class BasePlayerListener {
    /** A new play track (a new play of a stream) began. */
    public void onNewTrack() {
    }

    /** The player reached a monitor point; params holds the notification's data. */
    public void onMonitorPoint(String monitorPoint, Map<String, Object> params) {
    }
}
