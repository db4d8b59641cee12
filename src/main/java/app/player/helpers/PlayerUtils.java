package app.player.helpers;

import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;

import app.core.platform.api.config.RemoteConfig;
import app.danmaku.compose.DanmakuUtils;
import app.player2.Player;
import lib.player.ups.model.ShowInfo2;

/**
 * Player helpers about the video being played: interactive and free-view material, whose ids
 * come from SDK video info built from the current play request, and the kind of video.
 */
public class PlayerUtils {

    public static final String ENTER = "\n";

    /** Log tag of these helpers. */
    public static final String value = "PlayerUtils";

    /** A super-resolution ad is playing: the "isSuperResAd" value the player context holds. */
    public static boolean isSuperResAd(PlayerContext playerContext) {
        return playerContext != null && Boolean.TRUE.equals(playerContext.get("isSuperResAd"));
    }

    /** A super-resolution ad is about to play: the "isSuperResAdPending" value the player context holds. */
    public static boolean isSuperResAdPending(PlayerContext playerContext) {
        return playerContext != null && Boolean.TRUE.equals(playerContext.get("isSuperResAdPending"));
    }

    public static SdkVideoInfo toSdkVideoInfo(PlayVideoInfo playVideoInfo) {
        return PlayerUtils2.toSdkVideoInfo(playVideoInfo);
    }

    /** The info is already SDK video info; null stays null. */
    public static SdkVideoInfo toSdkVideoInfo(SdkVideoInfo videoInfo) {
        return videoInfo;
    }

    public static SdkVideoInfo getSdkVideoInfo(PlayVideoInfo playVideoInfo) {
        return PlayerUtils2.toSdkVideoInfo(playVideoInfo);
    }

    public static boolean hasSdkVideoInfo(PlayVideoInfo playVideoInfo) {
        return playVideoInfo != null;
    }

    /** The player has a current play request. */
    public static boolean hasVideoInfo(PlayerContext playerContext) {
        Player player = playerContext == null ? null : playerContext.getPlayer();
        return player != null && player.getCurrentVideoInfo() != null;
    }

    public static boolean isInteractiveVideo(PlayerContext playerContext) {
        return PlayerUtils2.isInteractiveMode(playerContext);
    }

    /**
     * The player plays a chapter (slice) of an interactive film: the interactive engine's player
     * driver marks the player context with the slice source ("playerSource" "13").
     */
    public static boolean isInteractiveChapter(PlayerContext playerContext) {
        return playerContext != null && "13".equals(playerContext.get("playerSource"));
    }

    /** The video's request marks it as interactive material. */
    public static boolean isInteractiveVideo(SdkVideoInfo videoInfo) {
        return videoInfo != null && videoInfo.playInfo != null
                && videoInfo.playInfo.getBool("isInteractiveVideoMaterial", false);
    }

    /** Interactive material's ids come from the SDK info of its request; other info stays as given. */
    public static SdkVideoInfo getInteractiveVideoInfo(SdkVideoInfo videoInfo) {
        return videoInfo == null || videoInfo.playInfo == null ? videoInfo : toSdkVideoInfo(videoInfo.playInfo);
    }

    /** The playing video was started from a PUGV play-end recommendation. */
    public static boolean isPugvPlayEnd(PlayerContext playerContext) {
        Player player = playerContext == null ? null : playerContext.getPlayer();
        PlayVideoInfo info = player == null ? null : player.getCurrentVideoInfo();
        return info != null && info.getBool("this_video_play_from_pugv_play_end", false);
    }

    /**
     * Interactive material plays chapter by chapter, so its ids come from the SDK info of the
     * current request rather than from the media info.
     */
    public static boolean isSdkPlay(PlayerContext playerContext) {
        return isInteractiveVideo(playerContext);
    }

    public static boolean isSdkVideo(PlayerContext playerContext) {
        return isSdkPlay(playerContext);
    }

    public static boolean useSdkVideoInfo(PlayerContext playerContext) {
        return isSdkPlay(playerContext);
    }

    public static boolean isSdkPlayMode(PlayerContext playerContext) {
        return isSdkPlay(playerContext);
    }

    /** A small-video source ("playerSource" 3.1). */
    public static boolean isShortVideo(PlayerContext playerContext) {
        return DanmakuUtils.isSmallVideoSource(playerContext);
    }

    public static boolean isInteractiveShortVideo(PlayerContext playerContext) {
        return isInteractiveVideo(playerContext) && isShortVideo(playerContext);
    }

    public static boolean isLocalVideo(PlayVideoInfo playVideoInfo) {
        return playVideoInfo != null && playVideoInfo.localPlay;
    }

    /** The server marks a free-view (multi-angle) video with the "free_view" type. */
    public static boolean isFreeViewVideo(SdkVideoInfo videoInfo) {
        return videoInfo != null && videoInfo.hasType("free_view");
    }

    /** The server lists the video's abilities among its types, e.g. "RETARGET". */
    public static boolean hasAbility(SdkVideoInfo videoInfo, String ability) {
        return videoInfo != null && videoInfo.hasType(ability);
    }

    public static boolean hasShowInfo(SdkVideoInfo videoInfo) {
        return getShowInfo(videoInfo) != null;
    }

    public static ShowInfo2 getShowInfo(SdkVideoInfo videoInfo) {
        if (videoInfo == null || videoInfo.getActiveUpsResult() == null) {
            return null;
        }
        return videoInfo.getActiveUpsResult().getShow();
    }

    public static boolean isVrVideo(PlayerContext playerContext) {
        Player player = playerContext == null ? null : playerContext.getPlayer();
        return player != null && player.getVideoInfo() != null && player.getVideoInfo().getVRType() > 0;
    }

    public static boolean isVerticalVideo(PlayerContext playerContext) {
        return PlayerUtils2.isVerticalMode(playerContext);
    }

    public static boolean isTinyWindow(PlayerContext playerContext) {
        return ModeManager.isTinyWindowMode(playerContext);
    }

    public static boolean isFullScreenLocked(PlayerContext playerContext) {
        return ModeManager.isFullScreen(playerContext) && ModeManager.isLockScreen(playerContext);
    }

    public static boolean isAbrEnabled() {
        return "1".equals(RemoteConfig.getConfig("player_abr_config", "enable_abr", "1"));
    }

    public static boolean isHevcEnabled() {
        return "1".equals(RemoteConfig.getConfig("player_abr_config", "enable_hevc", "1"));
    }

    public static boolean isDirectSeekEnabled(PlayerContext playerContext) {
        return "1".equals(RemoteConfig.getConfig("player_seek_config", "enable_direct_seek", "0"));
    }

    /** Whether the video may have a discovery map (interactive videos); the same as isInteractiveVideo. */
    public static boolean supportsDiscovery(PlayerContext playerContext) {
        return isInteractiveVideo(playerContext);
    }

    /** Whether the video plays as part of a playlist (series): its play request names a playlist. */
    public static boolean isSeriesVideo(PlayVideoInfo playVideoInfo) {
        return playVideoInfo != null && !android.text.TextUtils.isEmpty(playVideoInfo.playlistId);
    }

    /** Whether the player's current video plays as part of a playlist (series). */
    public static boolean isSeriesPlaying(com.youku.oneplayer.PlayerContext playerContext) {
        return playerContext != null && playerContext.getPlayer() != null
                && isSeriesVideo(playerContext.getPlayer().getCurrentVideoInfo());
    }
}
