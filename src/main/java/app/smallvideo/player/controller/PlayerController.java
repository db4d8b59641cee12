/*
 * Starts and tracks playback of feed items on a short-video page through a shared PlayerManager.
 * startPlayingVideo drops empty or already-playing videos and posts click events to the page bus.
 * It then builds a PlayVideoInfo with seek, mode, network and tracking extras, attaches the player
 * view to the current card's container, and asks the manager to play under the manager's own lock.
 * The inner ControllerListener is the callback object the manager drives: it times watched seconds
 * in a full-screen bucket and a normal bucket, updates the card on a few events, and forwards
 * every callback to the page's optional listener. The owning page fills the public fields
 * (playerManager, fragment, feedContainer, playerContext and the listener) before playback; the
 * static helpers later read the same fields to build start-playback reports.
 */
package app.smallvideo.player.controller;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.log3.Logger2;
import app.player.pip.PlayerOperator;
import app.player.pip.PlayerManager;
import app.player.pip.PipLayoutState;
import app.player.pip.SmallVideoPlayer;
import app.main.feature.smallvideo.playback.log.PlayLog;
import app.preload.PreloadManager;
import app.shortvideo.util.ShortVideoUtils;
import app.shortvideo.util.LikeEventSender;
import app.shortvideo.util.StartUpMonitor;
import app.smallvideo.feedcard.FeedCardActions;
import app.feed.util2.ConfigHolder;
import app.feed.util2.PlayerUtils;
import app.feed.util2.FeedItemUtils;
import app.feed.util2.FeedUtils;
import app.feed.util2.SmallVideoUtils;
import smallvideo.guide.ContinuousGuideHelper;
import app.smallvideo.track.AdTrackReporter;
import app.platform.feed.smallvideo.config.SmallVideoGlobalConfig;
import app.core.feed.smallvideo.module.component.ComponentListHolder;
import app.main.feature.smallvideo.immersion.delegate.ImmersionDelegate;
import pay.util.PayUtils;
import app.player2.Player;
import app.player2.PlayStateListener;
import app.video.playback.error.GoPlayException;
import app.immersion.pullguide.FullImmrFlowPlugin;
import app.main.player.action.ActionInfoProvider;
import app.playhistory.HistoryDeleter;
import app.playhistory.callback.PlayHistoryCallback;
import app.main.history.task.PlayHistoryTaskRunner;
import core.modules.configkit.remote.store.entry.ConfigStore;
import shared.app.arch.core.page.args.ConfigReader;
import c.q0.n.i.SpmHolder;
import app.core.net.util.NetworkUtils;
import app.core.debug.api.config.DebugConfig;
import app.common.helpers.MiscUtils;
import app.core.context.holder.AppContextHolder;

import com.hihonor.youku.video.R;
import com.youku.android.smallvideo.preload.PreloadItem;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.PlayerDTO;
import com.youku.arch.v2.pom.feed.property.UpsStreamDTO;
import com.youku.kubus.Event;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.phone.freeflow.YoukuFreeFlowApi;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.playhistory.data.PlayHistoryInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the playback state of one page; all fields are public and written both by the page and by
 * startPlayingVideo, with no locking except around the manager.
 */
public class PlayerController {
    /**
     * Supplies the Player, PlayerContext, player view and container; startPlayingVideo and
     * attachPlayerView return at once while it is null, and the object itself is the lock used
     * when reading the playing video and calling playVideo.
     */
    public PlayerManager playerManager;
    /**
     * Page-supplied callbacks; every ControllerListener callback forwards to it only when it is
     * non-null, so leaving it null silently drops them.
     */
    public PlayerManager.PlayerListener listener;
    /**
     * The ControllerListener made in the constructor; besides relaying callbacks it accumulates
     * watch time, which getWatchedSeconds reads.
     */
    public ControllerListener timer;

    /**
     * Right offset copied into the PipLayoutState built by attachPlayerView, together with top and
     * left.
     */
    public int right = 0;

    /**
     * The params of the last startPlayingVideo call that got past the live check, kept after its
     * seek fields were consumed and scrollPlay cleared; onPlayerStart rebinds through its
     * container controller and buildReportMap reads its pageName.
     */
    public PlayParams playParams = null;

    public FeedItemValue pendingItem = null;

    /**
     * Item last passed to startPlayingVideo; it is assigned before the live-status check, so a
     * live item that is not playable still becomes current, and isCurrentItem, onRealVideoStart
     * and buildReportMap all read it.
     */
    public FeedItemValue currentItem;
    /**
     * Card that hosts the player; getCurrentPosition() + 1 is used as the 1-based feed position,
     * and startPlayingVideo expects it to be set by the time the play mode is chosen.
     */
    public FeedCardActions feedContainer;

    public GenericFragment fragment;

    /**
     * Makes the free-flow toast appear at most once per controller, however many videos start.
     */
    public boolean freeFlowToastShown = false;
    /**
     * Built in the constructor from the remote config's track session.
     */
    public PlayerOperator playerTrack;

    /**
     * Start stamp for the play-start interval report; any value of 0 or below means nothing is
     * pending, and reportStartInterval resets it to -1 after reporting.
     */
    public long reportStartMillis = -1;

    /* 当前Fragment是否处于可见状态 */
    public boolean visible;

    public String pendingTag;

    /**
     * Raw source value that buildReportMap maps through AdTrackReporter.getSourceFrom into
     * "source_from".
     */
    public String sourceFrom;
    /**
     * Context checked for idleness before skipping a replay, reset when the player is released,
     * and the place where the queried play history is stored.
     */
    public PlayerContext playerContext;

    /**
     * Mode written as "feedVpmmicroPlayMode" when a video is neither forced nor reached by
     * scrolling back.
     */
    public String defaultPlayMode = "0";
    /**
     * 1-based feed position of the last card that was asked to play, -1 before the first play; a
     * smaller current position selects mode "4".
     */
    public int lastPosition = -1;
    public int top;
    public int left;
    public int bottom;

    /* 强制模式 */
    public Boolean forceMode = null;

    public MicroPlayMode ctrlListener;
    /**
     * When non-empty, buildReportMap uses it instead of the item's spmAB as the first part of
     * "spm".
     */
    public String spmPrefix;

    /* 视频区域的宽高和页面根布局的高度（像素），由页面参数或屏幕尺寸填入 */
    public int videoWidth;
    public int videoHeight;
    public int rootViewHeight;
    /* 根布局高度减去视频高度，即视频下方留出的空间 */
    public int bottomSpace;
    public String userTrackId;
    /* 页面带给本次播放的额外参数 */
    public Map<String, String> extra;
    /* "1" 表示当前为循环播放 */
    public String loopPlayFlag;
    /* 最近一次的用户操作（如 "2" 为滑走） */
    public String lastAction;
    /* "1" 表示本次为重播 */
    public String replayFlag;
    public PlaySpeedHelper speedHelper = new PlaySpeedHelper();
    /* 页面最近一次变为可见的时间（毫秒） */
    public long startTime;
    /* 页面隐藏后置为 TRUE，表示播放已被停止 */
    public Boolean stopped;
    /* 下一次起播上报的小窗播放模式（microplaymode），起播后重置为 "0" */
    public String pendingMode = "0";

