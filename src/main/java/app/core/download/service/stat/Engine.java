package app.core.download.service.stat;

import java.util.HashMap;
import java.util.Map;

import app.stats.StatsReporter;

/**
 * One download error report: what went wrong with a video's cache (type, error code and message,
 * the cache folder, whether the DRM request was skipped), sent as a custom event of the download
 * page.
 */
public class Engine {
    public String type;
    public String vid;
    public String errorCode;
    public String errorMessage;
    public String path;
    public String isSkipDrm;

    /** Sends the report; empty values are left out. */
    public void report() {
        Map<String, String> args = new HashMap<>();
        put(args, "type", type);
        put(args, "vid", vid);
        put(args, "errorCode", errorCode);
        put(args, "errorMessage", errorMessage);
        put(args, "path", path);
        put(args, "isSkipDrm", isSkipDrm);
        StatsReporter.report("page_download", 19999, "download_error", errorCode, vid, args);
    }

    private static void put(Map<String, String> args, String key, String value) {
        if (value != null && !value.isEmpty()) {
            args.put(key, value);
        }
    }
}
