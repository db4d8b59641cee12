package app.feed.util2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.ut.mini.UTAnalytics;
import com.youku.arch.pom.item.property.FollowDTO;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.UpsStreamDTO;
import com.youku.kubus.Event;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;

import java.util.HashMap;
import java.util.Map;

import app.core.arch.item.ComponentItem;
import app.core.device.api.util.DeviceUtils;
import app.main.feed.common.util.FeedUtils;
import app.player.pip.PipLayoutState;
import app.player.pip.PlayerManager;
import app.player.pip.SmallVideoPlayer;
import app.player2.Player;

/**
 * Player helpers of the small-video feed: events to the shared player, checks on feed items, the
 * player context and the page, building the play request, and laying out the player view.
 */
public class PlayerUtils {

    /** Player state of a paused player. */
    private static final int STATE_PAUSED = 9;
    private static final int STATE_IDLE = 0;

    /**
     * Plugins switched off on large screens, where the player never goes full screen; a plugin
     * whose name contains one of these is disabled.
     */
    public static final String[] largeScreenDisabledPlugins = {
            "player_horizontal_full_screen", "player_portrait_full_screen"};

    // ---------------------------------------------------------------- events

    /** Posts the event on the shared player's bus; dropped when there is no player context. */
    public static void sendEvent(String type, Object data) {
        Event event = new Event(type);
        event.data = data;
        SmallVideoUtils.postToPlayerBus(event);
    }

    public static void postKubusEvent(String type, Object data) {
        sendEvent(type, data);
    }

    public static void postGlobalEvent(String type, Object data) {
        sendEvent(type, data);
    }

    public static void postEvent(String type, Object data) {
        sendEvent(type, data);
    }

    // ---------------------------------------------------------------- feed items

    public static boolean isHorizontalVideo(FeedItemValue item) {
        return FeedUtils.isHorizontal(item);
    }

    public static boolean isLandscape(FeedItemValue item) {
        return isHorizontalVideo(item);
    }

    /** A short video is one that is not a long show episode: it has no showId. */
    public static boolean isShortVideo(PlayVideoInfo info) {
        return info != null && TextUtils.isEmpty(info.showId);
    }

    /** Free-viewpoint videos carry extend.isFvvVideo "true". */
    public static boolean isFvvItem(FeedItemValue item) {
        return item != null && item.extend != null && "true".equals(item.extend.get("isFvvVideo"));
    }

    /** A vertical video fills the screen in the feed; a horizontal one is letterboxed. */
    public static boolean isFullscreenFeedItem(FeedItemValue item) {
        return item != null && !isHorizontalVideo(item) && !FeedUtils.hasLive(item);
    }

    public static boolean isFakeItem(FeedItemValue item) {
        return FeedUtils.isFakePlay(item);
    }

    public static boolean isFakePlay(FeedItemValue item) {
        return FeedUtils.isFakePlay(item);
    }

    public static boolean hasValidSource(FeedItemValue item) {
        return item != null && FeedUtils.hasPlayableSource(item);
    }

    /** Playable: a real item (not fake) with a live room, a vid or a CDN url. */
    public static boolean isPlayableItem(FeedItemValue item) {
        return hasValidSource(item) && !isFakePlay(item);
    }

    /** Items with a VIP mark go through the power (rights) check before auto play. */
    public static boolean needsVipCheck(FeedItemValue item) {
        return item != null && item.vipMark != null;
    }

    /** The item's uploader can be followed when a follow entry is shown and not yet followed. */
    public static boolean canFollow(FeedItemValue item) {
        FollowDTO follow = FeedUtils.getFollow(item);
        return follow != null && !follow.isFollow && !follow.isFollowed;
    }

    /** Marks on the item that its play controls were shown. */
    public static void recordControlShown(FeedItemValue item) {
        if (item == null) {
            return;
        }
        if (item.extraExtend == null) {
            item.extraExtend = new HashMap<>();
        }
        item.extraExtend.put("controlShown", Boolean.TRUE);
    }

    /** Remembers on the page the vid that was played again (same vid, not replayed). */
    public static void recordSameVid(ComponentItem item, GenericFragment fragment) {
        IContext pageContext = fragment != null ? fragment.getPageContext() : null;
        String vid = FeedUtils.getItemVid(item);
        if (pageContext == null || pageContext.getConcurrentMap() == null || vid == null) {
            return;
        }
        pageContext.getConcurrentMap().put("samePlayVid", vid);
    }

