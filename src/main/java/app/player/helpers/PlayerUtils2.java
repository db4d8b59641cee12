package app.player.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.youku.detail.constant.PageMode;
import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.player2.PlayerImpl;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;

import app.cache.ui.LanguageUtils;
import app.core.platform.api.config.RemoteConfig;
import app.core.player.data.VideoUrlInfo;
import app.evnelor.util2.EvneLorUtils;
import app.player2.Player;
import app.player2.VideoParams;
import device.DeviceUtil;

/**
 * Player helpers keyed by a player context: the current video's info, the page's play mode
 * ("normal", "pugv", "isv", "simple_full_screen", "dsp", "ncr", see {@link PageMode}) and default
 * player configs.
 */
public class PlayerUtils2 {

    public static final String TAG = "PlayerUtils2";

    /** playerSource of a player on the detail page. */
    private static final String DETAIL_PLAYER_SOURCE = "1";

    /**
     * Asks the player for its video info; null when no player answers. (Same request as
     * MultiScreenUtils.getVideoUrlInfo, kept here so the player helpers do not depend on the
     * multi-screen code.)
     */
    public static VideoUrlInfo getVideoUrlInfo(PlayerContext playerContext) {
        Object body = request(playerContext, "kubus://player/request/getyouku_video_info");
        return body instanceof VideoUrlInfo ? (VideoUrlInfo) body : null;
    }

    public static VideoUrlInfo getPlayerInfo(PlayerContext playerContext) {
        return getVideoUrlInfo(playerContext);
    }

    public static VideoUrlInfo getLanguageInfo(PlayerContext playerContext) {
        return getVideoUrlInfo(playerContext);
    }

    public static VideoUrlInfo getQualityList(PlayerContext playerContext) {
        return getVideoUrlInfo(playerContext);
    }

    public static VideoUrlInfo from(PlayerContext playerContext) {
        return getVideoUrlInfo(playerContext);
    }

    public static boolean hasVideoInfo(PlayerContext playerContext) {
        return getVideoUrlInfo(playerContext) != null;
    }

    /**
     * The video info the context's own player holds. Used to answer the video-info request, so it
     * must not ask the event bus itself. Null without a player or before its info has arrived.
     */
    public static VideoUrlInfo getVideoInfo(PlayerContext playerContext) {
        if (playerContext != null && playerContext.getPlayer() instanceof PlayerImpl) {
            return ((PlayerImpl) playerContext.getPlayer()).videoInfoHolder;
        }
        return null;
    }

    public static VideoUrlInfo getYoukuVideoInfo(PlayerContext playerContext) {
        return getVideoInfo(playerContext);
    }

    /** The body of a 200 reply to a request of this type; null otherwise or on any failure. */
    public static Object request(PlayerContext playerContext, String type) {
        return requestPlayEvent(playerContext, new Event(type));
    }

    public static Object requestPlayEvent(PlayerContext playerContext, Event event) {
        if (playerContext == null || playerContext.getEventBus() == null) {
            return null;
        }
        try {
            Response response = playerContext.getEventBus().request(event);
            if (response != null && response.code == 200) {
                return response.body;
            }
        } catch (Exception e) {
            // No subscriber or a failing one: no answer.
        }
        return null;
    }

    /** The info of the video being played; null without a player or video. */
    private static PlayVideoInfo getPlayVideoInfo(PlayerContext playerContext) {
        if (playerContext == null) {
            return null;
        }
        Player player = playerContext.getPlayer();
        SdkVideoInfo videoInfo = player == null ? null : player.getVideoInfo();
        return videoInfo == null ? null : videoInfo.playInfo;
    }

    public static SdkVideoInfo toSdkVideoInfo(PlayVideoInfo playVideoInfo) {
        return playVideoInfo == null ? null : new SdkVideoInfo(playVideoInfo);
    }

    /** The page's play mode from the current video's params; "normal" when none is given. */
    public static String getPlayModeName(PlayerContext playerContext) {
        PlayVideoInfo info = getPlayVideoInfo(playerContext);
        String mode = null;
        if (info != null) {
            mode = info.params.get("playMode");
            if (TextUtils.isEmpty(mode)) {
                mode = info.extras.get("playMode");
            }
        }
        return TextUtils.isEmpty(mode) ? PageMode.NORMAL.getPageMode() : mode;
    }

    public static String getChannel(PlayerContext playerContext) {
        return getPlayModeName(playerContext);
    }

    public static String getSceneType(PlayerContext playerContext) {
        return getPlayModeName(playerContext);
    }

    public static String getPlayerType(PlayerContext playerContext) {
        return getPlayModeName(playerContext);
    }

    public static String getPlayScene(PlayerContext playerContext) {
        return getPlayModeName(playerContext);
    }

    private static boolean isPlayMode(PlayerContext playerContext, PageMode mode) {
        return mode.getPageMode().equalsIgnoreCase(getPlayModeName(playerContext));
    }

