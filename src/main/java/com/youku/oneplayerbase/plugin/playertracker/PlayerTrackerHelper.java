package com.youku.oneplayerbase.plugin.playertracker;

import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Talks to the player's video-view (VV) tracker through "kubus://analytics/..." events on the
 * player's event bus: arguments for the start and the end report of the current VV, the start
 * of a new track and the forced end of the current VV.
 */
public final class PlayerTrackerHelper {
    private static final String UPDATE_VV_START_ARGS = "kubus://analytics/notification/on_update_vv_start_args";
    private static final String UPDATE_VV_END_ARGS = "kubus://analytics/notification/on_update_vv_end_args";
    private static final String FORCE_VV_END = "kubus://analytics/notification/on_force_vv_end";
    private static final String NEW_TRACK = "kubus://player/notification/on_new_track";

    private PlayerTrackerHelper() {
    }

    private static void post(PlayerContext playerContext, String type, Map<?, ?> args) {
        if (playerContext == null || playerContext.getEventBus() == null) {
            return;
        }
        Event event = new Event(type);
        if (args != null) {
            event.data = new HashMap<>(args);
        }
        playerContext.getEventBus().post(event);
    }

    // Arguments of the VV start report.

    public static void updateVVStartArgs(PlayerContext playerContext, Map<String, String> args) {
        post(playerContext, UPDATE_VV_START_ARGS, args);
    }

    public static void g(PlayerContext playerContext, Map<String, String> args) {
        updateVVStartArgs(playerContext, args);
    }

    public static void updateVVArgs(PlayerContext playerContext, Map<String, String> args) {
        updateVVStartArgs(playerContext, args);
    }

    public static void trackVVStart(PlayerContext playerContext, Map<String, String> args) {
        updateVVStartArgs(playerContext, args);
    }

    public static void trackVvStart(PlayerContext playerContext, Map<String, String> args) {
        updateVVStartArgs(playerContext, args);
    }

    public static void onVvStart(PlayerContext playerContext, Map<String, String> args) {
        updateVVStartArgs(playerContext, args);
    }

    public static void addTrackInfo(PlayerContext playerContext, Map<String, String> args) {
        updateVVStartArgs(playerContext, args);
    }

    public static void addTrackExtras(PlayerContext playerContext, Map<String, String> args) {
        updateVVStartArgs(playerContext, args);
    }

    public static void putExtraParams(PlayerContext playerContext, Map<String, String> args) {
        updateVVStartArgs(playerContext, args);
    }

    // Arguments of the VV end report.

    public static void updateVVEndArgs(PlayerContext playerContext, Map<String, String> args) {
        post(playerContext, UPDATE_VV_END_ARGS, args);
    }

    public static void c(PlayerContext playerContext, Map<String, String> args) {
        updateVVEndArgs(playerContext, args);
    }

    public static void trackVVEnd(PlayerContext playerContext, Map<String, String> args) {
        updateVVEndArgs(playerContext, args);
    }

    public static void trackVvEnd(PlayerContext playerContext, Map<String, String> args) {
        updateVVEndArgs(playerContext, args);
    }

    public static void onVvEnd(PlayerContext playerContext, Map<String, String> args) {
        updateVVEndArgs(playerContext, args);
    }

    public static void addVVEndParams(PlayerContext playerContext, Map<String, String> args) {
        updateVVEndArgs(playerContext, args);
    }

    // Arguments of both reports.

    public static void updateCommonArgs(PlayerContext playerContext, Map<String, String> args) {
        updateVVStartArgs(playerContext, args);
        updateVVEndArgs(playerContext, args);
    }

    public static void f(PlayerContext playerContext, Map args) {
        updateCommonArgs(playerContext, args);
    }

    public static void addTrackParams(PlayerContext playerContext, Map args) {
        updateCommonArgs(playerContext, args);
    }

    // A new track: the tracker starts a new VV for the player's next play.

    public static void setupTracker(PlayerContext playerContext) {
        post(playerContext, NEW_TRACK, null);
    }

    public static void bindPlayer(PlayerContext playerContext) {
        setupTracker(playerContext);
    }

    public static void prepareTrack(PlayerContext playerContext) {
        setupTracker(playerContext);
    }

    public static void refreshTracker(PlayerContext playerContext) {
        setupTracker(playerContext);
    }

    public static void d(PlayerContext playerContext) {
        setupTracker(playerContext);
    }

    // The current VV ends now, reported with the given end arguments.

    public static void endTracking(PlayerContext playerContext, Map<String, String> args) {
        if (args != null) {
            updateVVEndArgs(playerContext, args);
        }
        post(playerContext, FORCE_VV_END, null);
    }

    public static void sendVv(PlayerContext playerContext, Map<String, String> args) {
        endTracking(playerContext, args);
    }

    public static void releaseTracker(PlayerContext playerContext, Map<String, String> args) {
        endTracking(playerContext, args);
    }

    public static void trackStop(PlayerContext playerContext, Map<String, String> args) {
        endTracking(playerContext, args);
    }

    public static void a(PlayerContext playerContext, Map<String, String> args) {
        endTracking(playerContext, args);
    }

    public static void report(PlayerContext playerContext) {
        endTracking(playerContext, null);
    }

    public static void trackTinyWindowRequest(PlayerContext playerContext) {
        endTracking(playerContext, null);
    }

    /** Tells the tracker which view started the next play (a play action's clicked view; may be null). */
    public static void trackClickView(PlayerContext playerContext, android.view.View view) {
        if (playerContext == null || playerContext.getEventBus() == null) {
            return;
        }
        Event event = new Event(CLICK_VIEW);
        event.data = view;
        playerContext.getEventBus().post(event);
    }

    private static final String CLICK_VIEW = "kubus://analytics/notification/on_click_view";

    /** Hands the current vv source values (VvSourceHolder) to the player's tracker. */
    public static void refreshVVSource(PlayerContext playerContext) {
        if (playerContext == null || playerContext.getEventBus() == null) {
            return;
        }
        com.youku.kubus.Event event = new com.youku.kubus.Event("kubus://analytics/notification/on_update_vv_source");
        event.data = app.analytics.vv.VvSourceHolder.params;
        playerContext.getEventBus().postSticky(event);
    }
}
