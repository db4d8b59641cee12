package app.media.monitor.params.event;

import app.params.PlayTrackerImpl;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the events of one play in order ("seek", "blocked" ...), each with its time and two
 * values, for the play's reports.
 */
public class PlayEventHelper {
    public final PlayTrackerImpl owner;
    /** One line per event: "name,timeMs,value1,value2[,extras]". */
    public final List<String> events = new CopyOnWriteArrayList<>();

    public PlayEventHelper(PlayTrackerImpl owner) {
        this.owner = owner;
    }

    public void reportEvent(String name, int value1, int value2, Map<String, String> extras) {
        StringBuilder line = new StringBuilder(name).append(',').append(System.currentTimeMillis())
                .append(',').append(value1).append(',').append(value2);
        if (extras != null && !extras.isEmpty()) {
            line.append(',').append(extras);
        }
        events.add(line.toString());
    }
}
