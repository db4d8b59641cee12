package app.module.message.util;

import java.util.HashMap;
import java.util.Map;

import app.core.stats.StatsReporter;

/** Exposure tracking of the message centre's pages. */
public class BaseActivity2 {

    /** Reports an exposure (2201) of the control arg1 on page, with its full spm, scm and params. */
    public static void trackExposure(String page, String spm, String arg1, Map<String, String> params, String scm) {
        HashMap<String, String> args = params == null ? new HashMap<String, String>() : new HashMap<>(params);
        args.put("spm", spm);
        args.put("scm", scm);
        StatsReporter.sendExposure(page, arg1, args);
    }
}
