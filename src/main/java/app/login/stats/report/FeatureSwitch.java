package app.login.stats.report;

import java.util.HashMap;
import java.util.Map;

import app.core.stats.StatsReporter;

/**
 * Sends the exposure of a personal page control: args as built by
 * app.login.channel.util.FeedModule (pageName, arg1 and spm, the rest go along as arguments).
 */
public final class FeatureSwitch {
    /** UT event id of an exposure. */
    public static final int EVENT_EXPOSURE = 2201;

    private FeatureSwitch() {
    }

    public static void apply(Map<String, String> args) {
        if (args == null) {
            return;
        }
        Map<String, String> params = new HashMap<>(args);
        String page = params.remove("pageName");
        String arg1 = params.remove("arg1");
        StatsReporter.report(page == null ? "" : page, EVENT_EXPOSURE, arg1, null, null, params);
    }
}
