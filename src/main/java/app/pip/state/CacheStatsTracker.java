package app.pip.state;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.core.arch.item.ComponentItem;
import app.core.context.holder.AppContextHolder;
import app.core.debug.api.config.DebugConfig;
import app.core.stats.StatsReporter;
import app.feed.interaction.FeedConfigs;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;

/**
 * Download (cache) panel statistics, the stored privacy switches and DRM keys, card aspect ratios,
 * and the cached picture-in-picture activity configs.
 */
public class CacheStatsTracker {

    private static final String TAG = "YKDownload";
    private static final String PAGE = "page_playpage";
    private static final int EVENT_CUSTOM = 19999;

    private static final String PRIVACY_PREFS = "settings_more_privacy_settings";
    private static final String KEY_HISTORY_RECOMMEND = "settings_more_settings_history_recommend";
    private static final String KEY_AD_RECOMMEND = "settings_more_settings_advertisement_recommend";

    /** Remote switch pip_activity/enable_pip_activity_check, read once. */
    public static Boolean enabledCache;
    /** Remote config pip_activity/pip_inset_rect, read once. */
    public static String insetRectCache;

    private static boolean inited;

    // ---------------------------------------------------------------- logs

    public static boolean isDebugLogEnabled() {
        return DebugConfig.isDebug();
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    // ---------------------------------------------------------------- statistics

    private static void track(String name, Map<String, String> args) {
        StatsReporter.report(PAGE, EVENT_CUSTOM, name, "", "", args);
    }

    private static Map<String, String> args(String key, Object value) {
        Map<String, String> args = new HashMap<>();
        args.put(key, String.valueOf(value));
        return args;
    }

    /** The download statistics start once per process. */
    public static synchronized void initOnce() {
        if (inited) {
            return;
        }
        inited = true;
        track("download_stats_init", new HashMap<String, String>());
    }

    /** A VIP-only format was refused: 1 HDR (10/14), 2 Dolby (99) or not logged in, 3 format 4. */
    public static void trackVipBlocked(int reason) {
        track("download_vip_blocked", args("reason", reason));
    }

    public static void trackVipDialogShown(int dialogType) {
        track("download_vip_dialog", args("type", dialogType));
    }

    public static void trackFormatClick(int formatId) {
        track("download_format_click", args("format", formatId));
    }

    public static void trackFormatSelected(int formatId) {
        track("download_format_select", args("format", formatId));
    }

    public static void trackAppointment(String source) {
        track("download_appointment", args("source", source));
    }

    /** The download panel could not show its episodes. */
    public static void trackPanelError(String source, String showId, String videoId, String playlistId, boolean empty) {
        Map<String, String> args = args("source", source);
        args.put("showId", showId);
        args.put("videoId", videoId);
        args.put("playlistId", playlistId);
        args.put("empty", empty ? "1" : "0");
        track("download_panel_error", args);
    }

    // ---------------------------------------------------------------- files and keys

    /** Creates the file (and, when asked, its folders); true when it exists afterwards. */
    public static boolean createFile(File file, boolean makeDirs) {
        if (file == null) {
            return false;
        }
        try {
            File parent = file.getParentFile();
            if (makeDirs && parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            return file.exists() || file.createNewFile();
        } catch (Exception e) {
            warn("createFile " + file + ": " + e.getMessage());
            return false;
        }
    }

    /**
     * Keeps the copyright DRM key of a downloaded video, as "R1,encryptR_server,copyright_key",
     * the form the player reads for local play. Nothing is stored when a part is missing.
     */
    public static void saveDrmKey(String vid, String copyrightKey, String encryptRServer, String r1) {
        Context context = AppContextHolder.appContext;
        if (context == null || TextUtils.isEmpty(vid) || TextUtils.isEmpty(copyrightKey)
                || TextUtils.isEmpty(encryptRServer) || TextUtils.isEmpty(r1)) {
            return;
        }
        context.getSharedPreferences("download_drm_key", 0).edit()
                .putString(vid, r1 + "," + encryptRServer + "," + copyrightKey).apply();
    }

    // ---------------------------------------------------------------- privacy

    public static boolean isHistoryRecommendEnabled(Context context) {
        return context.getSharedPreferences(PRIVACY_PREFS, 0).getBoolean(KEY_HISTORY_RECOMMEND, true);
    }

    public static boolean isAdRecommendEnabled(Context context) {
        return context.getSharedPreferences(PRIVACY_PREFS, 0).getBoolean(KEY_AD_RECOMMEND, true);
    }

    public static boolean isHistoryTrackingDisabled(Context context) {
        return !isHistoryRecommendEnabled(context);
    }

    public static boolean isAdTrackingDisabled(Context context) {
        return !isAdRecommendEnabled(context);
    }

    /** The privacy notice checkbox state, kept with the privacy config. */
    public static void saveNoticeChecked(Activity activity, boolean checked) {
        if (activity == null) {
            return;
        }
        activity.getApplicationContext().getSharedPreferences("UserPrivacy", 0).edit()
                .putBoolean("notice_checked", checked).apply();
    }

    public static void saveCheckState(Activity activity, boolean checked) {
        saveNoticeChecked(activity, checked);
    }

    // ---------------------------------------------------------------- cards

    /** Played before: the item is marked as recently played. */
    public static int getPlayCount(ComponentItem item) {
        BasicItemValue data = DebugModule.getBasicItemValue(item);
        return data != null && data.recentPlayed ? 1 : 0;
    }

    public static boolean isForceMuted(ComponentItem item) {
        return FeedConfigs.isForceMute(item);
    }

    /**
     * A ratio in the "width:height" form of ConstraintLayout's dimensionRatio. "16x9", "16*9",
     * "16：9" and spaces are accepted; text that is not two positive numbers comes back as it is.
     */
    public static String normalizeRatio(String ratio) {
        if (TextUtils.isEmpty(ratio)) {
            return ratio;
        }
        String[] parts = ratio.trim().replace('：', ':').replace('x', ':').replace('X', ':')
                .replace('*', ':').replace(" ", "").split(":");
        if (parts.length != 2) {
            return ratio;
        }
        try {
            if (Float.parseFloat(parts[0]) > 0 && Float.parseFloat(parts[1]) > 0) {
                return parts[0] + ":" + parts[1];
            }
        } catch (NumberFormatException e) {
            // not a ratio of two numbers
        }
        return ratio;
    }

    public static String parseRatio(String ratio) {
        return normalizeRatio(ratio);
    }

    public static String adjustRatio(String ratio) {
        return normalizeRatio(ratio);
    }
}
