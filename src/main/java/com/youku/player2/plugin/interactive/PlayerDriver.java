/*
 * Bridges the interactive engine's PlayerAdapter calls to the app player and its kubus event bus.
 * play and preLoad turn a chapter id and vid into a PlayVideoInfo that carries interactive extras,
 * watermarks and cached UPS data. Pause, resume and seek calls go either straight to the player or
 * out as bus requests. Player notifications arrive through the @Subscribe handlers: position
 * changes drive event-node triggers, termination, map tips and next-node entry, and rendering
 * start computes the next-node enter position kept in mInteractiveStartPosition, which then limits
 * seek progress. The constructor registers on the bus, and reset unregisters and clears pending UI
 * tasks.
 */
package com.youku.player2.plugin.interactive;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.core.util.Pair;

import app.log3.Logger2;
import app.detail.playend.PlayEndInfoAccessor;
import app.core.history.PlayHistory;
import app.core.history.model.PlayHistoryItem;
import app.interact.engine.EngineContext;
import app.interact.engine.InteractiveEngine;
import app.interact.engine.InteractiveNode;
import app.interact.engine.PlayerAdapter;
import app.interact.node.DelayedNodeTrigger;
import app.interact.node.EventNode;
import app.interact.node.MapNode;
import app.interact.node.NodeOrderComparator;
import app.interact.node.ProgressTipsTask;
import app.interact.node.TerminateTask;
import app.interact.node.VideoNode;