    /**
     * timer can be built here even though the ControllerListener constructor is private, because
     * an enclosing class may call its inner class's private members.
     */
    public PlayerController() {
        playerTrack = new PlayerOperator(ConfigHolder.remote.getTrackSession());
        timer = new ControllerListener();
    }

    /**
     * 设置播放器参数
     */
    public static class PlayParams {
        //页面名字
        public String pageName;
        //交互容器控制器
        public FeedCardActions containerController;
        //是否滑动播放
        public boolean scrollPlay = false;
        //页签名字
        public String sourceTag;
        //以秒为单位指定播放器准备完成后的seek位置，请和seekToMillis二选一使用
        public int seekToSeconds;
        //以毫秒为单位指定播放器准备完成后的seek位置，请和seekToSeconds二选一使用
        public int seekToMillis;
        //是否需要精确seek起播
        public boolean accurateStart;
        //列表项个数
        public int itemCount;
        //当前点击的索引
        public int itemIndex;
        //页面带给本次播放的额外参数
        public Map<String, String> extra;
    }

    /**
     * Plays item in the player: from names the trigger ("scrollIdle", "videoListScrollPlay" and
     * others) and params may be null; it returns early without playing when the manager has no
     * player, the vid is empty, the same video is already playing, or the item is a live room that
     * cannot play.
     */
    public void startPlayingVideo(FeedItemValue item, PlayParams params, String from) {
        // Without a player there is nothing to check state against or to play into.
        if (playerManager == null || playerManager.getPlayer() == null) {
            return;
        }

        // Marks the start of the play path in the activity's start-up timing.
        if (fragment != null) {
            StartUpMonitor.getInstance().recordStage(fragment.getActivity(), "player_go_play_start");
        }

        final String vid = FeedUtils.getVid(item);
        PlayLog.logPlay("PlayerController startPlayingVideo " + vid);
        DebugConfig.isDebug();
        if (TextUtils.isEmpty(vid)) {
            return;
        }

        // 当前播放器已是同一视频时交由 PlayerManager 处理
        boolean handled;
        if (TextUtils.isEmpty(vid)) {
            handled = true;
        } else {
            SmallVideoPlayer currentVideoPlayer = playerManager.currentVideoPlayer;
            // A repeat request counts as handled only when the manager's current small player
            // already holds this vid and handleSameVideo accepts it; in that case nothing else
            // runs.
            handled = currentVideoPlayer != null && vid.equals(currentVideoPlayer.currentVid)
                    && playerManager.handleSameVideo(vid);
        }
        if (handled) {
            return;
        }
        // Second same-video check: if vid matches the current item and the fragment can play, the
        // call returns without restarting when the player is playing, or is not idle and in state
        // 9, with a real (non-fake) play info whose id j equals vid; a paused live item is resumed
        // first.
        if (vid.equals(FeedUtils.getVid(currentItem))) {
            if (PlayerUtils.isFragmentPlayable(fragment)) {
                if ((playerManager.getPlayer().isPlaying()
                        || (!PlayerUtils.isPlayerIdle(playerContext)
                        && playerManager.getPlayer().getCurrentState() == 9))
                        && !ShortVideoUtils.isFakePlayInfo(playerManager.getPlayer().getPlayVideoInfo())) {
                    if (playerManager.getPlayer().getPlayVideoInfo() != null
                            && vid.equals(playerManager.getPlayer().getPlayVideoInfo().j)) {
                        DebugConfig.isDebug();
                        if (FeedUtils.hasLive(currentItem) && playerManager.getPlayer().getCurrentState() ==
                                OPVideoInfo.PlayState.STATE_PAUSED.getState()) {
                            playerManager.getPlayer().start();
                        }
                        return;
                    }
                }
            }
        }

        // Posts one of three click events on the page bus: with remote flag
        // "enableReportFakeClick" set to "1" always a fake click; otherwise for scroll play only
        // in full-list mode; otherwise only when a player is playing in the fragment or the page
        // argument "hasTopBar" is "1".
        if (fragment != null) {
            boolean isScrollPlay = params != null && params.scrollPlay;
            ConfigStore store = ConfigHolder.remote.store;
            // The store is loaded before its values map is read; the same pattern is used for
            // every remote flag in this class.
            store.load();
            if ("1".equals((String) store.values.get("enableReportFakeClick"))) {
                HashMap<String, Object> map = new HashMap<>(2);
                map.put("scrollPlay", isScrollPlay);
                map.put("reportFakeClick", Boolean.TRUE);
                LikeEventSender.post(fragment.getPageContext().getEventBus(), map);
            } else if (isScrollPlay) {
                PlayerContext current = PlayerManager.PlayerRegistry.getCurrentContext();
                if (FullImmrFlowPlugin.isInFullListMode(current)) {
                    HashMap<String, Object> map = new HashMap<>(1);
                    map.put("scrollPlay", isScrollPlay);
                    map.put("reportFakeClick", Boolean.TRUE);
                    map.put("inFullListMode", Boolean.TRUE);
                    map.put("itemValue", item);
                    int itemIndex = params.itemIndex;
                    // Position is added only for a positive index, so index 0 (and -1) is left out
                    // of the event.
                    if (itemIndex > 0) {
                        map.put("itemPosition", itemIndex);
                    }
                    LikeEventSender.post(fragment.getPageContext().getEventBus(), map);
                }
            } else if (SmallVideoUtils.isPlayerPlaying(fragment)
                    || (fragment != null
                    && fragment.getArguments() != null
                    && "1".equals(fragment.getArguments().getString("hasTopBar")))) {
                HashMap<String, Object> map = new HashMap<>(1);
                map.put("itemValue", item);
                LikeEventSender.post(fragment.getPageContext().getEventBus(), map);
            }
        }

        // currentItem still holds the previous item here (it is replaced further down), so this
        // tests whether the video being left was live.
        boolean isNewLive = FeedUtils.hasLive(currentItem);
        if (feedContainer != null) {
            feedContainer.resetHolder();
        }

        // Leaving a live item, or a player in state 6, releases the player and resets the context
        // unless the player is already on this vid.
        if (isNewLive || playerManager.getPlayer().getCurrentState() == 6) {
            // 取当前正在播放或准备播放的视频 id
            String playingVid;
            // Reads the playing id under the manager lock; an id only counts while the player is
            // playing or in state 1, 2 or 4, otherwise playingVid stays null and the release below
            // happens.
            synchronized (playerManager) {
                playingVid = null;
                Player player = playerManager.getPlayer();
                if (player != null && player.getPlayVideoInfo() != null) {
                    String videoId = player.getPlayVideoInfo().j;
                    if (videoId != null) {
                        int currentState = player.getCurrentState();
                        if (player.isPlaying() || currentState == 1 || currentState == 2 || currentState == 4) {
                            playingVid = videoId;
                        }
                    }
                }
            }
            if (!vid.equals(playingVid)) {
                if (playerManager != null) {
                    playerManager.releasePlayer();
                }
                PlayerUtils.resetPlayerContext(playerContext, null);
            }
        }


        // Continuous play is requested when params are absent or itemCount <= itemIndex, and the
        // trigger is not "videoListScrollPlay"; for example itemCount 3 with itemIndex 3 gives
        // true, itemCount 5 with itemIndex 2 gives false.
        boolean isContinuousPlay = (params == null || params.itemCount <= params.itemIndex) && !"videoListScrollPlay".equals(from);
        final PlayVideoInfo videoInfo = PlayerUtils.buildPlayVideoInfo(item, -1, isContinuousPlay);
        // seekToSeconds wins whenever it is not -1; because a new PlayParams starts with 0,
        // callers must set it to -1 for seekToMillis to be used, otherwise the start is seek 0.
        if (params != null) {
            if (params.seekToSeconds != -1) {
                // Seconds become the millisecond start point, e.g. 12 gives 12000; the field is
                // then set to -1 so reusing the same params does not seek again.
                videoInfo.C = params.seekToSeconds * 1000;
                params.seekToSeconds = -1;
                // Accurate start is applied once and cleared with the seek.
                if (params.accurateStart) {
                    videoInfo.f.put("accStart", Boolean.TRUE);
                    params.accurateStart = false;
                }
            } else if (params.seekToMillis > 0) {
                // A millisecond seek always asks for an accurate start and is likewise consumed by
                // setting it to -1.
                videoInfo.C = params.seekToMillis;
                params.seekToMillis = -1;
                videoInfo.f.put("accStart", Boolean.TRUE);
            }
        }

        currentItem = item;

        // A live item whose liveStatus is neither 0 nor 1 is not played; the page is told through
        // the container item's bus and the player view is not attached.
        if (FeedUtils.hasLive(currentItem)
                && currentItem.liveInfo.liveStatus != 1
                && currentItem.liveInfo.liveStatus != 0
                ) {
            if (params != null && params.containerController != null
                    && params.containerController.getItem() != null) {
                LikeEventSender.postLiveNotPlayable(
                        params.containerController.getItem().getPageContext().getEventBus());
            }
            return;
        }

        boolean hor = PlayerUtils.isHorizontalVideo(currentItem);
        boolean isCache = ShortVideoUtils.isFakePlay(currentItem);

        // Horizontal mode is set only for horizontal videos that are not fake (cached) plays.
        PlayerUtils.setHorizontalMode(playerManager.getPlayerContext(), hor && !isCache);

        // Mode "3" when forceMode is TRUE; "4" when the 1-based current position is below
        // lastPosition, e.g. current position 2 gives 3 < 5 with lastPosition 5; otherwise
        // defaultPlayMode, e.g. current position 4 gives 5 < 5 false.
        String mode;
        if(forceMode!= null && forceMode){
            mode = "3";
        }else if (feedContainer.getCurrentPosition() + 1< lastPosition) {
            mode = "4";
        } else {
            mode = defaultPlayMode;
        }
        Map<String, String> params1 = PlayerUtils.buildPlayerParams(videoInfo, isCache, FeedUtils.isLocalVideo(item), false, feedContainer.getCurrentPosition() + 1, lastPosition, false, mode, item.data);
        // For a card that holds a component list, isShortVdo is "1" once an index is selected, and
        // shortVdoIndex is index + 1, so an index of -1 is sent as "0".
        if (feedContainer != null && feedContainer.getItem() instanceof ComponentListHolder) {
            String isShortVdo = "0";
            if (((ComponentListHolder) feedContainer.getItem()).getCurrentIndex() != -1) {
                isShortVdo = "1";
            }
            params1.put("isShortVdo", isShortVdo);
            params1.put("shortVdoIndex", String.valueOf(((ComponentListHolder) feedContainer.getItem()).getCurrentIndex() + 1));
        }
        NetworkUtils.fillNetworkParams(videoInfo, params1);
        // svShowid is only touched when the item has a non-empty show id; otherwise any existing
        // entry is left as it is.
        if (!TextUtils.isEmpty(currentItem.showId)) {
            String showId = currentItem.showId;
            if (showId != null) {
                videoInfo.h.put("svShowid", showId);
            } else {
                videoInfo.h.remove("svShowid");
            }
        }

        if (videoInfo != null) {
            if (mode != null) {
                videoInfo.h.put("feedVpmmicroPlayMode", mode);
            } else {
                videoInfo.h.remove("feedVpmmicroPlayMode");
            }
        }
        // Any card after the first stops the bottom pull-up guide.
        if (feedContainer.getCurrentPosition() > 0) {
            ContinuousGuideHelper.getInstance().stopBottomPullUp();
        }
        // forceMode and scrollPlay apply to a single call, so both are cleared before the params
        // are kept.
        forceMode = null;
        if (params != null) {
            params.scrollPlay = false;
        }
        playParams = params;
        // The view is attached before the network check, so it is in the card even when playback
        // is then refused offline.
        attachPlayerView(item);

        boolean networkAvailable = NetworkUtils.isNetworkAvailable(AppContextHolder.context);
        boolean isLocal = FeedUtils.isLocalVideo(item);
        // With no network, a non-local video and no "forceFullScreen" = "1" argument, nothing is
        // played: live items get a room status of -2 and other items a toast, and lastPosition is
        // not advanced.
        if (!networkAvailable && !isLocal && !"1".equals(PayUtils.getFragmentString(fragment, "forceFullScreen"))) {
            PlayLog.logPlay("PlayerController startPlayingVideo network not connect and no local cache.");
            if (FeedUtils.hasLive(currentItem)) {
                if (params != null && params.containerController != null && params.containerController.getItem() != null) {
                    HashMap<String, Object> liveProperties = new HashMap<>(1);
                    liveProperties.put("liveStatus", -2);
                    params.containerController.getItem().onMessage("kubus://smallvideo/live_room_status_changed", liveProperties);
                }
            } else {
                ShortVideoUtils.showToast(AppContextHolder.context.getResources().getString(R.string.svf_detail_costar_no_network));
            }
        } else {
            PlayLog.logPlay("PlayerController startPlayingVideo! networkAvailable : " + networkAvailable + ", isCacheUrl : " + isLocal);
            if (PayUtils.isFreeFlow()) {
                PlayLog.logPlay("PlayerController startPlayingVideo use FreeFlow");
                // Shown only the first time free-flow is detected for this controller.
                if (!freeFlowToastShown) {
                    YoukuFreeFlowApi.toast();
                    freeFlowToastShown = true;
                }
            }
            if (feedContainer != null) {
                // Tells the card that playback is starting (state 8) before the play request.
                feedContainer.updatePlayerState(8);
            }

            ConfigStore store = ConfigHolder.remote.store;
            store.load();
            // Unless remote flag "fix_trackinfo_issue" is "0", the item's trackInfo is copied into
            // the shared SPM params when the current "spm-url" contains this fragment's track spm.
            if (!"0".equals((String) store.values.get("fix_trackinfo_issue"))) {
                Map spmParams = SpmHolder.params;
                if (spmParams.containsKey("spm-url")) {
                    String spm = AdTrackReporter.getTrackSpm(fragment);
                    String spmCurrent = (String) spmParams.get("spm-url");
                    if (spm != null && spmCurrent != null && spmCurrent.contains(spm)) {
                        if (item.action != null && item.action.report != null) {
                            String trackInfo = item.action.report.trackInfo;
                            if (!TextUtils.isEmpty(trackInfo)) {
                                spmParams.put("track_info", trackInfo);
                            }
                        }
                    }
                }
            }

            ShortVideoUtils.postVvSourceUpdate(playerManager.getPlayerContext());

            // Fake plays are marked in the extras, and get playtrigger -1 when the info's s field
            // is set.
            if (ShortVideoUtils.isFakePlay(currentItem)) {
                if (videoInfo != null) {
                    if (videoInfo.s != null) {
                        videoInfo.P.putInt("playtrigger", -1);
                    }
                    videoInfo.h.put("short_video_is_fake_play", "1");
                }
            }

            if (videoInfo != null && fragment != null) {
                final String spmUrl = ShortVideoUtils.getPvSpmUrl(fragment);
                videoInfo.h.put("startpage", spmUrl);
                final String eventID = SmallVideoUtils.getTopicGroupId(fragment);
                if (eventID != null) videoInfo.h.put("eventID", eventID);
                else videoInfo.h.remove("eventID");
                if (from != null) {
                    videoInfo.h.put("playFrom", from);
                } else {
                    videoInfo.h.remove("playFrom");
                }

                String enterType;

                // enterType is "onScroll" for the "scrollIdle" trigger; otherwise "firstPlay" the
                // first time per page context, recorded by "hasEnterPlay" in the page map, and
                // "other" after that.
                if ("scrollIdle".equals(from)) {
                    enterType = "onScroll";
                } else {
                    if (PayUtils.getFragmentObject(fragment, "hasEnterPlay") == null) {
                        enterType = "firstPlay";
                        fragment.getPageContext().getConcurrentMap().put("hasEnterPlay", "1");
                    } else {
                        enterType = "other";
                    }
                }
                videoInfo.h.put("enterType", enterType);
                final String pvSpmUrl = ShortVideoUtils.getPvSpmUrl(fragment);
                videoInfo.h.put("pvSpmUrl", pvSpmUrl);
                Object obj = null;
                if (fragment != null) {
                    // The navigation timestamp for a first play is read, not removed, from
                    // "shortVideoNavTs" or "naTsByPageVisible"; the scroll and do-play stamps are
                    // removed, so each is used by one play only.
                    if ("firstPlay".equals(enterType)) {
                        obj = PayUtils.getFragmentObject(fragment, "shortVideoNavTs");
                        if (obj == null) {
                            obj = PayUtils.getFragmentObject(fragment, "naTsByPageVisible");
                        }
                    } else if ("onScroll".equals(enterType)) {
                        obj = fragment.getPageContext().getConcurrentMap().remove("naTsByScrollIdle");
                    }
                    if (obj == null) {
                        obj = fragment.getPageContext().getConcurrentMap().remove("naTsByDoPlay");
                    }
                    // Only a String stamp is written as "navTs"; any other value leaves the extras
                    // unchanged.
                    if(obj instanceof String) {
                        final String v4Navts = (String) obj;
                        if (v4Navts != null) videoInfo.h.put("navTs", v4Navts);
                        else videoInfo.h.remove("navTs");
                    } else if(DebugConfig.isDebug()) {
                        ShortVideoUtils.showToast("navTs is null");
                    }

                }
            }

            // Records which fragment started this play in the player context extras; the fragment
            // is used here without a null check.
            playerManager.getPlayerContext().getExtras().putInt("fragmentHash", fragment.hashCode());
            PlayerManager manager = playerManager;
            // Same lock as the playing-vid read above, so the current player cannot change between
            // the check and playVideo.
            synchronized (manager) {
                PlayLog.logPlay("PlayerManager play video." + videoInfo);
                if (PlayerManager.debugLog) {
                    SmallVideoPlayer currentVideoPlayer = manager.currentVideoPlayer;
                    Log.e("SmallVideoPlayerManager", "play, mCurrentVideoPlayer.hash = "
                            + (currentVideoPlayer == null ? "null" : (Object) Integer.valueOf(currentVideoPlayer.hashCode())));
                }
                // Play is requested only when the manager has a current small player; without one
                // nothing plays, yet the steps after the lock still run.
                if (manager.currentVideoPlayer != null) {
                    if (videoInfo != null && !TextUtils.isEmpty(videoInfo.t)) {
                        // Copies the current player's preplay status onto the preload cache entry
                        // keyed by the info's t field and stores it again.
                        PreloadManager preloadManager = PreloadManager.getInstance();
                        String preloadKey = videoInfo.t;
                        int preplayStatus = manager.currentVideoPlayer.preplayStatus;
                        PreloadItem preloadItem = preloadManager.preloadCache.getItem(preloadKey);
                        if (preloadItem != null) {
                            preloadItem.setPreplayStatus(preplayStatus);
                            preloadManager.preloadCache.addItem(preloadItem);
                        }
                    }
                    if (videoInfo != null) {
                        boolean isHorizontalVideo = PlayerUtils.isHorizontalVideo(item);
                        videoInfo.f.put("isHorizontalVideo", isHorizontalVideo);
                    }
                    manager.playVideo(videoInfo);
                }
            }

            // Stored 1-based so the next call can compare it with its own position to detect
            // scrolling back.
            lastPosition = feedContainer.getCurrentPosition() + 1;

            ShortVideoUtils.setKeepScreenOn(true, playerManager.getPlayerContext());

            if (params != null && params.containerController != null) {
                PlayerUtils.bindPlayerFragment(params.containerController.getItem(), fragment);
            }
        }
    }

