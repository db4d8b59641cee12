package app.login.track.bind;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.core.stats.StatsReporter;
import c.q0.u2.api.app.stream.ServiceFacade;

/**
 * Binds a card's tracking data (pageName, arg1, spm, track_info ...) to its view for the automatic
 * exposure and click reports, or sends a click or an exposure with such data at once.
 */
public class FeatureSwitch {
    /** UT event ids of a click and of an exposure. */
    public static final int EVENT_CLICK = 2101;
    public static final int EVENT_EXPOSURE = 2201;

    public static void sendClick(Map<String, ?> trackData) {
        send(EVENT_CLICK, trackData);
    }

    public static void sendExposure(Map<String, ?> trackData) {
        send(EVENT_EXPOSURE, trackData);
    }

    /** pageName and arg1 name the event; the rest go along as its arguments. */
    private static void send(int eventId, Map<String, ?> trackData) {
        if (trackData == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, ?> entry : trackData.entrySet()) {
            if (entry.getValue() != null) {
                params.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        String page = params.remove("pageName");
        String arg1 = params.remove("arg1");
        StatsReporter.report(page == null ? "" : page, eventId, arg1, null, null, params);
    }

    public static void bindTracker(View view, JSONObject trackData, String trackerType) {
        if (view == null || trackData == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, Object> entry : trackData.entrySet()) {
            if (entry.getValue() != null) {
                params.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        ServiceFacade.bindTracker(view, params, trackerType);
    }
}