    // ---------------------------------------------------------------- play request

    public static PlayVideoInfo toPlayVideoInfo(FeedItemValue item) {
        return buildPlayVideoInfo(item, -1, false);
    }

    public static PlayVideoInfo buildPlayVideoInfo(FeedItemValue item) {
        return buildPlayVideoInfo(item, -1, false);
    }

    /**
     * The request for an item: vid, show, title, cover and the CDN stream when the item has one.
     * A start position below 0 leaves the player's own start. Null without an item.
     */
    public static PlayVideoInfo buildPlayVideoInfo(FeedItemValue item, int startPosition, boolean continuousPlay) {
        if (item == null) {
            return null;
        }
        PlayVideoInfo info = new PlayVideoInfo(FeedUtils.getVid(item));
        info.showId = FeedUtils.getShowId(item);
        info.title = FeedUtils.getTitle(item);
        info.coverImageUrl = FeedUtils.getCoverImage(item);
        if (startPosition >= 0) {
            info.startPosition = startPosition;
        }
        UpsStreamDTO upsStream = FeedUtils.getUpsStream(item);
        if (upsStream != null && !TextUtils.isEmpty(upsStream.cdnUrl)) {
            info.playUrl = upsStream.cdnUrl;
        }
        if (FeedUtils.hasLive(item)) {
            info.liveId = item.liveInfo.liveId;
        }
        info.feedPlay = true;
        info.feedData = item.extend != null ? com.alibaba.fastjson.JSON.toJSONString(item.extend) : null;
        info.f.put("isContinuousPlay", continuousPlay);
        info.f.put("isHorizontalVideo", isHorizontalVideo(item));
        return info;
    }

    /**
     * The player parameters of a feed play: cache play, local file, preplay, 1-based feed
     * position, the previous position, same-style retention, play mode and the item's raw data.
     * They are also put on the request's string parameters.
     */
    public static Map<String, String> buildPlayerParams(PlayVideoInfo info, boolean isCache, boolean isLocal,
            boolean preplay, int position, int lastPosition, boolean retain, String mode, Object data) {
        Map<String, String> params = new HashMap<>();
        params.put("isCachePlay", isCache ? "1" : "0");
        params.put("isLocalPlay", isLocal ? "1" : "0");
        params.put("short_video_is_preplay", preplay ? "1" : "0");
        params.put("feedposition", String.valueOf(position));
        params.put("lastPosition", String.valueOf(lastPosition));
        params.put("feedVpmisSameStyle", retain ? "1" : "0");
        params.put("playMode", mode);
        if (data != null) {
            params.put("feedData", data instanceof String ? (String) data : com.alibaba.fastjson.JSON.toJSONString(data));
        }
        if (info != null) {
            info.stringParams.putAll(params);
        }
        return params;
    }

    /** The parameters of a (pre)request; autoPlay is set on the request as well. */
    public static Map<String, String> buildPlayParams(PlayVideoInfo info, boolean isCache, boolean autoPlay,
            boolean preplay, int position, int lastPosition, boolean retain, String mode, Object data) {
        if (info != null) {
            info.autoPlay = autoPlay;
        }
        Map<String, String> params = buildPlayerParams(info, isCache, false, preplay, position, lastPosition, retain, mode, data);
        params.put("autoPlay", autoPlay ? "1" : "0");
        return params;
    }

    /** As above for a request at a chosen quality; never a cache play. */
    public static Map<String, String> buildPlayParams(PlayVideoInfo info, int quality, boolean autoPlay,
            boolean preplay, int position, int lastPosition, boolean retain, String mode, Object data) {
        if (info != null) {
            info.requestQuality = quality;
        }
        return buildPlayParams(info, false, autoPlay, preplay, position, lastPosition, retain, mode, data);
    }

