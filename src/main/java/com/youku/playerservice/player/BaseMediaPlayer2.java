/*
 * Drives one playback session on an IAlixPlayer engine. Public calls such as start, pause, stop
 * and setPlaybackParam become numbered messages, handled in order on a private HandlerThread. On
 * that thread the engine is obtained, a playlist is built, a NativeMap of headers is assembled and
 * prepareAsync is called. The constructor binds the engine callbacks for state, info codes, ads,
 * seeks, quality switches, video size and position as anonymous listeners, and most of them
 * re-post to the main looper for the app-facing listeners. The volatile mPlayerState and
 * mTargetState are read and written from the caller, handler and main threads and gate many of
 * those callbacks. playVideoInfoHolder and mediaSource must be set before start(); surface
 * callbacks attach or detach the display and can stop the engine when its render type is 1.
 */
package com.youku.playerservice.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.WindowManager;

import lib.base.common.util.PropertyUtils;
import lib.shared.alix.OnAdEventListener;
import lib.shared.alix.OnCurrentPositionChangeListener;
import lib.shared.alix.OnInfoListener;
import lib.shared.alix.OnLocalConfigCenterListener;
import lib.shared.alix.OnPlayerStateListener;
import lib.shared.alix.OnQualityChangeListener;
import lib.shared.alix.OnSeekCompleteListener;
import lib.shared.alix.OnVideoSizeChangedListener;
import player.ups.cache.PreloadCallback;
import app.preload.PreloadSource;
import lib.shared.callback.ExtraCallback;
import lib.shared.callback.HostResolver;
import app.LogTags;
import lib.shared.callback.OnAdCountUpdateListener;
import lib.shared.callback.OnErrorListener;
import lib.shared.callback.OnInfoExtListener;
import lib.shared.callback.OnInfoMessageListener;
import lib.shared.callback.OnInternalPreparedListener;
import lib.shared.callback.OnLoadingListener;
import lib.shared.callback.OnLoadingStatusListener;
import lib.shared.callback.OnMidAdListener;
import lib.shared.callback.OnPositionUpdateListener;
import lib.shared.callback.OnPostAdListener;
import lib.shared.callback.OnPreAdListener;
import lib.shared.callback.OnRealVideoCompletionListener;
import app.core.media.OnRealVideoStartListener;
import lib.shared.callback.OnScreenShotListener;
import lib.shared.callback.OnSpeedUpdateListener;
import lib.shared.callback.P2PChecker;
import lib.shared.callback.PlayerInstance;
import lib.shared.callback.QualityChangeCallback;
import lib.shared.common.config.channel.ChannelSwitch;
import app.orange.proxy.ConfigCenter;
import app.core.debug.DebugFlags;
import app.player.util3.PlayerUtils;
import app.placeholder.PlaceholderMarker;
import app.player.pool.AlixPlayerLog;
import app.player.pool.AlixPlayerManager;
import app.player.pool.AlixPlayerPools;
import lib.shared.sdk.network.quality.NetQualityInfo;
import lib.shared.sdk.network.quality.NetQualityManager;
import lib.shared.sdk.network.quality.NetScoreManager;
import lib.shared.sdk.solid.DownloadManager2;
import lib.shared.sdk.solid.request.DownloadRequest2;
import app.player2.FreeFlowDomains;
import lib.shared.service.InfoMessageHandler;
import lib.shared.service.PlayEventReporter;
import lib.shared.service.PlaylistBuilder;
import app.player2.VideoParams;
import playback.session.PlayerCore;
import playback.session.PlaylistEntry;
import playback.session.RenderDataMiddleware;
import lib.shared.service.core.RenderMiddleware2;
import playback.session.VideoInfoAccessor;
import lib.shared.service.history.HistoryRecorder;
import app.media.player.info.BasicVideoInfo;
import lib.player.sdk.stream.BitStreamRequest;
import lib.player.sdk.stream.StreamInfo;
import lib.shared.service.track.PlayTimeTracker;
import lib.shared.service.track.PlayTracker;
import lib.shared.service.track.TrackEventReporter;
import lib.shared.service.track.TrackUtil;
import lib.shared.service.track.parse.KeyValueParser;
import lib.shared.service.util.DeviceInfoUtils;
import app.evnelor.util.GpuSupport;
import lib.shared.service.util.NetworkUtils;
import app.evnelor.util.PlayLog;
import app.evnelor.util.PlayerUtil;
import lib.player.ups.model.PlayStart;
import lib.player.ups.model.UpsInfo;
import app.player.info.WatermarkInfo;
import lib.shared.util.device.SuperResolutionGate;
import app.util3.Logger2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.ut.device.UTDevice;
import com.youku.alixplayer.AlixPlayer;
import com.youku.alixplayer.IAlixPlayer;
import com.youku.alixplayer.IConfigCenter;
import com.youku.alixplayer.ILocalConfigCenter;
import com.youku.alixplayer.instances.Aliplayer;
import com.youku.alixplayer.model.Period;
import com.youku.alixplayer.model.Playlist;
import com.youku.alixplayer.model.Source;
import com.youku.alixplayer.util.NativeMap;
import com.youku.arch.solid.Status;
import com.youku.player.util.TLogUtilNative;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.RomUtil;
import com.youku.playerservice.constants.FileFormat;
import com.youku.playerservice.data.MediaMap;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.playerservice.history.HistoryInfo;
import com.youku.playerservice.view.MoveableTextureView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BaseMediaPlayer2 implements PlayerCore {
    public static final String TAG = LogTags.PLAYER;
    /**
     * The state the caller last asked for. play() sets it to PLAY; pause, back-pause, back-stop
     * and stop clear it to null. Message 0 sets it to PLAY when the session is already started but
     * not in a resumable state. Both surface-created callbacks read it: when it is PLAY while
     * mPlayerState is BACK_PAUSE or STOP, they send message 11 so playback resumes once a surface
     * exists.
     */
    public volatile STATE mTargetState;
    public HostResolver mHostResolver;
    public P2PChecker mP2PChecker;
    public String mSubtitleFontPath;
    public String mSubtitleDefaultFont;
    /**
     * TextureView that onSurfaceTextureAvailable hands each new SurfaceTexture to. This only
     * happens when mediaSource.type is 2 and the view is a MoveableTextureView. In that same
     * type-2 case onSurfaceTextureDestroyed keeps the Surface instead of releasing it.
     */
    public TextureView softDecodeRetryReason;
    public MediaPlayer.OnCompletionListener mOnCompletionListener;
    public PlayTimeTracker mPlayTimeTracker = new PlayTimeTracker();
    public OnRealVideoCompletionListener mOnRealVideoCompletionListener;
    /**
     * Result of the most recent checkHardwareDecode call. preparePlayerHeader and message 13 copy
     * it into the "source force hardware decode" header as "1" or "0". The super-resolution
     * decision also requires it to be true.
     */
    public boolean mHardwareDecode;
    public MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
    /**
     * Recomputed on every preparePlayerHeader from a device-id hash bucket against the
     * use_obtain_pixeldata config, then sent as the render_obtain_pixeldata header.
     */
    public boolean mUsingObtainPixelData;
    public MediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
    public MediaPlayer.OnPreparedListener mOnPreparedListener;
    /**
     * Read only by preparePlayerHeader. A value of 100 or more is multiplied by 1000 and sent as
     * uplayer_position_fresh_frequency, so 200 becomes "200000"; values below 100 send nothing.
     */
    public int videoFormat;
    public MediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    public PlaylistBuilder mPlaylistBuilder;

    /** The url of the first slice of a local (partial) video info: its first slice, else its opening slice. */
    public String getFirstSliceUrl(BasicVideoInfo info) {
        if (info == null || info.language == null) {
            return null;
        }
        // An empty firstSlice, not only a null one, falls back to openingSlice. openingSlice is
        // returned as-is even when it is itself empty or null.
        return !TextUtils.isEmpty(info.language.firstSlice) ? info.language.firstSlice : info.language.openingSlice;
    }
    public OnErrorListener externalErrorListener;
    public boolean mLoopPlay;
    public OnInfoMessageListener mOnInfoMessageListener;
    public boolean mFeedModeSecondary;
    public OnScreenShotListener mOnScreenShotListener;
    /**
     * Surface wrapped around the latest SurfaceTexture from onSurfaceTextureAvailable.
     * preparePlayer and play() prefer it over DEFAULT_TEXTURE_MANAGER when choosing a display. It
     * is released and nulled on texture destruction except when mediaSource.type is 2.
     */
    public volatile Surface state;
    public OnPreAdListener mOnPreAdListener;
    public OnPostAdListener mOnPostAdListener;
    public RenderDataMiddleware renderMiddleware;
    public OnMidAdListener mOnMidAdListener;
    public RenderMiddleware2 renderMiddleware2;
    public OnAdCountUpdateListener mOnAdCountUpdateListener;
    public OnSpeedUpdateListener mOnSpeedUpdateListener;
    public OnLoadingListener mOnLoadingListener;
    public OnLoadingStatusListener mOnLoadingStatusListener;
    /**
     * Outer TextureView listener. Each of the four texture callbacks below forwards to it after
     * this class has done its own display handling.
     */
    public TextureView.SurfaceTextureListener onTrackDataInited;
    public OnPositionUpdateListener mOnPositionUpdateListener;
    public OnRealVideoStartListener mOnRealVideoStartListener;
    public ExtraCallback mExtraCallback;
    public OnInfoExtListener mOnInfoExtListener;
    public QualityChangeCallback mQualityChangeCallback;
    public Period mCurrentPeriod;
    public VideoParams mediaSource;
    public PlayEventReporter mPlayEventReporter;
    /**
     * Last info 1003 message. mLoadingStartRunnable reads it when it fires, after the configured
     * delay. If another 1003 arrives during that delay, the pending runnable reports the newer
     * message.
     */
    public Message mLoadingMessage;
    public VideoInfoAccessor playVideoInfoHolder;
    /**
     * Extra media values indexed by integer key. Only key 81 is read here, as the stereo-endpoint
     * header in preparePlayerHeader and in message 13.
     */
    public Map<Integer, String> mediaParams = new java.util.HashMap<>();
    public boolean mEnableSei;
    /**
     * Sent as get_sei_interval_ms by preparePlayerHeader, only when
     * playVideoInfoHolder.isAvailable() is true.
     */
    public long seekCount;
    /**
     * Together with mPostAdUrl and mPostAdStartTime, this describes the post-roll period that
     * addPostUrl appends after setDataSource. stop() resets all three to empty or zero.
     */
    public double mPostAdDuration;
    public String mSubtitleSoPath;
    public int mPostAdStartTime;
    public String mCronetSoPath;
    /**
     * Thread whose looper runs mHandler. start() creates it when mHandler is null, and message 1
     * quits it.
     */
    public HandlerThread mHandlerThread;
    /**
     * Handler on mHandlerThread that runs every internal operation in arrival order. It is null
     * before the first start() and after message 1. Every public sender checks it for null first,
     * so calls made in that window are dropped.
     */
    public volatile Handler mHandler;
    public PlaylistEntry playlistEntry;
    public IConfigCenter mConfigCenter;
    /**
     * True only while message 1 is releasing the engine. getDuration reads it and falls back to
     * the holder's duration instead of querying an engine that is being torn down.
     */
    public boolean mReleasing;
    /**
     * Insertion-ordered copy of the domain map produced by setupCdnDomains. The "host" branch of
     * localConfigResolver looks up keys such as "video_wifi_domain" in it.
     */
    public Map<String, String> mDomainMap;
    public Playlist currentPlaylist;
    public boolean mHasVideoDomain;
    public FreeFlowDomains mFreeFlowDomains;
    public volatile STATE mPlayerState;
    /**
     * SurfaceHolder from the SurfaceView callbacks. surfaceCreated keeps the first holder,
     * surfaceChanged overwrites it, surfaceDestroyed nulls it. preparePlayer uses it as display
     * only when no TextureView Surface is set.
     */
    public volatile SurfaceHolder DEFAULT_TEXTURE_MANAGER = null;
    public String mPostAdUrl = null;
    /**
     * When true, getPlayerInfoByKey runs the engine query on the handler thread and blocks the
     * caller. Otherwise the query runs directly on the calling thread.
     */
    public boolean asyncWait;
    /**
     * ConditionVariable the caller blocks on in getPlayerInfoByKey. Messages 15 and 16 open it
     * after storing their result. stop(), checkNeedStopPlayer and release also open it, because
     * clearing the queue removes a pending message 15 that would otherwise never open it.
     */
    public ConditionVariable TAG_SOFT_DECODE_RETRY_REASON;
    /**
     * The engine. With the pool disabled it is created in the constructor; with the pool enabled
     * it is created or taken from the pool lazily in preparePlayer. Release nulls it after
     * returning it to the pool or releasing it, so every use checks for null.
     */
    public volatile IAlixPlayer alixPlayer;
    /**
     * False until message 0 first runs after construction or a stop. While false, message 0
     * restarts from IDLE and the surface callbacks do not attach a display. stop,
     * checkNeedStopPlayer and back-stop (message 18) reset it.
     */
    public volatile boolean mStarted;
    public int mReservedValue;
    public int mReservedValue2;
    /**
     * Position cached by internalPositionUpdateListener. getCurrentPosition returns it whenever
     * the engine cannot be asked, that is outside PLAY and PAUSE or with no engine.
     */
    public int mCurrentPosition;
    /**
     * In feed mode the info listener skips history tracking, the local config answers "1" for
     * isFeedMode, and host resolution sends playMode "feed" instead of inspecting the url.
     */
    public boolean feedMode;
    /**
     * -1 means no preload source is open. Stop and release log any other value and reset it to -1.
     */
    public int mPreloadId;
    /**
     * Playback-history record. Info 2010 fills start position, url, file id and vid. Info 2011
     * clears position and url. Stop and release record it through mHistoryRecorder, store the
     * video width, then reset it.
     */
    public volatile HistoryInfo mHistoryInfo;
    /**
     * Set by internalSwitchDataSource and cleared by both quality callbacks. While it is true,
     * applySubtitle and applySubtitlePath only store the path and header, and the subtitle is
     * applied once the switch succeeds.
     */
    public boolean mQualityChanging;
    public String mSubtitlePath;
    /**
     * Internal extended-info listener that every forwarded info code passes through before
     * reaching mOnInfoExtListener. It also maintains mHistoryInfo.
     */
    public OnInfoExtListener mInfoExtListener;
    public OnCurrentPositionChangeListener progressListener;
    public OnInfoListener playerInfoListener;
    public OnQualityChangeListener qualityCallback;
    public OnPlayerStateListener stateListener;
    public OnVideoSizeChangedListener resizeListener;
    public Runnable mLoadingStartRunnable;
    public OnAdEventListener adCountdownListener_base;
    public OnSeekCompleteListener seekListener;
    /**
     * CDN domains from setupCdnDomains, cleared by stop(). preparePlayer copies its video_ entries
     * into video-period headers and its ad_ entries into ad-period headers when the map is
     * non-empty.
     */
    public Map<String, String> mCdnDomains;
    public OnLocalConfigCenterListener localConfigResolver;
    public final HostUpdateListener hostListener;
    public final Aliplayer.a_2 p2pListener;
    public MediaPlayer.OnSeekCompleteListener internalSeekCompleteListener;
    public OnInternalPreparedListener internalPreparedListener;
    public OnErrorListener internalErrorListener;
    public OnRealVideoStartListener internalRealVideoStartListener;
    public OnPositionUpdateListener internalPositionUpdateListener;
    /**
     * Starts at 1 and is reset to 1 by stop(). preparePlayerHeader sends it as the AudioMute
     * header and passes it to enableVoice.
     */
    public int mAudioMute;
    public int mLaifengTSMode;
    /**
     * Only the value 1 changes behavior: it selects datasource_live_type "2" instead of "1" in the
     * headers built when the holder is available.
     */
    public int mLiveDataSourceType;
    /**
     * String sent as uplayer_buffertime_before_play, paired with needEpisodeExchangePlay as
     * uplayer_buffertime_playing. Both are sent only when both are non-empty.
     */
    public String mCurrentState;
    public String needEpisodeExchangePlay;
    /**
     * Crop parameters applied with setVideoRendCutMode right after prepareAsync. cutMode -1 means
     * none is applied.
     */
    public CutModeParams preparedCallback;
    public Context context;
    /**
     * Main-looper handler. Nearly every engine callback is re-posted through it, so app listeners
     * run on the main thread.
     */
    public Handler mMainHandler;
    public HistoryRecorder mHistoryRecorder;
    /**
     * Read once in the constructor from the pool config, which defaults to "1". It decides whether
     * preparePlayer obtains the engine from the shared pool, and whether release returns the
     * engine to the pool or releases it.
     */
    public boolean reusePool;

    /**
     * Binds all engine listener objects, gets the process-wide HistoryRecorder and reads the
     * async-wait switch. When the pool is disabled, it also creates an engine immediately and
     * registers the listeners on it. With the pool enabled, alixPlayer stays null until
     * preparePlayer runs.
     */
    public BaseMediaPlayer2(Context context) {
        boolean asyncWaitDefault = false;
        asyncWait = false;
        TAG_SOFT_DECODE_RETRY_REASON = new ConditionVariable();
        alixPlayer = null;
        mStarted = false;
        mReservedValue = 0;
        mReservedValue2 = 0;
        mCurrentPosition = 0;
        feedMode = false;
        mPreloadId = -1;
        mHistoryInfo = new HistoryInfo();
        mQualityChanging = false;
        mSubtitlePath = "";
        // Tracks slice boundaries for history unless in feed mode, then always forwards the event
        // to mOnInfoExtListener. Exceptions while parsing are caught and logged, so a malformed
        // payload never blocks the forward.
        mInfoExtListener = new OnInfoExtListener() {
            @Override
            public void onInfo(int what, int arg1, int arg2, Object obj, long time) {
                BaseMediaPlayer2 player = BaseMediaPlayer2.this;
                if (!player.feedMode) {
                    try {
                        if (what == 2010) {
                            // getCurrentPosition asks the engine only in PLAY or PAUSE; otherwise
                            // it returns the cached progress position.
                            player.mHistoryInfo.startPosition = BaseMediaPlayer2.this.getCurrentPosition();
                            if (Logger2.debugEnabled) {
                                Logger2.debug(BaseMediaPlayer2.TAG,
                                        "slice begin index=" + arg1 + " pos=" + BaseMediaPlayer2.this.mHistoryInfo.startPosition
                                        + " url:" + obj);
                            }
                            // The payload is a "key=value;key=value" string; its url entry is
                            // split into the url and a file id. For "index=0;url=U",
                            // KeyValueParser yields "U" for url before splitUrl runs.
                            String[] urlAndFileId = PlayerUtil.splitUrl(
                                    new KeyValueParser(String.valueOf(obj), ";", "=").values.get("url"));
                            BaseMediaPlayer2.this.mHistoryInfo.url = urlAndFileId[0];
                            BaseMediaPlayer2.this.mHistoryInfo.fileId = urlAndFileId[1];
                            // The history vid is the video id joined to the definition with an
                            // underscore, so vid "v1" at definition "4" is stored as "v1_4".
                            BaseMediaPlayer2.this.mHistoryInfo.vid = BaseMediaPlayer2.this.playVideoInfoHolder.getVid() + "_"
                                    + BaseMediaPlayer2.this.playVideoInfoHolder.getDefinition();
                        }
                        if (what == 2011) {
                            // Slice end: -1 and an empty url mark the record as having no current
                            // slice until the next 2010.
                            BaseMediaPlayer2.this.mHistoryInfo.startPosition = -1;
                            BaseMediaPlayer2.this.mHistoryInfo.url = "";
                        }
                    } catch (Exception e) {
                        if (Logger2.debugEnabled) {
                            Logger2.debug(BaseMediaPlayer2.TAG, "on info exception:" + e);
                        }
                    }
                }
                // This runs whether or not the history block above was skipped or threw.
                OnInfoExtListener listener = BaseMediaPlayer2.this.mOnInfoExtListener;
                if (listener != null) {
                    listener.onInfo(what, arg1, arg2, obj, time);
                }
            }
        };
        // Progress from the engine is posted to the main thread. The state check runs when the
        // runnable executes, not when it was posted. Updates are discarded while stopped, while a
        // seek is in flight, or once the engine reports video completion. Otherwise they go to
        // internalPositionUpdateListener, which caches them.
        progressListener = new OnCurrentPositionChangeListener() {
            @Override
            public void onPositionChange(final int position) {
                BaseMediaPlayer2.this.mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (BaseMediaPlayer2.this.mPlayerState != STATE.STOP && BaseMediaPlayer2.this.mPlayerState != STATE.SEEK_TO
                                && BaseMediaPlayer2.this.alixPlayer != null
                                && BaseMediaPlayer2.this.alixPlayer.getCurrentState() != IAlixPlayer.State.STATE_VIDEO_COMPLETED) {
                            BaseMediaPlayer2.this.internalPositionUpdateListener.onCurrentPositionUpdate(position, 0);
                        }
                    }
                });
            }
        };
        // Sorts engine info codes into errors, loading start and end, buffering, speed, screenshot
        // events, native traces and a long list forwarded to both info listeners. Any code not
        // named in the switch is dropped.
        playerInfoListener = new OnInfoListener() {
            @Override
            public void onInfo(int what, int arg1, int arg2, Object obj) {
                // Code -100 reports that the engine used a preloaded source: the play info is
                // marked hit_preload and playlistEntry is replaced by the engine's preload media
                // source, so later period switches operate on it.
                if (what == -100 && BaseMediaPlayer2.this.alixPlayer != null) {
                    BaseMediaPlayer2.this.playVideoInfoHolder.getPlayVideoInfo().extras.put("hit_preload", "1");
                    BaseMediaPlayer2 player = BaseMediaPlayer2.this;
                    player.playlistEntry = (PlaylistEntry) player.alixPlayer.getHitPreloadMediaSource();
                    return;
                }
                // One Message is built per event and captured by the runnables below, so each
                // posted task sees the original what, arg1, arg2 and obj.
                final Message msg = new Message();
                msg.what = what;
                msg.arg1 = arg1;
                msg.arg2 = arg2;
                msg.obj = obj;
                // Code 309 carries a native log line, which goes straight to the native tlog
                // bridge and nowhere else.
                if (what == 309) {
                    TLogUtilNative.aliplayerLog(obj.toString());
                    return;
                }
                switch (what) {
                    // reported as playback errors
                    case 310:
                    case 503:
                    case 1002:
                    case 1005:
                    case 1006:
                    case 1007:
                    case 1008:
                    case 1009:
                    case 1010:
                    case 1023:
                    case 1110:
                    case 1111:
                    case 2004:
                    case 2005:
                    case 2200:
                    case 2201:
                    case 2205:
                    case 3001:
                    case 3002:
                    case 16005:
                    case 16006:
                    case 30000:
                    case 30001:
                    case 70000:
                        // Errors reach internalErrorListener on the main thread. That listener
                        // discards them when there is no engine or the state is IDLE or STOP, so
                        // errors that arrive after a stop never reach the app.
                        BaseMediaPlayer2.this.mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                BaseMediaPlayer2.this.internalErrorListener.onError(null, msg);
                            }
                        });
                        return;
                    // Code 366 goes only to the info-message handler, synchronously on the calling
                    // thread. The cast requires mOnInfoMessageListener to be an
                    // InfoMessageHandler.
                    case 366:
                        ((InfoMessageHandler) BaseMediaPlayer2.this.mOnInfoMessageListener).handleInfo(msg, -1L);
                        return;
                    case 304:
                        // Code 304 is forwarded only when arg1 is 427; any other arg1 is dropped.
                        if (arg1 == 427) {
                            BaseMediaPlayer2.this.mMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    OnInfoExtListener listener = BaseMediaPlayer2.this.mInfoExtListener;
                                    Message message = msg;
                                    listener.onInfo(message.what, message.arg1, message.arg2, message.obj, -1L);
                                }
                            });
                        }
                        return;
                    // Code 431 reaches only the extended-info listener, unlike the shared forward
                    // list, which also feeds InfoMessageHandler.
                    case 431:
                        BaseMediaPlayer2.this.mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                OnInfoExtListener listener = BaseMediaPlayer2.this.mInfoExtListener;
                                Message message = msg;
                                listener.onInfo(message.what, message.arg1, message.arg2, message.obj, -1L);
                            }
                        });
                        return;
                    // Native trace text goes to the error log, to the play-time tracker, and to
                    // the PlayTracker when the reporter is a TrackEventReporter.
                    case 4000: {
                        AdapterForTLog.loge("YKPlayer-MelroVik", "nativetrace--" + String.valueOf(msg.obj));
                        BaseMediaPlayer2.this.mPlayTimeTracker.addNativeTrace(String.valueOf(msg.obj));
                        PlayEventReporter reporter = BaseMediaPlayer2.this.mPlayEventReporter;
                        PlayTracker tracker;
                        if (reporter != null && reporter instanceof TrackEventReporter) {
                            tracker = ((TrackEventReporter) reporter).tracker;
                        } else {
                            tracker = null;
                        }
                        if (tracker != null) {
                            tracker.onNativeTrace(String.valueOf(msg.obj));
                        }
                        return;
                    }
                    // Loading start is delayed, not reported at once. The delay defaults to 100
                    // ms, or 600 ms when the payload contains "newStartLoading=1", each
                    // overridable by config. A non-numeric config value makes parseInt throw, and
                    // the default set before the try is kept. With a delay of 250, a 1004 arriving
                    // within 250 ms cancels the runnable and no start is ever reported.
                    case 1003: {
                        BaseMediaPlayer2.this.mLoadingMessage = msg;
                        int delay = 100;
                        try {
                            String defValue = String.valueOf(100);
                            Logger2.info("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s",
                                    "youku_player_config", "loading_start_delay", defValue);
                            delay = Integer.parseInt(ConfigCenter.getConfigInstance() != null
                                    ? ConfigCenter.getConfigInstance().getValue("youku_player_config", "loading_start_delay", defValue)
                                    : defValue);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Object loadingObj = BaseMediaPlayer2.this.mLoadingMessage.obj;
                        if (loadingObj instanceof String && ((String) loadingObj).contains("newStartLoading=1")) {
                            delay = 600;
                            try {
                                String defValue = String.valueOf(600);
                                Logger2.info("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s",
                                        "youku_player_config", "new_start_loading_delay", defValue);
                                delay = Integer.parseInt(ConfigCenter.getConfigInstance() != null
                                        ? ConfigCenter.getConfigInstance().getValue("youku_player_config",
                                        "new_start_loading_delay", defValue) : defValue);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        BaseMediaPlayer2 player = BaseMediaPlayer2.this;
                        player.mMainHandler.postDelayed(player.mLoadingStartRunnable, delay);
                        return;
                    }
                    // Loading end cancels any pending start runnable, so a stall shorter than the
                    // delay shows no start. The end callbacks still fire in that case, followed by
                    // the extended-info listener and InfoMessageHandler.
                    case 1004: {
                        BaseMediaPlayer2 player = BaseMediaPlayer2.this;
                        player.mMainHandler.removeCallbacks(player.mLoadingStartRunnable);
                        BaseMediaPlayer2.this.mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                OnLoadingListener loadingListener = BaseMediaPlayer2.this.mOnLoadingListener;
                                if (loadingListener != null) {
                                    loadingListener.onEndLoading(msg.obj);
                                }
                                OnLoadingStatusListener statusListener = BaseMediaPlayer2.this.mOnLoadingStatusListener;
                                if (statusListener != null) {
                                    statusListener.onEndLoading();
                                }
                                BaseMediaPlayer2.this.logPlayerAction("\u5361\u987f\u7ed3\u675f arg1:" + msg.arg1 + " arg2:"
                                        + msg.arg2 + " obj:" + msg.obj);
                                OnInfoExtListener listener = BaseMediaPlayer2.this.mInfoExtListener;
                                Message message = msg;
                                listener.onInfo(message.what, message.arg1, message.arg2, message.obj, -1L);
                                ((InfoMessageHandler) BaseMediaPlayer2.this.mOnInfoMessageListener).handleInfo(msg, -1L);
                            }
                        });
                        return;
                    }
                    case 1031:
                        BaseMediaPlayer2.this.mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Buffering percentage from arg1 is passed with a null
                                // MediaPlayer, as this class has no MediaPlayer instance.
                                MediaPlayer.OnBufferingUpdateListener listener = BaseMediaPlayer2.this.mOnBufferingUpdateListener;
                                if (listener != null) {
                                    listener.onBufferingUpdate(null, msg.arg1);
                                }
                            }
                        });
                        return;
                    case 2006:
                        // Code 2006 passes arg1 as the speed value to mOnSpeedUpdateListener on
                        // the main thread.
                        BaseMediaPlayer2.this.mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                BaseMediaPlayer2.this.mOnSpeedUpdateListener.onSpeedUpdate(msg.arg1);
                            }
                        });
                        return;
                    // Codes 3003 to 3008 map one-to-one onto OnScreenShotListener: finished,
                    // progress(arg1), error(arg1), preview end, preview change(obj) and encoder
                    // mode(arg1). Each is posted to the main thread and skipped when no listener
                    // is set.
                    case 3003:
                        BaseMediaPlayer2.this.mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                OnScreenShotListener listener = BaseMediaPlayer2.this.mOnScreenShotListener;
                                if (listener != null) {
                                    listener.onScreenShotFinished();
                                }
                            }
                        });
                        return;
                    case 3004:
                        BaseMediaPlayer2.this.mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                OnScreenShotListener listener = BaseMediaPlayer2.this.mOnScreenShotListener;
                                if (listener != null) {
                                    listener.onScreenShotProgress(msg.arg1);
                                }
                            }
                        });
                        return;
                    case 3005:
                        BaseMediaPlayer2.this.mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                OnScreenShotListener listener = BaseMediaPlayer2.this.mOnScreenShotListener;
                                if (listener != null) {
                                    listener.onScreenShotError(msg.arg1);
                                }
                            }
                        });
                        return;
                    case 3006:
                        BaseMediaPlayer2.this.mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                OnScreenShotListener listener = BaseMediaPlayer2.this.mOnScreenShotListener;
                                if (listener != null) {
                                    listener.onPreviewEnd();
                                }
                            }
                        });
                        return;
                    case 3007:
                        BaseMediaPlayer2.this.mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                OnScreenShotListener listener = BaseMediaPlayer2.this.mOnScreenShotListener;
                                if (listener != null) {
                                    listener.onPreviewChange(msg.obj);
                                }
                            }
                        });
                        return;
                    case 3008:
                        if (Logger2.debugEnabled) {
                            Logger2.debug(BaseMediaPlayer2.TAG, "MEDIA_INFO_RENDER_SNAPSHOT_VIDEO_ENCODE_MODE: " + msg.arg1);
                        }
                        BaseMediaPlayer2.this.mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                OnScreenShotListener listener = BaseMediaPlayer2.this.mOnScreenShotListener;
                                if (listener != null) {
                                    listener.onScreenShotVideoEncoderMode(msg.arg1);
                                }
                            }
                        });
                        return;
                    // forwarded to both info listeners
                    case -1012:
                    case 4:
                    case 365:
                    case 368:
                    case 949:
                    case 950:
                    case 952:
                    case 1011:
                    case 1012:
                    case 1015:
                    case 1017:
                    case 1019:
                    case 1021:
                    case 1022:
                    case 1024:
                    case 1025:
                    case 1032:
                    case 1033:
                    case 1034:
                    case 1060:
                    case 1080:
                    case 1102:
                    case 1103:
                    case 2008:
                    case 2009:
                    case 2010:
                    case 2011:
                    case 2012:
                    case 2013:
                    case 2014:
                    case 2015:
                    case 2016:
                    case 2017:
                    case 2018:
                    case 2110:
                    case 2303:
                    case 2400:
                    case 3011:
                    case 3012:
                    case 3015:
                    case 3200:
                    case 9001:
                    case 9003:
                    case 50004:
                    case 80001:
                    case 80002:
                    case 80003:
                    case 80004:
                    case 80005:
                    case 81001:
                    case 81002:
                    case 81003:
                    case 81004:
                    case 82000:
                    case 82001:
                    case 90000:
                    case 20200224:
                        break;
                    // Any code not listed in this switch is dropped here without notifying anyone.
                    default:
                        return;
                }
                ((InfoMessageHandler) BaseMediaPlayer2.this.mOnInfoMessageListener).handleInfo(msg, -1L);
                BaseMediaPlayer2.this.mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        OnInfoExtListener listener = BaseMediaPlayer2.this.mInfoExtListener;
                        Message message = msg;
                        listener.onInfo(message.what, message.arg1, message.arg2, message.obj, -1L);
                    }
                });
            }
        };
        // Quality-switch results from the engine. Both paths clear mQualityChanging on the main
        // thread before or after notifying mQualityChangeCallback.
        qualityCallback = new OnQualityChangeListener() {
            @Override
            public void onQualitySmoothChangeFail() {
                BaseMediaPlayer2.this.mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        BaseMediaPlayer2 player = BaseMediaPlayer2.this;
                        // Cleared before the callback so the callback sees the switch as finished.
                        player.mQualityChanging = false;
                        player.mQualityChangeCallback.onQualitySmoothChangeFail();
                    }
                });
            }

            @Override
            public void onQualityChangeSuccess() {
                // State is set to PLAY on the calling thread right away, before the main-thread
                // notification runs.
                BaseMediaPlayer2.this.mPlayerState = STATE.PLAY;
                BaseMediaPlayer2.this.mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        BaseMediaPlayer2.this.mQualityChangeCallback.onQualityChangeSuccess();
                        BaseMediaPlayer2 player = BaseMediaPlayer2.this;
                        player.mQualityChanging = false;
                        // applySubtitle and applySubtitlePath skip start and stop while a switch
                        // is running and only store mSubtitlePath. Here the stored path is
                        // applied, or subtitles are stopped when it is empty.
                        String subtitle = player.mSubtitlePath;
                        Logger2.debug(BaseMediaPlayer2.TAG, "AliSubtitleWrap 1 setSubtitle:" + subtitle);
                        if (!TextUtils.isEmpty(subtitle)) {
                            synchronized (player) {}
                            if (!TextUtils.isEmpty(subtitle)) {
                                player.setAliSubtitle(subtitle, "");
                                player.startAliSubtitle();
                            }
                        } else {
                            player.stopAliSubtitle();
                        }
                    }
                });
            }
        };
        // Maps engine states to app callbacks. currentPlaylist must already be set, which
        // preparePlayer does before setDataSource. The scan marks whether the playlist holds a
        // period of type 4 or 5 (addPostUrl appends type 5). That mark decides how video
        // completion is reported.
        stateListener = new OnPlayerStateListener() {
            @Override
            public void onStateChange(IAlixPlayer.State oldState, IAlixPlayer.State newState) {
                Iterator<Period> iterator = BaseMediaPlayer2.this.currentPlaylist.getPeriodList().iterator();
                int hasAdPeriod;
                while (true) {
                    if (!iterator.hasNext()) {
                        hasAdPeriod = 0;
                        break;
                    }
                    Period period = iterator.next();
                    if (period.getType() == 4 || period.getType() == 5) {
                        hasAdPeriod = 1;
                        break;
                    }
                }
                if (newState == IAlixPlayer.State.STATE_PREPARED) {
                    Logger2.debug(LogTags.PLAYER_FLOW, "BaseMediaPlayer2 onPrepared");
                    // A prepare that completes after a stop or before anything started is only
                    // logged, so a stale prepare cannot restart playback.
                    if (BaseMediaPlayer2.this.mPlayerState == STATE.IDLE || BaseMediaPlayer2.this.mPlayerState == STATE.STOP) {
                        BaseMediaPlayer2.this.logPlayerAction("[ErrorLog]onPrepared in wrong state:"
                                + BaseMediaPlayer2.this.mPlayerState);
                        return;
                    }
                    if (BaseMediaPlayer2.this.alixPlayer != null) {
                        BaseMediaPlayer2.this.trackTimestamp("playerPreparedTs", System.currentTimeMillis());
                        // The engine is started as soon as it is prepared, with no separate call
                        // from the app. mPlayerState passes through PREPARED and ends at PLAY.
                        BaseMediaPlayer2.this.alixPlayer.start();
                        AdapterForTLog.loge("YKPlayer-MelroVik", "receive onPrepared and start!");
                        BaseMediaPlayer2.this.mPlayerState = STATE.PREPARED;
                        BaseMediaPlayer2.this.mPlayerState = STATE.PLAY;
                        BaseMediaPlayer2.this.mPlayTimeTracker.mark("onPrepared");
                        BaseMediaPlayer2.this.mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                BaseMediaPlayer2.this.mPlayTimeTracker.mark("onPreparedUI");
                                BaseMediaPlayer2.this.internalPreparedListener.onPrepared(null);
                            }
                        });
                    }
                }
                // Excluding a transition from VIDEO_PAUSED means a resume does not re-fire
                // real-video-start. postAtFrontOfQueue makes it run ahead of other pending
                // main-thread tasks.
                if (newState == IAlixPlayer.State.STATE_VIDEO_STARTED && oldState != IAlixPlayer.State.STATE_VIDEO_PAUSED) {
                    BaseMediaPlayer2.this.mPlayTimeTracker.mark("onRealVideoStart");
                    BaseMediaPlayer2.this.mMainHandler.postAtFrontOfQueue(new Runnable() {
                        @Override
                        public void run() {
                            BaseMediaPlayer2.this.internalRealVideoStartListener.onRealVideoStart();
                        }
                    });
                }
                if (newState == IAlixPlayer.State.STATE_VIDEO_COMPLETED) {
                    // With a type 4 or 5 period present, video completion only reports real-video
                    // completion, and overall completion is left to the STATE_POST_AD_COMPLETED
                    // branch. Without one, code 1019 goes through playerInfoListener's forward
                    // path before onCompletion is posted.
                    if (hasAdPeriod != 0) {
                        BaseMediaPlayer2.this.mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                BaseMediaPlayer2.this.mOnRealVideoCompletionListener.onRealVideoCompletion();
                            }
                        });
                    } else {
                        BaseMediaPlayer2.this.playerInfoListener.onInfo(1019, 0, 0, null);
                        BaseMediaPlayer2.this.mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                BaseMediaPlayer2.this.mOnCompletionListener.onCompletion(null);
                            }
                        });
                    }
                }
                if (newState == IAlixPlayer.State.STATE_POST_AD_COMPLETED) {
                    BaseMediaPlayer2.this.playerInfoListener.onInfo(1019, 0, 0, null);
                    BaseMediaPlayer2.this.mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            BaseMediaPlayer2.this.mOnCompletionListener.onCompletion(null);
                        }
                    });
                }
            }
        };
        resizeListener = new OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChange(final int width, final int height) {
                BaseMediaPlayer2.this.mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        BaseMediaPlayer2.this.mOnVideoSizeChangedListener.onVideoSizeChanged(null, width, height);
                    }
                });
            }
        };
        // Posted with a delay by info 1003 and cancelled by 1004 or seek completion. When it fires
        // on the main thread, it reports loading start to both loading listeners and then forwards
        // the stored mLoadingMessage to both info listeners.
        mLoadingStartRunnable = new Runnable() {
            @Override
            public void run() {
                Logger2.debug(BaseMediaPlayer2.TAG, "send Loading Start!");
                OnLoadingListener loadingListener = BaseMediaPlayer2.this.mOnLoadingListener;
                if (loadingListener != null) {
                    loadingListener.onStartLoading();
                }
                OnLoadingStatusListener statusListener = BaseMediaPlayer2.this.mOnLoadingStatusListener;
                if (statusListener != null) {
                    statusListener.onStartLoading();
                }
                String text = "\u5361\u987f\u5f00\u59cb  arg1:" + BaseMediaPlayer2.this.mLoadingMessage.arg1
                        + " arg2:" + BaseMediaPlayer2.this.mLoadingMessage.arg2 + " obj"
                        + BaseMediaPlayer2.this.mLoadingMessage.obj;
                // When the message's arg1 is anything other than 1, the log line gets the
                // "[realLoadingStart]" prefix.
                String logText = BaseMediaPlayer2.this.mLoadingMessage.arg1 != 1 ? "[realLoadingStart]" + text : text;
                BaseMediaPlayer2.this.logPlayerAction(logText);
                BaseMediaPlayer2 player = BaseMediaPlayer2.this;
                OnInfoExtListener listener = player.mInfoExtListener;
                Message loadingMessage = player.mLoadingMessage;
                listener.onInfo(loadingMessage.what, loadingMessage.arg1, loadingMessage.arg2, loadingMessage.obj, -1L);
                BaseMediaPlayer2 player1 = BaseMediaPlayer2.this;
                OnInfoMessageListener infoMessageListener = player1.mOnInfoMessageListener;
                Message loadingMessage1 = player1.mLoadingMessage;
                ((InfoMessageHandler) infoMessageListener).handleInfo(loadingMessage1, -1L);
            }
        };
        // Ad events are posted to the main thread and dispatched by ad type: 1 pre-roll, 2 a
        // start-only event, 3 mid-roll, 4 post-roll.
        adCountdownListener_base = new OnAdEventListener() {
            @Override
            public void onAdCountDown(final int count) {
                BaseMediaPlayer2.this.mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        BaseMediaPlayer2 player = BaseMediaPlayer2.this;
                        String text = "onAdCountDown count=" + count;
                        player.logPlayerAction(text);
                        BaseMediaPlayer2.this.mOnAdCountUpdateListener.onCountUpdate(count);
                    }
                });
            }

            @Override
            public void onAdEnd(final int value, final int adType) {
                BaseMediaPlayer2.this.mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // End events for types other than 1, 3 and 4 (including 2) are ignored.
                        int type = adType;
                        if (type != 1) {
                            if (type != 3) {
                                if (type == 4) {
                                    BaseMediaPlayer2.this.mOnPostAdListener.onEndPlayPostAD(value);
                                }
                            } else {
                                BaseMediaPlayer2.this.mOnMidAdListener.onEndPlayMidAD(value);
                            }
                        } else {
                            BaseMediaPlayer2.this.mOnPreAdListener.onEndPlayAD(value);
                        }
                    }
                });
            }

            @Override
            public void onAdStart(final int value, int adType) {
                // Type 1 is posted to the front of the main queue. Type 2 becomes info 3011 with
                // the value as arg1, sent to the outer mOnInfoExtListener. Types 3 and 4 call the
                // mid and post listeners. Other types do nothing.
                if (adType != 1) {
                    if (adType != 2) {
                        if (adType != 3) {
                            if (adType == 4) {
                                BaseMediaPlayer2.this.mMainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        BaseMediaPlayer2.this.mOnPostAdListener.onStartPlayPostAD(value);
                                    }
                                });
                            }
                        } else {
                            BaseMediaPlayer2.this.mMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    BaseMediaPlayer2.this.mOnMidAdListener.onStartPlayMidAD(value);
                                }
                            });
                        }
                    } else {
                        BaseMediaPlayer2.this.mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                BaseMediaPlayer2.this.mOnInfoExtListener.onInfo(3011, value, 0, null, -1L);
                            }
                        });
                    }
                } else {
                    BaseMediaPlayer2.this.mMainHandler.postAtFrontOfQueue(new Runnable() {
                        @Override
                        public void run() {
                            BaseMediaPlayer2.this.mOnPreAdListener.onStartPlayAD(value);
                        }
                    });
                }
            }
        };
        // The state goes back to PLAY. Info 4 is sent through the forward path. A pending
        // loading-start is cancelled and a synthetic 1004 with arg1 1 reports loading end, so a
        // stall that began during the seek is closed. Finally the app's seek listener is called
        // via internalSeekCompleteListener.
        seekListener = new OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
                BaseMediaPlayer2.this.mPlayerState = STATE.PLAY;
                BaseMediaPlayer2.this.playerInfoListener.onInfo(4, 0, 0, null);
                BaseMediaPlayer2 player = BaseMediaPlayer2.this;
                player.mMainHandler.removeCallbacks(player.mLoadingStartRunnable);
                BaseMediaPlayer2.this.playerInfoListener.onInfo(1004, 1, 0, null);
                BaseMediaPlayer2.this.mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        BaseMediaPlayer2.this.internalSeekCompleteListener.onSeekComplete(null);
                    }
                });
            }
        };
        mCdnDomains = new HashMap<>();
        // Answers engine config queries. "host" keys are "k=v;k=v" strings parsed by parseParams.
        // "downloader_info" covers feed mode, free flow and P2P. "device_info" serves ip_mac_sim.
        // Anything unhandled returns defValue.
        localConfigResolver = new OnLocalConfigCenterListener() {
            @Override
            public String getLocalConfig(String namespace, String key, String defValue) {
                Logger2.debug("BaseMediaPlayer2",
                        "getLocalConfig namespace=" + namespace + " key=" + key + " defValue=" + defValue);
                boolean isHost = "host".equals(namespace);
                int enabled = 1;
                String off = "0";
                if (isHost) {
                    HashMap params = (HashMap) BaseMediaPlayer2.parseParams(BaseMediaPlayer2.this, key);
                    // Double-channel query: "0" when there is no host resolver. With a resolver,
                    // "1" only when the channel switch is on and either the debug property is
                    // "true" or the on-demand free-flow result reports free flow. The && binds
                    // tighter than ||, which gives that grouping.
                    if ("doubleChannelEnable".equals(params.get("queryType"))) {
                        HostResolver resolver = BaseMediaPlayer2.this.mHostResolver;
                        if (resolver != null) {
                            HostResolver resolverImpl = resolver;
                            boolean debugFlag = DebugFlags.enabled;
                            if (ChannelSwitch.isDoubleChannelDisabled()
                                    || !"true".equals(PropertyUtils.get("debug.youkuplayer.double_channel"))
                                    && !com.youku.phone.freeflow.YoukuFreeFlowApi.getFreeFlowResult("onDemand").isFreeFlow()) {
                                enabled = 0;
                            }
                        } else {
                            enabled = 0;
                        }
                        return enabled != 0 ? "1" : off;
                    }
                    // A "host" query without a url, and not a double-channel query, falls through
                    // to return defValue.
                    String url = (String) params.get("url");
                    if (!TextUtils.isEmpty(url)) {
                        // Single-slice videos (UPS supplies a domain controller) delegate to
                        // hostListener.getDomain, which resolves through mHostResolver instead of
                        // the static map.
                        if (BaseMediaPlayer2.this.isSingleSlice()) {
                            return BaseMediaPlayer2.this.hostListener.getDomain(url, key);
                        }
                        String queryParameter = Uri.parse(url).getQueryParameter("ykVideoShowType");
                        String domainKey;
                        // The lookup key combines ad or video, chosen by ykVideoShowType 2, 3 or
                        // 4, with network and "domain". Cellular adds "4g_", Wi-Fi adds "wifi_". A
                        // video url on Wi-Fi looks up "video_wifi_domain", one of the keys
                        // setupCdnDomains writes.
                        if (!"2".equals(queryParameter) && !"3".equals(queryParameter) && !"4".equals(queryParameter)) {
                            domainKey = "video_";
                        } else {
                            domainKey = "ad_";
                        }
                        if (NetworkUtils.isCellular(BaseMediaPlayer2.this.context)) {
                            domainKey = domainKey + "4g_";
                        } else {
                            Context ctx = BaseMediaPlayer2.this.context;
                            try {
                                NetworkInfo activeNetworkInfo = ((ConnectivityManager) ctx.getSystemService("connectivity"))
                                        .getActiveNetworkInfo();
                                if (activeNetworkInfo == null || activeNetworkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                                    enabled = 0;
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                                // If the network check throws, or the active network is neither
                                // cellular nor Wi-Fi, no network part is added. "video_domain" is
                                // never written by setupCdnDomains, so the lookup returns null.
                                enabled = 0;
                            }
                            if (enabled != 0) {
                                domainKey = domainKey + "wifi_";
                            }
                        }
                        String fullKey = domainKey + "domain";
                        Map<String, String> domainMap = BaseMediaPlayer2.this.mDomainMap;
                        // When mDomainMap was never filled this returns null, not defValue.
                        if (domainMap != null) {
                            String host = domainMap.get(fullKey);
                            Logger2.debug("BaseMediaPlayer2", "host=" + host);
                            return host;
                        }
                        return null;
                    }
                } else if ("downloader_info".equals(namespace)) {
                    if ("isFeedMode".equals(key)) {
                        return BaseMediaPlayer2.this.feedMode ? "1" : off;
                    }
                    if ("isFreeFlow".equals(key)) {
                        Logger2.info("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s", "downloader_config",
                                "fix_free_flow_config", "1");
                        // With fix_free_flow_config at its default "1", the raw isFreeFlow value
                        // is returned, which may be null. Otherwise the answer is "1" unless
                        // freeFlowType is exactly "0", so a missing type also gives "1".
                        if ("1".equals(ConfigCenter.getConfigInstance() == null ? "1"
                                : ConfigCenter.getConfigInstance().getValue("downloader_config", "fix_free_flow_config", "1"))) {
                            return BaseMediaPlayer2.this.mediaSource.freeFlowInfo.get("isFreeFlow");
                        }
                        return !"0".equals((String) BaseMediaPlayer2.this.mediaSource.freeFlowInfo.get("freeFlowType")) ? "1" : off;
                    }
                    if ("canUseP2P".equals(key)) {
                        P2PChecker checker = BaseMediaPlayer2.this.mP2PChecker;
                        if (checker != null) {
                            return checker.canUseP2P() ? "1" : off;
                        }
                        // Without a P2PChecker, P2P is reported as allowed.
                        return "1";
                    }
                } else if ("device_info".equals(namespace) && "ip_mac_sim".equals(key)) {
                    String ipMacSim = DeviceInfoUtils.ipMacSim;
                    // Never returns null to the engine: a missing value becomes an empty string.
                    return ipMacSim == null ? "" : ipMacSim;
                }
                return defValue;
            }
        };
        hostListener = new HostUpdateListener();
        p2pListener = new Aliplayer.a_2() {};
        internalSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer player) {
                // Seek completion outside a playback state (no engine, PREPARE, IDLE or STOP) is
                // only logged.
                if (!BaseMediaPlayer2.this.isInPlaybackState()) {
                    BaseMediaPlayer2.this.logPlayerAction("onSeekComplete mCurrentState:" + BaseMediaPlayer2.this.mPlayerState);
                    return;
                }
                MediaPlayer.OnSeekCompleteListener listener = BaseMediaPlayer2.this.mOnSeekCompleteListener;
                if (listener != null) {
                    listener.onSeekComplete(player);
                    BaseMediaPlayer2.this.logPlayerAction("seek\u6210\u529f");
                }
            }
        };
        internalPreparedListener = new OnInternalPreparedListener() {
            @Override
            public void onPrepared(PlayerInstance instance) {
                MediaPlayer.OnPreparedListener listener = BaseMediaPlayer2.this.mOnPreparedListener;
                if (listener != null) {
                    listener.onPrepared(null);
                }
            }
        };
        internalErrorListener = new OnErrorListener() {
            @Override
            public boolean onError(PlaceholderMarker marker, Message message) {
                // Always returns true, even when the error was discarded because the engine is
                // gone or the state is IDLE or STOP.
                if (BaseMediaPlayer2.this.alixPlayer != null && BaseMediaPlayer2.this.mPlayerState != STATE.IDLE
                        && BaseMediaPlayer2.this.mPlayerState != STATE.STOP) {
                    BaseMediaPlayer2.this.logPlayerAction(PlayLog.getNetworkDescription(BaseMediaPlayer2.this.context)
                            + " , \u64ad\u653e\u51fa\u9519 ,what=" + message.what + " ,arg1=" + message.arg1 + " ,msg="
                            + message.obj);
                    OnErrorListener listener = BaseMediaPlayer2.this.externalErrorListener;
                    if (listener != null) {
                        listener.onError(marker, message);
                    }
                }
                return true;
            }
        };
        internalRealVideoStartListener = new OnRealVideoStartListener() {
            @Override
            public void onRealVideoStart() {
                if (BaseMediaPlayer2.this.alixPlayer != null && BaseMediaPlayer2.this.mPlayerState != STATE.IDLE
                        && BaseMediaPlayer2.this.mPlayerState != STATE.STOP) {
                    BaseMediaPlayer2 player = BaseMediaPlayer2.this;
                    if (player.mOnRealVideoStartListener != null) {
                        player.logPlayerAction("onRealVideoStart");
                        BaseMediaPlayer2.this.mOnRealVideoStartListener.onRealVideoStart();
                    }
                }
            }
        };
        internalPositionUpdateListener = new OnPositionUpdateListener() {
            @Override
            public void onCurrentPositionUpdate(int position, int extra) {
                BaseMediaPlayer2 player = BaseMediaPlayer2.this;
                // The cache is updated even when the state check below blocks forwarding, so
                // getCurrentPosition can report it after a stop.
                player.mCurrentPosition = position;
                if (player.isInPlaybackState()) {
                    OnPositionUpdateListener listener = BaseMediaPlayer2.this.mOnPositionUpdateListener;
                    if (listener != null) {
                        listener.onCurrentPositionUpdate(position, extra);
                    }
                }
            }
        };
        mAudioMute = 1;
        mLaifengTSMode = -1;
        mLiveDataSourceType = -1;
        mCurrentState = "";
        needEpisodeExchangePlay = "";
        preparedCallback = new CutModeParams();
        this.context = context;
        mMainHandler = new Handler(Looper.getMainLooper());
        // Double-checked locking creates a single HistoryRecorder that every instance shares; the
        // context of the first player to get here is the one it keeps.
        if (HistoryRecorder.instance == null) {
            synchronized (HistoryRecorder.class) {
                if (HistoryRecorder.instance == null) {
                    HistoryRecorder.instance = new HistoryRecorder(context);
                }
            }
        }
        mHistoryRecorder = HistoryRecorder.instance;
        // With the pool disabled, this instance owns a fresh engine from the start and wires every
        // listener once. With it enabled, preparePlayer takes an engine from the pool later and
        // wires the same listeners there.
        if (!(reusePool = "1".equals(ConfigCenter.getConfigInstance().getValue("youku_alixplayerpool_config",
                "key_enable_alixplayerpool_vod", "1")))) {
            alixPlayer = new AlixPlayer(context);
            ((AlixPlayer) alixPlayer).setOnLocalConfigCenterListener(localConfigResolver);
            alixPlayer.addOnPlayerStateListener(stateListener);
            alixPlayer.addOnAdEventListener(adCountdownListener_base);
            alixPlayer.addOnSeekCompleteListener(seekListener);
            alixPlayer.addOnQualityChangeListener(qualityCallback);
            alixPlayer.addOnInfoListener(playerInfoListener);
            alixPlayer.addOnVideoSizeChangedListener(resizeListener);
            alixPlayer.setOnCurrentPostionChangeListener(progressListener);
            ((AlixPlayer) alixPlayer).setOnPlayerP2PListener(p2pListener);
            ((AlixPlayer) alixPlayer).setOnPlayerHostUpdateListener(hostListener);
        }
        String asyncWaitProperty = PropertyUtils.get("debug.alix_player.async_wait");
        // Async info queries are on when config async_wait is "1" or the debug property is
        // "enabled"; otherwise they are off.
        asyncWait = "1".equals(ConfigCenter.getConfigInstance().getValue("alix_player", "async_wait", "0"))
                || "enabled".equals(asyncWaitProperty) ? true : asyncWaitDefault;
    }

    /**
     * Splits "k=v;k=v" on ";" and each pair on the first "=" only. So "a=1;b=x=y;c" gives {a=1,
     * b=x=y}, and "c" is skipped for lacking "=". Later duplicates overwrite earlier ones, and
     * empty input gives an empty map.
     */
    public static Map parseParams(BaseMediaPlayer2 player, String params) {
        HashMap map = new HashMap<>();
        if (!TextUtils.isEmpty(params)) {
            String[] pairs = params.split(";");
            for (String pair : pairs) {
                String[] keyValue = pair.split("=", 2);
                if (keyValue.length == 2) {
                    map.put(keyValue[0], keyValue[1]);
                }
            }
        }
        return map;
    }

    /**
     * Chooses hardware or software decode and stores the result in mHardwareDecode. A one-shot
     * soft-decode retry flag, forced hardware, VR, space-navigation shows and streamMode 2 are
     * checked in that order. Normal streams then use stream or source hardware flags. Feed-style
     * sources (bitrate 1 or 2, or pugv with both pugv flags on) use per-codec config.
     */
    public final boolean checkHardwareDecode(StreamInfo streamInfo) {
        PlayVideoInfo info = playVideoInfoHolder.getPlayVideoInfo();
        boolean hardware = false;
        // A pending soft-decode retry forces software once; the flag is reset to FALSE, so the
        // next call decides normally.
        if (info.getBool("softDecodeRetry", false)) {
            info.flags.put("softDecodeRetry", Boolean.FALSE);
        } else if (!playVideoInfoHolder.isForceHardwareDecode()) {
            // VR videos always decode in software; the result stays false.
            if (!playVideoInfoHolder.isVrVideo()) {
                VideoInfoAccessor holder = playVideoInfoHolder;
                SdkVideoInfo sdkVideoInfo = holder.sdkVideoInfo;
                int spaceNavigation;
                // Any "space_navigation" entry in the UPS show types forces hardware decode; a
                // missing UPS info, show or type array counts as not found.
                found: {
                    if (sdkVideoInfo != null && sdkVideoInfo.getUpsInfo() != null && holder.sdkVideoInfo.getUpsInfo().getShow() != null) {
                        String[] type = holder.sdkVideoInfo.getUpsInfo().getShow().type;
                        if (type != null) {
                            for (String item : type) {
                                if ("space_navigation".equals(item)) {
                                    spaceNavigation = 1;
                                    break found;
                                }
                            }
                        }
                    }
                    spaceNavigation = 0;
                }
                if (spaceNavigation == 0) {
                    // streamMode 2 always decodes in software.
                    if (streamInfo == null || streamInfo.streamMode != 2) {
                        boolean pugvFeedDecode = info.getBool("enablePugvFeedDecode", false);
                        boolean pugvOpt = info.getBool("enablePugvOpt", true);
                        int mode = mediaSource.bitrate;
                        if (mode != 1 && mode != 2) {
                            String playMode = info.extras.get("playMode");
                            // Normal path: hardware when the holder marks the stream as a hardware
                            // stream, or when the source asks for hardware and the holder does not
                            // require software.
                            if (!"pugv".equals(playMode == null ? "" : playMode) || !pugvOpt || !pugvFeedDecode) {
                                if (playVideoInfoHolder.isHardwareDecodeStream(streamInfo)
                                        || mediaSource.hardwareDecode && !playVideoInfoHolder.isSoftwareDecodeRequired()) {
                                    hardware = true;
                                }
                                mHardwareDecode = hardware;
                                return hardware;
                            }
                        }
                        StreamInfo mediaInfo = streamInfo;
                        // Feed path: hardware streams, and codecType 1 streams while
                        // decode_mode_feed_local is "1", use decode_mode_feed_265 (hardware unless
                        // it says "SW"). Every other stream uses decode_mode_feed_264 (software
                        // unless it says "HW"). With default config, a non-hardware stream with
                        // codecType 0 decodes in software.
                        if ((!playVideoInfoHolder.isHardwareDecodeStream(streamInfo) && (mediaInfo == null || mediaInfo.codecType != 1
                                || !"1".equals(ConfigCenter.getConfigInstance().getValue("player_config", "decode_mode_feed_local", "1"))))
                                ? "HW".equals(ConfigCenter.getConfigInstance().getValue("player_config", "decode_mode_feed_264", "SW"))
                                : !"SW".equals(ConfigCenter.getConfigInstance().getValue("player_config", "decode_mode_feed_265", "HW"))) {
                            hardware = true;
                        }
                    }
                } else {
                    hardware = true;
                }
            }
        } else {
            hardware = true;
        }
        mHardwareDecode = hardware;
        return hardware;
    }

    /**
     * Cancels a pending back-stop (message 18). play() calls it so returning to the foreground
     * keeps the engine alive.
     */
    public final void removeBackStopMessage() {
        if (mHandler != null) {
            mHandler.removeMessages(18);
        }
    }

    /**
     * Schedules message 18 when enable_back_stop is "1". The delay is stop_delay seconds,
     * defaulting to 120, and a non-digit value also falls back to 120. "30" gives 30000 ms.
     */
    public final void scheduleBackStop() {
        if (mHandler != null && "1".equals(ConfigCenter.getConfigInstance().getValue("player_state_control", "enable_back_stop", "0"))) {
            Handler handler = mHandler;
            String delay = ConfigCenter.getConfigInstance().getValue("player_state_control", "stop_delay", "120");
            handler.sendEmptyMessageDelayed(18,
                    (!TextUtils.isEmpty(delay) && TextUtils.isDigitsOnly(delay) ? Integer.parseInt(delay) : 120) * 1000L);
        }
    }

    /**
     * Writes a play-log line naming this player; it is synchronized on the player, as are
     * startAliSubtitle and stopAliSubtitle.
     */
    public final synchronized void setAliSubtitle(String subtitlePath, String language) {
        logPlayerAction("AliSubtitle2 setAliSubtitle, player: " + this);
    }

    public void setPlaybackParam(int key, String value) {
        // Key 190 stores the subtitle library path and does not return. It then continues through
        // the checks below and is also forwarded to the engine by message 12 when a session is
        // active.
        if (key == 190) {
            this.mSubtitleSoPath = value;
            Logger2.debug(BaseMediaPlayer2.TAG, "AliSubtitle2 setPlaybackParam subtitle mSubtitleSoPath: " + this.mSubtitleSoPath);
        }
        if (key == 12) {
            synchronized (this) {}
            TextUtils.isEmpty(value);
            return;
        }
        if (key == 18) {
            synchronized (this) {}
            if (value.startsWith("fontSize=")) {
                Integer.parseInt(value.substring(9));
                throw null;
            }
            return;
        }
        if (key == 29) {
            String[] sizes = value.split(",");
            String firstSize = "";
            String secondSize = "";
            try {
                if (sizes[0].startsWith("firstSize=")) {
                    firstSize = sizes[0].substring(10);
                }
                if (sizes[1].startsWith("secondSize=")) {
                    secondSize = sizes[1].substring(11);
                }
            } catch (Exception e) {
                Logger2.debug(BaseMediaPlayer2.TAG, "TYPE_TWO_SUBTITLE_STYLE: " + e);
            }
            synchronized (this) {}
            Integer.parseInt(firstSize);
            Integer.parseInt(secondSize);
            throw null;
        }
        // Every key below is ignored while there is no handler or the state is STOP or IDLE. The
        // subtitle library path stored above is the exception and is kept.
        if (mHandler != null && mPlayerState != STATE.STOP && mPlayerState != STATE.IDLE) {
            // Key 686 builds a one-source playlist for a live multi-view stream and switches to it
            // directly on the calling thread, not through the handler. Because the StreamInfo is
            // marked liveMultiView, the period keeps its own start time.
            if (key == 686) {
                StreamInfo streamInfo = new StreamInfo(null, 0, "", false, 0);
                streamInfo.liveMultiView = true;
                streamInfo.streamId = value;
                Playlist playlist = new Playlist();
                Period period = new Period();
                period.addSource(new Source(value));
                playlist.addPeriod(period);
                HashMap map = new HashMap<>();
                map.put("live_multiview_stream", "1");
                internalSwitchDataSource(new SwitchDataSourceRequest(playlist, streamInfo, map));
                return;
            }
            // Key 921 is also kept in the play info extras, or removed for null.
            // preparePlayerHeader re-sends it from there on the next prepare, with "0" when
            // absent.
            if (key == 921 && alixPlayer != null) {
                alixPlayer.getLocalConfigCenter().a("play_info", "ABRResPref4G", value);
                VideoInfoAccessor holder = playVideoInfoHolder;
                if (holder != null && holder.getPlayVideoInfo() != null) {
                    PlayVideoInfo info = playVideoInfoHolder.getPlayVideoInfo();
                    if (value != null) {
                        info.extras.put("ABRResPref4G", value);
                    } else {
                        info.extras.remove("ABRResPref4G");
                    }
                }
                return;
            }
            if (key == 963 && alixPlayer != null) {
                alixPlayer.getLocalConfigCenter().a("play_info", "uplayer_ups_net_cost", value);
                return;
            }
            if (key == 760 && alixPlayer != null) {
                alixPlayer.getLocalConfigCenter().a("play_info", "isUseNewHostStrategy", "1");
                return;
            }
            if (key == 982 && alixPlayer != null) {
                // Key 982 maps "2" to network_type "0" and "1" to "1"; anything else sends "-1".
                // It has no return, so the key is also forwarded by message 12.
                if ("2".equals(value)) {
                    alixPlayer.getLocalConfigCenter().a("system_info", "network_type", "0");
                } else if ("1".equals(value)) {
                    alixPlayer.getLocalConfigCenter().a("system_info", "network_type", "1");
                } else {
                    alixPlayer.getLocalConfigCenter().a("system_info", "network_type", "-1");
                }
            }
            if (key == 1660 && alixPlayer != null) {
                alixPlayer.getLocalConfigCenter().a("play_info", "netHighLatency", value);
                return;
            }
            if (key == 1661 && alixPlayer != null) {
                alixPlayer.getLocalConfigCenter().a("play_info", "hms_predict", value);
                return;
            }
            if (key == 1662 && alixPlayer != null) {
                alixPlayer.getLocalConfigCenter().a("play_info", "hms_bandwidth", value);
                return;
            }
            if (key == 1663 && alixPlayer != null) {
                alixPlayer.getLocalConfigCenter().a("play_info", "net_score", value);
                return;
            }
            if (key == 1664 && alixPlayer != null) {
                alixPlayer.getLocalConfigCenter().a("play_info", "net_bandwidth", value);
                return;
            }
            if (key == 1665 && alixPlayer != null) {
                alixPlayer.getLocalConfigCenter().a("play_info", "net_bw_range", value);
                return;
            }
            // Other keys are handed to the engine on the handler thread. The value goes through
            // String.valueOf on an Object, so a null value reaches the engine as the text "null".
            // With no engine at that point the message does nothing.
            Message message = mHandler.obtainMessage(12, key, -1, value);
            mHandler.sendMessage(message);
        }
    }

    /**
     * Stores the subtitle path and always puts it in the header map. Subtitles are only started,
     * or stopped for an empty path, when no quality switch is running; during a switch, the
     * success callback applies them later.
     */
    public final void applySubtitle(NativeMap map, SdkVideoInfo info) {
        String subtitlePath = info.subtitlePath;
        String subtitleLanguage = info.subtitleLanguage;
        Logger2.debug(TAG, "AliSubtitleWrap 2 setSubtitle:" + subtitlePath);
        mSubtitlePath = subtitlePath;
        map.put("AttachedSubtitlePath", subtitlePath);
        if (!mQualityChanging) {
            if (!TextUtils.isEmpty(subtitlePath)) {
                synchronized (this) {}
                if (!TextUtils.isEmpty(subtitlePath)) {
                    setAliSubtitle(subtitlePath, subtitleLanguage);
                    startAliSubtitle();
                }
            } else {
                stopAliSubtitle();
            }
        }
    }

    /**
     * Same as applySubtitle, but for an explicit path with no language, as used for
     * BitStreamRequest streams and external subtitles.
     */
    public final void applySubtitlePath(NativeMap map, String subtitlePath) {
        Logger2.debug(TAG, "AliSubtitleWrap 3 setSubtitle:" + subtitlePath);
        mSubtitlePath = subtitlePath;
        map.put("AttachedSubtitlePath", subtitlePath);
        if (!mQualityChanging) {
            if (!TextUtils.isEmpty(subtitlePath)) {
                synchronized (this) {}
                if (!TextUtils.isEmpty(subtitlePath)) {
                    setAliSubtitle(subtitlePath, "");
                    startAliSubtitle();
                }
            } else {
                stopAliSubtitle();
            }
        }
    }

    /**
     * Always asks for native subtitle rendering. The library, font and default-font entries are
     * added only when their fields are non-empty, so the engine's defaults apply otherwise.
     */
    public final void setSubtitleHeader(NativeMap map) {
        logPlayerAction("AliSubtitle2 \u8bbe\u7f6e\u5916\u6302\u5b57\u5e55header2\uff1a");
        map.put("source subtitle native render", "1");
        if (!TextUtils.isEmpty(mSubtitleSoPath)) {
            Logger2.debug(BaseMediaPlayer2.TAG, "AliSubtitle2 setSubtitleHeader2 source subtitle lib path: " + mSubtitleSoPath);
            map.put("source subtitle lib path", mSubtitleSoPath);
        }
        if (!TextUtils.isEmpty(mSubtitleFontPath)) {
            map.put("source subtitle font path", mSubtitleFontPath);
        }
        if (!TextUtils.isEmpty(mSubtitleDefaultFont)) {
            map.put("source subtitle default font", mSubtitleDefaultFont);
        }
    }

    /**
     * Persists the super-resolution type synchronously with commit. getSuperResolutionType reads
     * it back, defaulting to -1.
     */
    public void saveSuperResolutionType(int type) {
        Context ctx = context;
        if (ctx != null) {
            SharedPreferences.Editor editor = ctx.getSharedPreferences("SuperResolutionConfig", 0).edit();
            editor.putInt("srtype", type);
            editor.commit();
        }
    }

    /**
     * Synchronized so two callers cannot both build a HandlerThread. It rebuilds the thread and
     * handler when mHandler is null (first start or after release), then queues message 0 and the
     * first 30 s network-score refresh (message 17). playVideoInfoHolder must be set, as the log
     * line reads it.
     */
    public synchronized void start() {
        if (mHandler == null) {
            Logger2.debug(TAG, "start after release re-construct HandlerThread.");
            logPlayerAction("BaseMediaPlayer2 mHandlerThread start");
            (mHandlerThread = new HandlerThread("BaseMediaPlayer-java")).start();
            mHandler = new Handler(mHandlerThread.getLooper()) {
                @Override
                public void handleMessage(Message message) {
                    BaseMediaPlayer2 player = BaseMediaPlayer2.this;
                    int what = message.what;
                    Playlist playlist = null;
                    switch (what) {
                        case 0:
                            player.logPlayerAction("internalStart");
                            // The first start after construction or stop resets the state to IDLE,
                            // so play() takes the build-playlist path (message 7).
                            if (!player.mStarted) {
                                player.mPlayerState = STATE.IDLE;
                                player.play();
                                player.mStarted = true;
                                return;
                            }
                            // Already started: PAUSE, PREPARED and BACK_PAUSE resume through
                            // play(). Other states, such as PREPARE or PLAY, only record PLAY as
                            // the target.
                            if (player.mPlayerState != STATE.PAUSE && player.mPlayerState != STATE.PREPARED
                                    && player.mPlayerState != STATE.BACK_PAUSE) {
                                player.mTargetState = STATE.PLAY;
                                return;
                            }
                            player.play();
                            return;
                        case 1:
                            Logger2.debug("BaseMediaPlayer_Handler", "internalRelease, cancelQuitLooper:false");
                            player.logPlayerAction("BaseMediaPlayer2 internalRelease() mCurrentPlayer:" + (player.alixPlayer == null));
                            // mReleasing is set under the player lock so getDuration, which is
                            // synchronized, does not query the engine during release.
                            synchronized (player) {
                                player.mReleasing = true;
                            }
                            Logger2.debug("BaseMediaPlayer_Handler", "internalRelease, ");
                            if (player.alixPlayer != null && player.mPreloadId != -1) {
                                Logger2.debug(BaseMediaPlayer2.TAG, "closePreloadDataSource:" + player.mPreloadId);
                                player.mPreloadId = -1;
                            }
                            try {
                                if (player.alixPlayer != null) {
                                    if (player.reusePool) {
                                        // The width is read before the engine is handed back or
                                        // released, because the engine is nulled right after.
                                        player.mHistoryInfo.width = player.alixPlayer.getVideoWidth();
                                        AlixPlayerLog.log("BaseMediaPlayer2:" + player.hashCode() + "return alixplayer");
                                        // In pool mode the engine is returned, not released, and
                                        // its listeners and render middleware are left as they
                                        // are.
                                        AlixPlayerManager.getInstance(player.context).returnPlayer(player.alixPlayer);
                                        player.alixPlayer = null;
                                        player.mHistoryRecorder.record(player.mHistoryInfo);
                                        player.mHistoryInfo.vid = "";
                                        player.mHistoryInfo.url = "";
                                        player.mHistoryInfo.startPosition = -1;
                                        player.mHistoryInfo.width = 0;
                                    } else {
                                        player.alixPlayer.removeRenderMiddleware(player.renderMiddleware);
                                        player.mHistoryInfo.width = player.alixPlayer.getVideoWidth();
                                        player.alixPlayer.release();
                                        AdapterForTLog.loge("YKPlayer-MelroVik", "release AlixPlayer(playerpool close)");
                                        player.alixPlayer = null;
                                        player.mHistoryRecorder.record(player.mHistoryInfo);
                                        player.mHistoryInfo.vid = "";
                                        player.mHistoryInfo.url = "";
                                        player.mHistoryInfo.startPosition = -1;
                                        player.mHistoryInfo.width = 0;
                                    }
                                }
                            } catch (Exception e) {
                                AdapterForTLog.loge("YKPlayer-MelroVik",
                                        "BaseMediaPlayer2 internalRelease() error:" + PlayerUtil.getStackTrace(e));
                                Logger2.error(BaseMediaPlayer2.TAG, e);
                            }
                            // Under the lock: drop every pending message, release any caller
                            // blocked in getPlayerInfoByKey, null the handler and quit the looper.
                            // The looper exits after this message returns, and the next start()
                            // builds a new thread.
                            synchronized (player) {
                                Logger2.debug("BaseMediaPlayer_Handler", "internalRelease, 4");
                                Logger2.debug("BaseMediaPlayer_Handler", "internalRelease, 5");
                                player.mHandler.removeCallbacksAndMessages(null);
                                player.TAG_SOFT_DECODE_RETRY_REASON.open();
                                player.mHandler = null;
                                Logger2.debug("BaseMediaPlayer_Handler", "internalRelease, 6");
                                player.mHandlerThread.quit();
                                Logger2.debug("BaseMediaPlayer_Handler", "internalRelease, 7");
                                player.mReleasing = false;
                            }
                            Logger2.debug("BaseMediaPlayer_Handler", "internalRelease done");
                            return;
                        // Seek: in PLAY or PAUSE it seeks and enters SEEK_TO; in SEEK_TO it seeks
                        // again. IDLE or STOP restarts through play() and drops the position.
                        // PREPARE and other states ignore the seek. The log shows whole seconds,
                        // so 65432 ms logs as 65.
                        case 2: {
                            int position = message.arg1;
                            int accurate = message.arg2;
                            if (player.alixPlayer == null) {
                                return;
                            }
                            try {
                                if (player.mPlayerState != STATE.PLAY && player.mPlayerState != STATE.PAUSE) {
                                    STATE current = player.mPlayerState;
                                    STATE idle = STATE.IDLE;
                                    if (current != idle && player.mPlayerState != STATE.STOP) {
                                        if (player.mPlayerState == STATE.PREPARE) {
                                            return;
                                        }
                                        STATE current1 = player.mPlayerState;
                                        STATE seekTo = STATE.SEEK_TO;
                                        if (current1 == seekTo) {
                                            player.alixPlayer.seekTo(position, accurate);
                                            player.mPlayerState = seekTo;
                                            player.logPlayerAction("seek\u81f3" + position / 1000 + "s acc=" + accurate);
                                        }
                                        return;
                                    }
                                    player.logPlayerAction("internalSeekTo " + (player.mPlayerState == idle ? "STATE.IDLE" : "STATE.STOP"));
                                    player.play();
                                    return;
                                }
                                player.logPlayerAction("internalSeekTo");
                                player.alixPlayer.seekTo(position, accurate);
                                player.mPlayerState = STATE.SEEK_TO;
                                player.logPlayerAction("seek\u81f3" + position / 1000 + "s acc=" + accurate);
                                return;
                            } catch (Exception e) {
                                Logger2.error(BaseMediaPlayer2.TAG, e);
                                return;
                            }
                        }
                        case 3:
                            Logger2.debug(LogTags.PLAYER_FLOW,
                                    "BaseMediaPlayer2 internalPause,mCurrentPlayer=" + player.alixPlayer);
                            try {
                                player.logPlayerAction("internalPause");
                                if (player.alixPlayer != null) {
                                    player.alixPlayer.pause();
                                }
                                // PAUSE is recorded even when no engine exists, and the target is
                                // cleared so surface callbacks do not auto-resume.
                                player.mPlayerState = STATE.PAUSE;
                                player.mTargetState = null;
                                return;
                            } catch (Exception e) {
                                return;
                            }
                        case 4:
                            // stop() has already set STOP and emptied the queue. This stops the
                            // engine, detaches the render middleware so the next prepare adds a
                            // fresh one, and records history whether or not an engine existed.
                            player.logPlayerAction("internalStop");
                            if (player.alixPlayer != null && player.mPreloadId != -1) {
                                Logger2.debug(BaseMediaPlayer2.TAG, "closePreloadDataSource:" + player.mPreloadId);
                                player.mPreloadId = -1;
                            }
                            try {
                                if (player.alixPlayer != null) {
                                    player.mHistoryInfo.width = player.alixPlayer.getVideoWidth();
                                    player.alixPlayer.stop();
                                    player.alixPlayer.removeRenderMiddleware(player.renderMiddleware);
                                    player.renderMiddleware = null;
                                }
                                player.mHistoryRecorder.record(player.mHistoryInfo);
                                player.mHistoryInfo.vid = "";
                                player.mHistoryInfo.url = "";
                                player.mHistoryInfo.startPosition = -1;
                                player.mHistoryInfo.width = 0;
                                return;
                            } catch (Exception e) {
                                AdapterForTLog.loge("YKPlayer-MelroVik", "internalStop() error:" + PlayerUtil.getStackTrace(e));
                                Logger2.error(BaseMediaPlayer2.TAG, e);
                                return;
                            }
                        case 5:
                            player.preparePlayer((Playlist) message.obj);
                            return;
                        case 6:
                            player.internalSwitchDataSource((SwitchDataSourceRequest) message.obj);
                            return;
                        // Builds the playlist. The start-TS and min-lang extras are reset first,
                        // so values from a previous session do not reach the new headers.
                        case 7: {
                            AdapterForTLog.loge("YKPlayer-MelroVik", "buildPlaylist");
                            player.logPlayerAction("buildPlaylist");
                            PlayVideoInfo info = player.playVideoInfoHolder.getPlayVideoInfo();
                            info.extras.put("start_TS_url", "");
                            info.extras.put("start_TS_Parameters", "");
                            info.extras.put("min-lang", "");
                            VideoInfoAccessor holder = player.playVideoInfoHolder;
                            SdkVideoInfo sdkVideoInfo = holder.sdkVideoInfo;
                            if (sdkVideoInfo != null) {
                                StreamInfo current = sdkVideoInfo.currentStream;
                                // A fast-TS stream becomes a single video period with one source.
                                // It starts at fastTsPoint ms when that is all digits, else 0, and
                                // is tagged isFastTsUrl with fileFormat "1".
                                if (current != null && current.isFastTs()) {
                                    String fastTsPoint = current.params.get("fastTsPoint");
                                    playlist = new Playlist();
                                    Period period = new Period();
                                    period.setType(0);
                                    period.setMediaType(0);
                                    if (!TextUtils.isEmpty(fastTsPoint) && TextUtils.isDigitsOnly(fastTsPoint)) {
                                        period.setStartTime(Integer.parseInt(fastTsPoint));
                                    } else {
                                        period.setStartTime(0L);
                                    }
                                    String fastTsUrl = current.params.get("fastTsUrl");
                                    double duration = current.getDurationSec();
                                    period.addSource(new Source(fastTsUrl, duration));
                                    playlist.addPeriod(period);
                                    current.addParam("fileFormat", "1");
                                    playlist.setTag("isFastTsUrl", Boolean.TRUE);
                                } else {
                                    playlist = player.mPlaylistBuilder.buildFromSdkVideoInfo(player.playVideoInfoHolder.sdkVideoInfo);
                                }
                            } else {
                                // With neither SDK nor local info the playlist stays null, and
                                // preparePlayer then reports error 1006 with arg1 28001.
                                BasicVideoInfo basicVideoInfo = holder.localInfo;
                                if (basicVideoInfo != null) {
                                    playlist = player.mPlaylistBuilder.buildFromBasicInfo(basicVideoInfo);
                                }
                            }
                            if (player.mHandler != null) {
                                // A release or stop still queued cancels the prepare. A second
                                // build while already in PREPARE is dropped, so two play() calls
                                // queue only one message 5.
                                if (!player.mHandler.hasMessages(1) && !player.mHandler.hasMessages(4)) {
                                    STATE current = player.mPlayerState;
                                    STATE prepare = STATE.PREPARE;
                                    if (current == prepare) {
                                        return;
                                    }
                                    player.mPlayerState = prepare;
                                    player.mHandler.sendMessage(player.mHandler.obtainMessage(5, playlist));
                                    return;
                                }
                                Logger2.warn(BaseMediaPlayer2.TAG, "mHandler has release message, return");
                            }
                            return;
                        }
                        case 8: {
                            // Preload requests run on the handler thread; failures are printed and
                            // otherwise ignored.
                            PreloadRequest request = (PreloadRequest) message.obj;
                            if (player.alixPlayer == null) {
                                return;
                            }
                            try {
                                player.alixPlayer.preloadDataSource(request.source, request.callback);
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                        // Background pause: only with an engine. It enters BACK_PAUSE, clears the
                        // target and re-arms the back-stop timer, replacing any earlier one.
                        case 10:
                            try {
                                player.logPlayerAction("internalBackPause");
                                player.logPlayerAction(player.alixPlayer + " \u5207\u6362\u81f3\u540e\u53f0");
                                if (player.alixPlayer != null) {
                                    player.alixPlayer.pause();
                                    player.mPlayerState = STATE.BACK_PAUSE;
                                    player.mTargetState = null;
                                    player.removeBackStopMessage();
                                    player.scheduleBackStop();
                                }
                                return;
                            } catch (Exception e) {
                                return;
                            }
                        // Message 11 is sent by the surface callbacks to resume once a surface
                        // exists.
                        case 11:
                            player.play();
                            return;
                        case 12: {
                            int key = message.arg1;
                            String value = String.valueOf(message.obj);
                            if (player.alixPlayer != null) {
                                player.alixPlayer.setPlaybackParam(key, value);
                            }
                            return;
                        }
                        // Live source switch. The headers go on the first period of the requested
                        // playlist, which is wrapped with the stream id and passed to
                        // switchLiveDataSource. Any exception is logged and the current source
                        // keeps playing.
                        case 13: {
                            SwitchDataSourceRequest request = (SwitchDataSourceRequest) message.obj;
                            Playlist requestPlaylist = request.playlist;
                            StreamInfo streamInfo = request.streamInfo;
                            NativeMap map = new NativeMap();
                            try {
                                if (player.alixPlayer == null) {
                                    return;
                                }
                                SdkVideoInfo sdkVideoInfo = player.playVideoInfoHolder.sdkVideoInfo;
                                if (sdkVideoInfo == null) {
                                    player.logPlayerAction("internalSwitchDataSource sdkVideoInfo == null");
                                }
                                map.put("resolution_level", String.valueOf(streamInfo.streamType));
                                map.put("source codec type", streamInfo.isHevc() ? "2" : "1");
                                boolean hardware = player.mHardwareDecode;
                                String off = "0";
                                map.put("source force hardware decode", hardware ? "1" : "0");
                                map.put("dolby stereo endpoint", player.mediaParams.get(81));
                                if (!TextUtils.isEmpty(player.mCurrentState) && !TextUtils.isEmpty(player.needEpisodeExchangePlay)) {
                                    map.put("uplayer_buffertime_before_play", player.mCurrentState);
                                    map.put("uplayer_buffertime_playing", player.needEpisodeExchangePlay);
                                }
                                // The DAP on/off header is "1" when DAP is not enabled and "0"
                                // when it is.
                                map.put("dolby dap onoff", !PlayerUtil.isDapEnabled() ? "1" : off);
                                map.put("player_source", "3");
                                String drmKey = streamInfo.drmKey;
                                if (drmKey != null) {
                                    map.put("source drm key", drmKey);
                                }
                                if (PlayerUtil.hasExternalSubtitle(sdkVideoInfo, streamInfo)) {
                                    player.setSubtitleHeader(map);
                                    player.applySubtitlePath(map, sdkVideoInfo.subtitlePath);
                                }
                                if (player.mEnableSei) {
                                    Logger2.debug(BaseMediaPlayer2.TAG, "enableSEI=" + player.mEnableSei);
                                    map.put("enable get laifeng live sei info", "1");
                                }
                                if (player.mLiveDataSourceType == 1) {
                                    map.put("datasource_live_type", "2");
                                } else {
                                    map.put("datasource_live_type", "1");
                                }
                                player.setNetworkConfig(player.playVideoInfoHolder.getPlayVideoInfo());
                                requestPlaylist.getPeriodList().get(0).setHeader(map);
                                PlaylistEntry entry = new PlaylistEntry(requestPlaylist, streamInfo.streamId);
                                ((AlixPlayer) player.alixPlayer).switchLiveDataSource(entry);
                                return;
                            } catch (Exception e) {
                                Logger2.warn(BaseMediaPlayer2.TAG, Log.getStackTraceString(e));
                                return;
                            }
                        }
                        // Message 14 is the only case that leaves the switch; it reaches the
                        // skip-ad code after it, and every other case returns.
                        case 14:
                            break;
                        // The result is stored in the message object itself, which
                        // getPlayerInfoByKey reads after the condition opens.
                        case 15:
                            message.obj = player.getPlayerInfoByKeySync(message.arg1);
                            player.TAG_SOFT_DECODE_RETRY_REASON.open();
                            return;
                        case 16:
                            message.obj = player.getGlobalInfoByKey(message.arg1);
                            player.TAG_SOFT_DECODE_RETRY_REASON.open();
                            return;
                        case 17:
                            // refreshes the network score every 30 seconds while the player is active
                            if (player.alixPlayer != null) {
                                // The refresh re-arms itself only while the engine is neither
                                // stopped nor idle. Once stopped the chain ends until the next
                                // start() schedules it again. The value sent as network_score is
                                // NetQualityManager's highLatency field.
                                IAlixPlayer.State currentState = player.alixPlayer.getCurrentState();
                                if (currentState != IAlixPlayer.State.STATE_STOPPED
                                        && currentState != IAlixPlayer.State.STATE_IDLE) {
                                    String score = NetQualityManager.Holder.INSTANCE.getQuality().highLatency + "";
                                    if (player.alixPlayer != null) {
                                        ILocalConfigCenter localConfigCenter = player.alixPlayer.getLocalConfigCenter();
                                        if (localConfigCenter != null) {
                                            localConfigCenter.a("system_info", "network_score", score);
                                        }
                                    }
                                    Message next = Message.obtain(player.mHandler, 17);
                                    player.mHandler.sendMessageDelayed(next, 30000L);
                                    return;
                                }
                            }
                            return;
                        case 18:
                            // The back-stop only acts if still in BACK_PAUSE. Clearing mStarted
                            // makes the next message 0 start over from IDLE and rebuild the
                            // playlist.
                            if (player.alixPlayer != null && player.mPlayerState == STATE.BACK_PAUSE) {
                                player.logPlayerAction("backPauseToStop");
                                player.alixPlayer.stop();
                                player.mPlayerState = STATE.STOP;
                                player.mTargetState = null;
                                player.mStarted = false;
                            }
                            return;
                        default:
                            return;
                    }
                    // arg1 is the ad type to skip. A successful skip sends synthetic info -1012
                    // through the forward path.
                    int adType = message.arg1;
                    try {
                        if (player.alixPlayer == null) {
                            Logger2.debug(BaseMediaPlayer2.TAG, "skipAd\uff1amCurrentPlayer == null");
                        } else {
                            player.alixPlayer.skipAd(adType);
                            player.playerInfoListener.onInfo(-1012, 0, 0, null);
                        }
                    } catch (Exception e) {
                        Logger2.warn(BaseMediaPlayer2.TAG, Log.getStackTraceString(e));
                    }
                }
            };
        }
        logPlayerAction("BaseMediaPlayer2 start " + playVideoInfoHolder.getVid() + " handerThreadState: " + mHandlerThread.getState());
        Logger2.debug(LogTags.PLAYER_FLOW, "BaseMediaPlayer2 start");
        Logger2.debug(LogTags.PLAYER_FLOW, "BaseMediaPlayer2 prepareLooper donehandler" + mHandler);
        if (mHandler != null) {
            mHandler.sendEmptyMessage(0);
            Message message = Message.obtain(mHandler, 17);
            mHandler.sendMessageDelayed(message, 30000L);
        }
        // Subtitles are started 800 ms after start() on the main thread, independently of the
        // handler queue.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                BaseMediaPlayer2 player = BaseMediaPlayer2.this;
                player.logPlayerAction("startSubtitleDelayed, player: " + player);
                synchronized (player) {}
                player.startAliSubtitle();
            }
        }, 800L);
    }

    /** Pauses on the player's thread (its handler's internalPause): the engine pauses, the state becomes PAUSE. */
    public void pause() {
        // Does nothing when the handler is null, before start() or after release.
        if (mHandler != null) {
            mHandler.sendEmptyMessage(3);
        }
    }

    public final synchronized void startAliSubtitle() {
        logPlayerAction("AliSubtitle2 startAliSubtitle, player: " + this);
    }

    /**
     * Resets post-ad fields, mute, start flag, target and CDN domains on the calling thread, and
     * sets STOP before anything runs on the handler. It discards every queued message, including a
     * pending build, prepare or score refresh. It then frees any blocked info query and queues the
     * engine stop.
     */
    public void stop() {
        Logger2.debug(TAG, "stop enter");
        mPostAdUrl = "";
        mPostAdStartTime = 0;
        mPostAdDuration = 0.0;
        mAudioMute = 1;
        mStarted = false;
        mPlayerState = STATE.STOP;
        mTargetState = null;
        mCdnDomains.clear();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            TAG_SOFT_DECODE_RETRY_REASON.open();
            mHandler.sendEmptyMessage(4);
        }
        stopAliSubtitle();
        Logger2.debug(TAG, "stop exit");
    }

    public final synchronized void stopAliSubtitle() {
        logPlayerAction("AliSubtitle2 stopAliSubtitle, player: " + this);
    }

    /**
     * Called when a surface goes away. When the engine renders with type 1 and is not already
     * stopped or idle, it stops like stop(). Post-ad fields, mute, target state, CDN domains and
     * subtitles are left as they are.
     */
    public final void checkNeedStopPlayer() {
        STATE current = this.mPlayerState;
        STATE stop = STATE.STOP;
        if (current != stop && this.mPlayerState != STATE.IDLE) {
            int renderType = getCurrentRenderType();
            if (1 == renderType) {
                logPlayerAction("needStopPlayer! render type: " + renderType);
                mStarted = false;
                this.mPlayerState = stop;
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                    TAG_SOFT_DECODE_RETRY_REASON.open();
                    mHandler.sendEmptyMessage(4);
                }
            }
        }
    }

    /**
     * Parses "k=v;k=v" into longs, so "a=1;b=20" gives {a=1, b=20}. Pairs without "=" are skipped,
     * but a non-numeric value throws NumberFormatException to the caller.
     */
    public Map<String, Long> string2Map(String text) {
        HashMap map = new HashMap<>();
        if (!TextUtils.isEmpty(text)) {
            String[] pairs = text.split(";", 0);
            for (String pair : pairs) {
                String[] keyValue = pair.split("=", 2);
                if (keyValue.length == 2) {
                    map.put(keyValue[0], Long.parseLong(keyValue[1]));
                }
            }
        }
        if (Logger2.debugEnabled) {
            Logger2.debug(TAG, "string2Map map=" + map);
        }
        return map;
    }

    /**
     * Appends a type-5 period for the post-roll. This needs a non-empty mPostAdUrl and post-ad
     * info on the holder. The duration is truncated to an int, so 15.9 becomes 15.
     */
    public final void addPostUrl() {
        if (alixPlayer == null) {
            return;
        }
        if (!TextUtils.isEmpty(mPostAdUrl) && playVideoInfoHolder.getPostAdInfo() != null) {
            try {
                Logger2.debug(TAG, "addPostUrl()");
                Period period = new Period();
                period.setType(5);
                period.setStartTime(mPostAdStartTime);
                Source source = new Source(mPostAdUrl);
                source.setDuration((int) mPostAdDuration);
                period.addSource(source);
                alixPlayer.addPostAd(period);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * When UPS supplies a domain controller, it only marks isUseNewHostStrategy and leaves
     * mDomainMap as it was. Otherwise it resolves ad domains (empty type) and video domains
     * ("video") through mFreeFlowDomains. mHasVideoDomain is false when no video result exists.
     * mDomainMap is replaced with a copy, even an unchanged one.
     */
    public void setupCdnDomains(Map<String, String> map, StreamInfo streamInfo) {
        SdkVideoInfo sdkVideoInfo = playVideoInfoHolder.sdkVideoInfo;
        boolean hasVideoDomain = true;
        int newHostStrategy;
        if (sdkVideoInfo != null && sdkVideoInfo.getUpsInfo() != null && !TextUtils.isEmpty(sdkVideoInfo.getUpsInfo().getDomainController())) {
            map.put("isUseNewHostStrategy", "1");
            newHostStrategy = 1;
        } else {
            newHostStrategy = 0;
        }
        if (newHostStrategy == 0) {
            FreeFlowDomains freeFlowDomains = this.mFreeFlowDomains;
            if (freeFlowDomains != null) {
                FreeFlowDomains.Result adDomains = freeFlowDomains.resolve(streamInfo, "");
                if (adDomains != null) {
                    map.put("ad_wifi_domain", adDomains.wifiDomain);
                    map.put("ad_4g_domain", adDomains.cellularDomain);
                }
                FreeFlowDomains.Result videoDomains = this.mFreeFlowDomains.resolve(streamInfo, "video");
                if (videoDomains != null) {
                    String wifiDomain = videoDomains.wifiDomain;
                    String cellularDomain = videoDomains.cellularDomain;
                    map.put("video_wifi_domain", wifiDomain);
                    map.put("video_4g_domain", cellularDomain);
                } else {
                    hasVideoDomain = false;
                }
                mHasVideoDomain = hasVideoDomain;
                (mDomainMap = new LinkedHashMap<>()).putAll(map);
            }
        }
    }

    /**
     * Adds SEI, subtitle, UPS timing, 6DoF and free-view options to the header map. With no engine
     * it returns at once.
     */
    public void setupPlayerOptions(NativeMap map, StreamInfo streamInfo) {
        if (alixPlayer == null) {
            return;
        }
        int smartTileFlag;
        if (playVideoInfoHolder.getSmartTile() != null && GpuSupport.isSeiFlagSupported()) {
            try {
                smartTileFlag = Integer.parseInt(playVideoInfoHolder.getSmartTile());
            } catch (Exception e) {
                smartTileFlag = 0;
            }
        } else {
            smartTileFlag = 0;
        }
        StreamInfo stream = playVideoInfoHolder.findStream(streamInfo.streamTypeName);
        if (stream != null) {
            StreamInfo.SubtitlePosition position = stream.position;
            if (position != null && !TextUtils.isEmpty(position.textBot)) {
                map.put("subtitle_bottom_ratio", stream.position.textBot);
            }
        }
        int seiProcessFlag;
        if (stream != null && !TextUtils.isEmpty(stream.config)) {
            try {
                JSONObject object = JSON.parseObject(stream.config);
                if (object != null) {
                    seiProcessFlag = object.getIntValue("sei_process_flag");
                } else {
                    seiProcessFlag = 0;
                }
            } catch (Exception e) {
                seiProcessFlag = 0;
            }
        } else {
            seiProcessFlag = 0;
        }
        // The smart-tile number and the stream's sei_process_flag are ORed, so 1 and 2 send "3". A
        // failed parse counts as 0, and nothing is sent unless the GPU supports SEI processing.
        int seiFlags = smartTileFlag | seiProcessFlag;
        if (seiFlags != 0 && GpuSupport.isSeiProcessSupported()) {
            map.put("source enable yksei process", String.valueOf(seiFlags));
        }
        SdkVideoInfo sdkVideoInfo = playVideoInfoHolder.sdkVideoInfo;
        if (sdkVideoInfo != null) {
            UpsInfo upsInfo = sdkVideoInfo.getUpsInfo();
            if (upsInfo != null && upsInfo.getRequestInfo() != null) {
                String preloadInfo = playVideoInfoHolder.getPlayVideoInfo().extras.get("preloadInfo");
                // The UPS request type is the preloadInfo extra and may be null.
                String requestType = preloadInfo != null ? preloadInfo : null;
                alixPlayer.getLocalConfigCenter().a("play_info", "uplayer_ups_req_type", requestType);
                alixPlayer.getLocalConfigCenter()
                        .a("play_info", "uplayer_ups_req_time", upsInfo.getRequestInfo().time + "");
            }
        }
        if (3 == streamInfo.renderType && GpuSupport.isDof6Supported()) {
            map.put("render type", "1");
        }
        if (!TextUtils.isEmpty(streamInfo.sixDofConfigPath)) {
            map.put("sixdof_cfg_path", streamInfo.sixDofConfigPath);
        }
        VideoInfoAccessor holder = playVideoInfoHolder;
        SdkVideoInfo sdkVideoInfo2 = holder.sdkVideoInfo;
        // dof_degrade_mode comes from the UPS controller when present, else "0".
        map.put("dof_degrade_mode",
                sdkVideoInfo2 != null && sdkVideoInfo2.getUpsInfo() != null && holder.sdkVideoInfo.getUpsInfo().getController() != null
                ? String.valueOf(holder.sdkVideoInfo.getUpsInfo().getController().dof_degrade_mode)
                : "0");
        VideoInfoAccessor holder2 = playVideoInfoHolder;
        if (holder2 != null) {
            SdkVideoInfo sdkVideoInfo3 = holder2.sdkVideoInfo;
            if (sdkVideoInfo3 != null && PlayerUtils.isFreeViewVideo(sdkVideoInfo3)) {
                StreamInfo currentStream = playVideoInfoHolder.sdkVideoInfo.currentStream;
                Logger2.info("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s", "fvv_config",
                        "spe_stream_max_buffer_size", "-1");
                String maxBufferSize;
                if (ConfigCenter.getConfigInstance() == null) {
                    maxBufferSize = "-1";
                } else {
                    maxBufferSize = ConfigCenter.getConfigInstance().getValue("fvv_config", "spe_stream_max_buffer_size", "-1");
                }
                if (!"-1".equalsIgnoreCase(maxBufferSize)) {
                    map.put("spe_stream_max_buffer_size", maxBufferSize);
                }
                Logger2.info("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s", "fvv_config", "open_abr", "1");
                String openAbr = ConfigCenter.getConfigInstance() == null ? "1"
                        : ConfigCenter.getConfigInstance().getValue("fvv_config", "open_abr", "1");
                if ("1".equalsIgnoreCase(ConfigCenter.getConfigInstance().getValue("fvv_config", "httpspeedup_enable", "1"))) {
                    String header = map.get("downloader_http_header");
                    if (header == null) {
                        header = "";
                    }
                    // "speedup:1" is appended to any existing downloader header with "&" as
                    // separator. An empty header becomes "speedup:1", and "a:1" becomes
                    // "a:1&speedup:1".
                    StringBuilder builder = new StringBuilder(header);
                    if (!TextUtils.isEmpty(header) && !header.endsWith("&")) {
                        builder.append("&");
                    }
                    builder.append("speedup");
                    builder.append(":1");
                    map.put("downloader_http_header", builder.toString());
                    builder.toString();
                }
                // For the dof_auto stream with ABR open, each bit stream with a 6DoF config fills
                // at most one tier (hd, hd2 or hd3) by its type name. A later stream of the same
                // tier overwrites an earlier one.
                if (currentStream != null && "dof_auto".equalsIgnoreCase(currentStream.streamTypeName) && "1".equalsIgnoreCase(openAbr)) {
                    List<StreamInfo> streamList = playVideoInfoHolder.sdkVideoInfo.getBitStreams();
                    if (streamList != null) {
                        for (StreamInfo item : streamList) {
                            if (item != null && !TextUtils.isEmpty(item.sixDofConfigPath) && !TextUtils.isEmpty(item.streamTypeName)) {
                                if (item.streamTypeName.contains("hls5hd_6dof_")) {
                                    map.put("sixdof_hd_config", item.sixDofConfigPath);
                                    map.put("sixdof_hd_width", "" + item.width);
                                    map.put("sixdof_hd_height", "" + item.height);
                                    continue;
                                }
                                if (item.streamTypeName.contains("hls5hd2_6dof_")) {
                                    map.put("sixdof_hd2_config", item.sixDofConfigPath);
                                    map.put("sixdof_hd2_width", "" + item.width);
                                    map.put("sixdof_hd2_height", "" + item.height);
                                    continue;
                                }
                                if (item.streamTypeName.contains("hls5hd3_6dof_")) {
                                    map.put("sixdof_hd3_config", item.sixDofConfigPath);
                                    map.put("sixdof_hd3_width", "" + item.width);
                                    map.put("sixdof_hd3_height", "" + item.height);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A user-supplied net cost in the extras takes precedence over the UPS timing, and netCostFrom
     * records which was used. nwNetCost is sent only when positive; latency, score and the Wi-Fi
     * monitor switch are always sent.
     */
    public final void setNetworkConfig(PlayVideoInfo info) {
        if (alixPlayer == null) {
            return;
        }
        String netCost = info.extras.get("uplayer_ups_net_cost");
        AdapterForTLog.loge("YKPlayer-MelroVik", "uplayer_ups_net_cost=" + netCost);
        if (!TextUtils.isEmpty(netCost)) {
            alixPlayer.getLocalConfigCenter().a("play_info", "uplayer_ups_net_cost", netCost);
            info.extras.put("netCostFrom", "user");
        } else {
            PlayTimeTracker tracker = mPlayTimeTracker;
            if (tracker != null && tracker.upsTiming != null) {
                alixPlayer.getLocalConfigCenter()
                        .a("play_info", "uplayer_ups_net_cost", mPlayTimeTracker.upsTiming.netCost + "");
                info.extras.put("netCostFrom", "ups");
            }
        }
        NetQualityInfo quality = NetQualityManager.Holder.INSTANCE.getQuality();
        if (quality.netCost > 0) {
            alixPlayer.getLocalConfigCenter().a("play_info", "nwNetCost", "" + quality.netCost);
        }
        int highLatency = quality.highLatency;
        alixPlayer.getLocalConfigCenter().a("play_info", "netHighLatency", "" + highLatency);
        alixPlayer.getLocalConfigCenter()
                .a("play_info", "net_score", "" + NetScoreManager.Holder.INSTANCE.getScore());
        ILocalConfigCenter localConfigCenter = alixPlayer.getLocalConfigCenter();
        Logger2.info("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s", "speed_test", "enable_wifi_monitor",
                "0");
        localConfigCenter.a("play_info", "enableNetDetection",
                ConfigCenter.getConfigInstance() != null ? ConfigCenter.getConfigInstance().getValue("speed_test", "enable_wifi_monitor", "0") : "0");
    }

    /**
     * Turns the filter off and persists -1. The next time super resolution qualifies,
     * getSuperResolutionType returns -1 and the enabling branch resets the type to 1.
     */
    public final void disableSuperResolution(NativeMap map) {
        map.put("cvfilter_run_mode", "-1");
        map.put("cvfilter_so_path", "");
        map.put("cvfilter_config_path", "");
        map.put("cvfilter_log_switch", "off");
        saveSuperResolutionType(-1);
    }

    /**
     * Parses the leading decimal digits: "10.0.1" gives 10. Text without a leading digit, an empty
     * string, or digits too long for an int give -1.
     */
    private static int leadingNumber(String text) {
        int end = 0;
        while (end < text.length() && Character.isDigit(text.charAt(end))) {
            end++;
        }
        try {
            return end == 0 ? -1 : Integer.parseInt(text.substring(0, end));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Builds the full header map for preparePlayer from device, config, stream and play-info
     * state, and pushes related values to the engine's local config center. It returns early with
     * no engine. It must run after playVideoInfoHolder and mediaSource are set.
     */
    public final void preparePlayerHeader(NativeMap map, StreamInfo streamInfo) {
        if (alixPlayer == null) {
            return;
        }
        // Runs first because several headers below, and the super-resolution choice, read
        // mHardwareDecode.
        checkHardwareDecode(streamInfo);
        Context ctx = context;
        String manufacturer = Build.MANUFACTURER;
        boolean superResolutionEnabled = true;
        RomUtil.MANUFACTURE manufacture;
        // The lowercased manufacturer is mapped to one of four known ROM values, else unknown; an
        // empty or null manufacturer is unknown.
        if (manufacturer != null && manufacturer.length() > 0) {
            String lowerManufacturer = manufacturer.toLowerCase();
            int index;
            switch (lowerManufacturer) {
                case "huawei":
                    index = 0;
                    break;
                case "xiaomi":
                    index = 1;
                    break;
                case "oppo":
                    index = 2;
                    break;
                case "vivo":
                    index = 3;
                    break;
                default:
                    index = -1;
                    break;
            }
            manufacture = index != 0
                    ? index != 1
                    ? index != 2 ? index != 3 ? RomUtil.MANUFACTURE.MANUFACTURE_UNKNOWN : RomUtil.MANUFACTURE.MANUFACTURE_VIVO
                    : RomUtil.MANUFACTURE.MANUFACTURE_OPPO : RomUtil.MANUFACTURE.MANUFACTURE_XIAOMI
                    : RomUtil.MANUFACTURE.MANUFACTURE_HUAWEI;
        } else {
            manufacture = RomUtil.MANUFACTURE.MANUFACTURE_UNKNOWN;
        }
        String parameters;
        int vivoMultiChannel;
        // Multi-channel audio is advertised only for the fourth known ROM, with the multichannel
        // switch on, when the AudioManager parameter query returns exactly the expected string.
        if (manufacture == RomUtil.MANUFACTURE.MANUFACTURE_VIVO
                && "1".equals(ConfigCenter.getConfigInstance() == null ? "1"
                : ConfigCenter.getConfigInstance().getValue("youku_multichannel_config", "enable_vivo_multichannel", "1"))
                && (parameters = ((AudioManager) ctx.getSystemService("audio")).getParameters("vivo_mcvs_support"))
                != null && parameters.equals("vivo_mcvs_support=0001")) {
            vivoMultiChannel = 1;
        } else {
            vivoMultiChannel = 0;
        }
        if (vivoMultiChannel != 0) {
            map.put("audio_multi_channel_support", "1");
        }
        map.put("dump_file_path", context.getApplicationContext().getExternalCacheDir() + "/dumpVideo");
        map.put("resolution_level", String.valueOf(streamInfo.streamType));
        map.put("source codec type", streamInfo.isHevc() ? "2" : "1");
        boolean hardware = mHardwareDecode;
        String off = "0";
        map.put("source force hardware decode", hardware ? "1" : "0");
        Logger2.info("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s", "youku_player_feature_config",
                "use_obtain_pixeldata", "0");
        String pixelDataConfig;
        if (ConfigCenter.getConfigInstance() == null) {
            pixelDataConfig = "0";
        } else {
            pixelDataConfig = ConfigCenter.getConfigInstance().getValue("youku_player_feature_config", "use_obtain_pixeldata", "0");
        }
        // Percentage in basis points: config "500" enables pixel-data capture for devices whose id
        // hash, taken absolute and modulo 10000, falls below 500. A parse failure disables it.
        if (!TextUtils.isEmpty(pixelDataConfig) && !pixelDataConfig.equalsIgnoreCase("0")) {
            try {
                mUsingObtainPixelData = Math.abs(UTDevice.getUtdid(context).hashCode()) % 10000 < Integer.parseInt(pixelDataConfig);
            } catch (Exception e) {
                e.printStackTrace();
                mUsingObtainPixelData = false;
            }
        } else {
            mUsingObtainPixelData = false;
        }
        Logger2.debug(BaseMediaPlayer2.TAG,
                "ObtainPixelBuffer Detection:ExtRenderMiddleware OrangeConfigProxy:usingObtainPixelData =["
                + mUsingObtainPixelData + "]");
        map.put("render_obtain_pixeldata", mUsingObtainPixelData ? "1" : "0");
        map.put("dolby stereo endpoint", mediaParams.get(81));
        // Available sessions get the live SEI header, a datasource_live_type of "2" or "1" by
        // mLiveDataSourceType, and the SEI interval. Other sessions send datasource_live_type "0".
        if (playVideoInfoHolder.isAvailable()) {
            if (this.mEnableSei) {
                Logger2.debug(BaseMediaPlayer2.TAG, "enableSEI=" + this.mEnableSei);
                map.put("enable get laifeng live sei info", "1");
            }
            if (this.mLiveDataSourceType == 1) {
                map.put("datasource_live_type", "2");
            } else {
                map.put("datasource_live_type", "1");
            }
            // RTP and LHLS formats override the type with "3" and "4"; ARTP and GRTN add the
            // native library directory instead.
            if (streamInfo.getFileFormat() != null) {
                if (streamInfo.getFileFormat().equals(String.valueOf(FileFormat.RTP.getCode()))) {
                    map.put("datasource_live_type", "3");
                } else if (streamInfo.getFileFormat().equals(String.valueOf(FileFormat.LHLS.getCode()))) {
                    map.put("datasource_live_type", "4");
                } else if (streamInfo.getFileFormat().equals(String.valueOf(FileFormat.ARTP.getCode()))
                        || streamInfo.getFileFormat().equals(String.valueOf(FileFormat.GRTN.getCode()))) {
                    map.put("artp_so_path", context.getApplicationInfo().nativeLibraryDir);
                }
            }
            Logger2.debug(BaseMediaPlayer2.TAG, "seiinterval=" + seekCount);
            map.put("get_sei_interval_ms", String.valueOf(seekCount));
        } else {
            map.put("datasource_live_type", "0");
        }
        if (playVideoInfoHolder.isVrVideo()) {
            map.put("videoPanorama", "1");
        } else {
            map.put("videoPanorama", "0");
        }
        map.put("adPanorama", "0");
        // Super resolution requires GPU support. For available sessions it also needs the HLS
        // config switch set to "1".
        boolean srSupported = GpuSupport.isSuperResolutionSupported();
        if (playVideoInfoHolder.isAvailable()) {
            if (!srSupported || !"1".equals(ConfigCenter.getConfigInstance() == null ? "0"
                    : ConfigCenter.getConfigInstance().getValue("player_superresolution_config", "player_super_resolution_hls_enable", "0"))) {
                superResolutionEnabled = false;
            }
        } else {
            superResolutionEnabled = srSupported;
        }
        String localType;
        if (!superResolutionEnabled) {
            disableSuperResolution(map);
            // localType is preset to "2" on both branches. The stream-type block later sets "0"
            // for non-request streams and "1" for remote requests, so "2" survives only for local
            // BitStreamRequest videos.
            localType = "2";
        } else {
            Context ctx1 = context;
            String chipName = TrackUtil.getChipName(ctx1);
            String hiAiVersion;
            // Both system properties are cached in static TrackUtil fields and read from the
            // system only while the cached value is empty.
            if (!TextUtils.isEmpty(TrackUtil.hiAiVersion)) {
                localType = "2";
                Logger2.debug("TrackUtil", "mHiAiVersion is saved :" + TrackUtil.hiAiVersion);
                hiAiVersion = TrackUtil.hiAiVersion;
            } else {
                localType = "2";
                TrackUtil.hiAiVersion = TrackUtil.getSystemProperty(ctx1, "ro.build.version.release");
                Logger2.debug("TrackUtil", "get ro.build.version.release --> " + TrackUtil.hiAiVersion);
                hiAiVersion = TrackUtil.hiAiVersion;
            }
            String emuiApiLevel;
            if (!TextUtils.isEmpty(TrackUtil.emuiApiLevel)) {
                Logger2.debug("TrackUtil", "mEmuiApiLevel is saved :" + TrackUtil.emuiApiLevel);
                emuiApiLevel = TrackUtil.emuiApiLevel;
            } else {
                TrackUtil.emuiApiLevel = TrackUtil.getSystemProperty(ctx1, "ro.build.hw_emui_api_level");
                Logger2.debug("TrackUtil", "get ro.build.hw_emui_api_level --> " + TrackUtil.emuiApiLevel);
                emuiApiLevel = TrackUtil.emuiApiLevel;
            }
            boolean deviceSupport;
            // Device support needs all three values present, a chip name from a fixed list of
            // five, a release version whose leading number is at least 10, and a vendor API level
            // of at least 22. "10.1.0" passes the version check; "9" does not.
            if (!TextUtils.isEmpty(chipName) && !TextUtils.isEmpty(hiAiVersion) && !TextUtils.isEmpty(emuiApiLevel) && (chipName.equals("kirin9000")
                    || chipName.equals("kirin9000E") || chipName.equals("kirin990") || chipName.equals("kirin990E")
                    || chipName.equals("kirin980")) && leadingNumber(hiAiVersion) >= 10 && leadingNumber(emuiApiLevel) >= 22) {
                deviceSupport = true;
            } else {
                deviceSupport = false;
            }
            if (!deviceSupport) {
                disableSuperResolution(map);
            } else {
                VideoInfoAccessor holder = playVideoInfoHolder;
                boolean qualitySupport;
                // The source must offer stream type 3 plus at least one of types 1, 2 or 5.
                if (holder.sdkVideoInfo.hasStreamType(3) && (holder.sdkVideoInfo.hasStreamType(1)
                        || holder.sdkVideoInfo.hasStreamType(2) || holder.sdkVideoInfo.hasStreamType(5))) {
                    qualitySupport = true;
                } else {
                    qualitySupport = false;
                }
                boolean srFilesExist;
                // Model files count as present only when the gate is on and the "SuperResolution"
                // download reports DOWNLOADED; a status error counts as absent.
                if (SuperResolutionGate.isEnabled()) {
                    int downloaded;
                    try {
                        DownloadRequest2 request = new DownloadRequest2();
                        request.name = "SuperResolution";
                        if (DownloadManager2.getStatus(request) == Status.DOWNLOADED) {
                            downloaded = 1;
                        } else {
                            downloaded = 0;
                        }
                    } catch (Exception e) {
                        downloaded = 0;
                    }
                    if (downloaded != 0) {
                        srFilesExist = true;
                    } else {
                        srFilesExist = false;
                    }
                } else {
                    srFilesExist = false;
                }
                // With hardware decode, quality support and files present, the stored type is
                // used. With none stored (-1), the engine is switched on with 1 and 1 is saved.
                // Otherwise the run mode is "-1".
                if ((mHardwareDecode && qualitySupport && srFilesExist ? "1" : "-1").equals("1")) {
                    int srType = getSuperResolutionType();
                    if (srType == -1) {
                        if (alixPlayer != null) {
                            alixPlayer.setVideoSuperResolution(1);
                        }
                        saveSuperResolutionType(1);
                        map.put("cvfilter_run_mode", "1");
                    } else {
                        map.put("cvfilter_run_mode", String.valueOf(srType));
                    }
                } else {
                    if (Logger2.debugEnabled) {
                        StringBuilder builder = new StringBuilder("zgk SharedPreferences runModel is false usingHardwareDecode:");
                        builder.append(mHardwareDecode).append(" orangeSupport:").append(superResolutionEnabled).append(" devceSupport:");
                        builder.append(deviceSupport).append(" qualitySupport:").append(qualitySupport).append(" srFilesExists:");
                        Logger2.debug(BaseMediaPlayer2.TAG, builder.append(srFilesExist).toString());
                    }
                    map.put("cvfilter_run_mode", "-1");
                }
                // The library and config paths are set whenever the device qualifies, even when
                // the run mode is -1. The version falls back to "1.0.0", giving a path ending in
                // "/solid-1.0.0".
                String path = context.getFilesDir().getPath();
                StringBuilder builder = new StringBuilder().append(path).append("/solid-");
                Context ctx2 = context;
                PackageManager packageManager = ctx2.getPackageManager();
                String versionName;
                try {
                    versionName = packageManager.getPackageInfo(ctx2.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    versionName = "1.0.0";
                }
                String soPath = builder.append(versionName).toString();
                String configPath = path + "/YKSRConfig/YKSRFiles-1.0";
                map.put("cvfilter_so_path", soPath);
                map.put("cvfilter_config_path", configPath);
                map.put("cvfilter_log_switch",
                        "1".equals(ConfigCenter.getConfigInstance() == null ? "0"
                        : ConfigCenter.getConfigInstance().getValue("player_superresolution_config", "player_super_resolution_log_enable", "0"))
                        ? "on" : "off");
            }
        }
        int freshFrequency = videoFormat;
        if (freshFrequency >= 100) {
            map.put("uplayer_position_fresh_frequency", String.valueOf(freshFrequency * 1000));
        }
        Context ctx3 = context;
        // Adaptive-speed sampling. A v2 bucket list is preferred; one bad token discards the whole
        // list and falls back to the percentage rule.
        int[] buckets = null;
        if (ctx3 != null) {
            boolean isLive = playVideoInfoHolder.isAvailable();
            String liveNamespace = "network_retry_config_live";
            String namespace;
            if (isLive) {
                namespace = "network_retry_config_live";
            } else {
                namespace = "network_retry_config";
            }
            Logger2.info("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s", namespace, "enabled_user_buckets_v2",
                    null);
            String bucketConfig;
            if (ConfigCenter.getConfigInstance() == null) {
                bucketConfig = null;
            } else {
                bucketConfig = ConfigCenter.getConfigInstance().getValue(namespace, "enabled_user_buckets_v2", null);
            }
            if (bucketConfig != null) {
                try {
                    String[] parts = bucketConfig.split(",");
                    int[] parsed = new int[parts.length];
                    for (int i = 0; i < parts.length; i++) {
                        parsed[i] = Integer.parseInt(parts[i]);
                    }
                    buckets = parsed;
                } catch (NumberFormatException e) {}
            }
            String sampled;
            if (buckets != null) {
                String utdid = UTDevice.getUtdid(context);
                // The bucket is the position of the fourth-to-last device-id character in the
                // 64-character alphabet, modulo 10. 'K' is at 10, giving bucket 0. A character
                // outside the alphabet gives -1, which only a listed -1 would match.
                int bucket = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789/+"
                        .indexOf(utdid.charAt(utdid.length() - 4)) % 10;
                sampled = "0";
                for (int enabledBucket : buckets) {
                    if (bucket == enabledBucket) {
                        sampled = "1";
                        break;
                    }
                }
                Logger2.debug(BaseMediaPlayer2.TAG, "hitAdaptiveSpeedV2:" + sampled);
            } else {
                if (!playVideoInfoHolder.isAvailable()) {
                    liveNamespace = "network_retry_config";
                }
                Logger2.info("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s", liveNamespace, "enabled_user_buckets",
                        "0");
                String percentConfig = ConfigCenter.getConfigInstance() == null ? "0"
                        : ConfigCenter.getConfigInstance().getValue(liveNamespace, "enabled_user_buckets", "0");
                int percent;
                try {
                    percent = Integer.parseInt(percentConfig);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    percent = 0;
                }
                String utdid = UTDevice.getUtdid(context);
                // The percentage is scaled to the 64-character alphabet. 25 gives 16, so ids whose
                // fourth-to-last character is A through P are sampled. 1 gives 0, so under 2
                // percent nothing is sampled.
                int threshold = percent * 64 / 100;
                int indexOf;
                if (utdid != null && utdid.length() > 4 && threshold > 0
                        && (indexOf = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789/+"
                        .indexOf(utdid.charAt(utdid.length() - 4))) >= 0 && indexOf < threshold) {
                    sampled = "1";
                } else {
                    sampled = "0";
                }
                Logger2.debug(BaseMediaPlayer2.TAG, "hitAdaptiveSpeed:" + sampled);
            }
            map.put("uplayer_adaptive_alix_sampled", sampled);
        }
        Logger2.debug(LogTags.PLAYER, "preparePlayer ---> buffertime_before_play :" + mCurrentState
                + " / buffertime_playing :" + needEpisodeExchangePlay);
        // Available sessions send both buffer times only when both fields are set. Others send
        // only the before-play time from config, defaulting to "10".
        if (playVideoInfoHolder.isAvailable()) {
            if (!TextUtils.isEmpty(mCurrentState) && !TextUtils.isEmpty(needEpisodeExchangePlay)) {
                map.put("uplayer_buffertime_before_play", mCurrentState);
                map.put("uplayer_buffertime_playing", needEpisodeExchangePlay);
            }
        } else {
            Logger2.info("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s", "player_engine_buffer",
                    "buffertime_before_play", "10");
            map.put("uplayer_buffertime_before_play",
                    ConfigCenter.getConfigInstance() == null ? "10"
                    : ConfigCenter.getConfigInstance().getValue("player_engine_buffer", "buffertime_before_play", "10"));
        }
        map.put("source_cronet_so_path", this.mCronetSoPath);
        String fmp4InHls = streamInfo.params.get("fmp4_in_hls");
        map.put("fmp4_in_hls", fmp4InHls == null ? "0" : fmp4InHls);
        map.put("AudioMute", String.valueOf(mAudioMute));
        alixPlayer.enableVoice(mAudioMute);
        setSubtitleHeader(map);
        // Request streams: local videos get player_source "4", remote ones "2" with localType "1",
        // and downloadType "1" turns on the new cache. Other streams take subtitles from the SDK
        // info and localType "0".
        if (streamInfo instanceof BitStreamRequest) {
            BitStreamRequest bitStreamRequest = (BitStreamRequest) streamInfo;
            if (bitStreamRequest.hasSubtitle) {
                applySubtitlePath(map, bitStreamRequest.subtitlePath);
                constructSubtitleExclusiveTimeRange();
            }
            if (playVideoInfoHolder.isLocalVideo()) {
                map.put("player_source", "4");
            } else {
                map.put("player_source", "2");
                localType = "1";
            }
            if ("1".equals(streamInfo.params.get("downloadType"))) {
                map.put("enable_new_cache", "1");
            }
        } else {
            if (PlayerUtil.hasSubtitle(playVideoInfoHolder.sdkVideoInfo)) {
                applySubtitle(map, playVideoInfoHolder.sdkVideoInfo);
                constructSubtitleExclusiveTimeRange();
            }
            localType = "0";
        }
        map.put("datasource_local_type", localType);
        // Stream type 99 and live multi-view streams get the DAP on/off header, "0" when DAP is
        // enabled.
        if (streamInfo.streamType == 99 || streamInfo.liveMultiView) {
            map.put("dolby dap onoff", PlayerUtil.isDapEnabled() ? "0" : "1");
        }
        String drmKey = streamInfo.drmKey;
        if (drmKey != null) {
            map.put("source drm key", drmKey);
        }
        String drmType = streamInfo.drmType;
        if (drmType != null) {
            map.put("source drm type", drmType);
        }
        String drmLicenseUrl = streamInfo.drmLicenseUrl;
        if (drmLicenseUrl != null) {
            map.put("drm_license_url", drmLicenseUrl);
        }
        // player_source is overwritten in this order: request type, then multi-view "3", source
        // extra "8", interactive "7", start-TS "5", type 57 "9", type 3 "10", playFirst "8", pugv
        // "11". The last match wins, so a type-3 stream with playFirst ends as "8".
        if (streamInfo.liveMultiView) {
            map.put("player_source", "3");
        }
        VideoParams videoParams = mediaSource;
        if (videoParams != null && "5".equals(videoParams.extras.getString("playerSource"))) {
            map.put("player_source", "8");
        }
        PlayVideoInfo info = playVideoInfoHolder.getPlayVideoInfo();
        if (info != null) {
            if (info.getBool("isInteractiveVideoMaterial", false)) {
                map.put("player_source", "7");
            }
            String startTsParameters = info.extras.get("start_TS_Parameters");
            if (!TextUtils.isEmpty(startTsParameters)) {
                map.put("start ts parameters", startTsParameters);
            }
            String startTsUrl = info.extras.get("start_TS_url");
            if (!TextUtils.isEmpty(startTsUrl)) {
                map.put("start_TS_url", startTsUrl);
                map.put("player_source", "5");
                String minLang = info.extras.get("min-lang");
                // A start-TS session whose minLang differs from the min-lang extra is flagged with
                // langChange "minset".
                if (!TextUtils.isEmpty(info.minLang) && !info.minLang.equals(minLang)) {
                    info.extras.put("langChange", "minset");
                }
            }
        }
        int qualityBuffer;
        // Stream types 57 and 3 count as quality-buffer streams. For pugv they keep their own
        // player_source when enable_quality_buffer is "1".
        if (streamInfo.streamType == 57) {
            map.put("player_source", "9");
            qualityBuffer = 1;
        } else {
            qualityBuffer = 0;
        }
        if (streamInfo.streamType == 3) {
            map.put("player_source", "10");
            qualityBuffer = 1;
        }
        if (info.getBool("playFirst", false)) {
            map.put("player_source", "8");
        }
        String playMode = info.extras.get("playMode");
        if ("pugv".equals(playMode == null ? "" : playMode) && info.getBool("enablePugvOpt", true)) {
            Logger2.info("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s", "middle_play_config",
                    "enable_pugv_buffer", "1");
            if (!"0".equals(ConfigCenter.getConfigInstance() == null ? "1"
                    : ConfigCenter.getConfigInstance().getValue("middle_play_config", "enable_pugv_buffer", "1"))) {
                if (qualityBuffer != 0) {
                    Logger2.info("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s", "middle_play_config",
                            "enable_quality_buffer", "");
                    if (!"1".equals(ConfigCenter.getConfigInstance() == null ? ""
                            : ConfigCenter.getConfigInstance().getValue("middle_play_config", "enable_quality_buffer", ""))) {
                        map.put("player_source", "11");
                    }
                } else {
                    map.put("player_source", "11");
                }
            }
        }
        String preplayLimit = info.extras.get("preplay limit time");
        if (!TextUtils.isEmpty(preplayLimit)) {
            map.put("preplay limit time", preplayLimit);
        }
        String pauseLimit = info.extras.get("pause limit time");
        if (!TextUtils.isEmpty(pauseLimit)) {
            map.put("pause limit time", pauseLimit);
        }
        String playWithoutSurface = info.extras.get("play without surface");
        if (!TextUtils.isEmpty(playWithoutSurface)) {
            map.put("play without surface", playWithoutSurface);
        }
        if (streamInfo.isTcConfig()) {
            SdkVideoInfo sdkVideoInfo = playVideoInfoHolder.sdkVideoInfo;
            if (sdkVideoInfo != null) {
                map.put("tc config path", sdkVideoInfo.vr_config_path);
            }
        }
        // Network type 1 sends "0" with is_wifi "1"; types 2 and 3 send "1"; 4 sends "2"; anything
        // else sends "-1". Only type 1 reports Wi-Fi.
        int networkType = PlayerUtil.getNetworkType(context);
        if (networkType != 1) {
            if (networkType != 2 && networkType != 3) {
                if (networkType != 4) {
                    alixPlayer.getLocalConfigCenter().a("system_info", "network_type", "-1");
                    map.put("is_wifi", "0");
                } else {
                    alixPlayer.getLocalConfigCenter().a("system_info", "network_type", "2");
                    map.put("is_wifi", "0");
                }
            } else {
                alixPlayer.getLocalConfigCenter().a("system_info", "network_type", "1");
                map.put("is_wifi", "0");
            }
        } else {
            alixPlayer.getLocalConfigCenter().a("system_info", "network_type", "0");
            map.put("is_wifi", "1");
        }
        Context ctx4 = context;
        if (ctx4 != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager) ctx4.getSystemService("window")).getDefaultDisplay().getRealMetrics(metrics);
            // Real display metrics are ordered by size: 1080x2400 reports long 2400 and short
            // 1080. Zero or negative sizes are skipped.
            int widthPixels = metrics.widthPixels;
            int heightPixels = metrics.heightPixels;
            if (widthPixels > 0 && heightPixels > 0) {
                int longSide = widthPixels > heightPixels ? widthPixels : heightPixels;
                int shortSide = widthPixels > heightPixels ? heightPixels : widthPixels;
                alixPlayer.getLocalConfigCenter().a("system_info", "long_px", "" + longSide);
                alixPlayer.getLocalConfigCenter().a("system_info", "short_px", "" + shortSide);
            }
        }
        if (playVideoInfoHolder.isLive()) {
            map.put("no_need_surface", "1");
        } else {
            map.put("no_need_surface", "0");
        }
        VideoInfoAccessor holder = playVideoInfoHolder;
        SdkVideoInfo sdkVideoInfo = holder.sdkVideoInfo;
        int autoClarityStartLevel;
        if (sdkVideoInfo != null && sdkVideoInfo.getUpsInfo() != null && holder.sdkVideoInfo.getUpsInfo().getController() != null) {
            autoClarityStartLevel = holder.sdkVideoInfo.getUpsInfo().getController().autoClarityStartLevel;
        } else {
            autoClarityStartLevel = 0;
        }
        // The start gear is reset to "-1" on each prepare, then replaced only when the UPS
        // controller gives a non-zero level.
        alixPlayer.getLocalConfigCenter().a("play_info", "uplayer_ups_start_gear", "-1");
        if (autoClarityStartLevel != 0) {
            String startGear = String.valueOf(autoClarityStartLevel);
            map.put("uplayer ups start gear", startGear);
            alixPlayer.getLocalConfigCenter().a("play_info", "uplayer_ups_start_gear", startGear);
            logPlayerAction("set uplayer_ups_start_gear: " + autoClarityStartLevel);
        }
        // For sessions that are not available, feed mode "1" comes from bitrate mode 1, and the
        // secondary flag overrides it with "2".
        if (!playVideoInfoHolder.isAvailable()) {
            if (mediaSource.bitrate == 1) {
                map.put("feed source mode", "1");
            }
            if (mFeedModeSecondary) {
                map.put("feed source mode", "2");
            }
        }
        setNetworkConfig(playVideoInfoHolder.getPlayVideoInfo());
        SdkVideoInfo sdkVideoInfo2 = playVideoInfoHolder.sdkVideoInfo;
        // CDN domains are refreshed only when UPS info exists; otherwise mCdnDomains keeps
        // whatever it held.
        if (sdkVideoInfo2 != null && sdkVideoInfo2.getUpsInfo() != null) {
            setupCdnDomains(mCdnDomains, streamInfo);
        }
        setupPlayerOptions(map, streamInfo);
        VideoInfoAccessor holder2 = playVideoInfoHolder;
        if (holder2 != null && holder2.getPlayVideoInfo() != null) {
            ILocalConfigCenter localConfigCenter = alixPlayer.getLocalConfigCenter();
            String abrPref = playVideoInfoHolder.getPlayVideoInfo().extras.get("ABRResPref4G");
            // The ABR preference from the extras is sent, or "0" when absent, so a value set
            // through key 921 survives re-preparation.
            localConfigCenter.a("play_info", "ABRResPref4G", abrPref != null ? abrPref : off);
            PlayVideoInfo info1 = playVideoInfoHolder.getPlayVideoInfo();
            if (info1.getBool("accStart", false)) {
                map.put("source start accurate flag", "1");
            }
        }
        WatermarkInfo watermark;
        // The first segment of type 20 is stored on the play info. Missing segments throw, the
        // exception is caught, and nothing is stored.
        found: {
            try {
                WatermarkInfo[] watermarks = playVideoInfoHolder.sdkVideoInfo.getSegments();
                int length = watermarks.length;
                for (int i = 0; i < length; i++) {
                    watermark = watermarks[i];
                    if (watermark.type == 20) {
                        break found;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            watermark = null;
        }
        if (watermark != null) {
            playVideoInfoHolder.getPlayVideoInfo().putObject("watermark_20", watermark);
        }
        // Fast-TS streams replace any start-TS parameters from the extras with a quoted,
        // semicolon-separated set. fastTsPoint "5000", duration 120 and type X give
        // "mStartMSDirectly=5000;...;mSeqDurationDirectly=120;...;mStartTSStreamType=X;mDurationUs=120000;mSliceDrmKey=;".
        if (streamInfo.isFastTs()) {
            String fastTsPoint = streamInfo.params.get("fastTsPoint");
            long startMs = !TextUtils.isEmpty(fastTsPoint) && TextUtils.isDigitsOnly(fastTsPoint) ? Long.parseLong(fastTsPoint) : 0L;
            long seqDuration = streamInfo.getDurationSec();
            String streamType = streamInfo.streamTypeName;
            long durationUs = streamInfo.getDurationSec() * 1000L;
            StringBuffer buffer = new StringBuffer();
            buffer.append("\"mStartMSDirectly=");
            buffer.append(startMs);
            buffer.append(";");
            buffer.append("mSeqNumberUpdatedDirectly=");
            buffer.append(0L).append(";").append("mSeqSizeDirectly=");
            buffer.append(0L).append(";").append("mSeqDurationDirectly=");
            buffer.append(seqDuration).append(";").append("mSeqPeriodIndexDirectly=");
            buffer.append(0L).append(";").append("mStartTSStreamType=");
            buffer.append(streamType).append(";").append("mDurationUs=");
            buffer.append(durationUs).append(";").append("mSliceDrmKey=");
            map.put("start ts parameters", buffer.append("").append(";").append("\"").toString());
        }
    }

    /**
     * Builds "start:length" pairs for UPS points that have a cut_vid. Each start is shifted back
     * by the total length of earlier cut points, so (100,20) and (300,30) give "100:20,280:30".
     * Points that fail to parse are skipped. The result is only logged.
     */
    public final void constructSubtitleExclusiveTimeRange() {
        UpsInfo upsInfo = playVideoInfoHolder.sdkVideoInfo.getUpsInfo();
        if (upsInfo != null && upsInfo.getVideo() != null) {
            PlayStart[] points = upsInfo.getVideo().point;
            if (points != null && points.length > 0) {
                StringBuilder builder = new StringBuilder();
                int offset = 0;
                for (PlayStart point : points) {
                    if (point != null) {
                        try {
                            if (!TextUtils.isEmpty(point.cut_vid)) {
                                String start = String.valueOf(Integer.parseInt(point.start) - offset);
                                String al = point.al;
                                builder.append(start);
                                builder.append(":");
                                builder.append(al);
                                builder.append(",");
                                offset += Integer.parseInt(al);
                            }
                        } catch (Exception e) {}
                    }
                }
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                Logger2.debug(TAG, "AliSubtitle2 constructSubtitleExclusiveTimeRange source subtitle vdo list: "
                        + builder.toString());
            }
        }
    }

    /**
     * Asks the engine only in PAUSE or PLAY, and returns 0 if that call throws. In every other
     * case, including no engine, it returns the last cached progress position.
     */
    public int getCurrentPosition() {
        try {
            if (alixPlayer != null && (mPlayerState == STATE.PAUSE || mPlayerState == STATE.PLAY)) {
                return (int) alixPlayer.getCurrentPosition(Aliplayer.PositionType.NORMAL);
            }
        } catch (Exception e) {
            return 0;
        }
        return mCurrentPosition;
    }

    /**
     * Returns -1 without an engine; checkNeedStopPlayer acts only on render type 1.
     */
    public int getCurrentRenderType() {
        return alixPlayer != null ? alixPlayer.getCurrentRenderType() : -1;
    }

    /**
     * Synchronized with release's flag handling. It asks the engine only in a playback state and
     * outside release, returning 0 if the engine throws IllegalStateException. Otherwise it falls
     * back to the holder's duration, or 0 without a holder.
     */
    public synchronized int getDuration() {
        IAlixPlayer player = this.alixPlayer;
        if (player == null) {
            return 0;
        }
        if (isInPlaybackState() && !mReleasing) {
            long duration;
            try {
                duration = this.alixPlayer.getDuration();
            } catch (IllegalStateException e) {
                return 0;
            }
            return (int) duration;
        }
        VideoInfoAccessor holder = playVideoInfoHolder;
        return holder != null ? holder.getDuration() : 0;
    }

    /**
     * Returns null in STOP or IDLE. Without async mode or a handler it queries on the calling
     * thread. In async mode it blocks until message 15 stores the answer; if stop or release
     * clears the queue first, the opened condition releases the caller with null.
     */
    public String getPlayerInfoByKey(int key) {
        if (mPlayerState != STATE.STOP && mPlayerState != STATE.IDLE) {
            if (!asyncWait || mHandler == null) {
                Logger2.warn(TAG, "using sync for player info get");
                return getPlayerInfoByKeySync(key);
            }
            Logger2.warn(TAG, "using async for player info get");
            Message message = Message.obtain();
            message.what = 15;
            message.arg1 = key;
            // wait until the handler thread has filled in the result
            TAG_SOFT_DECODE_RETRY_REASON.close();
            // If the handler's looper is quitting, sendMessage returns false and the caller does
            // not block.
            if (mHandler.sendMessage(message)) {
                TAG_SOFT_DECODE_RETRY_REASON.block();
            }
            Object obj = message.obj;
            if (obj != null && obj instanceof String) {
                return (String) obj;
            }
        }
        return null;
    }

    /**
     * Same basis-point device bucket as the pixel-data switch, under its own config key. "0", an
     * empty value or a parse failure disables it.
     */
    public final boolean useExtRenderMiddleware() {
        Object[] args = new Object[3];
        boolean enabled = false;
        args[0] = "youku_player_feature_config";
        args[1] = "use_extrendermiddleware";
        args[2] = "0";
        Logger2.info("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s", args);
        String config;
        if (ConfigCenter.getConfigInstance() == null) {
            config = "0";
        } else {
            config = ConfigCenter.getConfigInstance().getValue("youku_player_feature_config", "use_extrendermiddleware", "0");
        }
        if (!TextUtils.isEmpty(config) && !config.equalsIgnoreCase("0")) {
            try {
                if (Math.abs(UTDevice.getUtdid(context).hashCode()) % 10000 < Integer.parseInt(config)) {
                    enabled = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Logger2.debug(TAG,
                "ObtainPixelBuffer Detection:ExtRenderMiddleware OrangeConfigProxy:useExtRenderMiddleware =[" + enabled + "]");
        return enabled;
    }

    public int getSuperResolutionType() {
        Context ctx = context;
        if (ctx != null) {
            return ctx.getSharedPreferences("SuperResolutionConfig", 0).getInt("srtype", -1);
        }
        return -1;
    }

    /**
     * Adds at most one render middleware. Stop removes and nulls it, so the next prepare adds a
     * fresh one.
     */
    public void initEmptyRenderMiddleware() {
        if (Logger2.debugEnabled) {
            Logger2.warn(TAG, "initEmptyYRenderMiddleware " + alixPlayer + " " + renderMiddleware);
        }
        if (alixPlayer != null && renderMiddleware == null) {
            renderMiddleware = new RenderDataMiddleware();
            alixPlayer.addRenderMiddleware(renderMiddleware);
        }
    }

    /**
     * Wraps the texture in a new Surface and attaches it only once the session has started;
     * preparePlayer attaches it otherwise. A pending PLAY target in BACK_PAUSE or STOP resumes
     * through message 11. The event is then forwarded.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        Logger2.debug(TAG, "onSurfaceTextureAvailable");
        logPlayerAction("onSurfaceTextureAvailable:surface " + texture + " CurrentState:" + mPlayerState + " TargetState:" + mTargetState);
        mPlayTimeTracker.mark("textureAvailable");
        if (mediaSource.type == 2) {
            TextureView view = softDecodeRetryReason;
            if (view instanceof MoveableTextureView) {
                ((MoveableTextureView) view).setCacheSurfaceTexture(texture);
            }
        }
        state = new Surface(texture);
        if (alixPlayer != null && mStarted) {
            trackTimestamp("setDisplayTs", System.currentTimeMillis());
            PlayTimeTracker tracker = mPlayTimeTracker;
            if (tracker != null) {
                tracker.mark("setDisplay");
            }
            alixPlayer.setDisplay(state);
        }
        if (mTargetState == STATE.PLAY && mHandler != null && (mPlayerState == STATE.BACK_PAUSE || mPlayerState == STATE.STOP)) {
            mHandler.sendEmptyMessage(11);
        }
        TextureView.SurfaceTextureListener listener = onTrackDataInited;
        if (listener != null) {
            listener.onSurfaceTextureAvailable(texture, width, height);
        }
    }

    /**
     * Releases the Surface except for type-2 sources, which keep it cached on the view, and
     * detaches the engine's display. After forwarding it may stop the engine. Returning false
     * tells TextureView not to release the SurfaceTexture itself.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        Logger2.debug(TAG, "onSurfaceTextureDestroyed");
        logPlayerAction("onSurfaceTextureDestroyed:surface" + texture.toString());
        mPlayTimeTracker.mark("textureDestroyed");
        if (mediaSource.type != 2) {
            if (state != null) {
                state.release();
            }
            state = null;
        }
        IAlixPlayer player = this.alixPlayer;
        if (player != null) {
            player.setDisplay(null);
        }
        TextureView.SurfaceTextureListener listener = onTrackDataInited;
        if (listener != null) {
            listener.onSurfaceTextureDestroyed(texture);
        }
        checkNeedStopPlayer();
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        if (Logger2.debugEnabled) {
            Logger2.debug(TAG, "onSurfaceTextureSizeChanged width:" + width + " height:" + height);
        }
        TextureView.SurfaceTextureListener listener = onTrackDataInited;
        if (listener != null) {
            listener.onSurfaceTextureSizeChanged(texture, width, height);
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        TextureView.SurfaceTextureListener listener = onTrackDataInited;
        if (listener != null) {
            listener.onSurfaceTextureUpdated(texture);
        }
    }

    /**
     * Returns null in STOP or IDLE or without an engine; messages 16 call this on the handler
     * thread.
     */
    public final String getGlobalInfoByKey(int key) {
        if (mPlayerState != STATE.STOP && mPlayerState != STATE.IDLE && alixPlayer != null) {
            return alixPlayer.getGlobalInfoByKey(key);
        }
        return null;
    }

    public final String getPlayerInfoByKeySync(int key) {
        if (mPlayerState != STATE.STOP && mPlayerState != STATE.IDLE) {
            try {
                if (alixPlayer != null) {
                    return alixPlayer.getPlayerInfoByKey(key);
                }
            } catch (Exception e) {
                Logger2.warn(TAG, "getPlayerInfoByKey error" + e.getMessage());
            }
        }
        return null;
    }

    /**
     * Applies a quality switch on the handler thread and sets mQualityChanging until the engine
     * reports the result. The StreamInfo tagged "bitStream" on the playlist is preferred over the
     * request's. Request headers are copied first, so later puts override them.
     */
    public final void internalSwitchDataSource(SwitchDataSourceRequest request) {
        mQualityChanging = true;
        Playlist playlist = request.playlist;
        StreamInfo streamInfo = (StreamInfo) playlist.getTag("bitStream");
        if (streamInfo == null) {
            streamInfo = request.streamInfo;
        }
        Map<String, String> headers = request.headers;
        NativeMap map = new NativeMap();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                try {
                    map.put(entry.getKey(), entry.getValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            if (alixPlayer == null) {
                return;
            }
            SdkVideoInfo sdkVideoInfo = playVideoInfoHolder.sdkVideoInfo;
            if (sdkVideoInfo == null) {
                logPlayerAction("[ErrorLog]internalSwitchDataSource sdkVideoInfo == null");
            }
            setSubtitleHeader(map);
            boolean isRequest = streamInfo instanceof BitStreamRequest;
            String hevc = "2";
            String off = "0";
            String on = "1";
            String localSource;
            if (isRequest) {
                BitStreamRequest bitStreamRequest = (BitStreamRequest) streamInfo;
                streamInfo = bitStreamRequest;
                if (bitStreamRequest.hasSubtitle) {
                    applySubtitlePath(map, bitStreamRequest.subtitlePath);
                    constructSubtitleExclusiveTimeRange();
                } else {
                    mSubtitlePath = "";
                }
                // Request streams report uplayer_is_local_source "2" for local SDK sources and "1"
                // otherwise; other streams report "0".
                localSource = sdkVideoInfo.isLocalSource() ? "2" : "1";
                if ("1".equals(streamInfo.params.get("downloadType"))) {
                    map.put("enable_new_cache", "1");
                }
            } else {
                if (PlayerUtil.hasExternalSubtitle(sdkVideoInfo, streamInfo)) {
                    applySubtitle(map, sdkVideoInfo);
                    constructSubtitleExclusiveTimeRange();
                } else {
                    mSubtitlePath = "";
                }
                localSource = "0";
            }
            if (mEnableSei) {
                Logger2.debug(BaseMediaPlayer2.TAG, "enableSEI=" + mEnableSei);
                map.put("enable get laifeng live sei info", "1");
            }
            if (playVideoInfoHolder.isAvailable()) {
                if (mLiveDataSourceType == 1) {
                    map.put("datasource_live_type", "2");
                } else {
                    map.put("datasource_live_type", "1");
                }
            } else {
                map.put("datasource_live_type", "0");
            }
            if (streamInfo.streamType == 57) {
                map.put("player_source", "9");
            }
            map.put("resolution_level", String.valueOf(streamInfo.streamType));
            map.put("source codec type", !streamInfo.isHevc() ? "1" : hevc);
            map.put("source_cronet_so_path", this.mCronetSoPath);
            // Only refreshes mHardwareDecode here; unlike preparePlayerHeader, this path adds no
            // hardware-decode header.
            checkHardwareDecode(streamInfo);
            map.put("uplayer_is_local_source", localSource);
            setNetworkConfig(sdkVideoInfo.playInfo);
            if (streamInfo.streamType == 99 || streamInfo.liveMultiView) {
                map.put("dolby dap onoff", PlayerUtil.isDapEnabled() ? "0" : on);
            }
            String drmKey = streamInfo.drmKey;
            if (drmKey != null) {
                map.put("source drm key", drmKey);
            }
            String drmType = streamInfo.drmType;
            if (drmType != null) {
                map.put("source drm type", drmType);
            }
            String drmLicenseUrl = streamInfo.drmLicenseUrl;
            if (drmLicenseUrl != null) {
                map.put("drm_license_url", drmLicenseUrl);
            }
            String fmp4InHls = streamInfo.params.get("fmp4_in_hls");
            map.put("fmp4_in_hls", fmp4InHls != null ? fmp4InHls : off);
            if (streamInfo.isTcConfig()) {
                SdkVideoInfo sdkVideoInfo2 = playVideoInfoHolder.sdkVideoInfo;
                if (sdkVideoInfo2 != null) {
                    map.put("tc config path", sdkVideoInfo2.vr_config_path);
                }
            }
            setupPlayerOptions(map, streamInfo);
            int targetIndex = 0;
            int index = 0;
            // Only the first type-0 period of the new playlist is used; the loop breaks after
            // handling it.
            while (index < playlist.getPeriodList().size()) {
                Period period = playlist.getPeriodList().get(index);
                if (period.getType() != 0) {
                    index++;
                    continue;
                }
                // Unless it is multi-view, the new period starts 10 s past the current position,
                // so at 42000 ms it starts at 52000 ms.
                if (!streamInfo.liveMultiView) {
                    long currentPosition = alixPlayer.getCurrentPosition(Aliplayer.PositionType.NORMAL);
                    Logger2.debug(BaseMediaPlayer2.TAG, "switchDataSource: currentPosition=" + currentPosition);
                    long startTime = currentPosition + 10000L;
                    Logger2.debug(BaseMediaPlayer2.TAG, "switchDataSource: startTime=" + startTime);
                    period.setStartTime(startTime);
                }
                period.setFeatureFlags(0L);
                period.setHeader(map);
                String periodDrmKey = streamInfo.drmKey;
                if (periodDrmKey != null) {
                    period.setDrmKey(periodDrmKey);
                }
                // replace every video period of the current source with the new one
                PlaylistEntry source = this.playlistEntry;
                List<Period> periodList = ((Playlist) source.timeline).getPeriodList();
                for (; targetIndex < periodList.size(); targetIndex++) {
                    if (periodList.get(targetIndex).getType() == 0) {
                        source.switchPeriod(targetIndex, period);
                    }
                }
                break;
            }
            logPlaylist(playVideoInfoHolder.getPlayVideoInfo().tlogSession, playlist);
            return;
        } catch (Exception e) {
            Logger2.warn(BaseMediaPlayer2.TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * PREPARED, PLAY, PAUSE, SEEK_TO and BACK_PAUSE count as playback states, and only while an
     * engine exists.
     */
    public boolean isInPlaybackState() {
        return alixPlayer != null && mPlayerState != STATE.PREPARE && mPlayerState != STATE.IDLE && mPlayerState != STATE.STOP;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Logger2.debug(TAG, "surfaceChanged width:" + width + " height:" + height);
        logPlayerAction("surfaceChanged width:" + width + " height:" + height);
        // The latest holder replaces the stored one on every size or format change.
        DEFAULT_TEXTURE_MANAGER = holder;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mPlayTimeTracker.mark("surfaceCreated");
        Logger2.debug(TAG, "surfaceCreated:" + holder.getSurface());
        logPlayerAction("BaseMediaPlayer2 surfaceCreated() CurrentState:" + mPlayerState + " TargetState:" + mTargetState);
        // Only the first holder is kept here; surfaceChanged may replace it later.
        if (DEFAULT_TEXTURE_MANAGER == null) {
            DEFAULT_TEXTURE_MANAGER = holder;
        }
        PlayTimeTracker tracker = mPlayTimeTracker;
        // Surface creation cost is measured once, from the click time when known, else from the
        // tracker's creation time.
        if (tracker != null && tracker.surfaceCreateCost == 0L) {
            if (tracker.clickTime > 0L) {
                tracker.surfaceCreateCost = tracker.now() - tracker.clickTime;
            } else {
                tracker.surfaceCreateCost = tracker.now() - tracker.createTime;
            }
            if (Logger2.debugEnabled) {
                Logger2.debug("PlayTimeTrack", " D_Surface_Create---------> " + tracker.surfaceCreateCost);
            }
        }
        // A released engine is skipped. The display is attached only once started, and a pending
        // PLAY target resumes from BACK_PAUSE or STOP.
        if (alixPlayer != null && alixPlayer.getCurrentState() != IAlixPlayer.State.STATE_RELEASED) {
            try {
                if (mStarted) {
                    logPlayerAction("BaseMediaPlayer2 surfaceCreated() setDisplay");
                    trackTimestamp("setDisplayTs", System.currentTimeMillis());
                    PlayTimeTracker tracker1 = mPlayTimeTracker;
                    if (tracker1 != null) {
                        tracker1.mark("setDisplay");
                    }
                    alixPlayer.setDisplay(DEFAULT_TEXTURE_MANAGER.getSurface());
                }
                if (mTargetState == STATE.PLAY && mHandler != null && (mPlayerState == STATE.BACK_PAUSE || mPlayerState == STATE.STOP)) {
                    mHandler.sendEmptyMessage(11);
                }
            } catch (Exception e) {
                Logger2.warn(LogTags.PLAYER, Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger2.debug(TAG, "surfaceDestroyed");
        logPlayerAction("BaseMediaPlayer2 surfaceDestroyed()");
        mPlayTimeTracker.mark("surfaceDestroyed");
        // The holder is dropped before detaching, so play() from BACK_PAUSE no longer sees a
        // surface unless a TextureView Surface exists.
        DEFAULT_TEXTURE_MANAGER = null;
        if (alixPlayer != null) {
            alixPlayer.setDisplay(null);
        }
        checkNeedStopPlayer();
    }

    /**
     * True when UPS supplies a domain controller, the same test setupCdnDomains uses for the new
     * host strategy.
     */
    public final boolean isSingleSlice() {
        SdkVideoInfo sdkVideoInfo = playVideoInfoHolder.sdkVideoInfo;
        return sdkVideoInfo != null && sdkVideoInfo.getUpsInfo() != null && !TextUtils.isEmpty(sdkVideoInfo.getUpsInfo().getDomainController());
    }

    /**
     * The log entry carries the engine state, or STATE_IDLE without an engine, and the session
     * from the play info when one exists.
     */
    public final void logPlayerAction(String text) {
        Enum currentState = IAlixPlayer.State.STATE_IDLE;
        if (alixPlayer != null) {
            currentState = alixPlayer.getCurrentState();
        }
        VideoInfoAccessor holder = playVideoInfoHolder;
        if (holder != null && holder.getPlayVideoInfo() != null) {
            PlayLog.log(playVideoInfoHolder.getPlayVideoInfo().tlogSession, currentState.toString(), text);
        } else {
            PlayLog.log(null, currentState.toString(), text);
        }
    }

    /**
     * Posts straight to the external error listener and bypasses internalErrorListener's state
     * filter. Errors from preparePlayer therefore reach the app even though the state may still be
     * PREPARE. arg2 is left 0.
     */
    public final void notifyError(PlaceholderMarker marker, int what, int arg1, Object obj) {
        final Message message = new Message();
        message.what = what;
        message.arg1 = arg1;
        message.obj = obj;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                BaseMediaPlayer2 player = BaseMediaPlayer2.this;
                PlaceholderMarker errorMarker = null;
                OnErrorListener listener = player.externalErrorListener;
                if (listener != null) {
                    listener.onError(errorMarker, message);
                }
            }
        });
    }

    /**
     * Records PLAY as the target and cancels a back-stop before acting. Already playing returns at
     * once.
     */
    public final void play() {
        Logger2.debug(LogTags.PLAYER_FLOW, "BaseMediaPlayer2 play");
        logPlayerAction("BaseMediaPlayer2 play ");
        STATE playState = STATE.PLAY;
        mTargetState = playState;
        removeBackStopMessage();
        if (mPlayerState == playState) {
            AdapterForTLog.loge("YKPlayer-MelroVik", "STATE.PLAY return ");
            return;
        }
        if (mPlayerState == STATE.BACK_PAUSE) {
            logPlayerAction("\u5207\u6362\u81f3\u524d\u53f0");
            // Resuming from background needs a surface. Without one nothing happens and the state
            // stays BACK_PAUSE; a later surface callback sends message 11 because the target is
            // now PLAY.
            if (DEFAULT_TEXTURE_MANAGER != null || state != null) {
                mPlayerState = playState;
                try {
                    if (alixPlayer != null) {
                        Logger2.debug(LogTags.PLAYER, "BaseMediaPlayer2 play STATE.BACK_PAUSE");
                        alixPlayer.start();
                        // For render type 1 with a SurfaceView holder, the engine is seeked to its
                        // own current position right after start.
                        if (getCurrentRenderType() == 1 && DEFAULT_TEXTURE_MANAGER != null) {
                            alixPlayer.seekTo((int) alixPlayer.getCurrentPosition(Aliplayer.PositionType.NORMAL), 0);
                        }
                    }
                } catch (Exception e) {
                    notifyError(null, 1, 1, e.getMessage());
                    return;
                }
            }
            return;
        }
        // From PREPARED, PAUSE or SEEK_TO the engine is simply started. From IDLE, STOP or
        // PREPARE, message 7 builds the playlist, and message 7 drops the duplicate when already
        // in PREPARE.
        if (mPlayerState != STATE.PREPARED && mPlayerState != STATE.PAUSE && mPlayerState != STATE.SEEK_TO) {
            if (mHandler != null) {
                PlayTimeTracker tracker = mPlayTimeTracker;
                if (tracker != null) {
                    tracker.mark("Mediaplayer-Play");
                }
                mHandler.sendEmptyMessage(7);
            }
        } else {
            mPlayerState = playState;
            try {
                if (alixPlayer != null) {
                    Logger2.debug(LogTags.PLAYER_FLOW, "BaseMediaPlayer2 player start");
                    AdapterForTLog.loge("YKPlayer-MelroVik", "internalStart");
                    alixPlayer.start();
                }
            } catch (Exception e) {
                notifyError(null, 1, 1, e.getMessage());
                return;
            }
        }
    }

    /**
     * Runs as message 5 on the handler thread. It checks the playlist and stream, obtains an
     * engine, adds render middleware, builds headers, sets them on every period, then sets the
     * data source, display and prepareAsync. Preparation finishes in stateListener's
     * STATE_PREPARED branch.
     */
    public void preparePlayer(Playlist playlist) {
        if (playlist == null) {
            logPlayerAction("\u5f53\u524dplaylist\u4e3anull");
            notifyError(null, 1006, 28001, "\u5f53\u524dplaylist\u4e3anull");
            return;
        }
        PlayTimeTracker tracker = mPlayTimeTracker;
        if (tracker != null) {
            if (tracker.startTime == 0L) {
                tracker.start();
            }
            tracker.prepareStartTime = tracker.now();
            if (Logger2.debugEnabled) {
                Logger2.debug("PlayTimeTrack", "preparePlayerStart ----> " + tracker.prepareStartTime);
            }
            mPlayTimeTracker.mark("prepareStart");
        }
        StreamInfo streamInfo = (StreamInfo) playlist.getTag("bitStream");
        if (streamInfo == null) {
            streamInfo = playVideoInfoHolder.getStreamInfo();
        }
        // With no stream tagged on the playlist and none on the holder, error 1006 with arg1 28001
        // is reported.
        if (streamInfo == null) {
            logPlayerAction("[ErrorLog]\u5f53\u524dbitStream\u4e3anull isCache:" + playVideoInfoHolder.isOffline());
            notifyError(null, 1006, 28001, "\u5f53\u524dbitStream\u4e3a\u7a7a");
            return;
        }
        IAlixPlayer currentPlayer = this.alixPlayer;
        int periodIndex = 0;
        if (currentPlayer == null) {
            if (reusePool) {
                PlayVideoInfo info = playVideoInfoHolder.getPlayVideoInfo();
                if (info == null) {
                    Logger2.log("playVideoInfo is null");
                    return;
                }
                String playerId;
                // The pool key is the playerId extra if set, else the video id, else the current
                // time in milliseconds.
                if (!TextUtils.isEmpty(info.extras.get("playerId"))) {
                    playerId = info.extras.get("playerId");
                } else if (!TextUtils.isEmpty(playVideoInfoHolder.sdkVideoInfo.getVideoId())) {
                    playerId = playVideoInfoHolder.sdkVideoInfo.getVideoId();
                } else {
                    playerId = String.valueOf(System.currentTimeMillis());
                }
                info.getBool("isseamless", false);
                AlixPlayerLog.log("BaseMediaPlayer2:" + hashCode() + "get alixplayer");
                AlixPlayerPools pools = AlixPlayerManager.getInstance(context).pools;
                IAlixPlayer player;
                obtain: {
                    if (pools != null) {
                        synchronized (pools) {
                            if (pools.inusePool != null && !TextUtils.isEmpty(playerId)) {
                                // Ids ending in "_longuse" live in a separate pool keyed by id and
                                // are created on first use. Every other id comes from
                                // obtainPlayer, which logs both pools.
                                if (playerId.endsWith("_longuse")) {
                                    if (pools.longusePool.containsKey(playerId)) {
                                        player = pools.longusePool.get(playerId);
                                    } else {
                                        player = new AlixPlayer(pools.context);
                                        player.setPlayerId(playerId);
                                        pools.longusePool.put(playerId, player);
                                    }
                                    break obtain;
                                }
                                player = pools.obtainPlayer(playerId);
                                AlixPlayerLog.log("getAlixPlayer:" + player.hashCode());
                                AlixPlayerLog.log("print inuse pool:");
                                pools.printPool(pools.inusePool);
                                AlixPlayerLog.log("print unuse pool:");
                                pools.printPool(pools.unusePool);
                                break obtain;
                            }
                        }
                    }
                    player = null;
                }
                this.alixPlayer = player;
                // A pooled engine that was reused is flagged on the play info.
                if (this.alixPlayer.isReuse()) {
                    info.flags.put("isReuseFromPool", Boolean.TRUE);
                }
                if (mConfigCenter != null) {
                    this.alixPlayer.setConfigCenter(mConfigCenter);
                }
                ((AlixPlayer) this.alixPlayer).setOnLocalConfigCenterListener(localConfigResolver);
                this.alixPlayer.addOnPlayerStateListener(stateListener);
                this.alixPlayer.addOnAdEventListener(adCountdownListener_base);
                this.alixPlayer.addOnSeekCompleteListener(seekListener);
                this.alixPlayer.addOnQualityChangeListener(qualityCallback);
                this.alixPlayer.addOnInfoListener(playerInfoListener);
                this.alixPlayer.addOnVideoSizeChangedListener(resizeListener);
                this.alixPlayer.setOnCurrentPostionChangeListener(progressListener);
                ((AlixPlayer) this.alixPlayer).setOnPlayerP2PListener(p2pListener);
                ((AlixPlayer) this.alixPlayer).setOnPlayerHostUpdateListener(hostListener);
                if (this.alixPlayer.getCurrentState() == IAlixPlayer.State.STATE_IDLE) {
                    AdapterForTLog.loge("AlixUserAction",
                            this.alixPlayer + " \u88ab\u521b\u5efa\uff0c\u5e76\u8fdb\u5165State.Idle\u72b6\u6001");
                } else {
                    IAlixPlayer.State currentState = this.alixPlayer.getCurrentState();
                    if (currentState != IAlixPlayer.State.STATE_VIDEO_STARTED
                            && currentState != IAlixPlayer.State.STATE_VIDEO_PAUSED
                            && currentState != IAlixPlayer.State.STATE_PRE_AD_STARTED
                            && currentState != IAlixPlayer.State.STATE_PRE_AD_PAUSED
                            && currentState != IAlixPlayer.State.STATE_PRE_VIP_STARTED
                            && currentState != IAlixPlayer.State.STATE_PRE_VIP_PAUSED
                            && currentState != IAlixPlayer.State.STATE_MID_AD_STARTED
                            && currentState != IAlixPlayer.State.STATE_MID_AD_PAUSED
                            && currentState != IAlixPlayer.State.STATE_POST_AD_STARTED) {
                        IAlixPlayer.State postAdPaused = IAlixPlayer.State.STATE_POST_AD_PAUSED;
                    }
                }
            } else {
                // Without the pool, a fresh engine is created whenever none exists, for example
                // after release nulled it.
                this.alixPlayer = new AlixPlayer(context);
                if (mConfigCenter != null) {
                    this.alixPlayer.setConfigCenter(mConfigCenter);
                }
                ((AlixPlayer) this.alixPlayer).setOnLocalConfigCenterListener(localConfigResolver);
                this.alixPlayer.addOnPlayerStateListener(stateListener);
                this.alixPlayer.addOnAdEventListener(adCountdownListener_base);
                this.alixPlayer.addOnSeekCompleteListener(seekListener);
                this.alixPlayer.addOnQualityChangeListener(qualityCallback);
                this.alixPlayer.addOnInfoListener(playerInfoListener);
                this.alixPlayer.addOnVideoSizeChangedListener(resizeListener);
                this.alixPlayer.setOnCurrentPostionChangeListener(progressListener);
                ((AlixPlayer) this.alixPlayer).setOnPlayerP2PListener(p2pListener);
                ((AlixPlayer) this.alixPlayer).setOnPlayerHostUpdateListener(hostListener);
            }
        }
        try {
            // An empty render middleware is added for streams with playConf, or for videos whose
            // features include "RETARGET".
            if (streamInfo.playConf != null) {
                AdapterForTLog.loge("YKPlayer-MelroVik", "init renderMiddleware for playconf");
                initEmptyRenderMiddleware();
            } else {
                SdkVideoInfo sdkVideoInfo = playVideoInfoHolder.sdkVideoInfo;
                if (sdkVideoInfo != null && sdkVideoInfo.getUpsInfo() != null && playVideoInfoHolder.sdkVideoInfo.getUpsInfo().getVideo() != null
                        && playVideoInfoHolder.sdkVideoInfo.getUpsInfo().getVideo().video_features != null) {
                    String[] videoFeatures = playVideoInfoHolder.sdkVideoInfo.getUpsInfo().getVideo().video_features;
                    if (videoFeatures != null && videoFeatures.length != 0
                            && Arrays.asList(videoFeatures).contains("RETARGET")) {
                        AdapterForTLog.loge("YKPlayer-MelroVik", "init renderMiddleware PICK");
                        initEmptyRenderMiddleware();
                    }
                }
            }
            // The extra render middleware is added at most once, to devices in the configured hash
            // bucket; errors are printed and preparation continues.
            if (useExtRenderMiddleware() && this.alixPlayer != null && renderMiddleware2 == null) {
                renderMiddleware2 = new RenderMiddleware2();
                this.alixPlayer.addRenderMiddleware(renderMiddleware2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        NativeMap map = new NativeMap();
        preparePlayerHeader(map, streamInfo);
        PlayVideoInfo info = playVideoInfoHolder.getPlayVideoInfo();
        if (info != null) {
            boolean dumpAlways = "1".equals(ConfigCenter.getConfigInstance() == null ? "0"
                    : ConfigCenter.getConfigInstance().getValue("player_strategy", "video_dump_always", "0"));
            // Video dumping is on when the dumpVideo extra is "1" or the always-dump config is
            // "1"; the dump size defaults to "10".
            if ("1".equals(info.extras.get("dumpVideo")) || dumpAlways) {
                String dumpSize = ConfigCenter.getConfigInstance().getValue("player_strategy", "enable_dump_size", "10");
                String vid = playVideoInfoHolder.getVid();
                map.put("enable_dump_size", dumpSize);
                map.put("video_dump_vid", vid);
            }
        }
        try {
            if (playlist.getPeriodList().size() == 0) {
                Logger2.warn(LogTags.PLAYER, "\u8bbe\u7f6e\u64ad\u653e\u5730\u5740--> null");
                logPlayerAction("[ErrorLog]\u8bbe\u7f6e\u64ad\u653e\u5730\u5740--> null");
                notifyError(null, 1006, 28001, "\u8bbe\u7f6e\u64ad\u653e\u5730\u5740\u4e3a\u7a7a");
                return;
            }
            // Set before setDataSource, because stateListener scans it for ad periods on every
            // state change.
            this.currentPlaylist = playlist;
            AdapterForTLog.loge("YKPlayer-MelroVik", "\u8bbe\u7f6e\u64ad\u653e\u5730\u5740-->");
            List<Period> periodList = playlist.getPeriodList();
            String newHostStrategy;
            if (isSingleSlice()) {
                newHostStrategy = "1";
            } else {
                newHostStrategy = "0";
            }
            // Every video period shares the same header map, with video CDN domains when known. Ad
            // periods get a fresh map with player_source "1" and ad domains only.
            for (; periodIndex < periodList.size(); periodIndex++) {
                Period period = periodList.get(periodIndex);
                period.setFeatureFlags(0L);
                map.put("isUseNewHostStrategy", newHostStrategy);
                if (period.getType() == 0) {
                    Map<String, String> cdnDomains = this.mCdnDomains;
                    if (cdnDomains != null && cdnDomains.size() > 0) {
                        map.put("cdn_wifi_domain", this.mCdnDomains.get("video_wifi_domain"));
                        map.put("cdn_4g_domain", this.mCdnDomains.get("video_4g_domain"));
                    }
                    period.setHeader(map);
                    String drmKey = streamInfo.drmKey;
                    if (drmKey != null) {
                        period.setDrmKey(drmKey);
                    }
                } else {
                    NativeMap adMap = new NativeMap();
                    Map<String, String> cdnDomains = this.mCdnDomains;
                    if (cdnDomains != null && cdnDomains.size() > 0) {
                        adMap.put("isUseNewHostStrategy", newHostStrategy);
                        adMap.put("cdn_wifi_domain", this.mCdnDomains.get("ad_wifi_domain"));
                        adMap.put("cdn_4g_domain", this.mCdnDomains.get("ad_4g_domain"));
                    }
                    adMap.put("player_source", "1");
                    period.setHeader(adMap);
                }
            }
            logPlaylist(playVideoInfoHolder.getPlayVideoInfo().tlogSession, this.currentPlaylist);
            String sessionKey = playVideoInfoHolder.getVid() + playVideoInfoHolder.getDefinition() + playVideoInfoHolder.getLanguageCode();
            int mode = mediaSource.bitrate;
            // The entry key is the vid for bitrate modes 1 and 2, else vid, definition and
            // language joined: "v1", "3" and "en" give "v13en".
            String entryKey = mode == 1 || mode == 2 ? playVideoInfoHolder.getVid() : sessionKey;
            playlistEntry = new PlaylistEntry(playlist, entryKey);
            ((AlixPlayer) this.alixPlayer).putString("tlogSession", playVideoInfoHolder.getPlayVideoInfo().tlogSession);
            this.alixPlayer.setDataSource(playlistEntry);
            PlayTimeTracker tracker1 = mPlayTimeTracker;
            tracker1.dataSourceDoneTime = tracker1.now();
            if (Logger2.debugEnabled) {
                Logger2.debug("PlayTimeTrack", "setDatasourceDone ----> " + tracker1.dataSourceDoneTime);
            }
            addPostUrl();
            PlayTimeTracker tracker2 = mPlayTimeTracker;
            if (tracker2 != null) {
                tracker2.onDataSourceDone();
                mPlayTimeTracker.mark("setDatasourceDone");
            }
            Logger2.debug(LogTags.PLAYER, "prepareplayer current thread " + android.os.Process.myTid());
            // The TextureView Surface is preferred; the SurfaceView holder is used only when no
            // such Surface exists.
            if (state != null) {
                trackTimestamp("setDisplayTs", System.currentTimeMillis());
                PlayTimeTracker tracker3 = mPlayTimeTracker;
                if (tracker3 != null) {
                    tracker3.mark("setDisplay");
                }
                this.alixPlayer.setDisplay(state);
            } else if (DEFAULT_TEXTURE_MANAGER != null) {
                trackTimestamp("setDisplayTs", System.currentTimeMillis());
                PlayTimeTracker tracker3 = mPlayTimeTracker;
                if (tracker3 != null) {
                    tracker3.mark("setDisplay");
                }
                this.alixPlayer.setDisplay(DEFAULT_TEXTURE_MANAGER.getSurface());
            }
            trackTimestamp("playerPrepareTs", System.currentTimeMillis());
            this.alixPlayer.prepareAsync();
            PlayTimeTracker tracker4 = mPlayTimeTracker;
            if (tracker4 != null) {
                tracker4.mark("prepareAsync");
            }
            CutModeParams cutModeParams = preparedCallback;
            // Crop is applied only after prepareAsync and only when a mode other than -1 was set.
            if (cutModeParams != null && cutModeParams.cutMode != -1) {
                IAlixPlayer player = this.alixPlayer;
                CutModeParams params = preparedCallback;
                player.setVideoRendCutMode(params.cutMode, params.left, params.right);
            }
            this.alixPlayer.setLaifengTSMode(mLaifengTSMode);
            this.alixPlayer.setIsLoopPlay(mLoopPlay);
            STATE prepareState = STATE.PREPARE;
        } catch (Exception e) {
            AdapterForTLog.loge("YKPlayer-MelroVik", "MEDIA_ERROR_UNKNOWN:" + Log.getStackTraceString(e));
            notifyError(null, 1002, 1, e.getMessage());
        }
    }

    /**
     * Writes the start time, then each period's type and headers and each source, to the session
     * log. It returns early without an engine.
     */
    public final void logPlaylist(String session, Playlist playlist) {
        if (alixPlayer == null) {
            return;
        }
        Enum currentState = alixPlayer.getCurrentState();
        PlayLog.log(session, currentState.toString(), "startTime=" + playlist.getTag("startTime") + "\n");
        List<Period> periodList = playlist.getPeriodList();
        for (int i = 0; i < periodList.size(); i++) {
            Period period = periodList.get(i);
            PlayLog.log(session, currentState.toString(), "period index=" + i + " type=" + period.getType() + "\n");
            PlayLog.log(session, currentState.toString(), "header:" + period.getAllHeaders() + "\n");
            List<Source> sourceList = period.getSourceList();
            for (int j = 0; j < sourceList.size(); j++) {
                Source source = sourceList.get(j);
                PlayLog.log(session, currentState.toString(), "source index=" + j + " " + source + "\n");
            }
        }
    }

    /**
     * Timestamps are recorded only when the reporter is a TrackEventReporter with a tracker.
     */
    public final void trackTimestamp(String key, long timestamp) {
        PlayEventReporter reporter = this.mPlayEventReporter;
        PlayTracker tracker;
        if (reporter != null && reporter instanceof TrackEventReporter) {
            tracker = ((TrackEventReporter) reporter).tracker;
        } else {
            tracker = null;
        }
        if (tracker != null) {
            tracker.putTimestamp(key, timestamp);
        }
    }

    /**
     * Carries a switch for messages 6 and 13 and key 686. The StreamInfo is used when the playlist
     * has no "bitStream" tag. The headers are copied first into the switch's header map.
     */
    public class SwitchDataSourceRequest {
        public Playlist playlist;
        public StreamInfo streamInfo;
        public Map<String, String> headers;

        public SwitchDataSourceRequest(Playlist playlist, StreamInfo streamInfo, Map<String, String> headers) {
            this.playlist = playlist;
            this.streamInfo = streamInfo;
            this.headers = headers;
        }
    }

    /**
     * cutMode -1 means no crop; preparePlayer applies left and right only for other modes.
     */
    public static class CutModeParams {
        public float left;
        public float right;
        public int cutMode = -1;

        public CutModeParams() {}
    }

    /**
     * Resolves hosts for single-slice videos through mHostResolver. It returns null without a
     * resolver. The parameters passed are the parsed key string plus domainController, fileType
     * and playMode.
     */
    public class HostUpdateListener extends Aliplayer.OnPlayerHostUpdateListener {
        public HostUpdateListener() {}

        @Override
        public String getDomain(String url, String params) {
            Logger2.debug(BaseMediaPlayer2.TAG, "get host for single slice called with:" + url);
            BaseMediaPlayer2 player = BaseMediaPlayer2.this;
            if (player.mHostResolver != null) {
                Map map = BaseMediaPlayer2.parseParams(player, params);
                SdkVideoInfo sdkVideoInfo = BaseMediaPlayer2.this.playVideoInfoHolder.sdkVideoInfo;
                if (sdkVideoInfo != null && sdkVideoInfo.getUpsInfo() != null) {
                    String domainController = sdkVideoInfo.getUpsInfo().getDomainController();
                    if (!TextUtils.isEmpty(domainController)) {
                        ((HashMap) map).put("domainController", domainController);
                    }
                }
                // A url containing ".m3u8" or ".ts" is "hls"; anything else, including an empty
                // url, is "mp4".
                String fileType = !TextUtils.isEmpty(url) && (url.contains(".m3u8") || url.contains(".ts")) ? "hls" : "mp4";
                HashMap hostParams = (HashMap) map;
                hostParams.put("fileType", fileType);
                // Feed mode always sends "feed". Otherwise ykVideoShowType 2, 3 or 4 sends "ad"
                // and other values "video". An empty url outside feed mode sends no playMode.
                if (BaseMediaPlayer2.this.feedMode) {
                    hostParams.put("playMode", "feed");
                } else if (!TextUtils.isEmpty(url)) {
                    String queryParameter = Uri.parse(url).getQueryParameter("ykVideoShowType");
                    if (!"2".equals(queryParameter) && !"3".equals(queryParameter) && !"4".equals(queryParameter)) {
                        hostParams.put("playMode", "video");
                    } else {
                        hostParams.put("playMode", "ad");
                    }
                }
                return BaseMediaPlayer2.this.mHostResolver.resolveHost(url, map);
            }
            return null;
        }
    }

    /**
     * Carries a preload source and its callback to message 8, which passes both to the engine.
     */
    public class PreloadRequest {
        public PreloadSource source;
        public PreloadCallback callback;

        public PreloadRequest(PreloadSource source, PreloadCallback callback) {
            this.source = source;
            this.callback = callback;
        }
    }

    /**
     * Session states kept by this class alongside the engine's own. A normal run is IDLE, PREPARE
     * via message 7, PREPARED and then PLAY on the engine's prepared callback. PAUSE, BACK_PAUSE
     * and SEEK_TO come from messages 3, 10 and 2, and STOP from stop or back-stop.
     */
    public enum STATE {
        PLAY,
        PAUSE,
        BACK_PAUSE,
        PREPARE,
        PREPARED,
        SEEK_TO,
        STOP,
        IDLE
    }
}
