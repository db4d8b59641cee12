package app.xad.base.util;

import app.ad.log.AdLog;

/** The ad SDK's log. */
public class AdLogger {
    public static void log(String tag, String msg) {
        AdLog.log(tag, msg);
    }
}