    private static Map<String, String> pageProperties(Activity activity) {
        if (activity == null) {
            return null;
        }
        try {
            return UTAnalytics.getInstance().getDefaultTracker().getPageProperties(activity);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void putPageProperty(PlayVideoInfo info, Activity activity, String property, String key) {
        Map<String, String> properties = pageProperties(activity);
        String value = properties != null ? properties.get(property) : null;
        if (info != null && !TextUtils.isEmpty(value)) {
            info.stringParams.put(key, value);
        }
    }

    /** The page's spm goes on the request as pvSpmUrl. */
    public static void attachPageInfo(PlayVideoInfo info, Activity activity) {
        putPageProperty(info, activity, "spm-cnt", "pvSpmUrl");
    }

    /** The page's spm is the vv source, unless one is set already. */
    public static void attachSourceInfo(PlayVideoInfo info, Activity activity) {
        if (info != null && TextUtils.isEmpty(info.stringParams.get("vvSource"))) {
            putPageProperty(info, activity, "spm-cnt", "vvSource");
        }
    }

    /** The spm of the page the user came from is reported with the play. */
    public static void attachReportInfo(PlayVideoInfo info, Activity activity) {
        putPageProperty(info, activity, "spm-url", "spm-url");
    }

    public static void applyActivity(PlayVideoInfo info, Activity activity) {
        attachPageInfo(info, activity);
    }

    public static void applyHost(PlayVideoInfo info, Activity activity) {
        attachSourceInfo(info, activity);
    }

    public static void applyPage(PlayVideoInfo info, Activity activity) {
        attachReportInfo(info, activity);
    }

    // ---------------------------------------------------------------- player

    public static boolean isLivePlayer(Player player) {
        return player != null && player.isLive();
    }

    public static boolean isStarted(Player player) {
        return player != null && (player.isPlaying() || player.getCurrentPosition() > 0);
    }

    /** Playing or paused: a player that holds a video. */
    public static boolean isPlayerActive(Player player) {
        return player != null && (player.isPlaying() || player.getCurrentState() == STATE_PAUSED);
    }

    /** The video is a trial (preview) of a VIP video, so playing it to the end ends the trial. */
    public static boolean isTrialEnded(Player player) {
        SdkVideoInfo info = player != null ? player.getVideoInfo() : null;
        return info != null && (info.isTrial || info.isPreviewOnly);
    }

    public static long getWatchTime(Player player) {
        return player != null ? player.getCurrentPosition() : 0L;
    }

    /** The player has its video info and it is not only a preview. */
    public static boolean isPlayable(SdkVideoInfo info) {
        return info != null && !info.isPreviewOnly;
    }

    /** Without video data a paused player cannot simply start: the request is set again. */
    public static boolean isReplayRequired(SdkVideoInfo info) {
        return info == null;
    }

    // ---------------------------------------------------------------- player context

    private static Player playerOf(PlayerContext context) {
        return context != null ? context.getPlayer() : null;
    }

    private static boolean flag(PlayerContext context, String key) {
        Object value = context != null ? context.get(key) : null;
        return Boolean.TRUE.equals(value) || "1".equals(value) || "true".equals(value);
    }

    public static boolean isPlayerIdle(PlayerContext context) {
        Player player = playerOf(context);
        return player == null || player.getCurrentState() == STATE_IDLE;
    }

    /** Seeking players ignore the shortcut-seek UI. */
    public static boolean isPlayerBusy(PlayerContext context) {
        Player player = playerOf(context);
        return player != null && player.isSeeking();
    }

    /** The player's page is gone or finishing. */
    public static boolean isPlayerUnavailable(PlayerContext context) {
        Activity activity = context != null ? context.getActivity() : null;
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isInSplitMode(PlayerContext context) {
        return context != null && (ModeManager.isInMultiWindowMode(context) || ModeManager.isInMultiScreenMode(context));
    }

    public static boolean isLockedContext(PlayerContext context) {
        return context != null && ModeManager.isLockScreen(context);
    }

    /** Set from the page argument forceFullScreen when the player is initialised. */
    public static boolean isForceFullScreen(PlayerContext context) {
        return flag(context, "forceFullScreen");
    }

    /** The plain feed: no special page mode (child etc.) and not the full-list immersion mode. */
    public static boolean isInFeedMode(PlayerContext context) {
        if (context == null) {
            return false;
        }
        Object pageMode = context.get("feedPageMode");
        return (pageMode == null || "".equals(pageMode) || "feed".equals(pageMode)) && !flag(context, "inFullListMode");
    }

    public static boolean isTinyWindowPlaying(PlayerContext context) {
        return context != null && (ModeManager.isTinyWindowMode(context) || flag(context, "smallVideoInTinyWindowMode"));
    }

    /** No tiny window for players already in one, in picture-in-picture, or forced full screen. */
    public static boolean shouldSkipTinyWindow(PlayerContext context) {
        return context == null || isTinyWindowPlaying(context) || ModeManager.isPictureInPicture(context)
                || isForceFullScreen(context);
    }

    /** No seeking while the player is idle (0), stopped (10) or released (11). */
    public static boolean isSeekDisabled(int playerState) {
        return playerState == STATE_IDLE || playerState == 10 || playerState == 11;
    }

    /** Live players and locked screens cannot seek. */
    public static boolean isSeekDisabled(PlayerContext context) {
        return context != null && (isLivePlayer(context.getPlayer()) || ModeManager.isLockScreen(context));
    }

    public static void setHorizontalMode(PlayerContext context, boolean horizontal) {
        if (context != null) {
            context.put("isHorizontalVideo", horizontal);
        }
    }

    public static void setOrientationEnabled(PlayerContext context, boolean enabled) {
        if (context == null || context.getEventBus() == null) {
            return;
        }
        context.getExtras().putString("enableOrientation", String.valueOf(enabled));
        context.getEventBus().post(new Event(enabled ? "kubus://screen/notification/orientation_enable"
                : "kubus://screen/notification/orientation_disable"));
    }

    public static void setDanmakuEnabled(PlayerContext context, boolean enabled) {
        if (context == null || context.getEventBus() == null) {
            return;
        }
        context.getEventBus().post(new Event(enabled ? "kubus://danmaku/request/danmaku_open"
                : "kubus://danmaku/request/danmaku_close"));
    }

    public static void setFullScreenFlag(PlayerContext context, boolean fullScreen) {
        if (context != null) {
            context.put("isFullScreen", fullScreen);
        }
    }

    public static void setPlayerAutoStart(PlayerContext context, boolean autoStart) {
        Player player = playerOf(context);
        if (player != null) {
            player.setAutoPlay(autoStart);
        }
    }

    /** Puts the player back in full screen (landscape) mode. */
    public static void restoreFullScreen(PlayerContext context, boolean fullScreen) {
        if (context == null) {
            return;
        }
        setFullScreenFlag(context, fullScreen);
        ModeManager.changeScreenMode(context, fullScreen ? ModeManager.SCREEN_FULL : ModeManager.SCREEN_SMALL);
    }

    /** Forgets the item and the flags bound to the context; a given item is bound instead. */
    public static void resetPlayerContext(PlayerContext context, FeedItemValue item) {
        if (context == null) {
            return;
        }
        context.put("isHorizontalVideo", null);
        context.put("isFullScreen", null);
        bindItem(context, item);
    }

    /** Back to the small screen with the item bound, for the next play. */
    public static void resetPlayerState(PlayerContext context, FeedItemValue item) {
        if (context == null) {
            return;
        }
        resetPlayerContext(context, item);
        if (!ModeManager.isSmallScreen(context)) {
            ModeManager.changeScreenMode(context, ModeManager.SCREEN_SMALL);
        }
    }

    /** Sets the item's request on the player again so that starting it replays the item. */
    public static void prepareReplay(PlayerContext context, FeedItemValue item) {
        Player player = playerOf(context);
        PlayVideoInfo info = buildPlayVideoInfo(item, 0, false);
        if (player == null || info == null) {
            return;
        }
        bindItem(context, item);
        player.setVideoInfo(info);
    }

    public static void bindItem(PlayerContext context, FeedItemValue item) {
        if (context != null) {
            context.put("feedItemValue", item);
        }
    }

    // ---------------------------------------------------------------- page

    public static boolean isPageVisible(GenericFragment fragment) {
        return fragment != null && fragment.isAdded() && fragment.isFragmentVisible();
    }

    public static boolean isFragmentPlayable(GenericFragment fragment) {
        return isPageVisible(fragment) && fragment.getActivity() != null && !fragment.getActivity().isFinishing();
    }

    /** The shared player plays on this fragment's activity. */
    public static boolean isPlayerPage(GenericFragment fragment) {
        return fragment != null && fragment.getActivity() != null
                && fragment.getActivity() == PlayerManager.instance.activity;
    }

    private static String pageMode(GenericFragment fragment) {
        IContext pageContext = fragment != null ? fragment.getPageContext() : null;
        return pageContext != null && pageContext.getBundle() != null ? pageContext.getBundle().getString("pageMode") : null;
    }

    public static boolean isInDetailMode(GenericFragment fragment) {
        return "detail".equals(pageMode(fragment));
    }

    public static boolean isFullScreen(GenericFragment fragment) {
        return isPlayerPage(fragment) && ModeManager.isFullScreen(PlayerManager.instance.getPlayerContext());
    }

    public static boolean isLive(GenericFragment fragment) {
        return FeedUtils.hasLive(SmallVideoUtils.getFeedItemValue(fragment));
    }

    /** The visible card is a series episode and the list has nothing below it. */
    public static boolean isSeriesFinished(GenericFragment fragment) {
        if (!FeedUtils.isSeriesItem(SmallVideoUtils.getFeedItemValue(fragment))) {
            return false;
        }
        try {
            return !fragment.getRecyclerView().canScrollVertically(1);
        } catch (Exception e) {
            return true;
        }
    }

    /** Keys go to the player while it plays full screen on this page. */
    public static boolean shouldHandleKeyDown(GenericFragment fragment) {
        return isFullScreen(fragment);
    }

    /** Records on the page the card the player plays. */
    public static void bindPlayerFragment(ComponentItem item, GenericFragment fragment) {
        IContext pageContext = fragment != null ? fragment.getPageContext() : null;
        if (pageContext == null || pageContext.getConcurrentMap() == null || item == null) {
            return;
        }
        pageContext.getConcurrentMap().put("currentPlayItem", item);
    }

    /** After a resume the card is again the one the player plays. */
    public static void notifyItem(ComponentItem item, GenericFragment fragment) {
        bindPlayerFragment(item, fragment);
    }

    // ---------------------------------------------------------------- screen

    public static boolean isLargeScreen(Context context) {
        return context != null && DeviceUtils.isLargeScreen(context);
    }

    public static boolean isInMultiWindow(Activity activity) {
        return activity != null && activity.isInMultiWindowMode();
    }

    /** The vid's cover stays: the shared player plays it in a tiny window or picture-in-picture. */
    public static boolean isPlayerBlocked(String vid) {
        PlayerContext context = PlayerManager.instance.getPlayerContext();
        return !TextUtils.isEmpty(vid) && vid.equals(PlayerManager.instance.getCurrentVid())
                && context != null && (isTinyWindowPlaying(context) || ModeManager.isPictureInPicture(context));
    }

    public static boolean isSmallScreenMode(SmallVideoPlayer player) {
        return player != null && player.playerContext != null && ModeManager.isSmallScreen(player.playerContext);
    }

    public static boolean shouldHandleRelease(SmallVideoPlayer player) {
        return player != null && PlayerManager.isCurrentPlayer(PlayerManager.instance, player);
    }

    public static void updateFullScreen(SmallVideoPlayer player, boolean fullScreen, int screenMode) {
        if (player == null || player.playerContext == null) {
            return;
        }
        setFullScreenFlag(player.playerContext, fullScreen);
        player.playerContext.put("screenMode", screenMode);
    }

    /** Back to the video's own fit (cut mode). */
    public static void resetVideoMode(SmallVideoPlayer player, int mode) {
        if (player != null) {
            FeedUtils.postVideoCutModeSafe(player.playerContext, mode);
        }
    }

    /** Picks the cut mode from the video size against the player's container. */
    public static void setPlayerMode(SmallVideoPlayer player, int width, int height, Object sizeHolder) {
        if (player == null || player.playerContext == null || !(player.getPlayerContainer() instanceof ViewGroup)) {
            return;
        }
        FeedUtils.postCutModeByRatio(player.playerContext, width, height, (ViewGroup) player.getPlayerContainer());
    }

    // ---------------------------------------------------------------- layout

    private static int screenWidth(View view) {
        return view.getResources().getDisplayMetrics().widthPixels;
    }

    /** Player view sizes: full in picture-in-picture, one column's width when restored. */
    public static void updateVideoLayout(View videoView, boolean restore, int columnCount) {
        ViewGroup.LayoutParams params = videoView != null ? videoView.getLayoutParams() : null;
        if (params == null) {
            return;
        }
        params.width = restore && columnCount > 1 ? screenWidth(videoView) / columnCount
                : ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        videoView.setLayoutParams(params);
    }

    public static void adjustPlayerView(View playerView, boolean restore, int columnCount) {
        updateVideoLayout(playerView, restore, columnCount);
    }

    /**
     * Top offset that centres a 16:9 horizontal video in the container; 0 for other videos. An
     * unmeasured container is taken as one column of the screen.
     */
    public static int computeLayoutOffset(ViewGroup container, boolean horizontal, int columnCount) {
        if (container == null || !horizontal) {
            return 0;
        }
        int width = container.getWidth() > 0 ? container.getWidth() : screenWidth(container) / Math.max(1, columnCount);
        return Math.max(0, (container.getHeight() - width * 9 / 16) / 2);
    }

    public static void applyLayout(ViewGroup container, int offset, boolean relayout) {
        if (container == null) {
            return;
        }
        container.setPadding(container.getPaddingLeft(), offset, container.getPaddingRight(), offset);
        if (relayout) {
            container.requestLayout();
        }
    }

    public static void updatePlayerState(SmallVideoPlayer player, boolean horizontal, int columnCount) {
        if (player == null || !(player.getPlayerContainer() instanceof ViewGroup)) {
            return;
        }
        ViewGroup container = (ViewGroup) player.getPlayerContainer();
        applyLayout(container, computeLayoutOffset(container, horizontal, columnCount), true);
    }

    /** The cover's bottom margin: the bottom bar's height when asked for, else 0. */
    public static int getCoverBottomMargin(View cover, boolean aboveBottomBar, int bottomBarHeight) {
        int margin = aboveBottomBar ? bottomBarHeight : 0;
        if (cover != null && cover.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) cover.getLayoutParams();
            params.bottomMargin = margin;
            cover.setLayoutParams(params);
        }
        return margin;
    }

    /**
     * Completes the picture-in-picture rectangle from the video's size (16:9 when unknown) and
     * sizes the player view to it.
     */
    public static void applyPipLayout(SmallVideoPlayer player, int videoWidth, int videoHeight, PipLayoutState state) {
        if (player == null || state == null) {
            return;
        }
        int width = state.right - state.left;
        state.bottom = state.top + (videoWidth > 0 && videoHeight > 0 ? width * videoHeight / videoWidth : width * 9 / 16);
        state.fullScreen = player.playerContext != null && ModeManager.isFullScreen(player.playerContext);
        View view = player.getPlayerView();
        ViewGroup.LayoutParams params = view != null ? view.getLayoutParams() : null;
        if (params != null && !state.fullScreen) {
            params.width = width;
            params.height = state.bottom - state.top;
            view.setLayoutParams(params);
        }
    }

    private static void moveView(View view, ViewGroup target) {
        if (view == null || target == null || view.getParent() == target) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        target.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Full screen moves the player view into the full-screen container; otherwise it goes back to
     * the feed card's container.
     */
    public static void adjustLayout(boolean fullScreen, Activity activity, SmallVideoPlayer player, ViewGroup layoutContainer,
            boolean relayout, Object fullScreenConfig) {
        if (player == null || activity == null) {
            return;
        }
        View view = player.getPlayerView();
        moveView(view, fullScreen ? layoutContainer : PlayerManager.PlayerRegistry.container);
        if (relayout && view != null) {
            view.requestLayout();
        }
    }

    /**
     * Puts the player view in the card container, or over the whole page for full screen, where
     * the immersion delegate is kept on the context.
     */
    public static void attachPlayerLayer(boolean fullScreen, Activity activity, SmallVideoPlayer player, ViewGroup container,
            boolean fromMultiWindow, Object immersionDelegate) {
        if (player == null || activity == null) {
            return;
        }
        ViewGroup target = fullScreen ? (ViewGroup) activity.findViewById(android.R.id.content) : container;
        moveView(player.getPlayerView(), target);
        if (player.playerContext != null) {
            player.playerContext.put("immersionDelegate", immersionDelegate);
            player.playerContext.put("fromMultiWindow", fromMultiWindow);
        }
    }
}