import app.interact.log.EngineLog;
import app.interact.util.InteractiveSwitches;
import app.core.media.log.MediaLog;
import app.core.service.lookup.TLogReporter;
import app.player.preload.InteractPreloadCallback;
import app.player.preload.InteractPreloader;
import app.player.helpers.PlayerUtils;
import app.player2.Interceptor;
import app.player2.InterceptorChain;
import app.player2.Player;
import app.video.service.cache.UpsCacheEntity;
import app.video.service.cache.UpsCache;
import app.player2.stream.MaterialTiming;
import app.stream.url.PlayerRequestLoader;
import player.ups.cache.CacheManager;
import app.player2.tracking.MelroVikTracker;
import video.prefs.VideoPreferences;
import app.context.AppContext;
import app.core.common.api.account.LoginHelper;
import lib.player.ups.model.UpsInfo;
import app.player.info.WatermarkInfo;
import com.youku.oneplayer.layer.LayerManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.layermanager.exception.LMLayerDataSourceException;
import com.youku.interact.core.model.EventProperty;
import com.youku.interact.core.model.InteractiveScriptProperty;
import com.youku.interact.core.model.NodeProperty;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Response;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.onepage.service.detail.data.DetailDataManagerService;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.player2.plugin.interactive.monitor.VideoInfoPreloader;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.playhistory.data.Source;
import com.youku.uplayer.AudioCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayerDriver implements PlayerAdapter {
    /**
     * Name of the CacheManager group that handleNormalPostEvent clears when the hosting activity
     * is destroyed.
     */
    private static final String DEFAULT_PRE_PLAY_GROUP_ID = "INTERACTIVE_PRE_PLAY_GROUP_ID";
    /**
     * Written as the player source in two places: into the player context by getPlayVideoInfo and
     * into the player's play params by play.
     */
    private static final String SOURCE_INTERACTIVE_SLICE = "13";
    private static final String TAG = "IE>>>PlayerDriver";

    /**
     * Cached size of the video layer container, where -1 means not measured yet; getScreenWidth
     * and getScreenHeight keep retrying until a container is found.
     */
    private int mScreenWidth = -1;
    private int mScreenHeight = -1;

    /**
     * Main-thread handler used only for the delayed first-enter guide tip that play posts.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * notifyInfoListener casts this to VideoNode.VideoInfoListener, so the listener passed to
     * setOnInfoListener has to be of that type.
     */
    private InfoListener mInfoListener;
    private CompletionListener mCompletionListener;
    private PlayerContext mPlayerContext;
    private InteractiveEngine mInteractiveEngine;
    private Player mPlayer;
    private String mCurrentChapterId;
    private String mCurrentVid;
    /**
     * Gates the short-video material extra, now-playing sync, first-render tracking and play
     * history saving.
     */
    private boolean mIsISVMode;
    /**
     * Set through isPageFirstInit and cleared after the first rendering-start tracking report, so
     * that report goes out once for each time the flag is set.
     */
    private boolean mIsPageFirstInit;
    /**
     * Video info handed in at construction. getPlayVideoInfo attaches it to the first info it
     * builds and then nulls it, so later chapters fall back to the preloader cache.
     */
    private SdkVideoInfo mIvSdkVideoInfo;
    private VideoInfoPreloader mVideoInfoPreloader;
    /**
     * Position in ms where the interactive part starts, with -1 for unknown. Seek progress past it
     * is clamped, and seekToNextInteractivePoint jumps to it.
     */
    private int mInteractiveStartPosition = -1;
    /**
     * While false, taps and show-control requests are cancelled and the hide requests are posted
     * again every 500 ms.
     */
    private boolean mShouldControllerVisible = true;
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    /**
     * Calls hideController, which posts this runnable again, so the hide requests repeat every 500
     * ms until setPlayerControllerVisibility(true) or reset removes it.
     */
    private final Runnable mHideControllerRunnable = new Runnable() {
        @Override
        public void run() {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("IE>>>PlayerDriver", "HideControllerRunnable.run() - mShouldControllerVisible:" + mShouldControllerVisible);
            }
            if (!mShouldControllerVisible) {
                hideController();
            }
        }
    };
    /**
     * Copied into the accStart extra of every info that play builds.
     */
    private boolean mNeedAccStart;
    private boolean mSupportAd;
    /**
     * True from play until the completion notification; setChapterVideoInfo ignores updates
     * outside this window.
     */
    private boolean mIsPlayStart;
    private boolean mIsISVNavMode; // 是否交互视频互动模式

    public PlayerDriver(final PlayerContext playerContext, final SdkVideoInfo ivSdkVideoInfo) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "PlayerDriver() - playerContext:" + playerContext + " ivSdkVideoInfo:" + ivSdkVideoInfo);
        }
        mPlayerContext = playerContext;
        mPlayer = playerContext.getPlayer();
        // In screen mode 0, an interceptor parameter at or past the duration is not passed on;
        // instead the player seeks to one second before the end. Example: duration 60000 and
        // parameter 60000 give seekTo(59000).
        mPlayer.queryDropFrames(new Interceptor<Integer>() {
            @Override
            public void intercept(InterceptorChain<Integer> chain) {
                if (getScreenMode() == 0) {
                    final int totalDuration = getDuration();
                    if (chain.getParam() < totalDuration) {
                        chain.proceed();
                    } else {
                        mPlayer.seekTo(totalDuration - 1000);
                    }
                } else {
                    chain.proceed();
                }
            }
        });
        mIvSdkVideoInfo = ivSdkVideoInfo;
        mPlayerContext.getEventBus().register(this);
    }

    /**
     * Builds the info for one chapter from several parts: interactive flags, skip-next taken from
     * the chapter script, video info, watermarks and the stored quality. As a side effect it
     * writes the player source into the player context, and both play and preLoad call it.
     */
    private PlayVideoInfo getPlayVideoInfo(final String chapterId, final String nodeVid) {
        final PlayVideoInfo info = new PlayVideoInfo(nodeVid);

        info.booleanExtras.put("isInteractiveVideoMaterial", true);
        if (chapterId != null) {
            info.stringExtras.put("interactiveVideoChapterId", chapterId);
        } else {
            // A null chapter removes the key rather than storing null.
            info.stringExtras.remove("interactiveVideoChapterId");
        }
        final boolean isSkipNext = isSkipNext(chapterId);
        info.booleanExtras.put("isInteractiveVideoMaterialSkipNext", isSkipNext);

        if (mIsISVMode) {
            info.booleanExtras.put("is_interactive_short_video_material", true);
        } else {
            info.booleanExtras.put("is_interactive_short_video_material", false);
        }

        // set the watermark and fill the cache
        if (mIvSdkVideoInfo != null) {
            // The field is cleared just below, so whichever of play or preLoad builds an info
            // first receives the construction-time video info.
            info.putObject("interactiveSdkVideoInfo", mIvSdkVideoInfo);
            setVideoWatermarks(mIvSdkVideoInfo.getSegments(), info);
            if (InteractiveSwitches.isNowPlayingSyncEnabled()) {
                updateNowPlayingData(mIvSdkVideoInfo);
            }
            mIvSdkVideoInfo = null;
        } else {
            //wrap an SdkVideoInfo from the cached UpsInfo
            if (mVideoInfoPreloader != null && mVideoInfoPreloader.getCachedVideoInfo(chapterId) != null) {
                if (mPlayerContext != null && mPlayerContext.getContext() != null && mPlayer != null && mPlayer.getPlayParams() != null) {
                    SdkVideoInfo sdkVideoInfo = new SdkVideoInfo(info);
                    sdkVideoInfo.setUpsVideoInfo(mPlayerContext.getContext(), mVideoInfoPreloader.getCachedVideoInfo(chapterId), mPlayer.getPlayParams());
                    info.putObject("interactiveSdkVideoInfo", sdkVideoInfo);
                    if (InteractiveSwitches.isNowPlayingSyncEnabled()) {
                        updateNowPlayingData(sdkVideoInfo);
                    }
                }
                WatermarkInfo[] watermarks = mVideoInfoPreloader.getCachedVideoInfo(chapterId).getWatermarks();
                setVideoWatermarks(watermarks, info);
            }
        }

        // Quality comes from the stored preference, not from the video currently playing.
        final int quality = VideoPreferences.getVideoQuality();
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "getPlayVideoInfo() - quality:" + quality);
        }
        info.quality = quality;
        info.stringExtras.put("startTimeResetGap", "1");
        mPlayerContext.put("playerSource", SOURCE_INTERACTIVE_SLICE);
        info.interactive = true;
        return info;
    }

    /**
     * Maps the raw player position through getRealPosition; if the bus request fails, the raw
     * position is returned unchanged.
     */
    private int getVideoPlayedTime() {
        final int currentPosition = mPlayer.getCurrentPosition();
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "getVideoPlayedTime() - current position:" + currentPosition);
        }
        final int realPosition = getRealPosition(mPlayerContext.getEventBus(), currentPosition, false);
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "getVideoPlayedTime() - real position:" + realPosition);
        }
        return realPosition;
    }

    /**
     * Posts the hide requests and schedules mHideControllerRunnable, which calls back here while
     * mShouldControllerVisible is false; setPlayerControllerVisibility(true) or reset ends the
     * cycle.
     */
    private void hideController() {
        final EventBus eventBus = mPlayerContext.getEventBus();
        if (eventBus != null) {
            eventBus.post(new Event("kubus://player/request/hide_control"));
            eventBus.post(new Event("kubus://player/request/hide_all_panel"));
        }
        mUiHandler.postDelayed(mHideControllerRunnable, 500);
    }

    /**
     * Reads the hide-skip-next flag from the chapter script. A missing engine, context, script
     * manager, script or flag gives false.
     */
    private boolean isSkipNext(final String chapterId) {
        if (mInteractiveEngine != null) {
            final InteractiveEngine fsm = mInteractiveEngine;
            if (fsm != null) {
                final EngineContext engineContext = fsm.engineContext;
                if (engineContext != null && engineContext.scriptManager != null) {
                    final InteractiveScriptProperty script = engineContext.scriptManager.getScript(chapterId);
                    if (script != null && script.getHideSkipNext() != null) {
                        return script.getHideSkipNext();
                    }
                }
            }
        }
        return false;
    }

    /**
     * Runs on every seek stop. While the stored play-next-tips flag is set (it defaults to true),
     * it shows the controller and, one second later, requests the guide tips with the data
     * fromDrag.
     */
    private void notifyGuideTips() {
        final boolean result = LoginHelper.getBoolean("IV_TIPS", "PLAY_NEXT_TIPS", true);
        if (result) {
            mPlayerContext.getEventBus().post(new Event("kubus://player/request/show_control"));
            mUiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final Event event = new Event("kubus://player/function/show_iv_guide_tips");
                    event.data = "fromDrag";
                    mPlayerContext.getEventBus().post(event);
                }
            }, 1000);
        }
    }

    /**
     * Runs the video-node logic for the two info types this driver emits. Rendering start fills in
     * the next-node enter position. Each position change drives event nodes, termination, map tips
     * and next-node entry.
     */
    private void notifyInfoListener(final String what, final Map<String, Object> args) {
        if (mInfoListener != null) {
            final VideoNode.VideoInfoListener listener = (VideoNode.VideoInfoListener) mInfoListener;
            if (!what.equals("video_rendering_start")) {
                if (what.equals("video_play_position_changed") && args != null && !args.isEmpty()) {
                    // The position is read from the value key that onPlayerEvent fills in.
                    listener.node.currentPosition = (Integer) args.get("value");
                    final VideoNode videoNode = listener.node;
                    final EngineContext engineContext = listener.context;
                    if (engineContext != null) {
                        final PlayerAdapter player = engineContext.player;
                        if (player != null) {
                            // A paused node pushes the player back to pause on every position
                            // update and skips all the checks below.
                            if (videoNode.paused) {
                                player.pause();
                            } else {
                                final int position = videoNode.currentPosition;
                                // build the event nodes once, ordered for this video
                                if (videoNode.eventNodes == null) {
                                    // Built on the first position update and kept on the node, so
                                    // later updates reuse the sorted list.
                                    final List<Pair<String, EventNode>> createdNodes = new ArrayList<>();
                                    final Map<String, EventProperty> eventProperties = videoNode.nodeProperty.getEventProperties();
                                    if (eventProperties != null && !eventProperties.isEmpty()) {
                                        for (EventProperty property : eventProperties.values()) {
                                            if (property != null) {
                                                createdNodes.add(new Pair<>(property.id, new EventNode(property)));
                                                EngineLog.debug("IE>>>VideoNode", "createEventNode " + property.id + " at " + property.timestamp + " for video " + videoNode.videoId);
                                            }
                                        }
                                    }
                                    if (!createdNodes.isEmpty()) {
                                        Collections.sort(createdNodes, new NodeOrderComparator(videoNode));
                                    }
                                    videoNode.eventNodes = createdNodes;
                                }
                                // trigger the first event node due within the next second
                                final List<Pair<String, EventNode>> eventNodes = videoNode.eventNodes;
                                // Scans the nodes in comparator order and stops at the first one
                                // due within one second, whether or not it is already scheduled.
                                // Example: timestamp 12500 at position 12000 gives diff 500, so a
                                // DelayedNodeTrigger runs 500 ms later. Nodes with a diff of 1000
                                // or more are left as they are.
                                if (eventNodes != null && !eventNodes.isEmpty()) {
                                    for (Pair<String, EventNode> pair : videoNode.eventNodes) {
                                        final EventNode eventNode = pair.second;
                                        if (eventNode != null) {
                                            final long diff = eventNode.timestamp - position;
                                            if (diff >= 0L && diff < 1000L) {
                                                if (eventNode.status == 0) {
                                                    EngineLog.info("IE>>>VideoNode", "node is" + eventNode + ", diff is " + diff);
                                                    // Status 3 marks the node as scheduled, so later
                                                    // updates inside the same one-second window do not
                                                    // post it again.
                                                    eventNode.status = 3;
                                                    final InteractiveEngine engine = engineContext.engine;
                                                    final DelayedNodeTrigger trigger = new DelayedNodeTrigger(videoNode, eventNode, engineContext);
                                                    engine.mainHandler.postDelayed(trigger, diff);
                                                }
                                                break;
                                            }
                                            // Nodes already passed go back to status 0, so they
                                            // can fire again after a seek backwards.
                                            if (diff < 0L) {
                                                eventNode.status = 0;
                                            }
                                        }
                                    }
                                }
                                // The duration is read from the adapter once and then cached on
                                // the node.
                                if (videoNode.duration < 0) {
                                    videoNode.duration = player.getDuration();
                                }
                                // Without a next-node enter position, termination is posted once
                                // the position is within one second of the end. Example: duration
                                // 60000 and position 59200 give 60200 >= 60000.
                                if (videoNode.nextNodeEnterPosition < 0 && videoNode.currentPosition + 1000 >= videoNode.duration) {
                                    engineContext.engine.runOnMainThread(new TerminateTask(videoNode, engineContext));
                                }
                                // Map tips are considered only while the map has never been
                                // clicked and the not-clicked tips flag is still set.
                                if (!LoginHelper.getBoolean("IV_TIPS", "MAP_CLICKED", false)
                                        && LoginHelper.getBoolean("IV_TIPS", "NOT_CLICK_MAP_TIPS", true)) {
                                    if (engineContext.nodeGraph != null && engineContext.nodeGraph.currentNode instanceof MapNode) {
                                        final int enterPosition = videoNode.nextNodeEnterPosition;
                                        // Tips fire when the position three seconds ahead reaches
                                        // the enter position without passing the end. When there
                                        // is no enter position, they fire when it reaches the end.
                                        // Example: enter 50000, duration 60000 and position 47500
                                        // give 50500, which is inside the range.
                                        final int tipsPosition = videoNode.currentPosition + 3000;
                                        final boolean showTips;
                                        if (enterPosition < 0) {
                                            showTips = tipsPosition >= videoNode.duration;
                                        } else {
                                            showTips = tipsPosition >= enterPosition && tipsPosition <= videoNode.duration;
                                        }
                                        if (showTips) {
                                            engineContext.engine.runOnMainThread(new ProgressTipsTask(videoNode, engineContext));
                                        }
                                    }
                                }
                                final int nextEnterPosition = videoNode.nextNodeEnterPosition;
                                // nextNodeEntered makes entry happen once per node, even though
                                // position updates keep arriving.
                                if (nextEnterPosition >= 0 && videoNode.currentPosition >= nextEnterPosition && !videoNode.nextNodeEntered) {
                                    videoNode.enterNextNode(engineContext);
                                    videoNode.nextNodeEntered = true;
                                }
                            }
                        }
                    }
                }
            } else {
                EngineLog.debug("IVE>>>Engine", "VideoNode >>> process >>> onInfo >>> EVENT_VIDEO_RENDERING_START, position = " + listener.player.getCurrentPosition());
                // The node handles rendering start first; then the next-node enter position is
                // computed if it is still unset.
                listener.node.onRenderingStart(listener.context);
                final VideoNode videoNode = listener.node;
                EngineLog.debug("IVE>>>Engine", "VideoNode >>> updateNextNodeEnterPosition >>> mNextNodeEnterPosition : " + videoNode.nextNodeEnterPosition);
                if (videoNode.nextNodeEnterPosition < 0) {
                    final InteractiveNode nextNode = videoNode.getNextNode();
                    NodeProperty nodeProperty;
                    int offset;
                    // The next node's offset is in seconds and becomes milliseconds before the
                    // end. Example: offset 2.5 with duration 60000 gives 2500 and an enter
                    // position of 57500. An offset longer than the video gives 0, and a missing
                    // next node or zero offset leaves the position unset.
                    if (nextNode != null && (nodeProperty = nextNode.nodeProperty).getOffset() > 0.0F) {
                        offset = (int) (nodeProperty.getOffset() * 1000.0F);
                    } else {
                        offset = 0;
                    }
                    if (EngineLog.debugEnabled) {
                        EngineLog.debug("IVE>>>Engine", "VideoNode >>> updateNextNodeEnterPosition >>> next node : " + nextNode + " offset : " + offset);
                    }
                    if (offset > 0) {
                        final int duration = getDuration();
                        if (duration > 0) {
                            if (duration > offset) {
                                videoNode.nextNodeEnterPosition = duration - offset;
                            } else {
                                videoNode.nextNodeEnterPosition = 0;
                            }
                            if (EngineLog.debugEnabled) {
                                EngineLog.debug("IVE>>>Engine", "VideoNode >>> updateNextNodeEnterPosition() - duration:" + duration + " next node enter position:" + videoNode.nextNodeEnterPosition);
                            }
                        } else {
                            // An unknown duration leaves the position at -1, so it is computed
                            // again at the next rendering start.
                            videoNode.nextNodeEnterPosition = -1;
                        }
                    }
                }
                // Publishes the result for the seek clamp in onInterceptEvent and for
                // seekToNextInteractivePoint. A value of -1 turns off the clamp and makes the seek
                // aim at the end of the video.
                setInteractiveStartPosition(listener.node.nextNodeEnterPosition);
            }
        }
    }

    /**
     * set the watermarks for the specified video info
     */
    private void setVideoWatermarks(WatermarkInfo[] videoWaterMarks, PlayVideoInfo info) {
        if (info == null) {
            return;
        }

        // A null or empty array leaves the extras untouched. Otherwise the array is stored as JSON
        // and the force flag is set, while a serialization exception is only logged.
        if (videoWaterMarks != null && videoWaterMarks.length > 0) {
            try {
                String wmSting = JSON.toJSONString(videoWaterMarks);
                if (wmSting != null) {
                    info.stringExtras.put("watermark", wmSting);
                } else {
                    info.stringExtras.remove("watermark");
                }
                info.booleanExtras.put("watermarkExForce", true);
                Logger2.logVerbose(TAG, "getPlayVideoInfo() - use IV chapter water mark");
            } catch (Exception e) {
                Logger2.logErrorWithTag(TAG, "getPlayVideoInfo() - exception:" + e);
                e.printStackTrace();
            }
        }

    }


    /**
     * Asks the player for the real playback position; falls back to the given play time.
     */
    private static int getRealPosition(EventBus eventBus, int playTime, boolean callbackProper) {
        Event event = new Event("kubus://player/request/get_real_position");
        Map<String, Object> realPositionMap = new HashMap();
        realPositionMap.put("currentPosition", playTime);
        // The third argument goes out as the embedded-stream-ad flag; getVideoPlayedTime passes
        // false.
        realPositionMap.put("is_embedded_stream_ad", callbackProper);

        try {
            // A non-200 code, or any exception such as a body that is not an Integer, returns the
            // given position.
            Response e = eventBus.request(event, realPositionMap);
            if (e.code != 200L) {
                return playTime;
            }
            return (Integer) e.body;
        } catch (Exception e) {
            Logger2.logErrorWithTag(TAG, "exception message : " + e.getMessage());
            return playTime;
        } finally {
            // The request event is released on every path, including the early returns.
            eventBus.release(event);
        }
    }

    /**
     * 全局更新数据获取服务 设置sdkvideoinfo
     */
    private void updateNowPlayingData(SdkVideoInfo sdkVideoInfo) {
        // Only short-video mode updates the page's now-playing record. A missing activity, detail
        // service or accessor skips the update without notice.
        if (!mIsISVMode) {
            return;
        }
        if (sdkVideoInfo == null) {
            return;
        }
        if (mPlayerContext == null || mPlayerContext.getActivity() == null) {
            return;
        }

        DetailDataManagerService detailDataManagerService = TLogReporter.getDetailDataService(mPlayerContext.getActivity());
        if (detailDataManagerService == null) {
            return;
        }

        PlayEndInfoAccessor accessor = detailDataManagerService.getNowPlayingVideo();
        if (accessor == null) {
            return;
        }
        accessor.setSubtitle(sdkVideoInfo.getVideoId());
        accessor.setTitle(sdkVideoInfo.getTitle());
        accessor.setShowId(sdkVideoInfo.getShowId());
        accessor.setVideoId(sdkVideoInfo.getEncodeId());
    }

    @Override
    public void changeScreenMode(int mode) {
        if (mPlayerContext != null) {
            ModeManager.changeScreenMode(mPlayerContext, mode);
        }
    }

    /**
     * Returns the cached UpsInfo for the current chapter, or null when there is no preloader or no
     * entry.
     */
    public UpsInfo getChapterVideoInfo() {
        if (mVideoInfoPreloader != null) {
            return mVideoInfoPreloader.getCachedVideoInfo(mCurrentChapterId);
        }
        return null;
    }

    @Override
    public int getCurrentPosition() {
        return getVideoPlayedTime();
    }

    @Override
    public int getDuration() {
        final SdkVideoInfo videoInfo = mPlayer.getVideoInfo();
        if (videoInfo != null) {
            return videoInfo.getFpsValue();
        }
        // Used only when the player has no current video info.
        return mPlayer.getDuration();
    }

    public PlayVideoInfo getPlayInfo() {
        if (mPlayer != null) {
            return mPlayer.getCurrentVideoInfo();
        }
        return null;
    }

    public double getPlaySpeed() {
        return mPlayer.getCurrentSpeed();
    }

    @Override
    public boolean getPlayerControllerVisibility() {
        return mShouldControllerVisible;
    }

    @Override
    public int getScreenHeight() {
        // A measured 0 is kept as well, since only a negative value triggers another read of the
        // container.
        if (mScreenHeight < 0) {
            final FrameLayout container = getVideoLayerContainer();
            if (container != null) {
                mScreenHeight = container.getHeight();
            }
        }
        return mScreenHeight;
    }

    @Override
    public int getScreenMode() {
        if (mPlayerContext != null) {
            return ModeManager.getCurrentScreenState(mPlayerContext);
        }
        // Without a player context, the mode reported is 1.
        return 1;
    }

    @Override
    public int getScreenWidth() {
        if (mScreenWidth < 0) {
            final FrameLayout container = getVideoLayerContainer();
            if (container != null) {
                mScreenWidth = container.getWidth();
            }
        }
        return mScreenWidth;
    }

    /**
     * Looks up the layer_video layer. A layer data source exception is printed, and null is
     * returned.
     */
    public FrameLayout getVideoLayerContainer() {
        if (mPlayerContext != null && mPlayerContext.getLayerManager() != null) {
            try {
                LayerManager.Layer holder = mPlayerContext.getLayerManager().getLayer("layer_video", mPlayerContext.getContext());
                if (holder != null) {
                    return (FrameLayout) holder.getUIContainer();
                }
            } catch (LMLayerDataSourceException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public int getVideoViewHeight() {
        // Asks the player over the bus for the rendered view height. A non-200 reply or an
        // exception gives 0, and the event is released either way.
        Event events = new Event("kubus://player/request/real_video_view_height");
        try {
            Response e = mPlayerContext.getEventBus().request(events);
            if (e.code != 200L) {
                return 0;
            }
            return (Integer) e.body;
        } catch (Exception e) {
            Log.e(TAG, "exception message : " + e.getMessage());
            return 0;
        } finally {
            mPlayerContext.getEventBus().release(events);
        }
    }

    @Override
    public int getVideoViewWidth() {
        // Same request pattern as the height, for the rendered view width.
        Event events = new Event("kubus://player/request/real_video_view_width");
        try {
            Response e = mPlayerContext.getEventBus().request(events);
            if (e.code != 200L) {
                return 0;
            }
            return (Integer) e.body;
        } catch (Exception e) {
            Log.e(TAG, "exception message : " + e.getMessage());
            return 0;
        } finally {
            mPlayerContext.getEventBus().release(events);
        }
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_destroy", threadMode = ThreadMode.POSTING)
    public void handleNormalPostEvent(Event event) {
        // Drops the pre-play cache group when the activity is destroyed.
        CacheManager.getInstance().clearGroup(AppContext.getAppContext(), DEFAULT_PRE_PLAY_GROUP_ID);
    }

    /**
     * Read when building infos, syncing now-playing data, tracking first render and saving
     * history.
     */
    public void isISVMode(boolean isISVMode) {
        mIsISVMode = isISVMode;
    }

    /**
     * In nav mode, pause and pauseInteractiveShortVideo call the player directly instead of
     * posting bus requests.
     */
    public void isISVNavMode(boolean isISVNavMode) {
        mIsISVNavMode = isISVNavMode;
    }

    /**
     * Enables the one-time tracking report at the next rendering start in short-video mode.
     */
    public void isPageFirstInit(boolean isFirstInit) {
        mIsPageFirstInit = isFirstInit;
    }

    @Override
    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    @Override
    public void notifyError(int what, int extra, String msg) {
        // Reports an engine error through the player's regular error notification, with what,
        // extra and msg in the data map.
        final Event event = new Event("kubus://player/notification/on_player_error");
        Map<String, Object> data = new HashMap<>(4);
        data.put("what", what);
        data.put("extra", extra);
        data.put("msg", msg);
        event.data = data;
        mPlayerContext.getEventBus().post(event);
    }

    @Subscribe(eventType = {"kubus://gesture/notification/on_gesture_single_tap", "kubus://gesture/notification/on_gesture_double_tap"}, priority = 500, threadMode = ThreadMode.POSTING)
    public void onGestureEvent(Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "onPlayerEvent() - tap and shouldControllerVisible " + mShouldControllerVisible + ", event " + event.type);
        }
        // While the controller has to stay hidden, single and double taps are cancelled on the bus
        // so they cannot bring it back.
        if (!mShouldControllerVisible) {
            final EventBus eventBus = mPlayerContext.getEventBus();
            eventBus.cancelEvent(event);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_seek_stop", "kubus://player/request/show_control"}, priority = 100, threadMode = ThreadMode.POSTING)
    public void onInterceptEvent(Event event) {
        final String eventType = event.type;
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "onInterceptEvent() - event:" + eventType);
        }
        // Seek stop clamps the reported progress so a drag cannot end past the interactive start.
        // Example: start 57500 and progress 59000 become 57500, while smaller progress is left as
        // it is. The event's map is changed in place.
        if ("kubus://player/notification/on_seek_stop".equals(eventType)) {
            notifyGuideTips();
            if (mInteractiveStartPosition < 0) {
                Logger2.logVerbose(TAG, "onInterceptEvent() - mInteractiveStartPosition < 0, do nothing");
                return;
            }
            Map<String, Object> data = (Map<String, Object>) event.data;
            final Integer progress = (Integer) data.get("progress");
            if (progress != null && progress > mInteractiveStartPosition) {
                data.put("progress", mInteractiveStartPosition);
            }
        } else if ("kubus://player/request/show_control".equals(eventType)) {
            // Show-control requests are cancelled while the controller has to stay hidden.
            if (!mShouldControllerVisible) {
                mPlayerContext.getEventBus().cancelEvent(event);
            }
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start", "kubus://player/notification/on_player_completion", "kubus://player/notification/on_current_position_change", "kubus://player/notification/on_seek_stop"}, threadMode = ThreadMode.POSTING)
    public void onPlayerEvent(Event event) {
        final String eventType = event.type;
        if ("kubus://player/notification/on_player_completion".equals(eventType)) {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose(TAG, "onPlayerEvent() - event:" + eventType);
            }
            // Clearing the flag makes setChapterVideoInfo ignore late cache results for the
            // finished chapter.
            mIsPlayStart = false;
            if (mCompletionListener != null) {
                mCompletionListener.onCompletion(this);
                Logger2.logVerbose(TAG, "onPlayerEvent() - notified completion");
            }
        } else if ("kubus://player/notification/on_current_position_change".equals(eventType)) {
            // The position is repackaged under value, the key that notifyInfoListener reads.
            final Map<String, Object> eventData = (Map<String, Object>) event.data;
            if (eventData != null) {
                final int currentPosition = (Integer) eventData.get("currentPosition");
                final Map<String, Object> data = new HashMap<>(1);
                data.put("value", currentPosition);
                notifyInfoListener("video_play_position_changed", data);
            }
        } else if ("kubus://player/notification/on_real_video_start".equals(eventType)) {
            // Rendering-start work is skipped until play has set a chapter id or a vid.
            if (TextUtils.isEmpty(mCurrentChapterId) && TextUtils.isEmpty(mCurrentVid)) {
                return;
            }
            Logger2.logVerbose("IVE>>>Engine", "PlayerDriver >>> onPlayerEvent() >> notified video rendering start \uff1a current chapterId \uff1a" + mCurrentChapterId + " current nodeVid \uff1a" + mCurrentVid);
            // 重要事件日志
            if (mIsPageFirstInit && mIsISVMode && PlayerUtils.isInteractiveShortVideo(mPlayerContext)) {
                if (InteractiveSwitches.isPlayOptEnabled()) {
                    TLogReporter.getTracker().addExtra("isv_play_opt", "1");
                } else {
                    TLogReporter.getTracker().addExtra("isv_play_opt", "0");
                }
                if (InteractiveSwitches.isPlayModeEnabled()) {
                    TLogReporter.getTracker().addExtra("isv_play_mode", "1");
                } else {
                    TLogReporter.getTracker().addExtra("isv_play_mode", "0");
                }
                // The cache extra is 1 when hasQGetVideoInfo holds for either the vid or the
                // chapter id.
                if (mVideoInfoPreloader != null && (mVideoInfoPreloader.hasQGetVideoInfo(mCurrentVid) || mVideoInfoPreloader.hasQGetVideoInfo(mCurrentChapterId))) {
                    TLogReporter.getTracker().addExtra("isv_play_data_cache", "1");
                } else {
                    TLogReporter.getTracker().addExtra("isv_play_data_cache", "0");
                }
                TLogReporter.getTracker().track("player_isv_video_play_end", true);
                mIsPageFirstInit = false;
            }

            // The engine's rendering-start handling runs before history is written; it also
            // updates mInteractiveStartPosition.
            notifyInfoListener("video_rendering_start", null);
            if (mIsISVMode && mInteractiveEngine != null && mPlayerContext.getContext() != null) {
                // record the chapter in the play history
                final InteractiveEngine interactiveEngine = mInteractiveEngine;
                final Context context = mPlayerContext.getContext();
                final UpsInfo chapterVideoInfo = getChapterVideoInfo();
                final PlayVideoInfo playInfo = getPlayInfo();
                final EngineContext engineContext = interactiveEngine.engineContext;
                final String interactiveId = engineContext != null ? engineContext.getInteractiveId() : "";
                // A history item is saved only when the chapter's UpsInfo, its video and the
                // player's current info are all present.
                if (chapterVideoInfo != null && chapterVideoInfo.getVideo() != null && playInfo != null) {
                    final PlayHistoryItem item = new PlayHistoryItem();
                    item.videoId = chapterVideoInfo.getVideo().encodeid;
                    item.playlistId = playInfo.playlistId;
                    item.stage = playInfo.stage;
                    item.interactiveId = interactiveId;
                    final MaterialTiming timing = playInfo.materialTiming;
                    // The point is set only when the play info has material timing; otherwise the
                    // item keeps its default point.
                    if (timing != null) {
                        // The history point is in seconds. For example, startPoint 125400 gives 125.
                        item.point = playInfo.startPoint / 1000L;
                    }
                    item.language = playInfo.language;
                    item.finished = 0;
                    item.type = 1;
                    item.status = "start";
                    item.source = Source.DEFAULT_VIDEO;
                    // When a show is present, its fields replace the stage taken from the play
                    // info; without a show, only a fixed video type is set.
                    if (chapterVideoInfo.getShow() != null) {
                        item.showId = chapterVideoInfo.getShow().encodeid;
                        item.showVideoType = chapterVideoInfo.getShow().show_videotype;
                        item.videoType = chapterVideoInfo.getShow().video_type;
                        item.category = chapterVideoInfo.getShow().showcategory;
                        final String[] showkind = chapterVideoInfo.getShow().showkind;
                        final StringBuilder builder = new StringBuilder();
                        // Kinds are joined with commas, and an empty or null array leaves showKind
                        // unset.
                        if (showkind != null && showkind.length > 0) {
                            for (String kind : showkind) {
                                builder.append(kind).append(",");
                            }
                            // drop the trailing separator
                            final String kinds = builder.toString();
                            item.showKind = kinds.substring(0, kinds.length() - 1);
                        }
                        item.stage = chapterVideoInfo.getShow().stage;
                        item.title = chapterVideoInfo.getShow().title;
                        item.thumbUrl = chapterVideoInfo.getShow().show_thumburl;
                        item.verticalThumbUrl = chapterVideoInfo.getShow().show_vthumburl;
                    } else {
                        item.showVideoType = "\u6b63\u7247";
                    }
                    PlayHistory.save(context, item);
                }
            }
        } else if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "onPlayerEvent() - unhandled event:" + eventType);
        }
    }

    @Override
    public void pause() {
        Logger2.logVerbose("IVE>>>Engine", "PlayerDriver >>> pause()");
        // In nav mode the player pauses directly. Otherwise the pause-without-ad and hide-control
        // requests are posted on the main thread.
        if (mIsISVNavMode) {
            mPlayer.pause();
        } else {
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    final EventBus eventBus = mPlayerContext.getEventBus();
                    if (eventBus != null) {
                        eventBus.post(new Event("kubus://advertisement/request/pause_no_ad"));
                        eventBus.post(new Event("kubus://player/request/hide_control"));
                    }
                }
            });
        }
    }

    public void pauseInteractiveShortVideo() {
        // Same as pause, but without the hide-control request and with a null check on the player.
        if (mIsISVNavMode && mPlayer != null) {
            mPlayer.pause();
        } else {
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    final EventBus eventBus = mPlayerContext.getEventBus();
                    if (eventBus != null) {
                        eventBus.post(new Event("kubus://advertisement/request/pause_no_ad"));
                    }
                }
            });
        }
    }

    @Override
    public void play(final String chapterId, final String nodeVid, int startPoint) {
        Logger2.logVerbose("IVE>>>Engine", "PlayerDriver >>> play() >> startPoint : " + startPoint + " chapterId : " + chapterId + " Vid : " + nodeVid);

        // Building the info can consume the construction-time video info, and it sets the player
        // source in the context.
        final PlayVideoInfo info = getPlayVideoInfo(chapterId, nodeVid);
        // A negative start point keeps the info's own start position.
        if(startPoint >= 0){
            info.startPosition = startPoint;
        }
        // These ids gate the rendering-start handling in onPlayerEvent and the chapter match in
        // setChapterVideoInfo.
        mCurrentChapterId = chapterId;
        mCurrentVid = nodeVid;
        mIsPlayStart = true;

        // set acc start
        final boolean accStart = mNeedAccStart;
        info.booleanExtras.put("accStart", accStart);

        if (InteractiveSwitches.isKeepAfterQueryEnabled()) {
            info.stringExtras.put("removeAfterQuery", "0");
        }
        mPlayer.getPlayParams().extras.putString("playerSource", SOURCE_INTERACTIVE_SLICE);

        TLogReporter.getTracker().track("player_isv_vedio_start_play", true);

        mPlayer.setVideoInfo(info);

        // Two seconds after each play, the first-enter guide tip is posted while its stored flag
        // is still true (it defaults to true).
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                final boolean result = LoginHelper.getBoolean("IV_TIPS", "FIRST_ENTER_MAP_TIPS", true);
                if (result) {
                    final Event event = new Event("kubus://player/function/show_iv_guide_tips");
                    event.data = "fromStart";
                    mPlayerContext.getEventBus().post(event);
                }
            }
        }, 2000);
    }

    /**
     * Preloads a chapter from position 0. A cached UPS entry with video info goes straight to the
     * preloader; otherwise a UPS request is made, and its result reaches the preloader through
     * InteractPreloadCallback.
     */
    public void preLoad(final String chapterId, final String materialVid) {
        Logger2.logVerbose("IVE>>>Engine", "PlayerDriver >>> preLoad() >> chapterId : " + chapterId + " materialVid : " + materialVid);
        final PlayVideoInfo videoInfo = getPlayVideoInfo(chapterId, materialVid);
        InteractPreloader preloader = new InteractPreloader(mPlayerContext);
        videoInfo.startPosition = 0;
        MediaLog.debug("InteractVideoProload", "preloadUps " + videoInfo.vid);
        UpsCacheEntity result = UpsCache.getInstance().getEntry(videoInfo.vid);
        if(result != null){
            SdkVideoInfo sdkVideoInfo = result.videoInfo;
            if(sdkVideoInfo != null){
                MediaLog.debug("InteractVideoProload", videoInfo.vid + " has preloaded");
                if(videoInfo.startPosition >= 0){
                    sdkVideoInfo.startPosition = videoInfo.startPosition;
                }

                preloader.preloadInteract(sdkVideoInfo);
                return;
            }
        }
        SdkVideoInfo preInfo = new SdkVideoInfo(videoInfo);
        MelroVikTracker melroVikTracker = new MelroVikTracker();
        PlayerRequestLoader requestLoader =
                new PlayerRequestLoader(preloader.context, preloader.playerParams, melroVikTracker);
        Map<String, String> params = videoInfo.upsParams;
        // Material infos use two fixed request params instead of the info's upsParams.
        if(videoInfo.getBoolean("isInteractiveVideoMaterial", false) ){
            params = new HashMap<>(2);
            params.put("needad", "0");
            params.put("needbf", "2");
        } else{
            MediaLog.debug("InteractVideoProload", "not INTERACTIVE_VIDEO");
        }
        requestLoader.setRequestParams(params);

        requestLoader.load(preInfo, "normal_load",
                new InteractPreloadCallback(preloader));

    }

    public void preloadVideoData(androidx.collection.ArrayMap<String, String> vids) {
    }

    public void reset() {
        Logger2.logVerbose(TAG, "reset()");
        // Removes every pending mUiHandler task, including the repeating hide runnable and the
        // delayed drag tips, then restores visibility and unregisters from the bus.
        mUiHandler.removeCallbacksAndMessages(null);
        mShouldControllerVisible = true;
        mPlayerContext.unregisterSubscriber(this);
    }

    @Override
    public void resume() {
        Logger2.logVerbose("IVE>>>Engine", "PlayerDriver >>> resume()");
        mPlayer.start();
    }

    public void seekTo(final int position) {
        Logger2.logVerbose("IVE>>>Engine", "PlayerDriver >>> seekTo() >> seek to position : " + position);
        mPlayer.seekTo(position);
    }

    /**
     * seek to next interactive point.
     */
    public void seekToNextInteractivePoint() {
        final int current = getVideoPlayedTime();
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "seekToNextInteractivePoint() - current:" + current + " mInteractiveStartPosition:" + mInteractiveStartPosition);
        }
        // With a known interactive start, the seek only moves forward to it. Otherwise it goes to
        // 3 ms before the end. Example: duration 60000 gives 59997, and a duration of 3 or less is
        // used as it is.
        if (mInteractiveStartPosition > 0) {
            if (current < mInteractiveStartPosition) {
                Logger2.logVerbose("IVE>>>Engine", "PlayerDriver >>> seekToNextInteractivePoint() >> seek to mInteractiveStartPosition : " + mInteractiveStartPosition);
                mPlayer.seekTo(mInteractiveStartPosition);
            }
        } else {
            final int duration = getDuration();
            if (Logger2.debugEnabled) {
                Logger2.logVerbose(TAG, "seekToNextInteractivePoint() - duration:" + duration);
            }
            if (current < duration) {
                final int toSeek = (duration > 3) ? (duration - 3) : duration;
                Logger2.logVerbose("IVE>>>Engine", "PlayerDriver >>> seekToNextInteractivePoint() >> seek to duration : " + toSeek);
                mPlayer.seekTo(toSeek);
            }
        }
    }

    public void setChapterVideoInfo(String chapterId, UpsInfo upsInfo) {
        // Applies a late UpsInfo only while play has started, the chapter id matches the current
        // one and the info is not null.
        if (!mIsPlayStart) {
            return;
        }
        if (!TextUtils.equals(chapterId, mCurrentChapterId)) {
            return;
        }
        if (upsInfo == null) {
            return;
        }
        if (mPlayer == null) {
            return;
        }
        if (mPlayerContext != null && mPlayerContext.getContext() != null && mPlayer != null && mPlayer.getPlayParams() != null && mPlayer.getCurrentVideoInfo() != null) {
            SdkVideoInfo sdkVideoInfo = new SdkVideoInfo(mPlayer.getCurrentVideoInfo());
            // The wrapper is built from the preloader's cached entry for the chapter, while the
            // watermarks below come from the upsInfo argument.
            sdkVideoInfo.setUpsVideoInfo(mPlayerContext.getContext(), mVideoInfoPreloader.getCachedVideoInfo(chapterId), mPlayer.getPlayParams());
            mPlayer.getCurrentVideoInfo().putObject("interactiveSdkVideoInfo", sdkVideoInfo);
            updateNowPlayingData(sdkVideoInfo);
        }
        WatermarkInfo[] watermarkInfos = upsInfo.getWatermarks();
        setVideoWatermarks(watermarkInfos, mPlayer.getCurrentVideoInfo());
        if (mPlayerContext != null && mPlayerContext.getEventBus() != null) {
            // Asks the player to refresh its watermark after the extras change.
            mPlayerContext.getEventBus().post(new Event("kubus://player/request/player_update_water"));
        }
    }

    public void setInteractiveEngine(final InteractiveEngine interactiveEngine) {
        mInteractiveEngine = interactiveEngine;
    }

    @Override
    public void setInteractiveStartPosition(final int position) {
        mInteractiveStartPosition = position;
    }

    @Override
    public void setNeedAccStart(boolean needAccStart) {
        this.mNeedAccStart = needAccStart;
    }

    @Override
    public int setOnAudioUpdateListener(final AudioUpdateListener listener) {
        if (listener != null) {
            // Only the buffer and id are forwarded to the listener; len and volume are dropped. A
            // null listener clears the player's callback, and the player's return value is passed
            // back.
            return mPlayer.setAudioCallback(new AudioCallback(1) {
                @Override
                public void onUpdate(byte[] buffer, int id, int len, float volume) {
                    if (listener != null) {
                        listener.onUpdate(buffer, id);
                    }
                }
            });
        } else {
            return mPlayer.setAudioCallback(null);
        }
    }

    @Override
    public void setOnCompletionListener(final CompletionListener listener) {
        mCompletionListener = listener;
    }

    @Override
    public void setOnInfoListener(final InfoListener listener) {
        mInfoListener = listener;
    }

    @Override
    public void setPlayerControllerVisibility(boolean visible) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "setPlayerControllerVisibility() - visible:" + visible);
        }
        mShouldControllerVisible = visible;
        // Hiding starts the repeating hide cycle. Showing only stops that cycle and posts no show
        // request.
        if (!visible) {
            hideController();
        } else {
            mUiHandler.removeCallbacks(mHideControllerRunnable);
            Logger2.logVerbose(TAG, "setPlayerControllerVisibility() - removed hide callback");
        }
    }

    @Override
    public void setSupportAd(boolean enable) {
        mSupportAd = enable;
    }

    public void setVideoInfoPreloader(final VideoInfoPreloader preloader) {
        mVideoInfoPreloader = preloader;
    }

    public void stop() {
        Logger2.logVerbose(TAG, "stop()");
        mPlayer.stop();
    }
}
