package app.cast.state;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import android.app.Activity;

import com.youku.multiscreen.Client;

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

    /** The show and video of the current cast, and the counts of this cast session, sent with the hits. */
    public String showId = "NULL";
    public String vid = "NULL";
    public int clickCount;
    public int projCount;
    public int errorCount;

    /** A click hit with its spm: which element (name), and its details. */
    public static void trackClick(String name, String spm, Map<?, ?> values) {
        HashMap<String, String> args = new HashMap<>(8);
        if (values != null) {
            for (Map.Entry<?, ?> e : values.entrySet()) {
                args.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
        args.put("spm", spm);
        send("cast_click_" + name, "page_cast_control", args);
    }

    public static void trackEvent(String event, String name, String value) {
        sendEvent(event, name, value);
    }

    /** An exposure hit of a page element with one more detail (e.g. the network type). */
    public static void reportExposure(String event, String name, String value, String ext) {
        sendEventExt(event, name, value, ext);
    }

    /** A guide (tip) shown on the control panel, for the given function. */
    public static void reportGuideShow(String function) {
        sendEvent("guideshow", function, "1");
    }

    /** A quality (or other) name as sent in hits: trimmed, "" for none. */
    public static String normalize(String name) {
        return name == null ? "" : name.trim();
    }

    /** The definition (quality code, e.g. "HD2") as sent in hits. */
    public static String definitionName(String definition) {
        return normalize(definition).toLowerCase(java.util.Locale.ROOT);
    }

    /** The play speed (speed code) as sent in hits; "1" when unknown. */
    public static String speedName(String speed) {
        String s = normalize(speed);
        return s.isEmpty() || "0".equals(s) ? "1" : s;
    }

    /** The kind of a device, as sent in hits: "cloud", "cooperate" (a partner maker's) or "dlna". */
    public String getDeviceType(Client client) {
        if (client == null) {
            return "";
        }
        return client.isCloudDev() ? "cloud" : client.isCooperateDev() ? "cooperate" : "dlna";
    }

    /** As report, with the given properties added. */
    public void reportWithProps(boolean click, String name, String value, Map<String, String> props) {
        HashMap<String, String> args = new HashMap<>();
        if (props != null) {
            args.putAll(props);
        }
        args.put("click", click ? "1" : "0");
        args.put("value", value);
        args.put("show_id", showId);
        args.put("vid", vid);
        send("cast_" + name, "page_cast_control", args);
    }

    public void reportEvent(boolean click, String name, String value) {
        reportWithProps(click, name, value, null);
    }

    public void reportClick(boolean click, String name, String value) {
        if (click) {
            clickCount++;
        }
        reportWithProps(click, name, value, null);
    }

    /** A control (play, pause, progress ...) used on the cast. */
    public void commitControl(boolean click, String name, String value) {
        reportClick(click, "control_" + name, value);
    }

    /** A function (quality, episode ...) changed on the cast. */
    public void commitFunction(boolean click, String name, String value) {
        reportClick(click, "function_" + name, value);
    }

    public void trackExposure(boolean click, String name, String value) {
        reportWithProps(click, name, value, null);
    }

    public void trackItemExposure(boolean click, String name, String value, Map<String, String> props) {
        reportWithProps(click, name, value, props);
    }

    /** A cast page shown: page (the activity or fragment) gets the page name. */
    public void onPageEnter(Activity activity, Object page, String pageName) {
        UTAnalytics.getInstance().getDefaultTracker().pageAppear(page, pageName);
    }

    public void onPageLeave(Object page) {
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(page);
    }

    public void onPageExit(Object page) {
        onPageLeave(page);
    }

    private static void send(String event, String page, Map<String, String> args) {
        UTHitBuilders.UTHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(event);
        builder.setEventPage(page);
        builder.setProperties(args);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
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
