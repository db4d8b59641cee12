package app.im.message.track.utils;

import app.core.stats.StatsReporter;

import java.util.HashMap;

/**
 * Click tracking of the message center's pages.
 */
public class TrackUtils {

    /** Reports a click on the control arg1 of pageName with its full spm and its scm. */
    public static void trackClick(String spm, String scm, String arg1, String pageName) {
        HashMap<String, String> args = new HashMap<>();
        args.put("spm", spm);
        args.put("scm", scm);
        args.put("arg1", arg1);
        StatsReporter.trackClick(pageName, arg1, args);
    }
}
