package app.player.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.youku.oneplayer.PlayerContext;

import java.util.Arrays;
import java.util.Calendar;

import app.config.ConfigCenter;

/**
 * Helpers of the adaptive quality and of the per-source switches: the last quality change
 * (kept also in the "ABR_FILE" preferences by AbrQualityTracker), the player source of a page,
 * whether danmaku is on for it, the chipset name and once-a-month marks.
 */
public final class AbrQualityHelper {
    public static final String TAG = "AbrQualityHelper";
    /** Time (ms) of the last quality change, and of the last change away from auto. */
    public static long lastTimeQualityChanged = -1L;
    public static long lastTimeQualityChangedFromAuto = -1L;
    /** Quality code before the last change. */
    public static int lastQualityBeforeSwitch = -1;
    public static boolean qualityChanged;

    private AbrQualityHelper() {
    }

    /**
     * The player source of the page ("playerSource" of its player config), "" when none.
     */
    public static String getPlayerSource(PlayerContext context) {
        if (context == null || context.getPlayerConfig() == null) {
            return "";
        }
        String source = context.getPlayerConfig().extras.getString("playerSource");
        return source != null ? source : "";
    }

    /**
     * Whether danmaku may be shown for the player source: off for the sources listed (";"
     * separated) in "danmaku_config" / "danmu_off_player_sources".
     */
    public static boolean isDanmuSwitchOn(String playerSource) {
        ConfigCenter center = ConfigCenter.getInstance();
        String off = center != null ? center.getConfig("danmaku_config", "danmu_off_player_sources", "") : "";
        if (off == null || off.isEmpty() || playerSource == null || playerSource.isEmpty()) {
            return true;
        }
        return !Arrays.asList(off.split(";")).contains(playerSource);
    }

    /**
     * The device's chipset (board platform) name, lower case.
     */
    public static String getBoardPlatform(Context context) {
        String platform = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? Build.SOC_MODEL : Build.HARDWARE;
        if (platform == null || platform.isEmpty() || Build.UNKNOWN.equals(platform)) {
            platform = Build.BOARD;
        }
        return platform != null ? platform.toLowerCase() : "";
    }

    /**
     * True the first time it is called for key in a calendar month, false after that until the
     * month changes.
     */
    public static boolean updateMonthlyMark(String key) {
        Context context = app.core.debug.api.config.DebugConfig.getContext();
        if (context == null) {
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences("ABR_FILE", Context.MODE_PRIVATE);
        Calendar now = Calendar.getInstance();
        int month = now.get(Calendar.YEAR) * 100 + now.get(Calendar.MONTH) + 1;
        if (prefs.getInt(key, -1) == month) {
            return false;
        }
        prefs.edit().putInt(key, month).apply();
        return true;
    }

    /**
     * Adds to a video-info request's params when the quality last changed, and last changed away
     * from auto (seconds since the epoch, from the "ABR_FILE" preferences or this process), so the
     * service can weigh the user's own choice; nothing is added for a change never made.
     */
    public static void appendQualityParams2(Context context, java.util.Map<String, String> params) {
        long changed = lastTimeQualityChanged;
        long fromAuto = lastTimeQualityChangedFromAuto;
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("ABR_FILE", Context.MODE_PRIVATE);
            changed = prefs.getLong("lastTimeQualityChanged", changed);
            fromAuto = prefs.getLong("lastTimeQualityChangedFromAuto", fromAuto);
        }
        if (changed > 0) {
            params.put("last_quality_change_ts", String.valueOf(changed / 1000L));
        }
        if (fromAuto > 0) {
            params.put("last_auto_quality_change_ts", String.valueOf(fromAuto / 1000L));
        }
    }

    /**
     * True when the user changed quality by hand within the interval the remote config gives
     * ("adaptive_bitrate" / "direct_change_interval", minutes; -1 for none), so the adaptive
     * service's quality choice should be ignored.
     */
    public static boolean shouldIgnoreApsQuality2(Context context) {
        ConfigCenter center = ConfigCenter.getInstance();
        int minutes;
        try {
            minutes = Integer.parseInt(center != null ? center.getConfig("adaptive_bitrate", "direct_change_interval", "-1") : "-1");
        } catch (NumberFormatException e) {
            minutes = -1;
        }
        if (minutes <= 0 || context == null) {
            return false;
        }
        long last = context.getSharedPreferences("ABR_FILE", Context.MODE_PRIVATE).getLong("lastTimeQualityChanged", lastTimeQualityChanged);
        return last > 0 && System.currentTimeMillis() - last < minutes * 60_000L;
    }
}
