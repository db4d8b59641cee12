package app.core.reaction.sync.report;

/** Names used in the reaction sync reports. */
public class ReactionStats {

    /** The device level (0 high, 1 middle, 2 low end) as its report name. */
    public static String levelName(int level) {
        switch (level) {
            case 0:
                return "high";
            case 1:
                return "middle";
            case 2:
                return "low";
            default:
                return "unknown";
        }
    }

    /** Same as {@link #levelName(int)}. */
    public static String getDeviceLevelName(int level) {
        return levelName(level);
    }

    /** Sends a custom event (page, event id, arg1) with the args. */
    public static void reportEvent(String page, int eventId, String arg1, String arg2, java.util.Map<String, String> args) {
        app.core.stats.StatsReporter.report(page, eventId, arg1, arg2, null, args);
    }

    /** Reaction is not shown for the main video, and why ("orange_close", "user_close", ...). */
    public static void reportSkip(String videoId, String reason) {
        java.util.HashMap<String, String> args = new java.util.HashMap<>();
        args.put("mainVid", videoId);
        args.put("reason", reason);
        args.put("deviceScore", String.valueOf(app.platform.service.api.ui.ToastUtil2.getDeviceScore()));
        args.put("deviceLevel", levelName(app.platform.service.api.ui.ToastUtil2.getDeviceLevel()));
        reportEvent("reaction", 19999, "reaction_skip", null, args);
    }

    /** A reaction video could not be preloaded. */
    public static void reportPreloadFail(String videoId, String preloadVid, String errorMsg, String errorCode) {
        java.util.HashMap<String, String> args = new java.util.HashMap<>();
        args.put("mainVid", videoId);
        args.put("preloadVid", preloadVid);
        args.put("errorMsg", errorMsg);
        args.put("errorCode", errorCode);
        reportEvent("reaction", 19999, "reaction_preload_fail", null, args);
    }
}