    public static boolean isPugvMode(PlayerContext playerContext) {
        return isPlayMode(playerContext, PageMode.PUGV);
    }

    public static boolean isIsvVideo(PlayerContext playerContext) {
        return isPlayMode(playerContext, PageMode.ISV);
    }

    public static boolean isNcrEnabled(PlayerContext playerContext) {
        return isPlayMode(playerContext, PageMode.NO_COPY_RIGHT);
    }

    public static boolean isSimpleFullScreen(PlayerContext playerContext) {
        return isPlayMode(playerContext, PageMode.SIMPLE_FULL_SCREEN);
    }

    /** Reads the "playMode" extra of the activity's intent. */
    public static boolean isSimpleFullScreen(Activity activity) {
        Intent intent = activity == null ? null : activity.getIntent();
        Bundle extras = intent == null ? null : intent.getExtras();
        return extras != null
                && PageMode.SIMPLE_FULL_SCREEN.getPageMode().equalsIgnoreCase(extras.getString("playMode"));
    }

    /** The "playerSource" the page put in the player config; null when there is none. */
    public static String getPlaySource(PlayerContext playerContext) {
        if (playerContext == null || playerContext.getPlayerConfig() == null) {
            return null;
        }
        return playerContext.getPlayerConfig().extras.getString("playerSource");
    }

    /** A PUGV video played in a card outside the detail page. */
    public static boolean isPugvCard(PlayerContext playerContext) {
        return !isDetailPlayer(playerContext) && isPugvMode(playerContext);
    }

    public static boolean isDetailPlayer(PlayerContext playerContext) {
        return DETAIL_PLAYER_SOURCE.equals(getPlaySource(playerContext));
    }

    public static boolean isDetailPage(PlayerContext playerContext) {
        return isDetailPlayer(playerContext);
    }

    /** Follow data (and the vid in a follow link) belongs to the detail page's player. */
    public static boolean isEnabled(PlayerContext playerContext) {
        return isDetailPlayer(playerContext);
    }

    public static boolean shouldAppendVid(PlayerContext playerContext) {
        return isDetailPlayer(playerContext);
    }

    /** A first-level page's tiny window starts at a fixed offset; the detail page's does not. */
    public static boolean needsTinyWindowOffset(PlayerContext playerContext) {
        return !isDetailPlayer(playerContext);
    }

    /** The current video is an interactive-story material. */
    public static boolean isInteractiveMode(PlayerContext playerContext) {
        PlayVideoInfo info = getPlayVideoInfo(playerContext);
        return info != null && info.getBool("isInteractiveVideoMaterial", false);
    }

    /** Interactive videos take taps for their choices, so player gestures stay off. */
    public static boolean isInteractionBlocked(PlayerContext playerContext) {
        return isInteractiveMode(playerContext);
    }

    public static boolean isTransitionPlayerMode(PlayerContext playerContext) {
        PlayVideoInfo info = getPlayVideoInfo(playerContext);
        return info != null && "1".equals(info.params.get("transitionPlay"));
    }

    /** The video is taller than wide. False before its size is known. */
    public static boolean isVerticalMode(PlayerContext playerContext) {
        Player player = playerContext == null ? null : playerContext.getPlayer();
        return player != null && player.getVideoWidth() > 0 && player.getVideoHeight() > player.getVideoWidth();
    }

    /** The immersive flow continues a vertical PUGV video into short videos. */
    public static boolean isImmersiveFlowSupported(PlayerContext playerContext) {
        return isPugvMode(playerContext) && isVerticalMode(playerContext);
    }

    public static boolean shouldShowProgressBar(PlayerContext playerContext) {
        return isPugvMode(playerContext)
                && "1".equals(RemoteConfig.getConfig("one_config_small_progressbar", "enable_pugv_small_progressbar", "0"));
    }

    public static boolean isPlayNextAlwaysAllowed(PlayerContext playerContext) {
        return "1".equals(RemoteConfig.getConfig("player_play_next", "play_next_tip_all_cid", "0"));
    }

    public static boolean isTouchCancelDisabled(PlayerContext playerContext) {
        return "1".equals(RemoteConfig.getConfig("player_gesture_config", "disable_touch_cancel", "0"));
    }

    public static boolean isLoopPlay(PlayerContext playerContext) {
        return playerContext != null && playerContext.getPlayerConfig() != null && playerContext.getPlayerConfig().looping;
    }

    public static boolean isLocalVideo(PlayerContext playerContext) {
        Player player = playerContext == null ? null : playerContext.getPlayer();
        return player != null && player.getVideoInfo() != null && player.getVideoInfo().isLocalSource();
    }

    /** A live stream: it has no timeline for a long-press speed-up. */
    public static boolean isPlayerEligible(PlayerContext playerContext) {
        Player player = playerContext == null ? null : playerContext.getPlayer();
        return player != null && player.isLive();
    }