    public double getWatchedSeconds() {
        // Normal-screen seconds only; takeNormalSeconds clears the pending total, so a second call
        // straight after the first returns 0 if no new time was added.
        return timer != null ? timer.takeNormalSeconds() : 0;
    }

    public Player getPlayer() {
        return playerManager != null ? playerManager.getPlayer() : null;
    }

    /**
     * The play tracker the player keeps under "player_track", null without one.
     */
    public app.core.service.track.PlayTracker getTracker() {
        Player player = getPlayer();
        Object tracker = player != null ? player.getProperty("player_track") : null;
        // instanceof also rejects a null property, so a missing tracker or one of another type
        // gives null.
        return tracker instanceof app.core.service.track.PlayTracker ? (app.core.service.track.PlayTracker) tracker : null;
    }

    public PlayStateListener getPlayerTrack() {
        // Null when either the manager or its context is missing.
        return playerManager != null && playerManager.getPlayerContext() != null
                ? playerManager.getPlayerContext().getPlayerTrack() : null;
    }

    /**
     * Listener given to the PlayerManager: it splits watch time into full-screen and normal
     * buckets and otherwise forwards to the outer listener. A segment is open while
     * startTimeMillis is positive; accumulatePlayTime closes it into the bucket chosen by
     * fullScreen, and resetTiming moves the last video's totals into the pending fields until the
     * take methods read them.
     */
    public class ControllerListener implements PlayerManager.PlayerListener {

