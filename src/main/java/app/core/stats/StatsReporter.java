package app.core.stats;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import c.q0.u2.api.app.stream.ServiceFacade;

import com.ut.mini.UTAnalytics;

/**
 * User-tracking reports: custom events (page, event id, three args, properties), control clicks
 * (page, control, properties) and page lifecycle (appear with name, spm and properties;
 * disappear). Everything goes through the analytics provider of {@link ServiceFacade}.
 */
public class StatsReporter extends app.core.room.ui.stats.StatsReporter {

    /** Set once the VIP tab's monitors are registered (once per process). */
    public static boolean reported;

    /** The VIP tab's performance dimensions (startTime ...), kept from its first start. */
    public static com.alibaba.mtl.appmonitor.model.DimensionValueSet dimensionValues;

    /**
     * A page event of a type ("tap") named name with a value: custom event 19999 with the name as
     * arg1, the type as arg2 and the value as arg3.
     */
    public static void trackEvent(String page, String type, String name, String value) {
        report(page, 19999, name, type, value, null);
    }

    /** Event id of a custom event as the tracker counts it. */
    public static void report(String page, int eventId, String arg1, String arg2, String arg3, Map<String, String> args) {
        ServiceFacade.utCustomEvent(page, eventId, arg1, arg2, arg3, args);
    }

    public static void sendTrack(String page, int eventId, String arg1, String arg2, String arg3, Map<String, String> args) {
        report(page, eventId, arg1, arg2, arg3, args);
    }

    public static void reportArchEvent(String page, int eventId, String arg1, String arg2, String arg3, Map<String, String> args) {
        report(page, eventId, arg1, arg2, arg3, args);
    }

    public static void reportCustomEvent(String page, int eventId, String arg1, String arg2, String arg3, Map<String, String> args) {
        report(page, eventId, arg1, arg2, arg3, args);
    }

    public static void reportEvent(String page, int eventId, String arg1, String arg2, String arg3, Map<String, String> args) {
        report(page, eventId, arg1, arg2, arg3, args);
    }

    public static void reportEventWithCode(String page, int eventId, String arg1, String arg2, String arg3, Map<String, String> args) {
        report(page, eventId, arg1, arg2, arg3, args);
    }

    public static void reportPageEvent(String page, int eventId, String arg1, String arg2, String arg3, Map<String, String> args) {
        report(page, eventId, arg1, arg2, arg3, args);
    }

    public static void sendCustomEvent(String page, int eventId, String arg1, String arg2, String arg3, Map<String, String> args) {
        report(page, eventId, arg1, arg2, arg3, args);
    }

    public static void sendEvent(String page, int eventId, String arg1, String arg2, String arg3, Map<String, String> args) {
        report(page, eventId, arg1, arg2, arg3, args);
    }

    public static void trackCustomEvent(String page, int eventId, String arg1, String arg2, String arg3, Map<String, String> args) {
        report(page, eventId, arg1, arg2, arg3, args);
    }

    public static void sendCustom(String page, int eventId, String arg1, String arg2, String arg3, Map<String, String> args) {
        report(page, eventId, arg1, arg2, arg3, args);
    }

    public static void trackCustom(String page, int eventId, String arg1, String arg2, String arg3, Map<String, String> args) {
        report(page, eventId, arg1, arg2, arg3, args);
    }

