package app.room.service;

import app.common.helpers.MiscUtils;
import app.core.platform.api.config.RemoteConfig;

/**
 * Each getter reads its remote value once per process on first call and caches it. Later remote
 * changes are not seen until restart.
 */
public class RoomConfigs {
    public static Boolean newAnthologyEnabled;
    /** Upper bound (ms) of the random delay before the user list is asked again when someone enters; read once from remote config. */
    public static Integer userListEnterRoomRefreshRange;
    public static Boolean progressJudgeCutAdEnabled;
    public static Boolean syncMonitorEnabled;
    public static Boolean publicStarRoomCutVideo;
    public static String publicStarRoomVersion;
    public static Integer userlistMicRefreshRange;
    public static String syncMonitorConfig;
    /** Members of a public star room need the owner's invitation to take the mic; read by the mic seat view. */
    public static Boolean memberMicCheckOpen;
    /** How long (ms, as text) a starred message stays pinned on top; cached by the chat fragment. */
    public static String starTopMsgShowTime;
    /** Whether the user card's avatar opens the user's page; read once from config by the card. */
    public static Boolean jumpPersonalEnabled;
    /** Whether the first present shows the upgrade notice; read once from config. */
    public static Boolean dialogEnabled;
    /** The upgrade notice's text; read once from config. */
    public static String upgradeTitle;
    /** Config switches and texts the room create page reads once (null until read). */
    public static Boolean reflectEnabled;
    public static Boolean selteNexOpened;
    public static Boolean foldOpened;
    public static Boolean padOpened;
    public static Boolean checkOwnerEnabled;
    public static String supportSdk;
    /** The room create page's middle and bottom pictures, for plain, public and star rooms. */
    public static String middleUrl;
    public static String bottomUrl;
    public static String publicRoomMiddleUrl;
    public static String publicRoomBottomUrl;
    public static String starRoomMiddleUrl;
    public static String starRoomBottomUrl;
    /** The volume (a share of the full one) the player keeps while room members talk; read once from config by the volume presenter. */
    public static Float selteNexLowVolume;

    public static boolean isPublicStarRoomCutVideo() {
        if (null == publicStarRoomCutVideo) {
            // The third argument is the fallback passed to the helper.
            publicStarRoomCutVideo = MiscUtils.isConfigEnabled("let_us_look_video", "is_public_star_room_cut_video", "1");
        }
        return publicStarRoomCutVideo;
    }

    /**
     * Returns a boxed Boolean. Callers that negate or test it unbox it.
     */
    public static Boolean isSyncMonitorEnabled() {
        if (null == syncMonitorEnabled) {
            syncMonitorEnabled = MiscUtils.isConfigEnabled("let_us_sync_monitor", "enable", "1");
        }
        return syncMonitorEnabled;
    }

    public static String getPublicStarRoomVersion() {
        if (null == publicStarRoomVersion) {
            publicStarRoomVersion = RemoteConfig.getString("let_us_look_version", "public_star_room", "11.0.27");
        }
        return publicStarRoomVersion;
    }

    public static Boolean isNewAnthologyEnabled() {
        if (null == newAnthologyEnabled) {
            newAnthologyEnabled = MiscUtils.isConfigEnabled("let_us_look_new_anthology", "is_enable", "1");
        }
        return newAnthologyEnabled;
    }

    public static Boolean isProgressJudgeCutAdEnabled() {
        if (null == progressJudgeCutAdEnabled) {
            progressJudgeCutAdEnabled = MiscUtils.isConfigEnabled("let_us_look_update_progress_judge_cut_ad", "is_enable", "1");
        }
        return progressJudgeCutAdEnabled;
    }

    public static int getUserlistMicRefreshRange() {
        if (null == userlistMicRefreshRange) {
            // Falls back to 2000 when the key yields no value.
            userlistMicRefreshRange = RemoteConfig.getInt("let_us_look_userlist_enter_mic_refresh_random_range", "value", 2000);
        }
        return userlistMicRefreshRange;
    }

    /**
     * Not cached: read on every call. Only the string "1" counts as enabled, and the default is
     * "1".
     */
    public static boolean isNightModeEnabled() {
        return "1".equals(RemoteConfig.getString("let_us_look_config", "enable_night_mode", "1"));
    }

    /**
     * Nothing in this class reads or writes the fields below.
     */
    public static Float cfgG;
    public static Integer cfgS;

    public static Boolean cfgH;
    public static Boolean cfgI;
    public static Boolean cfgJ;
    public static String cfgK;
    public static Boolean cfgM;
    public static Boolean cfgO;
    public static Boolean cfgP;
    public static Boolean cfgY;
    public static Boolean cfgL;

    public static String cfgA;
    public static String cfgB;
    public static String cfgC;
    public static String cfgD;
    public static String cfgE;
    public static String cfgF;
    public static String cfgQ;
    public static String cfgW;
}