        /**
         * Bucket the open segment goes into; it is changed before a segment is closed in
         * resetTiming and after one is opened in onRealVideoStart and onVipTipVisibilityChanged.
         */
        public boolean fullScreen;

        public double fullScreenSeconds;
        /**
         * Full-screen total of the previous video, kept by resetTiming(false) until
         * takeFullScreenSeconds reads it.
         */
        public double pendingSeconds;

        public double normalSeconds;
        /**
         * Normal-screen total of the previous video, kept the same way for takeNormalSeconds.
         */
        public double pendingNormalSeconds;

        /**
         * Start of the open segment; 0 before any start and -1 once closed, and both mean no
         * segment is open.
         */
        public long startTimeMillis;

        private ControllerListener() {
        }

        @Override
        public void onPlayerStart() {
            startTiming();
            if (listener != null) {
                listener.onPlayerStart();
            }
            if (playParams != null) {
                if (playParams.containerController != null) {
                    PlayerUtils.bindPlayerFragment(playParams.containerController.getItem(), fragment);
                }
            }
        }

        @Override
        public void onPlayerPause() {
            if (listener != null) {
                listener.onPlayerPause();
            }
        }

        @Override
        public void onPlayBack() {
            if (listener != null) {
                listener.onPlayBack();
            }
        }