    /** Values other than strings are sent as their string form. */
    public static void track(String page, int eventId, String arg1, String arg2, String arg3, Map<String, ?> args) {
        Map<String, String> properties = null;
        if (args != null) {
            properties = new HashMap<>();
            for (Map.Entry<String, ?> entry : args.entrySet()) {
                properties.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
        }
        report(page, eventId, arg1, arg2, arg3, properties);
    }

    /** A click on a control of a page. */
    public static void report(String page, String control, Map<String, String> args) {
        ServiceFacade.utControlClick(page, control, args);
    }

    public static void reportClick(String page, String control, Map<String, String> args) {
        report(page, control, args);
    }

    public static void reportEvent(String page, String control, Map<String, String> args) {
        report(page, control, args);
    }

    public static void sendClick(String page, String control, Map<String, String> args) {
        report(page, control, args);
    }

    public static void sendClickEvent(String page, String control, Map<String, String> args) {
        report(page, control, args);
    }

    public static void sendEvent(String page, String control, Map<String, String> args) {
        report(page, control, args);
    }

    public static void trackClick(String page, String control, Map<String, String> args) {
        report(page, control, args);
    }

    public static void trackEvent(String page, String control, Map<String, String> args) {
        report(page, control, args);
    }

    /** An event of the given id (2101: a click) on the control arg1. */
    public static void trackEvent(String page, int eventId, String arg1, Map<String, String> args) {
        report(page, arg1, args);
    }

    public static void reportShowEvent(String page, String control, Map<String, String> args) {
        report(page, control, args);
    }

    /** Looks up the analytics provider now, so that later reports find it ready. */
    public static void ensureInit() {
        ServiceFacade.getAppAnalyticsProvider();
    }

    /** Puts the activity under tracking. */
    public static void register(Activity activity) {
        ServiceFacade.addToTrack(activity);
    }

    public static void onActivityCreate(Activity activity) {
        ServiceFacade.addToTrack(activity);
    }

    public static void reportCreate(Activity activity) {
        ServiceFacade.addToTrack(activity);
    }

    public static void reportPageCreate(Activity activity) {
        ServiceFacade.addToTrack(activity);
    }

    public static void onPageResume(Activity activity) {
        ServiceFacade.onPageAppear(activity);
    }

    public static void reportResume(Activity activity) {
        ServiceFacade.onPageAppear(activity);
    }

    public static void reportPageResume(Activity activity) {
        ServiceFacade.onPageAppear(activity);
    }

    public static void onPagePause(Activity activity) {
        ServiceFacade.onPageDisappear(activity);
    }

    public static void reportPause(Activity activity) {
        ServiceFacade.onPageDisappear(activity);
    }

    public static void reportPagePause(Activity activity) {
        ServiceFacade.onPageDisappear(activity);
    }

    public static void onActivityResume(Activity activity) {
        ServiceFacade.onPageAppear(activity);
    }

    public static void onPageAppear(Activity activity) {
        ServiceFacade.onPageAppear(activity);
    }

    public static void onPageShow(Activity activity) {
        ServiceFacade.onPageAppear(activity);
    }

    public static void onPageHide(Activity activity) {
        ServiceFacade.onPageDisappear(activity);
    }

    public static void reportPageDisappear(Activity activity) {
        ServiceFacade.onPageDisappear(activity);
    }

    /** Names the shown page and sets its spm and properties. */
    public static void updatePageProperties(Activity activity, String pageName, String spm, Map<String, String> args) {
        Map<String, String> properties = args == null ? new HashMap<String, String>() : new HashMap<>(args);
        if (spm != null) {
            properties.put("spm-cnt", spm);
        }
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(activity, pageName);
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(activity, properties);
    }

    /** The page appears, under the given name, spm and properties. */
    public static void reportPageAppear(Activity activity) {
        ServiceFacade.onPageAppear(activity);
    }

    public static void reportPageAppear(Activity activity, String pageName, String spm, Map<String, String> args) {
        ServiceFacade.onPageAppear(activity);
        updatePageProperties(activity, pageName, spm, args);
    }

    public static void reportPageView(Activity activity, String pageName, String spm, Map<String, String> args) {
        reportPageAppear(activity, pageName, spm, args);
    }

    public static void sendPageView(Activity activity, String pageName, String spm, Map<String, String> args) {
        reportPageAppear(activity, pageName, spm, args);
    }

    public static void trackPage(Activity activity, String pageName, String spm, Map<String, String> args) {
        reportPageAppear(activity, pageName, spm, args);
    }

    public static void pageEnter(Activity activity, String pageName, String spm, Map<String, String> args) {
        reportPageAppear(activity, pageName, spm, args);
    }

    public static void reportPageShow(Activity activity, String pageName, String spm, Map<String, String> args) {
        reportPageAppear(activity, pageName, spm, args);
    }

    /** A web page navigated from the page at {@code referer} to {@code url} (reported as a click of the web container). */
    public static void report(String url, String referer) {
        Map<String, String> args = new java.util.HashMap<>();
        args.put("url", url);
        args.put("referer", referer);
        report("page_webview", "navigate", args);
    }

    /** Sends an exposure (2201) of the page with arg1 and the given params. */
    public static void sendExposure(String page, String arg1, Map<String, String> args) {
        report(page, 2201, arg1, "", "", args);
    }

    private static final StatsReporter INSTANCE = new StatsReporter();

    public static StatsReporter getInstance() {
        return INSTANCE;
    }

    /** Sends the args as a custom event of the reaction player (page "reaction", 19999 "reaction_vv"). */
    public void report(Map<String, String> args) {
        report("reaction", 19999, "reaction_vv", null, null, args);
    }
}
