package stat.tracker;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

import c.q0.u2.api.app.stream.ServiceFacade;

/**
 * Times one step of the detail page (a card's rendering ...) from start to report and sends the
 * time, with any extra values, to the page's statistics.
 */
public class DetailStatTracker {
    public final String type;
    public final String name;
    private long startTime = -1;

    public DetailStatTracker(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    /** Sends the time since start (nothing when never started); extra may be null. */
    public void report(Map<String, String> extra) {
        if (startTime < 0) {
            return;
        }
        HashMap<String, String> args = new HashMap<>();
        if (extra != null) {
            args.putAll(extra);
        }
        args.put("type", type);
        args.put("name", name);
        args.put("cost", String.valueOf(SystemClock.elapsedRealtime() - startTime));
        startTime = -1;
        ServiceFacade.utCustomEvent("page_playpage", 19999, "detail_stat_" + type, name, null, args);
    }
}