        public void startTiming() {
            // Closing first means calling this while a segment is open does not lose that time.
            accumulatePlayTime();
            startTimeMillis = System.currentTimeMillis();

            DebugConfig.isDebug();
        }

        /**
         * reset true discards all totals, pending ones included; reset false first sets the bucket
         * from the current screen mode, so the open segment is credited to the mode at reset time,
         * then moves the totals into pending, e.g. 4.5 normal seconds plus an open 2 s normal
         * segment leave pendingNormalSeconds 6.5. With no segment open (-1) the totals are cleared
         * without reaching pending.
         */
        public void resetTiming(boolean reset) {
            fullScreen = reset ? false
                    : (playerManager != null
                    && ModeManager.isFullScreen(playerManager.getPlayerContext()));

            if (startTimeMillis > -1) {
                accumulatePlayTime();
                pendingSeconds = fullScreenSeconds;
                pendingNormalSeconds = normalSeconds;
            }
            fullScreenSeconds = 0;
            normalSeconds = 0;

            if (reset) {
                pendingNormalSeconds = 0;
                pendingSeconds = 0;
            }

            DebugConfig.isDebug();
        }

        /**
         * Adds the elapsed time as seconds, clamped at 0 if the clock went back, e.g. start 10000
         * and now 12500 adds 2.5; the segment is then marked closed so a second call adds nothing.
         */
        public void accumulatePlayTime() {
            if (startTimeMillis <= 0) {
                return;
            }
            if (fullScreen) {
                fullScreenSeconds += (double) (Math.max(System.currentTimeMillis() - startTimeMillis, 0) / 1000f);
            } else {
                normalSeconds += (double) (Math.max(System.currentTimeMillis() - startTimeMillis, 0) / 1000f);
            }
            startTimeMillis = -1;

            DebugConfig.isDebug();
        }

        /**
         * Returns the pending total only while the current total is still 0, i.e. after a reset
         * and before new time is added; pending is cleared either way and an open segment is not
         * counted until it is closed.
         */
        public double takeFullScreenSeconds() {
            double r;
            if (pendingSeconds > 0 && fullScreenSeconds == 0) {
                r = pendingSeconds;
            } else {
                r = fullScreenSeconds;
            }
            pendingSeconds = 0;
            return r;
        }

        /**
         * Same rule for the normal bucket, e.g. pending 6.5 with current 0 returns 6.5 and a
         * second call then returns 0.
         */
        public double takeNormalSeconds() {
            double r;
            if (pendingNormalSeconds > 0 && normalSeconds == 0) {
                r = pendingNormalSeconds;
            } else {
                r = normalSeconds;
            }
            pendingNormalSeconds = 0;
            return r;
        }

        @Override
        public void onBufferStart() {
            if (listener != null) {
                listener.onBufferStart();
            }
        }

        @Override
        public void onProgressChanged(int progress, int secondaryProgress) {
            if (listener != null) {
                listener.onProgressChanged(progress, secondaryProgress);
            }
        }

        @Override
        public void onPlayerNormalStart() {
            resetTiming(false);
            startTiming();
            if (listener != null) {
                listener.onPlayerNormalStart();
            }
        }

        @Override
        public void onRealVideoStart() {
            resetTiming(true);
            startTiming();
            fullScreen = playerManager != null
                    && ModeManager.isFullScreen(playerManager.getPlayerContext());

            if (playerManager != null && playerManager.getPlayerContext() != null && playerManager.getPlayerContext().getPlayer() != null && playerManager.getPlayerContext().getPlayer().getPlayVideoInfo() != null) {
                PlayVideoInfo videoInfo = playerManager.getPlayerContext().getPlayer().getPlayVideoInfo();
                // Marks the info for sending its tracking event, and clears the fragment's start
                // point and accurate-start arguments so later plays in the page do not reuse them.
                videoInfo.f.put("needSendUT", Boolean.TRUE);
                if (fragment != null) {
                    if (PayUtils.getStartPoint(fragment) != -1) {
                        PayUtils.setStartPoint(fragment, "-1");
                    }

                    if ("1".equals(PayUtils.getFragmentString(fragment, "accurateStart"))) {
                        PayUtils.putFragmentString(fragment, "accurateStart", "0");
                    }
                }


                UpsStreamDTO dto = FeedUtils.getUpsStream(currentItem);
                // When the item lacks a stream size or duration, they are filled from the player,
                // the view is attached again so layout uses the real size, the horizontal flag is
                // updated and the card holder is told.
                if(dto== null || dto.height <= 0 || dto.width <= 0 || dto.milliSeconds <=0){
                    if (currentItem != null) {
                        if (currentItem.player == null) {
                            currentItem.player = new PlayerDTO();
                        }
                        if (currentItem.player.upsStream == null) {
                            currentItem.player.upsStream = new UpsStreamDTO();
                        }
                        currentItem.player.upsStream.width = playerManager.getPlayerContext().getPlayer().getVideoWidth();
                        currentItem.player.upsStream.height = playerManager.getPlayerContext().getPlayer().getVideoHeight();
                        // Only width > height counts as horizontal, so a square video is vertical.
                        currentItem.player.upsStream.horizontal = currentItem.player.upsStream.width > currentItem.player.upsStream.height;
                        currentItem.player.upsStream.milliSeconds = playerManager.getPlayerContext().getPlayer().getDuration();

                        attachPlayerView(currentItem);

                        PlayVideoInfo videoInfo2 = playerManager.getPlayer().getPlayVideoInfo();
                        if (videoInfo2 != null) {
                            boolean isHorizontalVideo = currentItem.player.upsStream.horizontal;
                            videoInfo2.f.put("isHorizontalVideo", isHorizontalVideo);
                        }
                        if(feedContainer != null && feedContainer.getHolder() != null) {
                            feedContainer.getHolder().onMessage("kubus://smallvideo/on_player_stream_info_update", null);
                        }
                    }
                }

                ConfigStore store = ConfigHolder.remote.store;
                store.load();
                // Unless remote flag "enable_save_history_on_start" is "0", play history is
                // queried on the history task runner and stored in playerContext as
                // "playHistoryInfo"; failures are ignored.
                if(!"0".equals((String) store.values.get("enable_save_history_on_start"))) {
                    PlayHistoryTaskRunner.submit(new Runnable() {
                        @Override
                        public void run() {
                            if ((playerManager != null) && (playerManager.getPlayer() != null)) {
                                SdkVideoInfo videoInfo = playerManager.getPlayer().getVideoInfo();
                                if (videoInfo != null) {
                                    int videoType = videoInfo.getVideoType();
                                    PlayVideoInfo info = playerManager.getPlayer().getPlayVideoInfo();
                                    int originalType = -1;
                                    if (info != null) {
                                        originalType = (int) info.c("videoType", -1.0D);
                                    }
                                    // The video type from the play info wins unless it is missing
                                    // (-1), in which case the SDK's type is used.
                                    videoType = originalType != -1 ? originalType : videoType;
                                    //videoId 非空时才查询播放历史
                                    if (!TextUtils.isEmpty(videoInfo.getVid())) {
                                        HistoryDeleter.queryPlayHistory(DebugConfig.getContext(), videoInfo.getVid(), videoType, null, new PlayHistoryCallback() {
                                            @Override
                                            public void onSuccess(Object result) {
                                                PlayHistoryInfo info = (PlayHistoryInfo)result;
                                                if (playerContext != null) {
                                                    playerContext.put("playHistoryInfo", info);
                                                }
                                            }

                                            @Override
                                            public void onFailure(String errorCode, String errorMsg) {

                                            }
                                        });
                                    }
                                }
                            }
                        }
                    });
                }
            }

            // Outside full screen the VIP tip view is hidden.
            if (!fullScreen) {
                PlayerUtils.postKubusEvent("kubus://player/request/set_vip_plugin_tip_view_isshow", Boolean.FALSE);
            }

            if (listener != null) {
                listener.onRealVideoStart();
            }
        }

