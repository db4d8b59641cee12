package app.core.player.plugin.feeds;

import android.util.Log;

import java.util.Map;

/**
 * Report provider of the player runtime: writes each report to the log.
 */
public class ReportStub {

    public void report(String event, Map<String, String> args) {
        Log.d("PlayerReport", event + " " + args);
    }
}
