/*
 * Sends a custom stats event for page playback with the given percentage and theme id, tagging it
 * with the simple class name of the top activity.
 */
package app.vip.stats;

import android.app.Activity;

import app.core.stats.StatsReporter;
import app.framework.activity.ActivityProvider;

import java.util.HashMap;

public class PageStatsReporter {
    public static void reportPagePlay(String percentage, String themeId) {
        HashMap<String, String> extraArgs = new HashMap<>();

        Activity act = ActivityProvider.getTopActivity();
        // Stays empty when there is no top activity, so the event is still sent.
        String currentPage = "";
        if (act != null) {
            currentPage = act.getClass().getSimpleName();
        }
        extraArgs.put("currentPage", currentPage);

        int eventId = 19999;
        // The fixed event id 19999 and the page, argument and value fields identify this event.
        StatsReporter.sendCustomEvent("page_splay_dsp", eventId, "dsp_play_arg", percentage, themeId, extraArgs);
    }
}
