/*
 * Wraps the base player service with this app's playback setup: configuration loading, history
 * lookup, ad and subtitle parameters, stream-list refresh, audio-route polling and plugin event
 * routing. A play request enters through setVideoInfo or goPlay and then reaches startPlayVideo,
 * which fills in the PlayVideoInfo before the base class requests video info. Results come back
 * through onGetVideoInfoSuccess on the play listener, onSecondVideoInfo or onMultiVideoInfo, which
 * rebuild videoInfoHolder and post notifier tasks to the main thread. Events for plugins go
 * through stateBridge, which may queue them until a PlayerContext is attached. Most follow-up work
 * is posted to mainHandler2, and audio-route polling runs on audioRouteHandler.
 */
package com.youku.player2;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import ad.paster.PasterAdPlayer;
import app.core.base.device.ConfigUtil;
import app.core.base.egg.EggConfig;
import app.core.common.net.ApiUrls;
import app.core.base.loader.BackgroundLoadTask;
import app.core.base.loader.BackgroundLoader;
import app.core.base.loader.PlayerEgg;
import app.core.base.loader.PlayerLoader;
import app.player.detail.utils.DetailPlayerUtils;
import app.core.base.runtime.DiskPathHelper;
import app.util3.Logger2;
import app.util3.OrangeConfigProxy;
import app.core.base.runtime.RuntimeRegistry;
import app.util3.UtdidHelper;
import app.config.ConfigCenter;
import app.context.AppContext;
import app.core.env.device.SdkFlags;
import app.core.history.HistoryReader;
import app.placeholder.PlaceholderMarker;
import c.q0.n.i.SpmHolder;
import app.player.ApsVersionProvider;
import app.player.ConfigFlagProvider;
import app.player.ContextPlugin;
import app.player.DelegatingRunnable;
import app.player.PlayerErrorListener;
import app.core.player.PlayerExtension;
import app.player.PoliticsUpdateTask;
import app.player.SurfaceScreenOnTask;
import app.player.VideoInfoSuccessNotifier;
import app.player.VideoUrlInfoNotifier;
import app.player.config.PlayerConfig2;
import app.core.player.bridge.HoldingStateBridge;
import app.core.player.bridge.PlayerStateBridge;
import app.core.player.config.ConfigInit;
import app.core.player.headset.HeadsetManager;
import app.core.player.data.VideoUrlInfo;
import app.melrovik.ups.MinsetUpsRequest;
import app.ad.plugin.AdPresenterPlugin;
import app.ad.plugin.PreAdInterceptor;
import app.player.feeds.DefaultRequestFactory;
import app.player.feeds.Live2VodPlugin;
import app.player.feeds.PlayerStatsReporter;
import app.core.player.plugin.feeds.ReportStub;
import app.core.player.plugin.feeds.playlist.PlaylistFactoryImpl;
import app.core.player.plugin.interaction.data.InteractionRequest;
import app.core.player.plugin.tracking.ups.UpsLinkTracker;
import app.core.player.plugin.widget.PlayerPluginHolder;
import app.player.preload.DeviceStatsRequest;
import app.player.thread.ThreadPool;
import app.player.helpers.PlayerUtils;
import app.player.helpers.PlayerUtils2;
import video.prefs.VideoPreferences;
import tlog.report.TLogReporter;
import app.core.service.IPlayTracker;
import app.player2.Interceptor;
import app.player2.InterceptorChain;
import app.player2.OPVideoInfoSink;
import app.player2.PlayEventAdapter;
import app.core.service.PreLoadStrategy;
import app.player2.VideoInfoRequest;
import app.player2.VideoParams;
import app.core.service.common.HistoryUtil;
import app.evnelor.util.PlayLog;
import app.evnelor.util.PlayerUtil;
import app.video.playback.error.GoPlayException;
import preload2.PreloadCache;
import app.core.service.proxy.InfoProxy;
import app.media.player.info.BasicVideoInfo;
import app.core.service.stream.LiveStreamInfo;
import lib.player.sdk.stream.StreamInfo;
import app.player2.tracking.MelroVikTracker;
import app.core.service.track.PlayTracker;
import app.core.shortvideo.ShortPlayerListener;
import player.core.StatsListener;
import app.media.ups.callback.DisplayCallback;
import app.core.ups.log.LogUtils;
import lib.player.sdk.stream.StreamSegment;
import lib.player.ups.model.UpsInfo;
import lib.player.ups.model.UpsStream;
import app.core.platform.api.config.RemoteConfig;
import app.common.helpers.MiscUtils;
import app.tools.log.DebugLog;

import com.alibaba.fastjson.JSONObject;
import com.alimm.xadsdk.base.model.AdInfo;
import com.taobao.android.task.Coordinator;
import com.taobao.orange.OrangeConfigImpl;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.arch.beast.apas.Apas;
import com.youku.arch.beast.apas.ApasConfigure;
import com.youku.kubus.Event;
import com.youku.media.arch.instrumentsext.YoukuConfigGetterFactory;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.phone.lifecycle.LifeCycleManager;
import com.youku.phone.lifecycle.app.OnAppBackground;
import com.youku.player.goplay.Point;
import com.youku.player2.bindState.IInteractiveToContextState;
import com.youku.playerservice.BasePlayerImpl;
import com.youku.playerservice.PlayEventListener;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.MediaMap;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.playerservice.player.BaseMediaPlayer2;
import com.youku.playhistory.data.PlayHistoryInfo;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Player implementation that also serves as the plugin-state bridge owner and the sink for
 * OPVideoInfo updates; the constructor fully initialises it by calling initPlayer.
 */
public class PlayerImpl extends BasePlayerImpl implements IInteractiveToContextState, OPVideoInfoSink {

    static {
        // Runs once per class load, so debug logging for both loggers follows the app's debuggable
        // flag for the whole process rather than per player.
        boolean debug = AppContext.isDebuggable();
        Logger2.setDebug(debug);
        LogUtils.setEnabled(debug);
    }

