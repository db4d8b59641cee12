package com.youku.uikit.report;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.youku.usercenter.passport.api.Passport;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds one user-tracking event (page name, event name arg1, spm, track info and any other
 * arguments) and sends it to the tracker. It is itself the map of the event's arguments (with its
 * "arg1" and "spm"), so it can be handed as is to the view trackers that take a params map.
 */
public class ReportParams extends HashMap<String, String> {
    public static final int TYPE_CLICK = 0;
    public static final int TYPE_EXPOSE = 1;
    public static final int TYPE_PAGE = 2;
    public static final int TYPE_CUSTOM = 3;

    private final String pageName;
    private String arg1;
    private String spmAB;
    private String spmCD;
    private String spm;
    private final Map<String, String> args = this;

    public ReportParams(String pageName) {
        this(pageName, null);
    }

    public ReportParams(String pageName, String arg1) {
        this.pageName = pageName;
        this.arg1 = arg1;
        syncKeys();
    }

    /** Keeps the map's "arg1" and "spm" entries in step with the fields. */
    private void syncKeys() {
        if (arg1 != null) {
            put("arg1", arg1);
        }
        String fullSpm = getFullSpm();
        if (fullSpm != null) {
            put("spm", fullSpm);
        }
    }

    /** The spm given whole, else spmAB.spmCD; null when neither part is set. */
    private String getFullSpm() {
        if (spm != null) {
            return spm;
        }
        if (spmAB != null || spmCD != null) {
            return (spmAB == null ? "" : spmAB) + "." + (spmCD == null ? "" : spmCD);
        }
        return null;
    }

    /** The page the events are reported under. */
    public String getPageName() {
        return pageName;
    }

    /** The signed-in user's id, "" when nobody is signed in. */
    public static String getUid() {
        String uid = Passport.isLogin() ? Passport.getUserId() : null;
        return uid == null ? "" : uid;
    }

    public ReportParams withArg1(String arg1) {
        this.arg1 = arg1;
        syncKeys();
        return this;
    }

    /** The event name is the page name followed by the suffix. */
    public ReportParams withPageNameArg1(String suffix) {
        this.arg1 = pageName + (suffix == null ? "" : suffix);
        syncKeys();
        return this;
    }

    /** The page's spm part a.b, "" when it is not set. */
    public String getSpmAB() {
        return spmAB == null ? "" : spmAB;
    }

    public ReportParams withSpmAB(String spmAB) {
        this.spmAB = spmAB;
        syncKeys();
        return this;
    }

    public ReportParams withSpmCD(String spmCD) {
        this.spmCD = spmCD;
        syncKeys();
        return this;
    }

    /** The whole spm (a.b.c.d), used instead of spmAB and spmCD. */
    public ReportParams withSpm(String spm) {
        this.spm = spm;
        syncKeys();
        return this;
    }

    public ReportParams withTrackInfo(String trackInfo) {
        return append("track_info", trackInfo);
    }

    public ReportParams append(String key, String value) {
        if (key != null && value != null) {
            args.put(key, value);
        }
        return this;
    }

    /** Any value, as its text. */
    public ReportParams append(String key, Object value) {
        return append(key, value == null ? null : String.valueOf(value));
    }

    public ReportParams append(String key, int value) {
        return append(key, String.valueOf(value));
    }

    public ReportParams append(Map<String, String> values) {
        if (values != null) {
            for (Map.Entry<String, String> entry : values.entrySet()) {
                append(entry.getKey(), entry.getValue());
            }
        }
        return this;
    }

    /**
     * The page (an activity, or the context a fragment shows in) is entered: it appears under the
     * params' page name, with their spm ("spmAB.0.0") and arguments as its properties.
     */
    public static void utFragmentEnter(Object page, ReportParams params) {
        if (page == null || params == null || params.pageName == null) {
            return;
        }
        UTAnalytics.getInstance().getDefaultTracker().pageAppear(page, params.pageName);
        Map<String, String> properties = new HashMap<>(params.args);
        properties.remove("arg1");
        properties.remove("spm");
        if (params.spmAB != null) {
            properties.put("spm-cnt", params.spmAB + ".0.0");
        }
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(page, properties);
    }

    /** The same as utFragmentEnter: the page's properties become the params'. */
    public static void updatePageProperties(Object page, ReportParams params) {
        utFragmentEnter(page, params);
    }

    /**
     * Whether the page properties of the activity are to be left alone: it is missing or already
     * finishing, so no page of it is left or entered any more.
     */
    public static boolean notUpdatePageProperty(android.app.Activity activity) {
        return activity == null || activity.isFinishing();
    }

    /** The page (an activity, or the context a fragment shows in) is left. */
    public static void pageDisAppear(Object page) {
        if (page != null) {
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(page);
        }
    }

    /** Sends an exposure. */
    public void expose() {
        report(TYPE_EXPOSE);
    }

    /** Sends a click. */
    public void send() {
        report(TYPE_CLICK);
    }

    /** Sends the event as a click (0), an exposure (1), a page view (2) or a custom event (3). */
    public void report(int type) {
        String eventId;
        switch (type) {
            case TYPE_EXPOSE:
                eventId = "2201";
                break;
            case TYPE_PAGE:
                eventId = "2001";
                break;
            case TYPE_CUSTOM:
                eventId = "19999";
                break;
            default:
                eventId = "2101";
                break;
        }
        UTHitBuilders.UTHitBuilder hit = new UTHitBuilders.UTHitBuilder();
        hit.setEventPage(pageName);
        hit.setProperty(UTHitBuilders.UTHitBuilder.FIELD_EVENT_ID, eventId);
        hit.setProperty(UTHitBuilders.UTHitBuilder.FIELD_ARG1, arg1);
        Map<String, String> properties = new HashMap<>(args);
        properties.remove("arg1");
        properties.remove("spm");
        String fullSpm = getFullSpm();
        if (fullSpm != null) {
            hit.setProperty("spm", fullSpm);
        }
        hit.setProperties(properties);
        UTAnalytics.getInstance().getDefaultTracker().send(hit.build());
    }
}
