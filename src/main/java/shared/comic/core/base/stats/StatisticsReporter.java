package shared.comic.core.base.stats;

import android.text.TextUtils;

import com.ali.comic.baseproject.data.entity.StatisticsParam;

import java.util.HashMap;

import c.q0.u2.api.app.stream.ServiceFacade;

/**
 * Analytics of the comic pages' items: exposures (UT event 2201) and clicks (2101) on the report's
 * page, with its arg1, spm, scm, track info and extra params.
 */
public class StatisticsReporter {

    public static final int EVENT_CLICK = 2101;
    public static final int EVENT_EXPOSE = 2201;

    public static void reportExpose(StatisticsParam param) {
        send(EVENT_EXPOSE, param);
    }

    public static void reportClick(StatisticsParam param) {
        send(EVENT_CLICK, param);
    }

    private static void send(int eventId, StatisticsParam param) {
        if (param == null || TextUtils.isEmpty(param.pageName)) {
            return;
        }
        HashMap<String, String> args = new HashMap<>();
        if (param.extend != null) {
            args.putAll(param.extend);
        }
        putIfSet(args, "spm", param.spm);
        putIfSet(args, "scm", param.scm);
        putIfSet(args, "track_info", param.trackInfo);
        ServiceFacade.utCustomEvent(param.pageName, eventId, param.arg1, null, null, args);
    }

    private static void putIfSet(HashMap<String, String> args, String key, String value) {
        if (value != null) {
            args.put(key, value);
        }
    }

    /** A custom event eventId (19999 for the reader's load timings) of the report. */
    public static void report(int eventId, StatisticsParam param) {
        send(eventId, param);
    }
}