        @Override
        public void onBufferEnd() {
            if (listener != null) {
                listener.onBufferEnd();
            }
        }

        @Override
        public void onVideoEnd() {
            // Closes the open segment and moves the card's position back to 0.
            accumulatePlayTime();

            if (feedContainer != null) {
                feedContainer.updatePlayerPosition(0);
            }
            if (listener != null) {
                listener.onVideoEnd();
            }
        }

        @Override
        public void onPlayEnd() {
            // Closes the open segment and marks the card with state 9.
            accumulatePlayTime();

            if (feedContainer != null) {
                feedContainer.updatePlayerState(9);
            }
            if (listener != null) {
                listener.onPlayEnd();
            }
        }

        @Override
        public void onQualityChangeSuccess() {
            if (listener != null) {
                listener.onQualityChangeSuccess();
            }
        }

        @Override
        public void onMuteChanged(boolean mute) {
            // Only the card gets the mute state; it is not forwarded to the listener.
            if (feedContainer != null) {
                feedContainer.setMuted(mute);
            }
        }

        @Override
        public void onSeekStart() {
            if (listener != null) {
                listener.onSeekStart();
            }
        }

        @Override
        public void onPlayerStats(HashMap<String, Object> data) {
            if (listener != null) {
                listener.onPlayerStats(data);
            }
        }

        @Override
        public void onNetworkChanged() {
            if (listener != null) {
                listener.onNetworkChanged();
            }
        }

        /** The player asks whether the card has a series ("has_series_video"): the page answers it. */
        @Override
        public void onSeriesVideo(Event event) {
            if (listener != null) {
                listener.onSeriesInfoQuery(event);
            }
        }

        /** The pay page (VIP panel) was shown over the video. */
        @Override
        public void onPayPageShow() {
            if (listener != null) {
                listener.onShowVipPanel();
            }
        }

        // The callbacks below are only passed on to the page listener.

        @Override
        public void onPlayerError(int what, int extra) {
            if (listener != null) {
                listener.onPlayerError(what, extra);
            }
        }

        @Override
        public void onPlayerReplay() {
            if (listener != null) {
                listener.onPlayerReplay();
            }
        }

        @Override
        public void onScreenModeChange(boolean fullScreen) {
            if (listener != null) {
                listener.onScreenModeChange(fullScreen);
            }
        }

        @Override
        public void onPlaySpeedChange(double speed) {
            if (listener != null) {
                listener.onPlaySpeedChange(speed);
            }
        }

        @Override
        public void onVideoStateSix() {
            if (listener != null) {
                listener.onVideoStateSix();
            }
        }

        @Override
        public void onZenlaFenScreenOff() {
            if (listener != null) {
                listener.onZenlaFenScreenOff();
            }
        }

        @Override
        public void onZenlaFenScreenOn() {
            if (listener != null) {
                listener.onZenlaFenScreenOn();
            }
        }

        @Override
        public void onRenderStart() {
            if (listener != null) {
                listener.onRenderStart();
            }
        }

        @Override
        public void onLivePayError(boolean isFloat, int code) {
            if (listener != null) {
                listener.onLivePayError(isFloat, code);
            }
        }

        @Override
        public void onPlayerNotification(String event, Map<String, Object> map) {
            if (listener != null) {
                listener.onPlayerNotification(event, map);
            }
        }

        @Override
        public void onContainerShown() {
            if (listener != null) {
                listener.onContainerShown();
            }
        }

        @Override
        public void onQueryContainer() {
            if (listener != null) {
                listener.onQueryContainer();
            }
        }

        @Override
        public void onShowVipPanel() {
            if (listener != null) {
                listener.onShowVipPanel();
            }
        }

        @Override
        public void onFansRedPacket(Event event) {
            if (listener != null) {
                listener.onFansRedPacket(event);
            }
        }

        @Override
        public void onUpsInfoSuccess(HashMap<String, Object> map) {
            if (listener != null) {
                listener.onUpsInfoSuccess(map);
            }
        }

        @Override
        public void onPlayerLoadingChanged(boolean loading) {
            if (listener != null) {
                listener.onPlayerLoadingChanged(loading);
            }
        }

        @Override
        public void onLoopPlay() {
            if (listener != null) {
                listener.onLoopPlay();
            }
        }

        @Override
        public void onForcePause() {
            if (listener != null) {
                listener.onForcePause();
            }
        }

        @Override
        public void onWeakNetwork() {
            if (listener != null) {
                listener.onWeakNetwork();
            }
        }

        @Override
        public void onRestoreScreen() {
            if (listener != null) {
                listener.onRestoreScreen();
            }
        }

        @Override
        public void onPositionChange(int position) {
            if (listener != null) {
                listener.onPositionChange(position);
            }
        }

        @Override
        public void onNewRequest() {
            if (listener != null) {
                listener.onNewRequest();
            }
        }

        @Override
        public void onQualityChangeFailed() {
            if (listener != null) {
                listener.onQualityChangeFailed();
            }
        }

        @Override
        public void onViewAnimatorExitEnd() {
            if (listener != null) {
                listener.onViewAnimatorExitEnd();
            }
        }

        @Override
        public void onNotifyQualityChange(int fromQuality, int toQuality) {
            if (listener != null) {
                listener.onNotifyQualityChange(fromQuality, toQuality);
            }
        }

        @Override
        public void onLoopPlayStart() {
            if (listener != null) {
                listener.onLoopPlayStart();
            }
        }

        @Override
        public void onUpdateScreenState() {
            if (listener != null) {
                listener.onUpdateScreenState();
            }
        }

        @Override
        public void onSeriesInfoQuery(Event event) {
            if (listener != null) {
                listener.onSeriesInfoQuery(event);
            }
        }

        @Override
        public void onMapUpdated(HashMap<String, Object> map) {
            if (listener != null) {
                listener.onMapUpdated(map);
            }
        }

        @Override
        public void onPreloadDone() {
            if (listener != null) {
                listener.onPreloadDone();
            }
        }

