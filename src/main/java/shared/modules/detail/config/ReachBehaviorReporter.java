package shared.modules.detail.config;

import java.util.HashMap;

import c.q0.u2.api.app.stream.ServiceFacade;

/**
 * Reports the user's behaviour on a recommendation of the detail page (the page, show, video and
 * recommend type, the time in seconds) to the statistics, then lets the caller go on.
 */
public class ReachBehaviorReporter {

    /** Told once the behaviour is reported. */
    public interface Callback {
        void onReported();
    }

    public static void report(long timeSeconds, String pageName, String showId, String videoId,
                              int recommendType, Callback callback) {
        HashMap<String, String> args = new HashMap<>(8);
        args.put("time", String.valueOf(timeSeconds));
        args.put("showId", showId == null ? "" : showId);
        args.put("videoId", videoId == null ? "" : videoId);
        args.put("recommendType", String.valueOf(recommendType));
        ServiceFacade.utCustomEvent(pageName == null ? "page_playpage" : pageName, 19999,
                "reach_behavior", null, null, args);
        if (callback != null) {
            callback.onReported();
        }
    }
}