    public static boolean isKukan(PlayerContext playerContext) {
        return PlayerUtils4.isKukanModeOn(playerContext);
    }

    public static boolean isPipPlaying(PlayerContext playerContext) {
        return ModeManager.isPictureInPicture(playerContext);
    }

    /** The recommend list shows in full screen only, and not while the screen is locked. */
    public static boolean canShowList(PlayerContext playerContext) {
        return ModeManager.isFullScreen(playerContext) && !ModeManager.isLockScreen(playerContext);
    }

    /** A screen whose smallest side is at least 600dp (pads, unfolded phones). */
    public static boolean isLargeScreen(PlayerContext playerContext) {
        Context context = playerContext == null ? null : playerContext.getContext();
        return context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean needsRightMargin(PlayerContext playerContext) {
        return isLargeScreen(playerContext);
    }

    public static boolean isRightMarginAdjustable(PlayerContext playerContext) {
        return isLargeScreen(playerContext);
    }

    public static int getDeviceScore() {
        return DeviceUtil.getDeviceScore();
    }

    public static int getScreenWidth(Activity activity) {
        return EvneLorUtils.getScreenWidth(activity);
    }

    public static int getScreenHeight(Activity activity) {
        return EvneLorUtils.getScreenHeight(activity);
    }

    /** The language tag of the app's locale, e.g. "zh-CN". */
    public static String getLanguage(Context context) {
        return LanguageUtils.getAppLanguage();
    }

    /** The language code of a language id kept in the play history. */
    public static String convertLang(int lang) {
        return app.download.cache.LanguageUtils.getLanguageNameById(lang);
    }

    /**
     * A new player config: the app's language, the OS release and the screen width. Each call
     * gives a new instance the caller may change.
     */
    public static VideoParams createDefaultConfig(Context context) {
        VideoParams params = new VideoParams();
        params.language = getLanguage(context);
        params.subtitle = Build.VERSION.RELEASE;
        if (context != null) {
            params.width = context.getResources().getDisplayMetrics().widthPixels;
        }
        return params;
    }

    public static VideoParams createConfig(Context context) {
        return createDefaultConfig(context);
    }

    public static VideoParams createVideoParams(Context context) {
        return createDefaultConfig(context);
    }

    public static VideoParams createParams(Context context) {
        return createDefaultConfig(context);
    }

    public static VideoParams getVideoParams(Context context) {
        return createDefaultConfig(context);
    }

    public static VideoParams create(Context context) {
        return createDefaultConfig(context);
    }

    /** An interactive video's front ad: it was requested with the "isIVAD" extra. */
    public static boolean isIvFrontAd(SdkVideoInfo videoInfo) {
        return videoInfo != null && videoInfo.playInfo != null
                && Boolean.TRUE.equals(videoInfo.playInfo.extraInfo.get("isIVAD"));
    }

    /**
     * Sizes the ad view over the video. With fill set, or without a video size, it fills its
     * parent. Otherwise, in scale mode 2 (fit), it takes the video picture's rectangle: the video
     * size scaled to fit the video view (or the screen, before the view is laid out), centred.
     * Example: a 1280x720 video in a 2400x1080 view gets 1920x1080.
     */
    public static void layoutAdView(android.view.ViewGroup adView, android.view.View videoView, Activity activity,
                                    boolean fill, int videoWidth, int videoHeight, int scaleMode) {
        if (adView == null) {
            return;
        }
        int width = -1;
        int height = -1;
        if (!fill && scaleMode == 2 && videoWidth > 0 && videoHeight > 0) {
            int boundsWidth = videoView != null ? videoView.getWidth() : 0;
            int boundsHeight = videoView != null ? videoView.getHeight() : 0;
            if ((boundsWidth <= 0 || boundsHeight <= 0) && activity != null) {
                boundsWidth = activity.getWindow().getDecorView().getWidth();
                boundsHeight = activity.getWindow().getDecorView().getHeight();
            }
            if (boundsWidth > 0 && boundsHeight > 0) {
                // Scales by the tighter side, in long arithmetic to avoid overflow.
                if ((long) videoWidth * boundsHeight > (long) videoHeight * boundsWidth) {
                    width = boundsWidth;
                    height = (int) ((long) videoHeight * boundsWidth / videoWidth);
                } else {
                    height = boundsHeight;
                    width = (int) ((long) videoWidth * boundsHeight / videoHeight);
                }
            }
        }
        android.view.ViewGroup.LayoutParams params = adView.getLayoutParams();
        if (params == null) {
            params = new android.widget.FrameLayout.LayoutParams(width, height);
        }
        params.width = width;
        params.height = height;
        if (params instanceof android.widget.FrameLayout.LayoutParams) {
            ((android.widget.FrameLayout.LayoutParams) params).gravity = android.view.Gravity.CENTER;
        }
        adView.setLayoutParams(params);
    }
}