        @Override
        public void onUpsInfoLoaded(HashMap<String, Object> map) {
            if (listener != null) {
                listener.onUpsInfoLoaded(map);
            }
        }

        @Override
        public void onPlayError(GoPlayException e, boolean isPlayingCachedVideo) {
            if (listener != null) {
                listener.onPlayError(e, isPlayingCachedVideo);
            }
        }

        @Override
        public void onRetry() {
            if (listener != null) {
                listener.onRetry();
            }
        }

        @Override
        public void onCustomEvent(String type, Map<String, Object> data) {
            if (listener != null) {
                listener.onCustomEvent(type, data);
            }
        }

        @Override
        public void onStatusUpdate(HashMap<String, Object> extras) {
            if (listener != null) {
                listener.onStatusUpdate(extras);
            }
        }

        @Override
        public void onStatsReport(HashMap<String, Object> map) {
            if (listener != null) {
                listener.onStatsReport(map);
            }
        }

        @Override
        public void onPlayerResume() {
            if (listener != null) {
                listener.onPlayerResume();
            }
        }

        @Override
        public void onPlayerReady() {
            if (listener != null) {
                listener.onPlayerReady();
            }
        }

        @Override
        public ImmersionDelegate getImmersionDelegate() {
            return listener != null ? listener.getImmersionDelegate() : null;
        }

        @Override
        public void onAudioModeChanged(boolean audioMode) {
            // The card is updated before the page listener is told.
            if (feedContainer != null) {
                feedContainer.setAudioMode(audioMode);
            }
            if (listener != null) {
                listener.onAudioModeChanged(audioMode);
            }
        }

        @Override
        public void onLoadStart() {
            if (listener != null) {
                listener.onLoadStart();
            }
        }

        @Override
        public void onShowCover() {
            if (feedContainer != null) {
                feedContainer.updatePlayerState(4);
            }
        }

        @Override
        public void onSeekEnd() {
            if (listener != null) {
                listener.onSeekEnd();
            }
        }

        @Override
        public void onHorizontalChanged() {
            if (listener != null) {
                listener.onHorizontalChanged();
            }
        }

        @Override
        public void onPlayerRelease() {
            if (listener != null) {
                listener.onPlayerRelease();
            }
        }

        @Override
        public void onSizeChanged(int width, int height) {
            if (listener != null) {
                listener.onSizeChanged(width, height);
            }
        }

        @Override
        public void onUiReady() {
            if (listener != null) {
                listener.onUiReady();
            }
        }

        @Override
        public void onScreenStateChanged(boolean orientation, int screenState) {
            if (listener != null) {
                listener.onScreenStateChanged(orientation, screenState);
            }
        }

        @Override
        public void onPlayerDestroy() {
            // Destroy and stop both close the open segment so its time is counted before the
            // player goes away.
            accumulatePlayTime();

            if (listener != null) {
                listener.onPlayerDestroy();
            }
        }

        @Override
        public void onStop() {
            accumulatePlayTime();

            if (listener != null) {
                listener.onStop();
            }
        }

        @Override
        public void onLiveRoomStatusChanged(int roomStatus) {
            // The room status is passed to the card as its player position value before being
            // forwarded.
            if (feedContainer != null) {
                feedContainer.updatePlayerPosition(roomStatus);
            }
            if (listener != null) {
                listener.onLiveRoomStatusChanged(roomStatus);
            }
        }

        @Override
        public void onSeekComplete() {
            if (listener != null) {
                listener.onSeekComplete();
            }
        }

        @Override
        public void onSpeedChanged(double speed) {
            if (listener != null) {
                listener.onSpeedChanged(speed);
            }
        }

        @Override
        public void onVipTipVisibilityChanged(boolean isFullScreen) {
            accumulatePlayTime();
            startTiming();
            fullScreen = isFullScreen;

            if (isFullScreen && feedContainer != null) {
                PlayerManager.PlayerRegistry.container = feedContainer.getContainerView();

                PlayerUtils.postKubusEvent("kubus://player/request/set_vip_plugin_tip_view_isshow", Boolean.TRUE);
                PlayerUtils.postKubusEvent("kubus://player/request/show_vip_plugin_tip_view", null);
            } else {
                PlayerUtils.postKubusEvent("kubus://player/request/set_vip_plugin_tip_view_isshow", Boolean.FALSE);
                PlayerUtils.postKubusEvent("kubus://pay/notification/pay_tip_hide", null);
            }

            if (listener != null) {
                listener.onVipTipVisibilityChanged(isFullScreen);
            }
        }

        @Override
        public void onVolumeChanged(int volume) {
            if (listener != null) {
                listener.onVolumeChanged(volume);
            }
        }

        @Override
        public void onPlayerEvent(Event event) {
            if (listener != null) {
                listener.onPlayerEvent(event);
            }
        }

        @Override
        public void onKubusEvent(Event event) {
            if (listener != null) {
                listener.onKubusEvent(event);
            }
        }

        @Override
        public ActionInfoProvider getActionInfoProvider() {
            if (listener != null) {
                return listener.getActionInfoProvider();
            }
            return null;
        }
    }

    /**
     * Compares vids; a null vid on the given item gives false, even when the current item is also
     * null.
     */
    public boolean isCurrentItem(FeedItemValue item) {
        String vid = FeedUtils.getVid(item);
        String curVid = FeedUtils.getVid(currentItem);
        return vid != null && vid.equals(curVid);
    }

