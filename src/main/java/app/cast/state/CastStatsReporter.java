package app.cast.state;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.HashMap;

/**
 * Reports what happens on the casting control panel (its ad, its guide pop-up) as tracking hits.
 */
public class CastStatsReporter {
    private static final CastStatsReporter INSTANCE = new CastStatsReporter();

    public static CastStatsReporter getInstance() {
        return INSTANCE;
    }

    /**
     * @param click true for a user action, false for a display state
     * @param name  the element, e.g. "ad" or "guidepop"
     * @param value the element's state or the button pressed
     */
    public void report(boolean click, String name, String value) {
        HashMap<String, String> args = new HashMap<>(4);
        args.put("click", click ? "1" : "0");
        args.put("value", value);
        UTHitBuilders.UTHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder("cast_" + name);
        builder.setEventPage("page_cast_control");
        builder.setProperties(args);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }
}
