package app.core.feature.api.manager;

import android.app.Activity;
import android.content.Context;

import app.core.platform.api.config.RemoteConfig;
import app.danmaku.receiver.DanmakuManager;
import app.player.helpers.AbrQualityHelper;
import app.player.helpers.PlayerHelper;
import app.util3.PlayerPreferences;
import barrage.tips.DanmuSupportHelper;

import com.youku.danmaku.core.base.DanmakuMode;
import com.youku.oneplayer.PlayerContext;

import java.util.Locale;

/**
 * The danmaku (bullet comment) switch as the player's menus use it: the user's switch per play
 * source, the display mode (normal or simplest) and showing or hiding the danmaku of the player.
 */
public class BackInterceptManager {
    public static final String PREF_DANMAKU_MODE = "danmaku_mode";

    /** The play source the danmaku switch is kept for ("2.4": the small-video switch). */
    public static String getDanmuKey(PlayerContext playerContext) {
        return AbrQualityHelper.getPlayerSource(playerContext);
    }

    /** Stores the user's danmaku switch (1 on, 0 off) for the play source. */
    public static void setDanmuState(String danmuKey, int state) {
        PlayerPreferences.putInt("2.4".equals(danmuKey) ? "small_video_danmu_switch" : "danmu_switch", state);
    }

    /** The danmaku can be switched for the current play (a player with media info). */
    public static boolean canToggleDanmaku(PlayerContext playerContext) {
        return playerContext != null && playerContext.getPlayer() != null
                && playerContext.getPlayer().getMediaInfo() != null;
    }

    /** The user's danmaku switch for the current play source is on. */
    public static boolean isDanmakuSwitchOpen(PlayerContext playerContext) {
        return PlayerHelper.isDanmuEnabled(getDanmuKey(playerContext));
    }

    /** The simplest (plain text) danmaku mode may be chosen: remote "danmaku_config" / "simplest_enable". */
    public static boolean isSimplestEnabled() {
        return RemoteConfig.getBoolean("danmaku_config", "simplest_enable", false);
    }

    /** The stored display mode is the simplest one. */
    public static boolean isSimplestMode(Context context) {
        return PlayerPreferences.getIntWithDefault(PREF_DANMAKU_MODE, DanmakuMode.NORMAL.ordinal())
                == DanmakuMode.SIMPLEST.ordinal();
    }

    public static void applyDanmakuMode(Context context, DanmakuMode mode) {
        PlayerPreferences.putInt(PREF_DANMAKU_MODE, (mode == null ? DanmakuMode.NORMAL : mode).ordinal());
    }

    /** "simplest" gives the simplest mode, any other name the normal one. */
    public static DanmakuMode getDanmakuMode(String name) {
        return "simplest".equalsIgnoreCase(name) ? DanmakuMode.SIMPLEST : DanmakuMode.NORMAL;
    }

    /** The player has a danmaku manager to show danmaku with. */
    public static boolean isDanmakuAvailable(PlayerContext playerContext) {
        return DanmuSupportHelper.getDanmakuManager(playerContext) != null;
    }

    /** The danmaku manager is there and its switch reads on. */
    public static boolean isDanmakuReady(PlayerContext playerContext) {
        DanmakuManager manager = DanmuSupportHelper.getDanmakuManager(playerContext);
        return manager != null && manager.isDanmakuSwitchOn();
    }

    /** Makes the danmaku show again after its switch was turned on: the manager re-reads it. */
    public static void openDanmakuView(PlayerContext playerContext, Activity activity) {
        DanmuSupportHelper.refreshDanmaku(playerContext);
    }

    public static void closeDanmakuView(PlayerContext playerContext, Activity activity) {
        DanmakuManager manager = DanmuSupportHelper.getDanmakuManager(playerContext);
        if (manager != null) {
            manager.hideDanmaku();
        }
    }

    /**
     * The layout of the danmaku entry's title, named by remote config "danmaku_config" /
     * "entry_title_layout"; 0 (no title) when none is named or the app has no such layout.
     */
    public static int getEntryTitleLayout() {
        String name = RemoteConfig.getConfig("danmaku_config", "entry_title_layout", "");
        Context context = app.context.AppContext.context;
        if (name == null || name.isEmpty() || context == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    /** The tracked value of a switch state: "0" closed, "1" normal, "2" simplest. */
    public static String getModeName(String constantName) {
        if ("DANMAKU_MODE_SIMPLEST".equals(constantName)) {
            return "2";
        }
        if ("DANMAKU_MODE_NORMAL".equals(constantName)) {
            return "1";
        }
        return "0";
    }

    /** The key of a danmaku button-state entry: "KEY_DANMAKU_MODE" gives "danmaku_mode". */
    public static String getKeyName(String constantName) {
        String name = constantName.startsWith("KEY_") ? constantName.substring(4) : constantName;
        return name.toLowerCase(Locale.US);
    }
}