    /**
     * Puts the player view into the current card's container and sizes it; it returns without
     * change in full-list mode, without a container, activity or player view.
     */
    public void attachPlayerView(final FeedItemValue item) {
        if (playerManager == null) {
            return;
        }

        PlayerContext playerContext = playerManager.getPlayerContext();
        if(FullImmrFlowPlugin.isInFullListMode(playerContext)) {
            return;
        }

        if (playerManager == null) {
            return;
        }

        if (feedContainer == null || feedContainer.getContainerView() == null) {
            return;
        }
        if (fragment != null) {
            Activity activity = fragment.getActivity();
            if (fragment == null && PlayerManager.PlayerRegistry.getCurrentContext() != null) {
                activity = PlayerManager.PlayerRegistry.getCurrentContext().getActivity();
            }

            if (activity == null) {
                return;
            }

            View playerView = playerManager.getPlayerView();
            ViewParent playerViewParent = null;
            if (playerView != null) {
                playerViewParent = playerView.getParent();
            } else {
                return;
            }
            // Registers the card's container before layout so the registry and the layout use the
            // same view.
            PlayerManager.PlayerRegistry.container = feedContainer.getContainerView();

            int layoutOffset;
            // Horizontal videos outside full screen and split mode get an offset computed with the
            // fragment's column count; all other cases use no column count.
            if (PlayerUtils.isHorizontalVideo(item)
                    && !ModeManager.isFullScreen(PlayerManager.PlayerRegistry.getCurrentContext())
                    && !PlayerUtils.isInSplitMode(PlayerManager.PlayerRegistry.getCurrentContext())) {
                layoutOffset = PlayerUtils.computeLayoutOffset(playerManager.getContainer(),
                        true, SmallVideoUtils.getColumnCount(fragment));
            } else {
                layoutOffset = PlayerUtils.computeLayoutOffset(playerManager.getContainer(),
                        false, 0);
            }
            PlayerUtils.applyLayout(playerManager.getContainer(), layoutOffset, true);

            PlayerManager playerManagerLocal = playerManager;
            if (item != null) {
                // Picture-in-picture layout uses the outer right, top and left fields and the
                // item's stream size, which stays 0 by 0 for live items or items without a stream.
                PipLayoutState p = new PipLayoutState();
                p.right = right;
                p.top = top;
                p.left = left;
                if (feedContainer != null && feedContainer.getContainerView() != null) {
                    p.container = feedContainer.getContainerView();
                }
                SmallVideoPlayer currentPlayer = playerManagerLocal.getCurrentPlayer();
                UpsStreamDTO upsStream = FeedUtils.getUpsStream(item);
                int videoWidth = 0;
                int videoHeight = 0;
                if (!FeedUtils.hasLive(item) && upsStream != null) {
                    videoWidth = upsStream.width;
                    videoHeight = upsStream.height;
                }
                PlayerUtils.applyPipLayout(currentPlayer, videoWidth, videoHeight, p);
            }

            // Reparents only when the view is outside this card's container, so repeated calls
            // keep the view where it is.
            if (playerViewParent == null || playerViewParent != feedContainer.getContainerView()) {
                SmallVideoPlayer smallPlayer = playerManager.getCurrentPlayer();

                ViewGroup containerView = feedContainer.getContainerView();
                ControllerListener timer = this.timer;
                if (smallPlayer == null || containerView == null) {
                    return;
                }
                boolean fromMultiWindow = PlayerUtils.isInMultiWindow(activity);
                boolean doFullScreen = true;
                // Full-screen attach is used when the context is locked, or when not in
                // multi-window and the player is full screen; e.g. an unlocked full-screen player
                // in multi-window attaches normally, and only a full-screen attach gets the
                // immersion delegate.
                if (!PlayerUtils.isLockedContext(smallPlayer.playerContext)
                        && (fromMultiWindow || !ModeManager.isFullScreen(smallPlayer.playerContext))) {
                    doFullScreen = false;
                }
                PlayerUtils.attachPlayerLayer(doFullScreen, activity, smallPlayer, containerView, fromMultiWindow,
                        doFullScreen && timer != null ? timer.getImmersionDelegate() : null);
            }
        }
    }

    /**
     * Builds the raw map for the start-playback report from the controller's fields; missing
     * playParams give a fixed default page name, and values such as spm-url or title may be null.
     */
    public static HashMap buildReportMap(PlayerController param) {
        final HashMap map = new HashMap();
        final PlayParams playParams = param.playParams;
        map.put("playtrigger", "1");
        map.put("playerSource", "3.1");
        map.put("page_name", playParams == null ? "page_discoverykdl_faxian" : playParams.pageName);
        map.put("play_codes", "200");
        map.put("spm-url", SpmHolder.params.get("spm-url"));
        map.put("scm", SpmHolder.params.get("scm"));

        final FeedItemValue currentItem = param.currentItem;
        if (currentItem != null) {
            map.put("object_title", FeedUtils.getTitle(currentItem));
            map.put("materialid", FeedUtils.getVid(param.currentItem));
            map.put("isLocalVideo", String.valueOf(FeedUtils.isLocalVideo(param.currentItem)));
            final ReportExtend reportExtend = FeedUtils.getReportExtend(param.currentItem);
            if(reportExtend != null) {
                map.put("track_info", reportExtend.trackInfo);
                // The spm prefix is spmPrefix when set, otherwise the item's spmAB, followed by
                // its spmC and ".card".
                if (!TextUtils.isEmpty(param.spmPrefix) ) {
                    MiscUtils.appendSpm(new StringBuilder().append(param.spmPrefix).append("."), reportExtend.spmC, ".card", map, "spm");

                } else {
                    MiscUtils.appendSpm(new StringBuilder().append(reportExtend.spmAB).append("."), reportExtend.spmC, ".card", map, "spm");
                }
            }

            FeedItemValue item = param.currentItem;

            if (FeedUtils.hasLive(item)) {
                String liveType = item.liveInfo.bizType;
                // Live bizType "2" is sent as live_type "5", "3" as "4", "11" as "6" and any other
                // value as "1"; the raw value is also kept as biz_type.
                if ("2".equals(liveType)) {
                    liveType = "5";
                } else if ("3".equals(liveType)) {
                    liveType = "4";
                } else if ("11".equals(liveType)) {
                    liveType = "6";
                } else {
                    liveType = "1";
                }
                map.put("live_type", liveType);
                map.put("screen_id", item.liveInfo.screenId);
                map.put("view", "默认");
                map.put("play_type", "1");
                map.put("biz_type", item.liveInfo.bizType);
                if(reportExtend != null) {
                    map.put("spm-cnt", reportExtend.spmAB);
                }
                map.put("liveroomLocation", "page_youku_live_shortvideo");
            }
        }

        AdTrackReporter.fillAdParams(param.currentItem, map);

        final GenericFragment fragment = param.fragment;
        if (fragment != null) {
            String url = ShortVideoUtils.getPvSpmUrl(fragment);
            String vvReason = AdTrackReporter.getVvReason(url);
            map.put("vvreason", vvReason);
            map.put("pv-spm-url", url);
            map.put("instationType", PayUtils.getFragmentString(param.fragment, "instationType"));
        }
        String seriesID = FeedItemUtils.getAlbumSeriesId(param.currentItem);
        map.put("album_id", seriesID);
        map.put("source_from", AdTrackReporter.getSourceFrom(param.sourceFrom));
        map.put("IsPausePlayWhenOut", SmallVideoGlobalConfig.instance.pausePlayWhenOut);

        map.put("play_style", "8");

        if (param.fragment != null) {
            String source = ConfigReader.getArgString(param.fragment, "pre_source_from");
            if (!TextUtils.isEmpty(source)) {
                map.put("pre_source_from", source);
            }
        }

        // Position is 1-based, and "1" when there is no card.
        if (param.feedContainer != null) {
            map.put("feedposition", String.valueOf(param.feedContainer.getCurrentPosition() + 1));
        } else {
            map.put("feedposition", "1");
        }

        //标记是否假视频
        map.put("isMoke", ShortVideoUtils.isFakePlay(param.currentItem) ? "1" : "0");

        return map;
    }

    public static void reportStartInterval(PlayerController param, int type, HashMap map) {
        // Only type 1 with a pending stamp above 0 reports; the stamp is then set to -1 so each
        // start is reported once.
        if (type == 1) {
            if (param.reportStartMillis > 0) {
                if(DebugConfig.isDebug()) {
                    System.currentTimeMillis();
                }
                MiscUtils.reportInterval(System.currentTimeMillis(), param.reportStartMillis, map, "playStartInterval");
                param.reportStartMillis = -1;
            } else {
                DebugConfig.isDebug();
            }
        }
    }

    /**
     * A visible page can always play; a hidden one only when the manager reports the fragment's
     * activity as active, which is false whenever the manager or fragment is missing.
     */
    public boolean canPlay() {
        if (!visible) {
            boolean isActive = playerManager != null
                    && fragment != null
                    && playerManager.isActive(fragment.getActivity());
            if (!isActive) {
                if (SmallVideoUtils.debugEnabled) {
                    Log.e("PlayerControllerTAG", "doPlay, isVisible is false.");
                }
                return false;
            }
        }
        return true;
    }
}