    /**
     * Log tag derived from the class's simple name; it is a mutable static and is shared by all
     * instances.
     */
    public static String TAG = PlayerImpl.class.getSimpleName();
    /**
     * Process-wide flag, shared by every PlayerImpl, so the background loader's load() is
     * triggered only until one instance sees it ready.
     */
    public static boolean analyticsInitialized = false;
    /**
     * Last VideoUrlInfo built from a video-info result; each success, second or multi info
     * callback replaces it, and getLegacyInfo returns it.
     */
    public VideoUrlInfo videoInfoHolder;
    /**
     * Null until attachPlayerContext and again after resetPlayer; stay-awake and politics-update
     * code checks it before touching views.
     */
    public PlayerContext playerContext;
    /** The interceptor that holds back plays waiting for a channel subscription; shared by the plugins. */
    public app.player.ZpdPendingInterceptor playerHook;
    /** Set while the host activity is paused outside picture-in-picture; cleared on resume. */
    public boolean hasFirstSubtitle;
    /**
     * Volatile because tasks posted to mainHandler2 read it to choose between dispatching a bridge
     * event and calling the base implementation.
     */
    public volatile boolean pluginCreated;
    /**
     * Holds the auto-play preload; shouldSkipSmoothSwitch compares its vid with the incoming
     * request to reuse its video info.
     */
    public PreLoadStrategy preloadStrategy;
    /**
     * Created in initPlayer; the register and unregister helpers use its registered flag so the
     * receiver is never registered twice.
     */
    public HeadsetManager headsetManager;
    public PlayerExtension playerExtension;
    public PlayerPluginHolder pluginHolder;
    public PreAdInterceptor preAdInterceptor;
    /**
     * Volatile guard that makes initPlayer run its body only once, even if called again after
     * construction.
     */
    public volatile boolean initialized;
    public boolean reserved;
    public InteractionRequest interactionRequest;
    public ContextPlugin contextPlugin;
    /**
     * Mirrors the latest stay-awake decision from setStayAwake; SurfaceScreenOnTask receives this
     * player and applies it on the view.
     */
    public boolean keepAwake;
    /**
     * Optional; when set, startPlayVideo reads playback history through it and copies its read and
     * write flags from the request.
     */
    public PlayerStatsReporter historyManager;
    /**
     * Copy-on-write list so it can be iterated while other threads add to it; destroy empties it.
     */
    public List<Event> eventQueue = new CopyOnWriteArrayList<>();
    /**
     * Extra handlers run in order before the final one when video info fails; onGetVideoInfoFailed
     * works on a copy, so changes during a chain do not affect it.
     */
    public List<Interceptor<GoPlayException>> interceptors = new ArrayList<>();
    // 设置蓝牙模式
    public Handler audioRouteHandler = new Handler(ThreadPool.getLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 0x1101 is 4353, the same what that updateAudioInfo sends to itself, so each run
                // schedules the next audio-route check.
                case 0x1101:
                    updateAudioInfo();
                    break;
            }
        }
    };
    /**
     * Main-thread handler for posting notifier and plugin tasks; destroy removes everything still
     * queued on it.
     */
    public Handler mainHandler2 = new Handler(Looper.getMainLooper());
    /**
     * Stored copy of the last setScreenOnWhilePlaying value, defaulting to true before any call.
     */
    public boolean screenOnWhilePlaying = true;

    /**
     * Listener registered in the constructor that keeps the screen awake while playing and turns
     * video-info results into VideoUrlInfo and notifier tasks.
     */
    public PlayEventAdapter playEventListener = new PlayEventAdapter() {

        @Override
        public void onStart() {
            // Start, new request and real start set stay-awake to true; pause, completion, release
            // and error set it to false.
            setStayAwake(PlayerImpl.this, true);
        }

        @Override
        public void onPause() {
            setStayAwake(PlayerImpl.this, false);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            setStayAwake(PlayerImpl.this, false);
        }

        @Override
        public void onRelease() {
            setStayAwake(PlayerImpl.this, false);
        }

        @Override
        public void onNewRequest(PlayVideoInfo info) {
            setStayAwake(PlayerImpl.this, true);
        }

        @Override
        public void onRealVideoStart() {
            setStayAwake(PlayerImpl.this, true);
            // The politics update only runs when a player context is attached, and it is posted so
            // it runs on the main thread.
            if (playerContext != null) {
                PoliticsUpdateTask task = new PoliticsUpdateTask(PlayerImpl.this);
                mainHandler2.post(new DelegatingRunnable(PlayerImpl.this, task));
            }
        }

        @Override
        public void onGetVideoInfoSuccess(SdkVideoInfo mSdkVideoInfo) {
            // onSecondVideoInfo marks its data with the "second" custom param before calling every
            // listener, so this early return stops the second result from being processed twice
            // here.
            if (Boolean.TRUE.equals(mSdkVideoInfo.customParams.get("second"))) {
                return;
            }
            // Handling order matters: videoInfoHolder must be rebuilt before the subtitle,
            // ad-exposure and ad-end steps, which all read from it.
            UpsLinkTracker.reportUpsLink(mSdkVideoInfo.getActiveUpsResult(), 0L, null);
            // update info
            videoInfoHolder = new VideoUrlInfo(mSdkVideoInfo);
            if (playerContext != null) {
                PoliticsUpdateTask task = new PoliticsUpdateTask(PlayerImpl.this);
                mainHandler2.post(new DelegatingRunnable(PlayerImpl.this, task));
            }
            // read subtitle
            readSubtitleInfo(videoInfoHolder);

            handleAdFreeFlow(videoInfoHolder);

            // May reset the start position to 0 and sets videoFormat, so it runs before the
            // notifier task that hands this info on.
            adjustStartPosition(mSdkVideoInfo);

            // 广告请求结束
            reportAdRequestEnd(videoInfoHolder);

            // The notifier is posted through DelegatingRunnable, so listeners see the new
            // VideoUrlInfo on the main thread after this callback returns.
            Runnable task = new VideoUrlInfoNotifier(PlayerImpl.this, videoInfoHolder);
            mainHandler2.post(new DelegatingRunnable(PlayerImpl.this, task));
        }

        @Override
        public boolean onError(PlaceholderMarker mediaPlayer, Message what) {
            setStayAwake(PlayerImpl.this, false);
            // Returning false leaves the error unhandled here, so other listeners and the base
            // class still process it.
            return false;
        }
    };

    /**
     * Empty callback that is assigned to the HeadsetManager created in initPlayer.
     */
    public HeadsetManager.HeadsetCallback headsetCallback = new HeadsetManager.HeadsetCallback() {

    };

    /**
     * Registered with the lifecycle manager on the first setVideoInfo or goPlay and removed in
     * release and stop; each app background is reported to the play tracker.
     */
    public OnAppBackground backgroundListener = new OnAppBackground() {
        @Override
        public void onBackground() {
            sessionContext.playTracker.onEvent("background", null);
        }
    };
    /**
     * Tracks whether backgroundListener is registered, so repeated play calls register it only
     * once until release or stop clears it.
     */
    public boolean lifecycleRegistered = false;
    public Context appContext;
    public PlayerStateBridge stateBridge;
    /**
     * Holds the PlayerErrorListener added in the constructor, which is registered before
     * playEventListener.
     */
    public PlayEventAdapter trackListener;

    /**
     * No-argument constructor that skips all setup; the (Context, VideoParams) constructor is the
     * one that builds the bridge, tracker and listeners and calls initPlayer.
     */
    public PlayerImpl() {
    }

    /**
     * Static helper so anonymous listeners can call it with the outer instance; the flag is stored
     * at once, but the surface work is posted to the video view's queue.
     */
    public static void setStayAwake(PlayerImpl impl, boolean stayAwake) {
        impl.keepAwake = stayAwake;
        AdapterForTLog.loge("YKPlayer-MelroVik", "stayAwake " + stayAwake);
        PlayerContext playerContext = impl.playerContext;
        // Without a context or video view only the flag changes; the view update happens later
        // through setScreenOnWhilePlaying or the next call.
        if (playerContext != null) {
            View playerContainer = playerContext.getVideoView();
            if (playerContainer != null) {
                playerContainer.post(new SurfaceScreenOnTask(impl, playerContainer));
            }
        }
    }

    /**
     * Restarts the current video with a fresh request that keeps its language, episode number,
     * progress, server and cache settings. A quality of -1 means keep the quality currently in
     * infoProxy.
     */
    public void replayForUps(int quality) {
        AdapterForTLog.loge("YKPlayer-MelroVik", "replayForUPS");
        sessionContext.playTracker.onEvent("replayForUPS", null);
        String vid = infoProxy.getVid();
        // Dropping the cached preload for this vid forces the replay to request new video info
        // instead of reusing the preloaded result.
        PreloadCache.Holder.instance.remove(vid);
        boolean skipPreload = this.skipPreload;
        boolean isHitPreload = currentPlayInfo.hitPreload;
        String showIdSecond = infoProxy.getLanguage();
        int showVideoSeq = currentPlayInfo.showVideoSeq;
        // The current progress becomes the new start point, so the replay resumes where playback
        // was.
        int startPointExt = infoProxy.getProgress();
        String playerServer = currentPlayInfo.playerServer;
        boolean enableysCache = currentPlayInfo.cacheEnabled;
        if (quality == -1) {
            quality = infoProxy.getQuality();
        }
        int finalQuality = quality;
        PlayVideoInfo playVideoInfo = new PlayVideoInfo(vid);
        playVideoInfo.skipPreload = skipPreload;
        playVideoInfo.hitPreload = isHitPreload;
        playVideoInfo.language = showIdSecond;
        playVideoInfo.showVideoSeq = showVideoSeq;
        playVideoInfo.startPoint = startPointExt;
        playVideoInfo.quality = finalQuality;
        playVideoInfo.cacheEnabled = enableysCache;
        playVideoInfo.playerServer = playerServer;

        // Goes through the overridden setVideoInfo, so the lifecycle registration and session-id
        // check apply to the replay too.
        setVideoInfo(playVideoInfo);
    }

    /**
     * Ensures the current video info has a full bit-stream list and a current stream, then reports
     * the stream through the callback. When both are already present it answers synchronously;
     * otherwise it sends a new request and answers from its response.
     */
    public void requestBitStreamList(PlayVideoInfo playVideoInfo, final boolean isLive, final BitStreamCallback callback) {
        final SdkVideoInfo videoInfo = getVideoInfo();
        if (!videoInfo.getBitStreams().isEmpty() && videoInfo.currentStream != null) {
            callback.onBitStreamReady(videoInfo.currentStream, videoInfo);
            return;
        }
        // The request is built from the current vid and its pinned stream, and the request info
        // gets fresh ad params and skips preload so a full response is fetched.
        VideoInfoRequest request = new DeviceStatsRequest(videoInfo.getVid(), appContext, sessionContext.params, videoInfo.pinnedStream);
        playVideoInfo.adParams = UpsLinkTracker.getAdParams();
        playVideoInfo.skipPreload = true;
        request.requestVideoInfo(playVideoInfo, new VideoInfoRequest.Callback2() {
            @Override
            public void onPartial(DisplayCallback callback) {
            }

            @Override
            public void onSuccess(SdkVideoInfo mSdkVideoInfo) {
                // A response for a different vid means the player moved on; it is dropped and the
                // callback is not called at all.
                if (null != mSdkVideoInfo && videoInfo.getVid().equals(mSdkVideoInfo.getVid())) {
                    StreamInfo mCurrentStreamInfo = null;
                    if (videoInfo.isLive) {
                        mCurrentStreamInfo = videoInfo.currentStream;
                    } else {
                        mCurrentStreamInfo = videoInfo.currentStream;
                    }
                    if (null != mCurrentStreamInfo) {
                        AdapterForTLog.loge("YKPlayer-MelroVik", "requestBitStreamList开始补全码流列表，并与当前码流对齐" + mCurrentStreamInfo);
                        // The UPS result is merged into the existing video info, not swapped for
                        // the new object, so other holders of videoInfo see the full list.
                        videoInfo.upsResult = mSdkVideoInfo.upsResult;
                        videoInfo.setUpsVideoInfo(appContext, mSdkVideoInfo.getActiveUpsResult(), sessionContext.params);
                        // 重新获取码流列表
                        List<StreamInfo> listInfos = videoInfo.getBitStreams();
                        StreamInfo newCurStreamInfo = null;
                        // For on-demand video the current stream is matched in the new list by
                        // stream type, and by streamId too unless the current id is null. For
                        // example, current type 2 with id null matches the first type-2 entry.
                        if (!isLive) {
                            // 尝试从UPS返回的码流列表拿到当前播放的码流
                            for (StreamInfo streamInfo : listInfos) {
                                if (streamInfo == null) {
                                    continue;
                                }
                                if (streamInfo.streamType == mCurrentStreamInfo.streamType && (mCurrentStreamInfo.streamId == null || mCurrentStreamInfo.streamId.equals(streamInfo.streamId))) {
                                    newCurStreamInfo = streamInfo;
                                    break;
                                }
                            }
                        } else {
                            // 针对直播拼装一个和当前直播码流一样的码流结构
                            int level = mCurrentStreamInfo.streamType;
                            String streamId = mCurrentStreamInfo.streamId;
                            LiveStreamInfo streamInfo = new LiveStreamInfo(videoInfo, PlayerUtil.getDecodeInfo(PlayerImpl.this.context));
                            newCurStreamInfo = streamInfo.create(level, streamId);
                        }

                        // 更新当前播放码流信息
                        if (newCurStreamInfo != null) {
                            videoInfo.setCurrentBitStream(newCurStreamInfo);
                            videoInfo.playInfo.stringParams.put("bitStreamChange", "requestBitStreamList");
                        } else {
                            AdapterForTLog.loge("YKPlayer-MelroVik", "码流列表中没有当前播放的码流");
                            videoInfo.setCurrentBitStream(mCurrentStreamInfo);
                            videoInfo.playInfo.stringParams.put("bitStreamChange", "requestBitStreamList2");
                        }
                        // 回调码流信息
                        callback.onBitStreamReady(newCurStreamInfo, videoInfo);
                    } else {
                        AdapterForTLog.loge("YKPlayer-MelroVik", "requestBitStreamList currentBitStream is null");
                        // currentBitStream为空，回调失败
                        GoPlayException exception = new GoPlayException(mSdkVideoInfo);
                        // Error code 28008 with the message and detail set is reported when the
                        // video info had no current stream to align with.
                        exception.code = 28008;
                        exception.message = "当前码流为空";
                        exception.detail = "当前码流为空";
                        callback.onFailure(exception);
                    }
                } else {
                    // 获取了其它视频的码流列表，过滤这次响应结果
                    AdapterForTLog.loge("YKPlayer-MelroVik", "requestBitStreamList vid不同，过滤本次响应结果");
                }
            }

            @Override
            public void onFailed(GoPlayException c) {
                callback.onFailure(c);
            }
        });
    }

    /**
     * Decides whether interaction data is wanted for this stream and starts loading it. The
     * request is stored in the interactionRequest field first and keeps only a weak reference back
     * to this player.
     */
    public void prepareInteractionData(StreamInfo streamInfo, int quality) {
        InteractionRequest interactionRequest = new InteractionRequest();
        interactionRequest.quality = quality;
        this.interactionRequest = interactionRequest;
        interactionRequest.playerRef = new WeakReference<>(this);
        InfoProxy proxy = this.infoProxy;
        // Without an infoProxy the vid is the empty string.
        interactionRequest.vid = proxy != null ? proxy.getVid() : "";
        boolean success = true;
        // 开关
        OrangeConfigProxy configProxy = OrangeConfigProxy.OrangeConfigProxyHolder.INSTANCE;
        String enableActiveObjConfig = configProxy.getConfig("dk_config", "enable_rotation_data", "1");
        // Three gates each pair a remote switch (default "1") with a capability: AUTOORNT or
        // RETARGET in the video info, or an hlsPlayConf on the given or current stream.
        int rotationDataUps = getVideoInfo() != null && PlayerUtils.hasAbility(getVideoInfo(), "AUTOORNT") ? 1 : 0;
        // 取景数据
        String enablePickingDataConfig = configProxy.getConfig("interaction_config", "enable_pick", "1");
        int pickingDataUPS = getVideoInfo() != null && PlayerUtils.hasAbility(getVideoInfo(), "RETARGET") ? 1 : 0;
        // 互动数据
        String enableDataConfig = configProxy.getConfig("interaction_config", "enable_data", "1");
        MiscUtils.logPair("enableData aps:", enableDataConfig, "InteractionDataManager");
        int hasPlayConf = 0;
        boolean hasPlayConf2 = (streamInfo != null && streamInfo.hlsPlayConf != null)
                || (infoProxy != null && infoProxy.getCurrentBitStream() != null && infoProxy.getCurrentBitStream().hlsPlayConf != null);
        if (hasPlayConf2) {
            hasPlayConf = 1;
        }
        // Builds a log line naming each missing piece of the play-conf lookup; logging failures
        // are caught so they cannot stop the request.
        try {
            StringBuilder builder = new StringBuilder();
            if (streamInfo == null) {
                builder.append("bitstream is null");
            } else if (streamInfo.hlsPlayConf == null) {
                builder.append("&& getHlsPlayConf() is null");
            }
            if (infoProxy == null) {
                builder.append("&& getInfoProxy() is null");
            } else if (infoProxy.getCurrentBitStream() == null) {
                builder.append("&& getInfoProxy().getCurrentBitStream() is null");
            } else if (infoProxy.getCurrentBitStream().hlsPlayConf == null) {
                builder.append("&& getInfoProxy().getCurrentBitStream().getHlsPlayConf() is null");
            }
            AdapterForTLog.loge("InteractionDataManager", "enableData hasPlayConf:" + builder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean enabled;
        // Any one satisfied gate enables the request. For example, with all switches at "1", a
        // stream that has hlsPlayConf but neither ability still enables it.
        if (("1".equals(enableActiveObjConfig) && rotationDataUps != 0)
                || ("1".equals(enablePickingDataConfig) && pickingDataUPS != 0)
                || ("1".equals(enableDataConfig) && hasPlayConf != 0)) {
            enabled = true;
        } else {
            enabled = false;
        }
        AdapterForTLog.loge("InteractionDataManager", "enableData " + enabled);
        if (!enabled) {
            // State -2 marks the feature as off for this stream; -1 marks loading started, and 0
            // marks a failed load.
            interactionRequest.state = -2;
        } else {
            //启动
            interactionRequest.state = -1;
            interactionRequest.bitStream = streamInfo;
            SdkVideoInfo sdkVideoInfo = getVideoInfo();
            if (sdkVideoInfo != null) {
                // With video info present and no stream passed in, the video info's current stream
                // is used.
                if (interactionRequest.bitStream == null) {
                    interactionRequest.bitStream = sdkVideoInfo.currentStream;
                }
                StreamInfo requestInfo = interactionRequest.bitStream;
                if (requestInfo != null) {
                    interactionRequest.playConfUrl = null;
                    interactionRequest.fallbackUrl = null;
                    UpsInfo upsInfo = sdkVideoInfo.getActiveUpsResult();
                    JSONObject playConf = requestInfo.hlsPlayConf;
                    // An inline play configuration is parsed directly; otherwise the playconf URL
                    // from the matching UPS stream is fetched with requestType 0 through start().
                    if (playConf != null) {
                        success = interactionRequest.parseConfig(playConf);
                    } else {
                        UpsStream upsStream;
                        // If the UPS result has no stream with this stream type name, the request
                        // fails.
                        if (upsInfo != null && (upsStream = upsInfo.findStream(requestInfo.streamTypeName)) != null) {
                            interactionRequest.playConfUrl = upsStream.stream_ext != null ? upsStream.stream_ext.playconf : null;
                            interactionRequest.requestType = 0;
                            interactionRequest.start();
                        } else {
                            success = false;
                        }
                    }
                } else {
                    success = false;
                }
            } else {
                // With no video info the proxy's current bit stream is used, and its hlsPlayConf
                // is parsed even if null.
                InfoProxy currentProxy = this.infoProxy;
                if (currentProxy != null) {
                    if (interactionRequest.bitStream == null) {
                        interactionRequest.bitStream = currentProxy.getCurrentBitStream();
                    }
                    StreamInfo requestInfo = interactionRequest.bitStream;
                    if (requestInfo != null) {
                        success = interactionRequest.parseConfig(requestInfo.hlsPlayConf);
                    } else {
                        success = false;
                    }
                } else {
                    success = false;
                }
            }
            // On failure the state becomes 0 and the request's failure callback runs only if the
            // request reports itself active.
            if (!success) {
                AdapterForTLog.loge("InteractionDataManager", "\u7b97\u6cd5\u6570\u636e\u8bf7\u6c42\u5931\u8d25\uff01\uff01\uff01");
                interactionRequest.state = 0;
                if (interactionRequest.isActive()) {
                    Runnable onFailure = interactionRequest.onFailure;
                    if (onFailure != null) {
                        onFailure.run();
                    }
                }
            }
        }
    }

    /**
     * Called once plugins exist; after that, posted ad and failure tasks call the base class
     * instead of dispatching bridge events.
     */
    public void onPluginCreated(boolean pluginCreated) {
        this.pluginCreated = pluginCreated;
        AdapterForTLog.loge("YKPlayer-MelroVik", "plugin created");
    }

    public void setPreloadStrategy(PreLoadStrategy preLoadStrategy) {
        this.preloadStrategy = preLoadStrategy;
    }

    /** The strategy that holds play back on a mobile network (free-flow / 3G tip); null until one is made. */
    public app.player.freeflow3.BaseFreeFlowController adPlugin;

    /** Hands every rendered frame's data to the processor (the smart-tile pick reads it). */
    public void setDataProcessor(playback.session.RenderDataMiddleware.DataProcessor processor) {
        // Creates the render middleware if needed before the processor is attached, so the
        // assignment below has a target.
        mediaPlayer.initEmptyRenderMiddleware();
        if (mediaPlayer.renderMiddleware != null) {
            mediaPlayer.renderMiddleware.processor = processor;
        }
    }

    /** Replaces the frame data processor (null: frames go to none). */
    public void clearDataListener(playback.session.RenderDataMiddleware.DataProcessor processor) {
        // Unlike setDataProcessor this does not create the middleware; with none present the call
        // has no effect.
        if (mediaPlayer.renderMiddleware != null) {
            mediaPlayer.renderMiddleware.processor = processor;
        }
    }

    /**
     * Unregisters the headset receiver only when it is registered and the manager has a context;
     * any error is logged and swallowed so teardown continues.
     */
    public void unregisterHeadsetReceiver() {
        HeadsetManager manager = headsetManager;
        if (manager != null) {
            try {
                if (manager.registered && manager.context != null) {
                    AdapterForTLog.loge("YKPlayer-MelroVik", "unregisterHeadSetBroadcast!");
                    manager.context.unregisterReceiver(manager.receiver);
                    manager.registered = false;
                }
            } catch (Throwable e) {
                AdapterForTLog.loge("YKPlayer-MelroVik", "unregisterHeadSetBroadcast error");
            }
        }
    }

    /**
     * Resets the start position to 0 when it is within gap seconds of the end and the player
     * source is "1", then sets the storage path as videoFormat for online play.
     */
    public final void adjustStartPosition(SdkVideoInfo data) {
        int mCurPosition = data.startPosition;
        int duration = data.getDuration();
        int fpsDuration = data.getFpsValue();
        boolean skipTail = data.isPreload;
        boolean hasSkipTail = duration > 0;
        boolean modify = false;
        // The gap defaults to 5 seconds; the startTimeResetGap param may override it, but a value
        // below 1 falls back to 5 and an unparsable one leaves 5.
        int gap = 5;
        try {
            String gapStr = currentPlayInfo.stringParams.get("startTimeResetGap");
            if (gapStr != null) {
                gap = Integer.parseInt(gapStr);
                if (gap < 1) {
                    gap = 5;
                }
            }
        } catch (Exception e) {
        }
        // Preloaded info with a known duration is compared with the duration; otherwise the fps
        // value is used. For example, duration 600000 and gap 5 give a limit of 595000, so a start
        // of 598000 is reset.
        if ((skipTail && hasSkipTail) ? mCurPosition > duration - gap * 1000 : mCurPosition > fpsDuration - gap * 1000) {
            modify = true;
        } else {
            modify = false;
        }
        String logExtra = "";
        // Only sources whose playerSource extra is "1" get the reset; others keep the late start
        // and only the log line is written.
        if (modify && "1".equals(sessionContext.params.extras.getString("playerSource"))) {
            data.startPosition = 0;
            logExtra = "进行修复，从0开始播放 ";
            AdapterForTLog.loge("YKPlayer-MelroVik", logExtra);
        }
        logExtra += "isSkipTail:" + skipTail + " ";
        logExtra += "hasSkipTail:" + hasSkipTail + " ";
        logExtra += "point:" + mCurPosition + " ";
        logExtra += "duration:" + fpsDuration + " ";
        logExtra += "tailPoint:" + duration + " ";
        PlayLog.log(data.playInfo.logTag, logExtra);
        // Offline mode keeps its existing videoFormat; in all other cases it is replaced by the
        // path from DiskPathHelper.
        if (!isOfflineMode()) {
            data.videoFormat = DiskPathHelper.getPath(appContext);
        }
    }

    /**
     * Picks a display mode matching the current stream's frame rate and applies it to the activity
     * window, returning the chosen mode id.
     */
    public int applyRefreshRate(Activity mActivity) {
        // Returns -1 when nothing was applied (no activity, window, proxy, stream or stream name),
        // -3 when an exception occurred, 0 for normal streams, and the found mode id for
        // high-frame-rate streams.
        int modeId = -1;
        if (null != mActivity) {
            try {
                Window window = mActivity.getWindow();
                if (null != window) {
                    InfoProxy proxy = this.infoProxy;
                    if (null != proxy) {
                        StreamInfo currentBitStream = proxy.getCurrentBitStream();
                        if (null != currentBitStream) {
                            String streamName = currentBitStream.streamTypeName;
                            if (!TextUtils.isEmpty(streamName)) {
                                WindowManager.LayoutParams attributes = window.getAttributes();
                                // The "_hfr120" check must come first because "_hfr" is contained
                                // in it; swapped, a 120 fps stream would get the 60 Hz mode.
                                if (streamName.contains("_hfr120")) {
                                    modeId = findDisplayModeId(mActivity, 120);
                                    attributes.preferredDisplayModeId = modeId;
                                } else if (streamName.contains("_hfr")) {
                                    modeId = findDisplayModeId(mActivity, 60);
                                    attributes.preferredDisplayModeId = modeId;
                                } else {
                                    // Mode id 0 leaves the choice to the system, clearing any
                                    // earlier high-rate preference.
                                    modeId = 0;
                                    attributes.preferredDisplayModeId = modeId;
                                }
                                window.setAttributes(attributes);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                modeId = -3;
            }
        }
        return modeId;
    }

    @Override
    public void setVideoInfo(final PlayVideoInfo playVideoInfo) {
        // Registers the background listener on the first play after construction, release or stop.
        if (!lifecycleRegistered) {
            lifecycleRegistered = true;
            LifeCycleManager.instance.register(backgroundListener);
        }
        sessionContext.melroVikTracker.mark("opPlay");
        // A request flagged navthenplay skips the session check and never starts playback; it only
        // records the returned timestamps below.
        if (!playVideoInfo.getBoolean("navthenplay", false)) {
            String sessionId = playVideoInfo.sessionId;
            PlayVideoInfo current = currentPlayInfo;
            boolean returnedBySession;
            // A non-empty current session id equal to the new one means the caller came back to
            // the same play; the id is cleared so only the first return matches.
            if (current != null && current.sessionId != null && !"".equals(current.sessionId)
                    && currentPlayInfo.sessionId.equals(sessionId)) {
                currentPlayInfo.sessionId = null;
                AdapterForTLog.loge("YKPlayer-MelroVik", "playfrom  goplay then return by sessionId!");
                returnedBySession = true;
            } else {
                returnedBySession = false;
            }
            if (!returnedBySession) {
                // Request type 4 is tracked as a preload and openActivityPlay requests as an
                // activity launch before the play starts.
                if (playVideoInfo.playerType == 4) {
                    sessionContext.melroVikTracker.markPreload();
                } else if (playVideoInfo.getBoolean("openActivityPlay", false)) {
                    sessionContext.melroVikTracker.markOpenActivity(-1L);
                }
                // Releases a holding bridge before the new play so its queued plugin events reach
                // the context.
                flushPendingBridge();
                // Requests of type 1 are handed to the audio-route handler's thread; other types
                // call the base class on the current thread.
                if (playVideoInfo.playerType == 1) {
                    audioRouteHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            PlayerImpl.super.setVideoInfo(playVideoInfo);
                        }
                    });
                } else {
                    super.setVideoInfo(playVideoInfo);
                }
                return;
            }
        }
        // Reached for navthenplay requests and session returns; it records the return time as
        // play2Ts without restarting playback.
        sessionContext.melroVikTracker.markGoPlayReturned();
        long currentTimeMillis = System.currentTimeMillis();
        lib.shared.service.track.PlayTracker timeRecorder = getTimeRecorder();
        if (timeRecorder != null) {
            timeRecorder.putTimestamp("play2Ts", currentTimeMillis);
        }
        AdapterForTLog.loge("YKPlayer-MelroVik", "playfrom detailbase goplay then return!");
    }

    @Override
    public boolean shouldSkipSmoothSwitch(PlayVideoInfo playVideoInfo) {
        if (playVideoInfo.playerType != 1 && preloadStrategy != null &&
                null != preloadStrategy.getVideoInfo() && preloadStrategy.getVideoInfo().getVid().equals(playVideoInfo.vid)) {
            AdapterForTLog.loge("YKPlayer-MelroVik", "hit auto play preloadInfo");
            sessionContext.melroVikTracker.mark("hitLIANBO");
            SdkVideoInfo sdkVideoInfo = preloadStrategy.getVideoInfo();
            StreamInfo streamInfo = sdkVideoInfo.currentStream;
            // Without a current stream in the preload there is nothing to switch to, so the normal
            // path is used.
            if (streamInfo == null) {
                return false;
            }
            int newQuality = playVideoInfo.quality;
            int curQuality = streamInfo.streamType;
            PlayVideoInfo mPreVideoInfo = sdkVideoInfo.playInfo;
            int playingQuality = 0;
            if (mPreVideoInfo != null) {
                playingQuality = mPreVideoInfo.quality;
            }
            // A quality of -1 accepts any preload; otherwise it must equal the stream type or the
            // preloaded request's quality. For example, quality 3 with stream type 2 and preloaded
            // quality 4 returns false.
            if (newQuality != -1 && newQuality != curQuality && newQuality != playingQuality) {
                AdapterForTLog.loge("YKPlayer-MelroVik", "联播清晰度不符合预期，退出联播! preQ=" + playingQuality + " curQ=" + newQuality + " curP=" + curQuality);
                return false;
            }
            // The new request replaces the preload's play info, so later code sees the caller's
            // params, tagged with preloadInfo "lianbo".
            playVideoInfo.stringParams.put("preloadInfo", "lianbo");
            sdkVideoInfo.playInfo = playVideoInfo;
            this.onGetVideoInfoSuccess(sdkVideoInfo);
            return true;
        }
        return false;
    }

    @Override
    public void onFirstVideoInfo(BasicVideoInfo basicVideoInfo) {
        super.onFirstVideoInfo(basicVideoInfo);
    }

    @Override
    public void onMultiVideoInfo(SdkVideoInfo sdkVideoInfo) {
        // Multi-info results rebuild videoInfoHolder and adjust the start position before the base
        // class handles them.
        videoInfoHolder = new VideoUrlInfo(sdkVideoInfo);
        adjustStartPosition(sdkVideoInfo);
        super.onMultiVideoInfo(sdkVideoInfo);
    }

    @Override
    public void onSecondVideoInfo(SdkVideoInfo data) {
        UpsLinkTracker.reportUpsLink(data.getActiveUpsResult(), 0L, null);
        // update info
        videoInfoHolder = new VideoUrlInfo(data);
        // Uses the history slice start as the target; mid-roll points starting before it add their
        // durations. For example, target 300000 with points at 100000 (15000 long) and 400000
        // (20000 long) gives 15000 and then 315000.
        long seekPosition = new Double(currentPlayInfo.getDouble("HISTORY_SLICE_START", 0.0)).longValue();
        long adDuration = 0L;
        ArrayList<Point> points = videoInfoHolder.getMidPoints();
        if (seekPosition > 0) {
            Logger2.log("YKPlayer-MelroVik", "melrovik start= " + seekPosition);
            if (null != points && points.size() > 0) {
                for (int i = 0; i < points.size(); i++) {
                    Point point = points.get(i);
                    if (null == point) {
                        continue;
                    }
                    long midDuration = point.duration;
                    long start = new Double(point.start).longValue();
                    if (seekPosition > start) {
                        adDuration = adDuration + midDuration;
                    }
                    MiscUtils.appendAndLog(new StringBuilder("melrovik sta=").append(start).append(" dua= "), midDuration, "YKPlayer-MelroVik");
                }
            }
        }
        // When no mid-roll precedes the target, repositionAD stays 0 rather than the target
        // itself.
        if (adDuration > 0) {
            adDuration = adDuration + seekPosition;
        }
        Logger2.log("YKPlayer-MelroVik", "melrovik rePosition=" + adDuration);
        data.playInfo.doubleParams.put("repositionAD", (double) adDuration);
        super.onSecondVideoInfo(data);
        // read subtitle
        readSubtitleInfo(videoInfoHolder);

        handleAdFreeFlow(videoInfoHolder);

        adjustStartPosition(data);

        // 广告请求结束
        reportAdRequestEnd(videoInfoHolder);

        // Must be set before the listener loop below so playEventListener's success handler
        // returns early for this data.
        data.putCustomParam("second", Boolean.TRUE);

        List<PlayEventListener> listeners = sessionContext.listeners;
        for (PlayEventListener listener : listeners) {
            // Stats listeners are skipped here; every other listener receives this second result
            // as a video-info success.
            if (listener instanceof StatsListener) {
                continue;
            }
            listener.onGetVideoInfoSuccess(data);
        }

        Runnable videoInfoSuccess = new VideoInfoSuccessNotifier(this, data);
        mainHandler2.post(new DelegatingRunnable(PlayerImpl.this, videoInfoSuccess));
        AdapterForTLog.logi("YKPlayer.Pay", "onSecendUpsSuccessDone");
    }

    @Override
    public void startPlayVideo(PlayVideoInfo playVideoInfo) {
        // h265 出错5次以上降级 h264
        EggConfig eggConfig = EggConfig.ConfigHolder.INSTANCE;
        int h265ErrorCount = eggConfig.h265ErrorCount;
        boolean h2654kSwitch = "1".equals(OrangeConfigImpl.a.a("youku_player_config", "use_265_error", "1"));
        // With the use_265_error switch off the error count is treated as 0, so the H.264 fallback
        // never applies.
        if (!h2654kSwitch) {
            h265ErrorCount = 0;
        }
        // More than five recorded H.265 errors force H.264 and disable H.265 for this request;
        // otherwise the codec comes from the egg config's decode value.
        if (h265ErrorCount > 5) {
            MediaMap.preferredCodec = "H264";
            playVideoInfo.boolParams.put("disableH265", Boolean.TRUE);
            PlayLog.log(playVideoInfo.logTag, "播放器h265出错五次以上，不再支持h265");
        } else {
            MediaMap.preferredCodec = eggConfig.getConfig().result.decode;
        }
        String abrFor4GPref = VideoPreferences.getAbrPref4g();
        // Parameters are put when present and removed when absent, so values from a reused request
        // do not carry over.
        if (abrFor4GPref != null) {
            playVideoInfo.stringParams.put("ABRResPref4G", abrFor4GPref);
        } else {
            playVideoInfo.stringParams.remove("ABRResPref4G");
        }
        playVideoInfo.deviceTag = ConfigUtil.getDeviceTag();
        String deviceScoreString = String.valueOf(PlayerUtils2.getDeviceScore());
        if (deviceScoreString != null) {
            playVideoInfo.stringParams.put("deviceScore", deviceScoreString);
        } else {
            playVideoInfo.stringParams.remove("deviceScore");
        }
        // uspType holds the session params' width as text.
        String uspType = "";
        uspType += sessionContext.params.width;
        if (uspType != null) {
            playVideoInfo.stringParams.put("uspType", uspType);
        } else {
            playVideoInfo.stringParams.remove("uspType");
        }
        sessionContext.melroVikTracker.mark("adParamter");
        // 构造广告请求需要的参数
        PlayerConfig2 adConfig = new PlayerConfig2(
                playVideoInfo.vid,
                7,
                false,
                false,
                null,
                playVideoInfo.requestSource,
                playVideoInfo.requestScene,
                null,
                false,
                false,
                null,
                (int) playVideoInfo.getDouble("wt", 0.0));
        playVideoInfo.adParams = AdPresenterPlugin.buildReportParams(playVideoInfo, adConfig);

        sessionContext.melroVikTracker.mark("historyRead");

        // 读历史
        if (historyManager != null && !playVideoInfo.getBoolean("playFirst", false)) {
            PlayerStatsReporter reporter = historyManager;
            if (!HistoryUtil.isDisabled()) {
                // The read and write flags only turn on here; once true they stay true for later
                // requests.
                if (!reporter.readHistory) {
                    reporter.readHistory = playVideoInfo.getBoolean("read_player_history", false);
                }
                if (!reporter.writeHistory) {
                    reporter.writeHistory = playVideoInfo.getBoolean("write_player_history", false);
                }
                if (reporter.readHistory) {
                    if (Logger2.DEBUG) {
                        Logger2.log("PlayerHistoryManager", "onNewRequest readHistory()");
                    }
                    // Time spent reading history is stored in milliseconds as D_ReadHistory.
                    long readStart = System.nanoTime() / 1000000L;
                    String vid = playVideoInfo.vid;
                    String referenceSid = playVideoInfo.stringParams.get("player_history_reference_sid");
                    if (Logger2.DEBUG) {
                        MiscUtils.logDebug("readHistory: playerHistoryReferenceSid = ", referenceSid, "PlayerHistoryManager");
                    }
                    Pair pair = HistoryReader.read(reporter.context, vid, referenceSid);
                    PlayHistoryInfo historyInfo = (PlayHistoryInfo) pair.first;
                    PlayHistoryInfo showIdHistoryInfo = (PlayHistoryInfo) pair.second;
                    if (Logger2.DEBUG) {
                        Log.e("PlayerHistoryManager",
                                "readHistory: historyInfo = " + historyInfo + ",showIdHistoryInfo = " + showIdHistoryInfo);
                    }
                    long consume = System.nanoTime() / 1000000L - readStart;
                    playVideoInfo.doubleParams.put("D_ReadHistory", (double) consume);
                    if (Logger2.DEBUG) {
                        Logger2.log("PlayerHistoryManager", "readHistory consume:" + consume);
                    }
                    if (historyInfo != null) {
                        int seq;
                        // A positive episode number that differs from the history record's, for a
                        // vid that is not special, means the history belongs to another episode
                        // and is ignored.
                        if (!PlayerUtil.isSpecialVid(vid) && (seq = playVideoInfo.showVideoSeq) > 0 && seq != historyInfo.showVideoSeq) {
                            if (Logger2.DEBUG) {
                                Logger2.log("PlayerHistoryManager",
                                        "\u7535\u89c6\u5267\u4f20\u5165\u4e0e\u5386\u53f2\u8bb0\u5f55\u4e0d\u540c\u5267\u96c6\u7f16\u53f7\uff0c\u4e0d\u8bfb\u5386\u53f2\u8bb0\u5f55");
                            }
                        } else {
                            // History may point to a different vid of the same show; the request
                            // then switches to that vid and records vid_src as playlog.
                            if (!TextUtils.equals(vid, historyInfo.videoId)) {
                                playVideoInfo.vid = historyInfo.videoId;
                                playVideoInfo.stringParams.put("vid_src", "playlog");
                            }
                            playVideoInfo.showId = historyInfo.showId;
                            // Language from history only fills an empty request language; a
                            // caller's language always wins.
                            if (TextUtils.isEmpty(playVideoInfo.language)) {
                                if (Logger2.DEBUG) {
                                    MiscUtils.appendAndLog(new StringBuilder("readHistory: history lang = "), historyInfo.lang,
                                            "PlayerHistoryManager");
                                }
                                playVideoInfo.language = PlayerUtils2.convertLang(historyInfo.lang);
                                playVideoInfo.stringParams.put("langChange", "history");
                            }
                            // A subtitle language set by the caller is kept and tagged as from the
                            // user; otherwise a non-empty history caption language is used.
                            if (!TextUtils.isEmpty(playVideoInfo.subtitleLang)) {
                                playVideoInfo.stringParams.put("subLangFrom", "user");
                                Logger2.log("PlayerHistoryManager", "read sutitle from user");
                            } else {
                                String captionLang = historyInfo.captionLang;
                                if (!TextUtils.isEmpty(captionLang)) {
                                    playVideoInfo.subtitleLang = captionLang;
                                    playVideoInfo.stringParams.put("subLangFrom", "history");
                                    Logger2.log("PlayerHistoryManager", "read sutitle from history");
                                }
                            }
                            // The history point is multiplied by 1000 and used only when the
                            // caller gave no start point (-1) and the result exceeds 10000. For
                            // example, a point of 42 gives 42000, and the video resumes there
                            // unless history marks it as finished.
                            int historyPoint = (int) (historyInfo.point * 1000L);
                            if (playVideoInfo.startPoint == -1 && historyPoint > 10000) {
                                if (Logger2.DEBUG) {
                                    Logger2.log("PlayerHistoryManager", historyInfo.title + " playlog is end+ " + historyInfo.isPlayEnd());
                                }
                                if (!historyInfo.isPlayEnd()) {
                                    playVideoInfo.startPoint = historyPoint;
                                    String startPointHistory = String.valueOf(historyPoint);
                                    if (startPointHistory != null) {
                                        playVideoInfo.stringParams.put("startPointHistory", startPointHistory);
                                    } else {
                                        playVideoInfo.stringParams.remove("startPointHistory");
                                    }
                                }
                            }
                        }
                    } else if (TextUtils.isEmpty(playVideoInfo.language) && showIdHistoryInfo != null) {
                        if (Logger2.DEBUG) {
                            MiscUtils.appendAndLog(new StringBuilder("readHistory: showIdHistoryInfo lang = "), showIdHistoryInfo.lang,
                                    "PlayerHistoryManager");
                        }
                        playVideoInfo.language = PlayerUtils2.convertLang(showIdHistoryInfo.lang);
                        playVideoInfo.stringParams.put("langChange", "history");
                    }
                }
            }
        }

        // An aroused playFirst request sets the session params' width to 2.
        if (playVideoInfo.getBoolean("isArouse", false) && playVideoInfo.getBoolean("playFirst", false)) {
            sessionContext.params.width = 2;
        }

        sessionContext.melroVikTracker.mark("historyReadDone");
        // SPM 字段
        Map spmParams = SpmHolder.params;
        String spm = (String) spmParams.get("scm");
        String spm_url = (String) spmParams.get("spm-url");
        // SPM values come from the shared holder; spm-url also fills vvSource, and missing values
        // are removed from the request.
        if (spm_url != null) {
            playVideoInfo.stringParams.put("spm-url", spm_url);
        } else {
            playVideoInfo.stringParams.remove("spm-url");
        }
        if (spm != null) {
            playVideoInfo.stringParams.put("scm", spm);
        } else {
            playVideoInfo.stringParams.remove("scm");
        }
        if (spm_url != null) {
            playVideoInfo.stringParams.put("vvSource", spm_url);
        } else {
            playVideoInfo.stringParams.remove("vvSource");
        }
        // 字幕字体
        String fontPath = ApiUrls.baseUrl + "/wryh.ttf";
        // The subtitle font file and its directory are handed to the media player only when the
        // font exists under ApiUrls.baseUrl.
        if (MiscUtils.fileExists(fontPath)) {
            BaseMediaPlayer2 mediaPlayer = this.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.mSubtitleFontPath = fontPath;
            }
            String fontDir = ApiUrls.baseUrl;
            if (mediaPlayer != null) {
                mediaPlayer.mSubtitleDefaultFont = fontDir;
            }
        }
        // 设置字幕so
        Bundle setSubtitleSo = new Bundle();
        // The subtitle library path is passed only when the loader has one; the Cronet action is
        // sent with an empty bundle.
        String tmpSoPath = PlayerLoader.soPath;
        if (tmpSoPath != null) {
            setSubtitleSo.putString("so_path", tmpSoPath);
        }
        handleAction("setSubtitleSo", setSubtitleSo);
        // 设置网络组件so
        Bundle setCronetSo = new Bundle();
        handleAction("setCronetSo", setCronetSo);
        super.startPlayVideo(playVideoInfo);
    }

    @Override
    public void dispatchEvent(Event event) {
        // All plugin events go through the state bridge, which decides whether to deliver or queue
        // them.
        stateBridge.dispatchEvent(event);
    }

    @Override
    public void activatePlugin(String currentName) {
        // Synchronised on the bridge so the state check and the queueing cannot interleave with a
        // bind that would drain the queue.
        PlayerStateBridge bridge = stateBridge;
        synchronized (bridge) {
            // While unbound, the activation is turned into an active_plugin event and queued in
            // pendingEvents instead of being lost.
            if (bridge.getState() == IInteractiveToContextState.STATE.UNBIND) {
                Event event = new Event("kubus://player/notification/active_plugin");
                HashMap<String, Object> data = new HashMap<>();
                data.put("name", currentName);
                event.data = data;
                bridge.pendingEvents.add(event);
            } else {
                bridge.activatePlugin(currentName);
            }
        }
    }

    @Override
    public void destroy() {
        // Queued events and posted tasks on both handlers are dropped before the base teardown so
        // none run against a destroyed player.
        eventQueue.clear();
        mainHandler2.removeCallbacksAndMessages(null);
        audioRouteHandler.removeCallbacksAndMessages(null);
        super.destroy();
    }

    @Override
    public IInteractiveToContextState.STATE getState() {
        return stateBridge.getState();
    }

    /**
     * Copies ad and subtitle values from the request's string params into the VideoUrlInfo and its
     * SDK info.
     */
    public final void readSubtitleInfo(VideoUrlInfo videoUrlInfo) {
        PlayVideoInfo playVideoInfo = videoUrlInfo.sdkVideoInfo.playInfo;
        String adString = playVideoInfo.stringParams.get("adString");
        int adPastType = (int) playVideoInfo.getDouble("adPausedPosition", 0.0);
        String firstSubtitle = playVideoInfo.stringParams.get("firstSubtitle");
        String secondSubtitle = playVideoInfo.stringParams.get("secondSubtitle");
        playVideoInfo.getDouble("liveState", 0.0);
        playVideoInfo.getDouble("liveAdFlag", 0.0);
        playVideoInfo.getDouble("liveType", 0.0);
        // The ad string is parsed with the paused position as an int; the result is kept only if
        // it has at least one type-7 bid.
        if (!TextUtils.isEmpty(adString)) {
            AdInfo adInfo = PasterAdPlayer.fetchAdInfo(adString, null, true, adPastType, null);
            if (adInfo != null && adInfo.getBidInfoListByType(7) != null && adInfo.getBidInfoListByType(7).size() > 0) {
                videoUrlInfo.adInfo = adInfo;
            }
        }
        // The subtitle URL is set only when the subtitle library path is known; the second
        // subtitle value becomes the subtitle format.
        if (!TextUtils.isEmpty(firstSubtitle) && PlayerLoader.soPath != null) {
            videoUrlInfo.sdkVideoInfo.subtitleUrl = firstSubtitle;
        }
        if (!TextUtils.isEmpty(secondSubtitle)) {
            videoUrlInfo.sdkVideoInfo.subtitleFormat = secondSubtitle;
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Event event = new Event("kubus://player/notification/on_player_error");
        Map<String, Object> data = new HashMap<>();
        data.put("what", what);
        data.put("extra", extra);
        event.data = data;
        stateBridge.dispatchEvent(event);
        return true;
    }

    @Override
    public void onGetVideoInfoFailed(final GoPlayException c) {
        // Plugins that start after play are created even when video info fails.
        notifyStartAfterPlay();
        videoInfoHolder = new VideoUrlInfo(c.videoInfo);
        // A copy of the list is used so the appended final interceptor does not change the shared
        // list.
        List<Interceptor<GoPlayException>> allInterceptors = new ArrayList<>(interceptors);
        Interceptor<GoPlayException> finalInterceptor = new Interceptor<GoPlayException>() {
            @Override
            public void intercept(final InterceptorChain<GoPlayException> h) {
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        Event event = new Event("kubus://player/notification/on_get_video_info_failed");
                        Map<String, Object> data = new HashMap<>();
                        data.put("go_play_exception", c);
                        event.data = data;
                        // The failure event is dispatched only before plugins exist; the base
                        // failure handling always runs.
                        if (!pluginCreated) {
                            stateBridge.dispatchEvent(event);
                        }
                        PlayerImpl.super.onGetVideoInfoFailed(h.getParam());
                    }
                };
                mainHandler2.post(new DelegatingRunnable(PlayerImpl.this, task));
            }
        };
        allInterceptors.add(finalInterceptor);
        // The chain starts at index 0 with the original exception; if an interceptor does not
        // proceed, the final step is never reached.
        InterceptorChain<GoPlayException> chain = new InterceptorChain<>(allInterceptors, 0, c);
        chain.proceed();
    }

    @Override
    public void onInfo(int what, int extra1, int extra2, Object extra3, long errorPos) {
        // Info 3015 activates the after_video plugin; 3011 first requests after-play plugin
        // creation and then activates pre_video. The base class then sees every info.
        if (what == 3015) {
            activatePlugin("after_video");
        } else if (what == 3011) {
            notifyStartAfterPlay();
            activatePlugin("pre_video");
        }
        super.onInfo(what, extra1, extra2, extra3, errorPos);
    }

    @Override
    public void onRealVideoStart() {
        super.onRealVideoStart();
        // Triggers the background loader off the main thread once, only if it is already ready;
        // the static flag is set when that task finishes.
        if (!analyticsInitialized && BackgroundLoader.Holder.INSTANCE.isReady()) {
            DetailPlayerUtils.submitTask("PlayerImpl_onRealVideoStart", TaskType.CPU, Priority.IMMEDIATE, new Runnable() {
                @Override
                public void run() {
                    BackgroundLoader loader = BackgroundLoader.Holder.INSTANCE;
                    loader.load();
                    analyticsInitialized = true;
                }
            });
        }
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                notifyStartAfterPlay();
            }
        };
        // After-play plugin creation is requested on the main thread once real video starts.
        mainHandler2.post(new DelegatingRunnable(PlayerImpl.this, runnable));
    }

    @Override
    public boolean onStartPlayAD(final int index) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The first ad (index 0) also triggers after-play plugin creation.
                if (0 == index) {
                    notifyStartAfterPlay();
                }
                Event event = new Event("kubus://player/notification/on_ad_play_start");
                Map<String, Object> data = new HashMap<>();
                data.put("index", index);
                event.data = data;
                // Before plugins exist the ad start becomes an on_ad_play_start event; afterwards
                // the base class handles it.
                if (!pluginCreated) {
                    stateBridge.dispatchEvent(event);
                } else {
                    PlayerImpl.super.onStartPlayAD(index);
                }
            }
        };
        mainHandler2.post(new DelegatingRunnable(PlayerImpl.this, runnable));
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        super.onVideoSizeChanged(mp, width, height);
    }

    /**
     * 获取旧的播放信息
     *
     * @return VideoUrlInfo
     */
    @Override
    public VideoUrlInfo getLegacyInfo() {
        // Returns the VideoUrlInfo from the latest video-info callback, or null before any.
        return videoInfoHolder;
    }

    public void attachPlayerContext(PlayerContext context) {
        // The context is stored before the bridge attaches so stay-awake and politics tasks
        // triggered by the attach can use it.
        this.playerContext = context;
        stateBridge.attach(context);
    }

    @Override
    public void pause() {
        super.pause();
        // When the remote switch is "1" (case-insensitive, default "1"), each pause reports the
        // caller's stack trace to TLog.
        String enablePauseLog = RemoteConfig.getConfig("player_log_pause", "enable_player_pause_log", "1");
        if (Logger2.DEBUG) {
            MiscUtils.logDebug("enable_player_pause_log: value = ", enablePauseLog, "PlayerOrangeConfig");
        }
        if ("1".equalsIgnoreCase(enablePauseLog)) {
            String caller;
            caller = "触发播放暂停，调用者：\n" + Log.getStackTraceString(new Throwable());
            TLogReporter.getInstance().reportTLog("播放链路", "播放操作", caller);
        }
    }

    /**
     * Measures audio output latency and the audio route, sends both to the player as setAudioInfo,
     * and schedules the next check.
     */
    public void updateAudioInfo() {
        Bundle bundle = new Bundle();
        AudioManager mAudioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        int mLatency = -1;
        try {
            // getOutputLatency is called by reflection; if it is unavailable the latency stays -1.
            mLatency = (Integer) mAudioManager.getClass().getMethod("getOutputLatency", int.class)
                    .invoke(mAudioManager, AudioManager.STREAM_MUSIC);
        } catch (Exception e) {
            AdapterForTLog.loge("YKPlayer-MelroVik", "device not find getOutputLatency!");
        }
        // Mode 1 is a connected Bluetooth headset with A2DP or SCO on, 2 is a wired headset, and 0
        // is anything else or an error.
        int bluetoothMode = 0;
        try {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter != null
                    && BluetoothProfile.STATE_CONNECTED == mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET)
                    && null != mAudioManager
                    && (mAudioManager.isBluetoothA2dpOn() || mAudioManager.isBluetoothScoOn())) {
                AdapterForTLog.loge("YKPlayer-MelroVik", "BluetoothProfile.STATE_CONNECTED setBluetoothMode true");
                bluetoothMode = 1;
            } else if (null != mAudioManager && mAudioManager.isWiredHeadsetOn()) {
                bluetoothMode = 2;
            }
        } catch (Exception e) {
            AdapterForTLog.loge("YKPlayer-MelroVik", "AudioManager find HeadSet Error");
        }
        bundle.putInt("latency", mLatency);
        bundle.putInt("mode", bluetoothMode);
        handleAction("setAudioInfo", bundle);
        // Removing pending checks first keeps one scheduled check at a time; Bluetooth routes are
        // polled every 3 seconds, others every 15 seconds.
        audioRouteHandler.removeMessages(4353);
        if (bluetoothMode == 1) {
            audioRouteHandler.sendEmptyMessageDelayed(4353, 3000L);
        } else {
            audioRouteHandler.sendEmptyMessageDelayed(4353, 15000L);
        }
    }

    public void resetPlayer() {
        // Detaches from the context and the tracker, and clears all listeners, so no events reach
        // the old context.
        playerContext = null;
        IPlayTracker tracker = sessionContext.playTracker;
        if (tracker != null) {
            tracker.onReleased();
        }
        clearAllListeners();
        preAdInterceptor = null;
    }

    @Override
    public void release() {
        // Clearing the session id keeps a later request with the same id from being taken as a
        // return to this play.
        PlayVideoInfo playVideoInfo = currentPlayInfo;
        if (playVideoInfo != null) {
            playVideoInfo.sessionId = null;
        }
        // The background listener is removed and the flag cleared, so the next play registers it
        // again.
        LifeCycleManager.instance.unregister(backgroundListener);
        lifecycleRegistered = false;
        super.release();
    }

    /**
     * Releases a HoldingStateBridge: if it is holding, it stops holding and reattaches its stored
     * context so queued events flow.
     */
    public void flushPendingBridge() {
        if (stateBridge instanceof HoldingStateBridge) {
            HoldingStateBridge holdBridge = (HoldingStateBridge) this.stateBridge;
            // The flag is checked again inside the lock so two threads cannot both reattach.
            if (holdBridge.holding) {
                synchronized (holdBridge) {
                    if (holdBridge.holding) {
                        holdBridge.holding = false;
                        PlayerContext context = holdBridge.context;
                        if (context != null) {
                            holdBridge.attach(context);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void seekTo(int currentPosition) {
        super.seekTo(currentPosition);
    }

    @Override
    public void setPlaySpeed(double speed) {
        super.setPlaySpeed(speed);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        super.setScreenOnWhilePlaying(screenOn);
        this.screenOnWhilePlaying = screenOn;
        AdapterForTLog.loge("YKPlayer-MelroVik", "setScreenOnWhilePlaying " + screenOn);
        PlayerContext context = playerContext;
        if (context != null) {
            View view = context.getVideoView();
            if (view != null) {
                view.post(new SurfaceScreenOnTask(this, view));
            }
        }
    }

    @Override
    public void stop() {
        // Unregisters the background listener, runs the quick-mode handling on the current info,
        // stops, and then releases any held bridge.
        LifeCycleManager.instance.unregister(backgroundListener);
        lifecycleRegistered = false;
        MinsetUpsRequest.handleQuickMode(getVideoInfo(), appContext);
        super.stop();
        flushPendingBridge();
    }

    /**
     * Reports ad exposure only for ads with at least one type-7 bid and only when a player context
     * exists, passing whether it is full screen.
     */
    public final void handleAdFreeFlow(VideoUrlInfo videoUrlInfo) {
        AdInfo adInfo = videoUrlInfo.getAdInfo();
        if (adInfo != null && adInfo.getBidInfoListByType(7) != null && adInfo.getBidInfoListByType(7).size() != 0) {
            if (playerContext != null) {
                PasterAdPlayer.reportAdExposure(adInfo, ModeManager.isFullScreen(playerContext));
            }
        }
    }

    /**
     * Reports the end of the ad request with a flag for a usable video ad and all ad point start
     * times.
     */
    public final void reportAdRequestEnd(VideoUrlInfo videoUrlInfo) {
        StringBuffer adStartTimes = new StringBuffer();
        // Start times are joined with a trailing semicolon each, so two points give "a;b;".
        for (Point point : videoUrlInfo.getPoints()) {
            adStartTimes.append(point.start);
            adStartTimes.append(";");
        }
        SdkVideoInfo sdkVideoInfo = videoUrlInfo.sdkVideoInfo;
        boolean hasVideoAd = false;
        // The video-ad check applies only when the info has an ad stream; otherwise the flag stays
        // false.
        if (sdkVideoInfo != null && sdkVideoInfo.hasAdStream()) {
            int streamType = sdkVideoInfo.currentStreamType;
            app.video.ups.model.SegmentInfo segment;
            findSegment:
            {
                if (sdkVideoInfo.getAdVideoInfo() != null && sdkVideoInfo.getAdVideoInfo().stream != null
                        && sdkVideoInfo.getAdVideoInfo().stream.length > 0) {
                    int defaultIndex = -1;
                    int type1Index = -1;
                    int type2Index = -1;
                    int type5Index = -1;
                    for (int i = 0; i < sdkVideoInfo.getAdVideoInfo().stream.length; i++) {
                        String stream_type = sdkVideoInfo.getAdVideoInfo().stream[i].stream_type;
                        // stream_type 映射为与 streamType 对应的编号
                        int type;
                        // Ad stream type names map to numbers compared with currentStreamType;
                        // unknown names map to 0.
                        switch (stream_type) {
                            case "mp5hd2":
                            case "mp4hd":
                                type = 1;
                                break;
                            case "3gphd":
                                type = 5;
                                break;
                            case "flvhd":
                            case "mp5hd":
                                type = 2;
                                break;
                            default:
                                type = 0;
                                break;
                        }
                        // An ad stream whose number equals the current stream type wins at once
                        // and its first segment is used.
                        if (streamType == type) {
                            segment = sdkVideoInfo.getAdVideoInfo().stream[i].segs[0];
                            break findSegment;
                        }
                        // Without an exact match the last stream of each type is remembered;
                        // fallback order is type 0, then 1, 2 and 5. For example, streams mp4hd
                        // and 3gphd with current type 2 pick the mp4hd segment.
                        if (type == 0) {
                            defaultIndex = i;
                        } else if (type == 1) {
                            type1Index = i;
                        } else if (type == 2) {
                            type2Index = i;
                        } else if (type == 5) {
                            type5Index = i;
                        }
                    }
                    if (defaultIndex >= 0) {
                        segment = sdkVideoInfo.getAdVideoInfo().stream[defaultIndex].segs[0];
                    } else if (type1Index >= 0) {
                        segment = sdkVideoInfo.getAdVideoInfo().stream[type1Index].segs[0];
                    } else if (type2Index >= 0) {
                        segment = sdkVideoInfo.getAdVideoInfo().stream[type2Index].segs[0];
                    } else if (type5Index >= 0) {
                        segment = sdkVideoInfo.getAdVideoInfo().stream[type5Index].segs[0];
                    } else {
                        segment = null;
                    }
                } else {
                    segment = null;
                }
            }
            // A segment counts as a video ad only if it has a non-empty CDN URL.
            if (segment != null && !TextUtils.isEmpty(segment.cdn_url)) {
                hasVideoAd = true;
            }
        }
        Bundle bundle = new Bundle();
        // The ad type is one of two fixed labels chosen by whether a video ad was found.
        bundle.putString("adType", hasVideoAd ? "\u89c6\u9891" : "\u65e0\u5e7f\u544a");
        bundle.putString("adStartTimes", adStartTimes.toString());
        IPlayTracker tracker = sessionContext.playTracker;
        if (tracker != null) {
            tracker.onEvent("onAdReqEnd", bundle);
        }
    }

    /**
     * Returns a display mode with the current physical width whose refresh rate is within 0.1 of
     * the width argument, the current mode if none matches, or 0 if the lookup throws.
     */
    public int findDisplayModeId(Activity mActivity, final int width) {
        try {
            Display display = mActivity.getWindowManager().getDefaultDisplay();
            Display.Mode[] modes = display.getSupportedModes();
            for (int i = 0; i < modes.length; i++) {
                Display.Mode displayMode = modes[i];
                // Matching on physical width keeps the resolution and changes only the refresh
                // rate.
                if (display.getMode().getPhysicalWidth() == displayMode.getPhysicalWidth()
                        && Math.abs(displayMode.getRefreshRate() - width) < 0.1) {
                    return displayMode.getModeId();
                }
            }
            return display.getMode().getModeId();
        } catch (Exception e) {
            AdapterForTLog.logi("YKPlayer.Pay", Log.getStackTraceString(e));
            return 0;
        }
    }

    /**
     * Starts playback directly through the base class, skipping the session-return check in the
     * overridden setVideoInfo, after registering the background listener and tagging the request
     * as pending "no".
     */
    public void goPlay(PlayVideoInfo playVideoInfo) {
        if (!lifecycleRegistered) {
            lifecycleRegistered = true;
            LifeCycleManager.instance.register(backgroundListener);
        }
        MiscUtils.appendAndLog(new StringBuilder("goplay"), playVideoInfo.vid, "YKPlayer-MelroVik");
        sessionContext.melroVikTracker.mark("goplay");

        if (playVideoInfo.playerType == 1) {
            AdapterForTLog.loge("YKPlayer-MelroVik", "no pending, start player direct!");
            playVideoInfo.stringParams.put("pending", "no");
        } else {
            AdapterForTLog.loge("YKPlayer-MelroVik", "no pending, start player direct!");
            playVideoInfo.stringParams.put("pending", "no");
        }
        super.setVideoInfo(playVideoInfo);
    }

    public void initPlayer() {
        // Runs its body once per instance; the constructor calls it, so later calls return at
        // once.
        if (initialized) {
            return;
        }
        initialized = true;
        long startTime = System.currentTimeMillis();
        ConfigCenter configCenter = ConfigCenter.getInstance();
        // Config namespaces are refreshed from the config centre only when APS is not enabled.
        if (!Apas.getInstance().apsEnabled()) {
            configCenter.refresh("network_retry_config");
            configCenter.refresh("youku_player_config");
            configCenter.refresh("youku_hls_config");
            configCenter.refresh("youku_vpm_config");
        }
        // 初始化配置信息
        RuntimeRegistry.INSTANCE.provider = new ReportStub();
        contextPlugin = new ContextPlugin(appContext);
        VideoParams videoParams = sessionContext.params;
        if (SdkFlags.isEnabled()) {
            UtdidHelper.initialize();
        }
        PlayerEgg playerEgg = PlayerEgg.InstanceHolder.INSTANCE;
        playerEgg.init(AppContext.application);
        String decodeType;
        // Before the egg data is loaded the default decode type is used, which falls through to
        // the remote decode_mode config.
        if (!playerEgg.initialized) {
            DebugLog.log("YKPlayer-MelroVik", "PlayerEgg getPlayerDecodeType --> is not init data.");
            decodeType = "player_decode_default";
        } else {
            decodeType = playerEgg.decodeType;
        }
        boolean hardwareDecode;
        if (decodeType.equals("player_decode_hw")) {
            hardwareDecode = true;
        } else if (decodeType.equals("player_decode_sw")) {
            hardwareDecode = false;
        } else {
            String decodeMode = ConfigCenter.getInstance().getString("player_config", "decode_mode", "SW");
            AdapterForTLog.loge("YKPlayer-MelroVik", "useHardwareDecode_2 --> decode_mode :" + decodeMode);
            // Both branches of this condition come down to the config value being exactly "HW",
            // which also holds for the default "SW" giving software decoding.
            hardwareDecode = !TextUtils.isEmpty(decodeMode) && !decodeMode.equals("0") ? decodeMode.equals("HW") : "HW".equals(decodeMode);
        }
        videoParams.hardwareDecode = hardwareDecode;
        // Bitrate 5 overrides the decode choice with the live player config's decode_mode.
        if (videoParams.bitrate == 5) {
            videoParams.hardwareDecode = "HW".equals(EggConfig.ConfigHolder.INSTANCE.getConfig().livePlayerConfig.decode_mode);
        }
        EggConfig eggConfig = EggConfig.ConfigHolder.INSTANCE;
        videoParams.definition = eggConfig.getConfig().result.decode_resultion_FPS;
        boolean pwEnabled;
        // The muted flag is true only when pw_enable is "true" and the storage path is an existing
        // file.
        if ("true".equals(eggConfig.getConfig().result.pw_enable)) {
            String path = DiskPathHelper.getPath(appContext);
            pwEnabled = new File(path).isFile();
        } else {
            pwEnabled = false;
        }
        videoParams.muted = pwEnabled;
        videoParams.cdnHost = UtdidHelper.cdnHost;
        videoParams.drmKey = UtdidHelper.drmKey;
        videoParams.upsUrl = UtdidHelper.upsUrl;
        // 4K开关
        boolean support4k;
        // 4K needs device support and the remote 4k_support switch set to "1"; the result is
        // stored in videoParams.looping.
        if (MediaMap.is4kSupported()) {
            Logger2.logFormat("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s", "player_config", "4k_support",
                    "0");
            support4k = "1".equals(ConfigCenter.getInstance() != null
                    ? ConfigCenter.getInstance().getString("player_config", "4k_support", "0") : "0");
        } else {
            support4k = false;
        }
        videoParams.looping = support4k;
        videoParams.codec = eggConfig.getConfig().result.decode_ability;
        if (!analyticsInitialized) {
            BackgroundLoader loader = BackgroundLoader.Holder.INSTANCE;
            // A loader that is not ready gets a load task scheduled with the coordinator; a ready
            // one loads now and sets the process-wide flag.
            if (!loader.isReady()) {
                BackgroundLoadTask task = new BackgroundLoadTask(loader);
                Coordinator.b.b(task, 30);
            }
            if (loader.isReady()) {
                loader.load();
                analyticsInitialized = true;
            }
        }
        MelroVikTracker flowTracker = sessionContext.melroVikTracker;
        PlaylistFactoryImpl playlistFactory = new PlaylistFactoryImpl(this, flowTracker);
        // The playlist builder and request factory share this session's tracker, so the request
        // and playlist steps are recorded together.
        mediaPlayer.mPlaylistBuilder = playlistFactory;
        sessionContext.requestFactory = new DefaultRequestFactory(appContext, this, sessionContext.params, sessionContext.melroVikTracker);

        HeadsetManager manager = new HeadsetManager(appContext);
        manager.callback = headsetCallback;
        headsetManager = manager;
        AudioManager audioManager = headsetManager.audioManager;
        // Player option 81 is "2" when a wired headset is plugged in at start-up and "1"
        // otherwise.
        setPlayerOption(81, (audioManager != null ? audioManager.isWiredHeadsetOn() : false) ? "2" : "1");

        long watch = System.currentTimeMillis() - startTime;
        // Initialisation time in milliseconds is stored as PlayerInitTime.
        sessionContext.melroVikTracker.playTimeMap.put("PlayerInitTime", String.valueOf(watch));

        // The plugin is created with this player and not stored in a field here.
        new Live2VodPlugin(this);
    }

    public final void notifyStartAfterPlay() {
        // Asks plugins that run after play starts to be created; it goes through the bridge, so it
        // may be queued while unbound.
        Event event = new Event("kubus://player/notification/start_create_afterplay_plugin");
        stateBridge.dispatchEvent(event);
    }

    public void registerHeadsetReceiver() {
        HeadsetManager manager = headsetManager;
        if (manager != null) {
            try {
                // Registers for wired-headset and Bluetooth state changes once; any error is
                // logged and the flag stays false, so a later call can try again.
                if (!manager.registered) {
                    AdapterForTLog.loge("YKPlayer-MelroVik", "registerHeadSetBroadcast!");
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("android.intent.action.HEADSET_PLUG");
                    filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
                    filter.addAction("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED");
                    filter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
                    manager.context.registerReceiver(manager.receiver, filter);
                    manager.registered = true;
                }
            } catch (Throwable e) {
                AdapterForTLog.loge("YKPlayer-MelroVik", "registerHeadSetBroadcast error");
            }
        }
    }

    public PlayerImpl(Context context, VideoParams params) {
        // Sets up the config getter once per process, chooses the bridge, creates the tracker and
        // listeners, configures the media player, and finally runs initPlayer.
        super(context, params);
        if (!ConfigInit.initialized) {
            ConfigCenter.setGetterFactory(new YoukuConfigGetterFactory.ContextGetterFactory(context));
            ConfigInit.initialized = true;
        }
        appContext = context;
        // The isHoldBridge extra selects a HoldingStateBridge, which flushPendingBridge can
        // release later; otherwise a plain bridge is used.
        if (!params.extras.getBoolean("isHoldBridge", false)) {
            this.stateBridge = new PlayerStateBridge();
        } else {
            this.stateBridge = new HoldingStateBridge();
        }
        // 初始化tracker
        PlayTracker playerTrack;
        String short_video = null;
        if (sessionContext.params != null && sessionContext.params.extras != null) {
            short_video = sessionContext.params.extras.getString("is_short_video");
        }
        // "is_short_video" equal to "1" selects the short-video tracker. The same tracker is then
        // stored in the components map, as sessionContext.playTracker, and on the session.
        if ("1".equals(short_video)) {
            playerTrack = new ShortPlayerListener(appContext, this);
        } else {
            playerTrack = new PlayTracker(appContext, this);
        }
        playerTrack.apsVersionProvider = new ApsVersionProvider(this);
        sessionContext.components.put("player_track", playerTrack);
        sessionContext.playTracker = playerTrack;
        // The error listener is added before playEventListener, so it is notified first if
        // listeners run in order.
        addPlayEventListener(trackListener = new PlayerErrorListener(this));
        addPlayEventListener(playEventListener);

        ApasConfigure configure = new ApasConfigure();
        BaseMediaPlayer2 hostMediaPlayer = this.mediaPlayer;
        // The same ApasConfigure is given to the media player and, when present, its inner player,
        // so both read one config source.
        hostMediaPlayer.mConfigCenter = configure;
        if (hostMediaPlayer.alixPlayer != null) {
            hostMediaPlayer.alixPlayer.setConfigCenter(configure);
        }
        ConfigFlagProvider flagProvider = new ConfigFlagProvider(this);
        this.mediaPlayer.mP2PChecker = flagProvider;

        // Runs last, after the bridge, tracker and media player hooks exist, since it uses
        // sessionContext and mediaPlayer.
        this.initPlayer();
    }

    @Override
    public void updateVideoInfo(OPVideoInfo opVideoInfo) {
    }

    @Override
    public void requestPlayable(PlayVideoInfo p) {
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Result of requestBitStreamList: either the stream to play with the updated video info, or a
     * failure.
     */
    public interface BitStreamCallback {
        void onBitStreamReady(StreamInfo info, SdkVideoInfo mSdkVideoInfo);

        void onFailure(GoPlayException exception);
    }
}
