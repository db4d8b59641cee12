package app.cast.state;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports what happens on the casting pages (the control panel's ad and guide pop-up, the device
 * search) as tracking hits.
 */
public class CastStatsReporter {
    private static final CastStatsReporter INSTANCE = new CastStatsReporter();

    public static CastStatsReporter getInstance() {
        return INSTANCE;
    }

    /** Device counts of the last device list report: all, of the TV vendor, of other makers. */
    public int totalDevCount;
    public int vendorDevCount;
    public int otherDevCount;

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

    /** A hit of the cast pages: what happened (e.g. "exposure"), to which element, and its value. */
    public static void sendEvent(String event, String name, String value) {
        HashMap<String, String> args = new HashMap<>(4);
        args.put("name", name);
        args.put("value", value);
        UTHitBuilders.UTHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder("cast_" + event);
        builder.setEventPage("page_cast_control");
        builder.setProperties(args);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    public void track(boolean click, String name, String value) {
        report(click, name, value);
    }

    /** As sendEvent, with one more detail (e.g. the network type) under "ext". */
    public static void sendEventExt(String event, String name, String value, String ext) {
        HashMap<String, String> args = new HashMap<>(4);
        args.put("name", name);
        args.put("value", value);
        args.put("ext", ext);
        UTHitBuilders.UTHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder("cast_" + event);
        builder.setEventPage("page_cast_control");
        builder.setProperties(args);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    /** An exposure hit of the cast pages, as sendEvent. */
    public static void sendExposure(String event, String name, String value) {
        sendEvent(event, name, value);
    }

    /** An exposure of an element of the given page, with its spm and arguments. */
    public static void sendExposure(String page, String spm, Map<String, String> args) {
        HashMap<String, String> properties = args == null ? new HashMap<String, String>(2) : new HashMap<>(args);
        properties.put("spm", spm);
        UTHitBuilders.UTHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder("exposure");
        builder.setEventPage(page);
        builder.setProperties(properties);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }
}
