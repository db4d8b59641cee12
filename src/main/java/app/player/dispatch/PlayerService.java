/*
 * Drives one playback session: it requests play info, picks a stream from the response, passes the
 * session through the registered interceptors and finally hands it to the underlying CachePlayer,
 * while also forwarding commands, seeks and property changes. Most state changes are moved onto a
 * private HandlerThread by runOnWorkerThread, so fields such as currentPlayItem, playParams and
 * the request references are mostly written there. Responses return through callback fields:
 * playInfoCallback for the first request, replacementCallback for reloads, and fullInfoCallback
 * for full data after a first slice has started. Failures go to the EventTracker2 behind
 * playerSession and to eventListener, and release tears everything down and quits the thread.
 */
package app.player.dispatch;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import app.common.helpers.MiscUtils;
import app.player.util3.PlayerUtils;
import app.config.ConfigCenter;
import app.media.monitor.EventTracker2;
import app.media.monitor.MonitorBus;
import app.media.monitor.PlayEventBus;
import app.media.monitor.PlayerQueryCallback;
import app.media.monitor.params.seek.SeekEvent;
import app.media.monitor.params.seek.SeekMonitor;
import app.media.monitor.params.seek.SeekRecord;
import app.params.PlayTrackerImpl;
import player.ups.cache.PlayInfoCacheManager;
import player.play.chain.Interceptor;
import player.play.chain.InterceptorChain;
import player.core2.PlayInfoEventListener;
import player.core2.PlayInfoSource;
import player.core2.PlayInfoTarget;
import app.player.core2.CachePlayer;
import app.player.module.DownloadToOnlineHandler;
import app.player.module.HbrPlayTimeModule;
import app.player.module.ModuleManager;
import app.player.module.PlayerContextHolder;
import app.player.module.PlayerPluginListener;
import app.player.dispatch.play.PlayParams;
import app.player.dispatch.play.PlayRequestParams;
import app.player.playinfo.ExtendedPlayInfoResponse;
import app.player.playinfo.PlaySession;
import app.player.playinfo.PlaySessionHolder;
import app.player.playinfo.SegmentInfo;
import app.player.playinfo.UpsPlayInfoParser;
import app.playinfo.request.LivePlayInfoRequest;
import app.media.player.service.postprocess.PostProcessCodes;
import app.media.player.service.postprocess.PostProcessMode;
import app.media.player.service.postprocess.PostProcessUtils;
import app.stream.BaseStream;
import app.stream.HlsPlaylist;
import app.stream.MediaSourceImpl;
import app.stream.MediaStream;
import app.stream.MediaTrackInfo;
import app.stream.StreamInfo;
import app.stream.StreamSelection;
import app.util3.NetworkUtils;
import app.player.util4.AppUtils2;
import app.player.util4.DebugLog;
import lib.player.ups.model.AudioInfo;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.alixplayer.IAlixPlayer;
import com.youku.alixplayer.ILocalConfigCenter;
import com.youku.android.liveservice.bean.PlayerWidget;
import com.youku.media.arch.instruments.utils.RemoteLogger;
import com.youku.playerservice.axp.PlayerConfig;
import com.youku.playerservice.axp.axpinterface.IPlayInfoRequest;
import com.youku.playerservice.axp.axpinterface.InternalPlayerEventListener;
import com.youku.playerservice.axp.axpinterface.PlayDefinition;
import com.youku.playerservice.axp.axpinterface.PlayerAction;
import com.youku.playerservice.axp.item.Codec;
import com.youku.playerservice.data.MediaMap;
import com.youku.playerservice.axp.item.Quality;
import com.youku.playerservice.axp.playinfo.PlayInfoResponse;
import com.youku.playerservice.axp.utils.ClientType;
import com.youku.sr.manager.SRManager;
import com.youku.vip.info.VipUserService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

// 核心：起播流程、指令解析、播放设置
public final class PlayerService implements PlayInfoTarget {
    /**
     * Taken from the PlayerConfig in the constructor, which throws before creating the thread or
     * player when it is null. The tracker query callback, the network checks and the
     * SharedPreferences write in stopPlayback all rely on it.
     */
    public Context context;
    public PlayParams playParams;
    public HandlerThread workerThread;
    /**
     * Volatile because it is read by whichever thread calls stop, release or runOnWorkerThread,
     * while the constructor or playWithParams may have created it on another thread.
     * runOnWorkerThread decides whether work can run by testing workerThread, not this field.
     */
    public volatile Handler workerHandler;
    /**
     * Session that is playing now. playInfoCallback sets it to the UPS/LOCAL session or to the
     * first live stream, and seeks, audio switches, reloads and the audio-enhance actions read it.
     * stopPlayback sets its paused flag instead of clearing it, so it stays non-null after a stop.
     */
    public PlaySession currentPlayItem;
    public PlayInfoEventListener eventListener;
    public PlayInfoSource player;
    /**
     * The three request references are cancelled and set to null together in stopPlayback;
     * requestPlayInfo is the method here that assigns playInfoRequest.
     */
    public IPlayInfoRequest playInfoRequest;
    public IPlayInfoRequest replacementRequest;
    public IPlayInfoRequest pendingRequest;
    /**
     * Monitor bus taken from the main player at construction. Every use casts it to EventTracker2,
     * so the player must supply that type or the first report throws ClassCastException.
     */
    public MonitorBus playerSession;

    /** The play session's tracker (an EventTracker2), on which monitor listeners register. */
    public MonitorBus getEventTracker() {
        return playerSession;
    }
    /**
     * Added to the tracker's listeners list in the constructor; the service itself does not call
     * it afterwards.
     */
    public HbrPlayTimeModule statusListener;
    public List<PlayInfoSource> playerList; // 直播多流时额外创建的播放器
    public DownloadToOnlineHandler seekHelper; // 缓存播放时seek到未下载区域，需要在线获取playInfo
    /**
     * Created only when playerSource is "1" and the enable_live_2_vod switch is on. The
     * live-to-VOD branch of replacementCallback does nothing while it is null.
     */
    public PlayerContextHolder live2VodController;
    /**
     * Last closing-credit value pushed by updateClosingCredit. Starting at -1 means a first call
     * with -1 counts as unchanged and pushes nothing.
     */
    public int closingCreditValue = -1;
    public MediaSourceImpl primaryStream, secondaryStream;
    public PlayerConfig config;
    /**
     * Copy-on-write so interceptors can be added from any thread. Each play call copies it into a
     * snapshot and appends its own final step, so a change made while a chain runs only affects
     * chains started later.
     */
    public List<Interceptor> interceptors = new CopyOnWriteArrayList<>();

    public PlayerService(PlayerConfig playerConfig) {
        this.config = playerConfig;
        this.context = playerConfig.context;
        if (context == null) {
            throw new IllegalArgumentException("Context is null");
        }

        // 初始化线程
        if (workerHandler == null) {
            // The thread and handler are created here and again in playWithParams when
            // workerThread is null, which is the state release leaves behind.
            workerThread = new HandlerThread("PlayerService-Thread");
            workerThread.start();
            workerHandler = new Handler(workerThread.getLooper());
        }

        // 初始化Player
        player = new CachePlayer(context, workerHandler, false);
        RemoteLogger.log("CacheManager-Player", "PlayerService:createPlayerImpl-" + player.hashCode());
        // playerEventListener is a field initializer, and Java runs field initializers before the
        // constructor body, so it and the callback fields are already non-null here even though
        // they are declared further down.
        player.setEventListener(playerEventListener);

        playerSession = player.getMonitorBus();
        MonitorBus session = playerSession;
        // Answers tracker queries. On brand clients "isVip" gives "2" for a light VIP, "1" for
        // other VIPs and "0" otherwise. "isInternational" gives "1" when the client type matches
        // the one constant checked, else "0". Every other key is looked up with config.getValue.
        // Example: query("isVip") on a non-brand client fails the first test, is not
        // "isInternational", and so returns config.getValue("isVip").
        PlayerQueryCallback queryCallback = new PlayerQueryCallback() {
            @Override
            public Object query(String key) {
                if ("isVip".equals(key) && AppUtils2.isBrandClient(context)) {
                    int vipState = VipUserService.initTrigger;
                    if (VipUserService.Holder.INSTANCE.isVip()) {
                        return VipUserService.Holder.INSTANCE.isLightVip() ? "2" : "1";
                    }
                }
                // 国际版判断
                else {
                    if (!"isInternational".equals(key)) {
                        return config.getValue(key);
                    }
                    Context appContext = context;
                    String clientTag = AppUtils2.tag;
                    if (ClientType.getClientType(appContext) == ClientType.GOOGLE) {
                        return "1";
                    }
                }
                return "0";
            }
        };
        ((EventTracker2) session).queryCallback = queryCallback;

        // Only playerSource "1" gets the seek helper for leaving a cached file and, behind a
        // config switch, the live-to-VOD holder; other sources leave both null, so seekTo never
        // hands a seek over to online play for them.
        if ("1".equals((String) playerConfig.extras.get("playerSource"))) {
            seekHelper = new DownloadToOnlineHandler(this);
            if (MiscUtils.isConfigEnabled("player_axp_config","enable_live_2_vod", "1")) {
                live2VodController = new PlayerContextHolder(context, this);
            }
        }

        // The HBR module is created per service and registered on the tracker right after it, so
        // it sees tracker events from the first play on.
        statusListener = new HbrPlayTimeModule(context);
        ((EventTracker2) playerSession).listeners.add(statusListener);

        // The SR listener is set only on brand clients, while release clears both SR listeners on
        // every client.
        if (AppUtils2.isBrandClient(context)) {
            SRManager.getInstance().setListener(new PlayerSrListener(this));
        }
    }

    // 更新下载器的片尾加速参数
    public static void updateClosingCredit(PlayerService service, int closingCredit) {
        // Pushes the value into the inner player's local config (downloader_speed_mode /
        // closing_credit) only when the axp_preload switch, default "1", is on and the value
        // differs from the last one. The field is updated before the push, so when the player is
        // not a CachePlayer or its inner player or config centre is missing, the value is still
        // remembered and a repeat call does nothing. Example: -1 then 45 pushes "45", a second 45
        // is skipped, then 60 pushes "60".
        if ("1".equals(ConfigCenter.getInstance().getString("axp_preload", "enable_closing_credit", "1"))
                && service.closingCreditValue != closingCredit) {
            service.closingCreditValue = closingCredit;
            PlayInfoSource source = service.player;
            if (source instanceof CachePlayer) {
                CachePlayer cachePlayer = (CachePlayer) source;
                String value = String.valueOf(closingCredit);
                IAlixPlayer alixPlayer = cachePlayer.alixPlayer;
                if (alixPlayer != null) {
                    ILocalConfigCenter localConfigCenter = alixPlayer.getLocalConfigCenter();
                    if (localConfigCenter != null) {
                        localConfigCenter.setValue("downloader_speed_mode", "closing_credit", value);
                    }
                }
            }
        }
    }

    /**
     * Builds a request from the params and config, attaches playInfoCallback and records
     * requestStartTs before handing the params over, so callback and start time are in place
     * before the request gets its parameters; playInfoCallback writes the matching requestEndTs.
     * When no request can be built it only logs the message and a stack trace, so no callback
     * fires and the listener hears nothing from this path.
     */
    public final void requestPlayInfo(PlayParams params) {
        playInfoRequest = PlayerUtils.createPlayInfoRequest(context, params, config);
        if(playInfoRequest != null) {
            IPlayInfoRequest request = playInfoRequest;
            request.setCallback(playInfoCallback);
            logMessage("request");

            MonitorBus session = player.getMonitorBus();
            long timeStamp = System.currentTimeMillis();
            ((EventTracker2)session).putTimestamp("requestStartTs", timeStamp);

            request.setPlayParams(params);
        } else {
            logMessage("mPlayInfoRequest is null");
            logMessage(Log.getStackTraceString(new Throwable()));
        }
    }

    /**
     * Runs the task inline when the caller is already on the worker looper, keeping it in step
     * with the work in progress, and otherwise posts it to the end of the queue. Once release has
     * quit the thread and cleared workerThread, tasks are dropped silently, so every posted
     * command becomes a no-op after release.
     */
    public final void runOnWorkerThread(Runnable task) {
        HandlerThread thread = workerThread;
        if (thread == null) {
            return;
        }

        if (Looper.myLooper() == thread.getLooper()) {
            task.run();
        } else {
            workerHandler.post(task);
        }
    }

    /**
     * Entry point for a new play. After validating and logging, it records the caller's stack both
     * as text under "traceString" and as a Throwable under "throwable", makes sure the worker
     * thread exists, then runs the registered interceptors in order followed by a final step that
     * schedules ReleaseCallback with these params.
     */
    public void playWithParams(final PlayParams params) {
        if (params == null) {
            throw new IllegalArgumentException("PlayParams is null");
        }
        if (params.requestParams != null) {
            RemoteLogger.log("CacheManager-Player", "PlayerService-playWithParams:" + params.requestParams.videoId);
        }
        String message = "playWithParams " + params.toString() + " playerSource=" + this.config.extras.get("playerSource");
        PlayerUtils.logKeyFlow(params.logKey, message);
        Throwable stackTrace = new Throwable();
        String traceString = Log.getStackTraceString(stackTrace);
        // A null trace removes the key instead of storing null, so extraParams never carries a
        // "traceString" entry without text.
        if (traceString != null) {
            params.extraParams.put("traceString", traceString);
        } else {
            params.extraParams.remove("traceString");
        }
        params.extras.put("throwable", stackTrace);

        // 初始化线程
        if (workerThread == null) {
            workerThread = new HandlerThread("PlayerService-Thread");
            workerThread.start();
            workerHandler = new Handler(workerThread.getLooper());
        }
        List<Interceptor> mutableList = interceptors;
        // The last link drops every message still queued on the worker, so tasks from an earlier
        // play such as seeks, speed changes or posted response handling cannot run against the new
        // one, then runs ReleaseCallback on the worker thread.
        Interceptor finalInterceptor = new Interceptor() {
            @Override
            public void intercept(InterceptorChain interceptorChain) {
                workerHandler.removeCallbacksAndMessages(null);
                runOnWorkerThread(new ReleaseCallback(PlayerService.this, params));
            }
        };

        // 拦截器链
        int index = 0;
        // The snapshot is taken per call, so the final step is always last and interceptors
        // registered during this chain do not join it; the chain starts at index 0, the first
        // registered interceptor.
        List<Interceptor> interceptorSnapshot = new ArrayList<>(mutableList);
        interceptorSnapshot.add(finalInterceptor);
        if (interceptorSnapshot.size() <= 0) {
            throw new AssertionError();
        }

        Interceptor interceptor = interceptorSnapshot.get(index);
        InterceptorChain chain = new InterceptorChain(interceptorSnapshot, index, index + 1, params);
        interceptor.intercept(chain);
    }

    /**
     * Plays a session that already carries its data, without stream selection: the tracker is
     * switched to the session's event bus, the listener is told about the session, and the
     * interceptors run before player.setPlayInfo. Unlike the response path, it does not assign
     * currentPlayItem.
     */
    public final void playWithoutResponse(PlaySession playItem) {
        logMessage("playWithPlayInfoWithoutResponse");
        if (player.getMonitorBus() != null) {
            MonitorBus session = player.getMonitorBus();
            PlayEventBus monitor = playItem.eventBus;
            ((EventTracker2)session).setEventBus(monitor);
        }

        if (eventListener != null) {
            PlaySessionHolder holder = new PlaySessionHolder(playItem);
            eventListener.onPlayInfoChanged(holder);
        }
        final PlaySession playItem2 = playItem;
        List<Interceptor> mutableList = interceptors;
        Interceptor finalInterceptor = new Interceptor() {
            @Override
            public void intercept(InterceptorChain interceptorChain) {
                player.setPlayInfo(playItem2);
            }
        };
        List<Interceptor> interceptorSnapshot = new ArrayList<>(mutableList);
        interceptorSnapshot.add(finalInterceptor);
        if (interceptorSnapshot.size() <= 0) {
            throw new AssertionError();
        }

        Interceptor interceptor = interceptorSnapshot.get(0);
        InterceptorChain chain = new InterceptorChain(interceptorSnapshot, 4, 1, playItem2);
        interceptor.intercept(chain);
    }

    /**
     * Handles the first play-info response. Only the first element of the list is used, and a null
     * or empty list is ignored without any callback. The rest runs on the worker thread, starting
     * with requestEndTs, which pairs with requestStartTs from requestPlayInfo.
     */
    public final IPlayInfoRequest.PlayInfoCallback playInfoCallback = new IPlayInfoRequest.PlayInfoCallback() {
        @Override
        public void onPlayInfoLoaded(final PlayParams playParams, final List<PlayInfoResponse> responseList) {
            if (responseList != null && responseList.size() > 0) {
                final PlayInfoResponse response = responseList.get(0);
                PlayerService.this.runOnWorkerThread(new Runnable() {
                    @Override
                    public void run() {
                        MonitorBus session = player.getMonitorBus();
                        long timeStamp = System.currentTimeMillis();
                        ((EventTracker2)session).putTimestamp("requestEndTs", timeStamp);
                        SegmentInfo error = response.error;
                        if (error != null) {
                            int errorCode = error.index;
                            String errorMsg = error.label;
                            PlayerService.this.logMessage("onFinished fail " + errorCode);

                            // On failure the holder wraps the error, but a fresh session carrying
                            // the response, ad info and items is attached to it, so listeners
                            // still get whatever data came back with the error.
                            PlaySessionHolder holder = new PlaySessionHolder(error);

                            // 更新信息(空生成一个PlayItem来保存PlayInfo)
                            PlaySession playItem = new PlaySession(playParams, PlayerService.this.config);
                            playItem.playInfo = response;
                            playItem.adInfo = response.adInfo;
                            playItem.playItems = response.playItems;
                            holder.session = playItem;

                            // This test reads this.playParams, not the callback's params. For a
                            // live quality change the UI is told, the change_quality flag is
                            // cleared, requestParams.liveQuality is reset to the live code of the
                            // stream now playing, and a failed quality change is announced; the
                            // error is not reported and playback is not stopped.
                            if (PlayerService.this.playParams.type == PlayDefinition.PlayType.LIVE) {
                                if ("1".equals(PlayerService.this.playParams.getParam("change_quality", null))) {
                                    // 通知UI改变清晰度状态
                                    if (eventListener != null) {
                                        eventListener.onPlayInfoChanged(holder);
                                    }

                                    // 清除切换清晰度标记
                                    PlayerService.this.playParams.extraParams.remove("change_quality");

                                    // 使用当前播放流的清晰度
                                    final MediaStream mediaSource = PlayerService.this.currentPlayItem.mediaSource;
                                    final Quality quality = mediaSource.getQuality();

                                    PlayerService.this.playParams.requestParams.liveQuality = quality.getLiveCode();
                                    PlayerService.this.notifyQualityChanged(false, null);
                                } else if (PlayerService.this.currentPlayItem != null) {
                                    // When a live stream is already playing, the listed codes are
                                    // tolerated while the network is connected: playback continues
                                    // and only a log line is written. Any other code, or a listed
                                    // code while offline, is reported, sent to the UI and stops
                                    // playback with stopFrom "liveInfoError". Example: 70400 while
                                    // online keeps playing; 70400 offline, or any unlisted code,
                                    // stops.
                                    final boolean pass = Arrays.asList(48701, 48702, 70400, 70401, 70500, 70501, 70502)
                                            .contains(errorCode) && PlayerUtils.isNetworkConnected(PlayerService.this.context);
                                    if (!pass) {
                                        // 当前已起播并且不是特定的直播错误码，停止播放
                                        ((EventTracker2) PlayerService.this.playerSession).reportError(errorCode, errorMsg, null);
                                        // 发送报错
                                        if (eventListener != null) {
                                            eventListener.onPlayInfoChanged(holder);
                                        }
                                        PlayerService.this.logMessage("秒播起播后，打断!!!errorCode=" + errorCode);
                                        PlayerService.this.stopPlayback("liveInfoError");
                                    } else {
                                        // 秒开失败，不进行打断。
                                        logMessage("秒播起播后，不需要打断。errorCode=" + errorCode);
                                    }
                                } else {
                                    // Live with no current session: the error is reported and
                                    // forwarded, and stopPlayback is not called.
                                    final PlayerService playerService = PlayerService.this;
                                    MonitorBus monitorBus = playerService.playerSession;
                                    ((EventTracker2) monitorBus).reportError(errorCode, errorMsg, null);
                                    if (playerService.eventListener != null) {
                                        playerService.eventListener.onPlayInfoChanged(holder);
                                    }
                                }
                            } else {
                                // Non-live failures attach the response's psid to the report when
                                // the response is an ExtendedPlayInfoResponse; otherwise the map
                                // stays empty.
                                HashMap map = new HashMap<>();
                                if (response instanceof ExtendedPlayInfoResponse) {
                                    ExtendedPlayInfoResponse axpResponse = (ExtendedPlayInfoResponse) response;
                                    // 上传psid
                                    map.put("psId", axpResponse.getParam("psid", null));
                                }
                                ((EventTracker2)PlayerService.this.playerSession).reportError(errorCode, errorMsg, map);
                                if (eventListener != null) {
                                    eventListener.onPlayInfoChanged(holder);
                                }
                            }
                        } else {

                            PlayerService.this.logMessage("onFinished success");
                            PlayDefinition.PlayInfoType type = response.playInfoType;
                            // UPS and LOCAL responses yield one session: the listener hears about
                            // it first, then it becomes currentPlayItem and goes through stream
                            // selection. Responses of any type other than UPS, LOCAL and LIVE are
                            // logged as success and then left alone.
                            if (type == PlayDefinition.PlayInfoType.UPS || type == PlayDefinition.PlayInfoType.LOCAL) {
                                PlaySession upsSession = new PlaySession(playParams, PlayerService.this.config);
                                upsSession.playInfo = response;
                                upsSession.adInfo = response.adInfo;
                                upsSession.playItems = response.playItems;
                                PlaySessionHolder upsHolder = new PlaySessionHolder(upsSession);
                                if (PlayerService.this.eventListener != null) {
                                    PlayerService.this.eventListener.onPlayInfoChanged(upsHolder);
                                }
                                PlayerService.this.currentPlayItem = upsSession;
                                PlayerService.this.playWithPlayItem(upsSession);
                            } else if (type == PlayDefinition.PlayInfoType.LIVE) {
                                // Live responses become one session per stream; the first becomes
                                // currentPlayItem before the listener receives the whole group.
                                List<PlaySession> streamList = PlayerUtils.buildStreamList(playParams, PlayerService.this.config, response);
                                PlaySessionHolder liveHolder = PlayerUtils.buildPlayInfoGroup(streamList);
                                PlaySession firstItem = streamList.get(0);
                                PlayerService.this.currentPlayItem = firstItem;
                                if (PlayerService.this.eventListener != null) {
                                    PlayerService.this.eventListener.onPlayInfoChanged(liveHolder);
                                }
                                PlaySession currentPlayItem = PlayerService.this.currentPlayItem;
                                // paused is set by stopPlayback; when the current session carries
                                // it, no player is fed and extra players from an earlier response
                                // are left in place.
                                if (currentPlayItem != null && currentPlayItem.paused) {
                                    PlayerService.this.logMessage("播放器已经被释放，不再进行播放");
                                } else {
                                    // A fresh list is made on every live response; extra players
                                    // from an earlier response are released before it is replaced.
                                    if (PlayerService.this.playerList != null) {
                                        for (PlayInfoSource oldPlayer : PlayerService.this.playerList) {
                                            oldPlayer.release();
                                        }
                                    }
                                    PlayerService.this.playerList = new ArrayList<>();
                                    // 播放列表的所有视频
                                    for (int i = 0; i < streamList.size(); i++) {
                                        PlaySession streamItem = streamList.get(i);

                                        // Stream 0 goes to the main player. Each further stream
                                        // gets its own CachePlayer, with an event adapter bound to
                                        // that stream, only when playerSource is non-empty and is
                                        // not found in the single_player_playersource setting,
                                        // default "19;25". The test is String.contains, a
                                        // substring match: with the default, "19", "25" and "5"
                                        // all count as listed and get no extra players, while "3"
                                        // does.
                                        if (i == 0) {
                                            PlayerService.this.player.setPlayInfo(streamItem);
                                        } else {
                                            // 多流播放，配置中的playerSource不再添加player
                                            String playerSource;
                                            if (config != null) {
                                                playerSource = config.extras.get("playerSource");
                                            } else {
                                                playerSource = "";
                                            }
                                            if (!TextUtils.isEmpty(playerSource)) {
                                                String value = ConfigCenter.getInstance().getString("player_axp_config", "single_player_playersource","19;25");
                                                if (!value.contains(playerSource)) {
                                                    CachePlayer extraPlayer = new CachePlayer(PlayerService.this.context, null, false);
                                                    PlayerService.this.playerList.add(extraPlayer);
                                                    extraPlayer.eventAdapter = new PlayerEventAdapterImpl(PlayerService.this, streamItem);
                                                    extraPlayer.setPlayInfo(streamItem);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }
    };

    /**
     * Chooses the stream for a session and starts it. playInfo is cast to ExtendedPlayInfoResponse
     * without a check, so the session must carry that type. The chosen stream is stored on the
     * session before the interceptors run, so they and player.setPlayInfo see the final choice.
     */
    public final void playWithPlayItem(final PlaySession playItem) {
        logMessage("playWithGetPlayItem");

        final PlayParams playParams = playItem.playContext;
        final ExtendedPlayInfoResponse response = (ExtendedPlayInfoResponse) playItem.playInfo;
        MediaSourceImpl stream = null;
        // 从缓存切换到在线播放
        if ("1".equals(playParams.getParam("doPlayOnlineFromDownloading",null))) {
            // When switching from cache to online, quality and subtitle come from the stream that
            // was playing, or from the request when there is none, and selectStreamKeepQuality
            // also gets the session's source audio type.
            MediaStream mediaSource = playItem.mediaSource;
            Quality quality;
            String subtitle;
            if(mediaSource != null) {
                quality = mediaSource.getQuality();
                subtitle = mediaSource.getSubtitle();
            } else {
                PlayRequestParams clientParams = playParams.requestParams;
                quality = clientParams.quality;
                subtitle = clientParams.language;
            }
            logMessage("进行非降档选流");
            stream = response.selectStreamKeepQuality(playItem.playContext, quality, subtitle, playItem.getSourceAudioType());

        } else {
            PlayRequestParams clientParams = playParams.requestParams;
            Quality quality = clientParams.quality;
            Quality upsQuality = response.upsQuality;
            String subtitle = clientParams.language;
            // Otherwise the requested quality is replaced by the quality the server chose,
            // together with its language, unless the request asked for SOUND or the server quality
            // is UNKNOWN. Example: request HD2 with server HD3 selects HD3 with upsLanguage; a
            // SOUND request stays SOUND with the requested language.
            if (quality != Quality.SOUND && upsQuality != Quality.UNKNOWN) {
                quality = upsQuality;
                subtitle = response.upsLanguage;
                PlayerUtils.logKeyFlow(playParams.logKey, "选流使用ups清晰度 quality=" + upsQuality + " lang=" + subtitle);
            }
            logMessage("进行选流");

            stream = response.selectStream(playParams, quality, subtitle);
        }

        // No stream: error 57008 is reported and also sent through playerEventListener, the
        // session keeps its previous mediaSource, and nothing reaches the player.
        if (stream == null) {
            ((EventTracker2) playerSession).reportError(57008, "选出的流为空", null);
            playerEventListener.onError(57008);
            return;
        }

        logMessage("选出的流为：" + stream.toString());
        playItem.mediaSource = stream;
        final PlaySession playItem2 = playItem;
        List<Interceptor> mutableList = interceptors;
        Interceptor finalInterceptor = new Interceptor() {
            @Override
            public void intercept(InterceptorChain interceptorChain) {
                player.setPlayInfo(playItem2);
            }
        };
        List<Interceptor> interceptorSnapshot = new ArrayList<>(mutableList);
        interceptorSnapshot.add(finalInterceptor);
        if (interceptorSnapshot.size() <= 0) {
            throw new AssertionError();
        }

        Interceptor interceptor = interceptorSnapshot.get(0);
        InterceptorChain chain = new InterceptorChain(interceptorSnapshot, 4, 1, playItem2);
        interceptor.intercept(chain);
    }

    /**
     * Handles reload responses on the worker thread. Like playInfoCallback, only the first
     * response counts. A response is dropped when nothing is playing, when playParams has been
     * replaced since the request (compared by identity), or when the current source is not a
     * MediaSourceImpl.
     */
    public final IPlayInfoRequest.PlayInfoCallback replacementCallback = new IPlayInfoRequest.PlayInfoCallback() {
        @Override
        public void onPlayInfoLoaded(final PlayParams playParams, final List<PlayInfoResponse> responseList) {
            if (responseList != null && responseList.size() > 0) {
                final PlayInfoResponse response = responseList.get(0);
                PlayerService.this.runOnWorkerThread(new Runnable() {
                    @Override
                    public void run() {
                        PlaySession currentPlayItem = PlayerService.this.currentPlayItem;
                        if (currentPlayItem != null) {
                            // 如果请求之后切换了playparams
                            if (PlayerService.this.playParams != playParams) {
                                PlayerUtils.logKeyFlow(playParams.logKey, "onReplacementRequestFinished 返回的已经不是当前PlayParams");
                                return;
                            }

                            if (!(currentPlayItem.mediaSource instanceof MediaSourceImpl)) {
                                return;
                            }

                            // The previous response is captured before any replacement because the
                            // live-to-VOD branch compares its video length with the new one.
                            PlayInfoResponse playInfo = currentPlayItem.playInfo;
                            // A partial source keeps its response object and only takes the new
                            // parsed item, and only when that item is non-null; a full source has
                            // its response, ad info and items replaced.
                            if (((MediaSourceImpl) currentPlayItem.mediaSource).isPartial()) {
                                PlayInfoResponse currentInfo = PlayerService.this.currentPlayItem.playInfo;
                                if (currentInfo != null) {
                                    UpsPlayInfoParser newInfo = response.playInfoItem;
                                    if (newInfo != null) {
                                        currentInfo.setPlayInfoItem(response.playInfoItem);
                                    }
                                }
                            } else {

                                // 进行完整数据替换
                                PlaySession currentItem = PlayerService.this.currentPlayItem;
                                currentItem.playInfo = response;
                                currentItem.adInfo = response.adInfo;
                                currentItem.playItems = response.playItems;
                            }

                            // 完成回调
                            PlaySessionHolder holder;
                            // The outcome holder wraps either the error or the updated session,
                            // and the branches below read holder.segment to tell success from
                            // failure.
                            SegmentInfo responseError = response.error;
                            if (responseError == null) {
                                PlayerService.this.logMessage("onReplacementRequestFinished success");
                                PlaySession currentItem = PlayerService.this.currentPlayItem;
                                holder = new PlaySessionHolder(currentItem);
                            } else {
                                PlayerService.this.logMessage(MiscUtils.newStringBuilder("onReplacementRequestFinished fail ").append(responseError.index).toString());
                                holder = new PlaySessionHolder(responseError);
                            }

                            // 从缓存播放在线视频
                            if ("1".equals(playParams.getParam("doPlayOnlineFromDownloading",
                                    null))) {
                                // UI回调
                                if (PlayerService.this.eventListener != null) {
                                    PlayerService.this.eventListener.onPlayInfoChanged(holder);
                                }

                                // Cache-to-online after the UI has heard the outcome: on success
                                // playback restarts through playWithPlayItem from the current
                                // progress minus the ad offset; on failure the error is only
                                // reported.
                                SegmentInfo replacementError = holder.segment;
                                if (replacementError == null) {
                                    long ps = PlayerService.this.currentPlayItem.subtractAdOffset(PlayerService.this.currentPlayItem.progress);
                                    PlayerService.this.currentPlayItem.playContext.startPosition = ps;
                                    PlayerService.this.playWithPlayItem(PlayerService.this.currentPlayItem);
                                } else {
                                    ((EventTracker2) PlayerService.this.playerSession).reportError(replacementError.index, replacementError.label,null);
                                }
                            }
                            // 直转点
                            else if ("1".equals(playParams.extraParams.get("doPlayLive2Vod"))) {
                                // Live-to-VOD restarts only when there is no error, the controller
                                // exists and the new response reports a longer video than the old
                                // one. Example: 1200 then 1260 seconds stops the player and
                                // replays from current progress minus the ad offset. Equal
                                // lengths, no old response, missing parsed data or an exception
                                // while reading them leave playback alone and log that nothing was
                                // updated.
                                if (holder.segment == null && PlayerService.this.live2VodController != null) {
                                    boolean shouldUpdate = false;
                                    if(playInfo != null) {

                                        UpsPlayInfoParser beforeParser = playInfo.playInfoItem;
                                        UpsPlayInfoParser afterParser = response.playInfoItem;
                                        if(beforeParser != null && beforeParser.playInfo != null
                                                && afterParser != null && afterParser.playInfo != null){
                                            try {
                                                float beforeDuration = beforeParser.playInfo.getVideo().seconds;
                                                float afterDuration = afterParser.playInfo.getVideo().seconds;
                                                shouldUpdate = afterDuration > beforeDuration;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    if(shouldUpdate) {
                                        player.stop();
                                        long toPosition = PlayerService.this.currentPlayItem.subtractAdOffset(PlayerService.this.currentPlayItem.progress);
                                        PlayerService.this.currentPlayItem.playContext.startPosition = toPosition;
                                        PlayerService.this.playWithPlayItem(PlayerService.this.currentPlayItem);
                                    } else {
                                        RemoteLogger.log("Live2VodModule","直转点数据不更新！！！！！");
                                    }
                                }
                            } else {
                                // Plain reloads record any error code on the session context as
                                // "replacementError" and hand the holder to the listener as the
                                // "onReplacementRequestFinished" info event.
                                if (holder.segment != null) {
                                    PlayerService.this.currentPlayItem.putContextString("replacementError", "" + holder.segment.index);
                                }
                                HashMap<String, Object> params = new HashMap<>();
                                params.put("playInfoResult", holder);
                                eventListener.onInfo("onReplacementRequestFinished", params);
                            }
                        }
                    }
                });
            }
        }
    };

    /**
     * Posts a ReplacementInfoTask to the worker thread; the cache-to-online and live-to-VOD
     * commands both go through it.
     */
    public void reloadPlayInfo() {
        this.runOnWorkerThread(new ReplacementInfoTask(this));
    }

    /**
     * Completes a session that started from a first slice. Nothing happens when no session is
     * current. On success the full response replaces the session data and the listener is told,
     * then a stream from the full response is matched to the one playing so playback can move over
     * without restarting.
     */
    public final IPlayInfoRequest.PlayInfoCallback fullInfoCallback = new IPlayInfoRequest.PlayInfoCallback() {
        @Override
        public void onPlayInfoLoaded(final PlayParams playParams, final List<PlayInfoResponse> responseList) {
            final PlayInfoResponse response = responseList.get(0);
            PlayerService.this.runOnWorkerThread(new Runnable() {
                @Override
                public void run() {
                    PlaySession currentPlayItem = PlayerService.this.currentPlayItem;
                    if (currentPlayItem != null) {
                        final SegmentInfo error = response.error;
                        if (error == null) {
                            PlayerService.this.logMessage("开始请求正片数据成功");

                            // 更新PlayInfo，但播放流还是使用的首片返回的数据
                            final PlaySession playItem = currentPlayItem;
                            final ExtendedPlayInfoResponse extendedPlayInfoResponse = (ExtendedPlayInfoResponse) response;
                            playItem.playInfo = extendedPlayInfoResponse;
                            playItem.adInfo = extendedPlayInfoResponse.adInfo;
                            playItem.playItems = extendedPlayInfoResponse.playItems;


                            PlaySessionHolder holder = new PlaySessionHolder(playItem);
                            PlayerService.this.logMessage("对外通知数据请求成功");
                            if(PlayerService.this.eventListener != null) {
                                PlayerService.this.eventListener.onPlayInfoChanged(holder);
                            }

                            PlayerService.this.logMessage("根据当前首分片的streamType进行正片选流续播");
                            ExtendedPlayInfoResponse fullResponse = extendedPlayInfoResponse;
                            final MediaSourceImpl mediaSource = (MediaSourceImpl) playItem.mediaSource;
                            final String streamType = mediaSource.getStreamType();
                            final String lang = playParams.requestParams.language;
                            boolean mediaStreamSelectedAsync = fullResponse.selectedAsync;

                            // 选流与首片对齐
                            StreamSelection streamSelection = new StreamSelection(fullResponse, NetworkUtils.isWifiConnected());
                            // Target quality and codec come from the playing stream type through
                            // MediaMap, falling back to SD and H264 when the type is unknown;
                            // efficiencyValue is that quality's ladder value and is the reference
                            // for near matches.
                            Quality quality = Quality.SD;
                            Codec codec = Codec.H264;
                            MediaMap.MediaFormat type = MediaMap.get(streamType);
                            if (type != null) {
                                quality = MediaMap.getQuality(streamType);
                                codec = Codec.getCodecByStrValue(type.codec);
                            }
                            double efficiencyValue = streamSelection.getEfficiency(quality).doubleValue();
                            BaseStream matchedStream = null;
                            double minDistance = Double.MAX_VALUE;

                            // Candidates are scanned in order. For SOUND, only streams of the same
                            // quality and, when a language is set, the same key qualify. Otherwise
                            // a candidate must pass canSelect and the language test; one of the
                            // same codec with AUTO quality is then taken at once unless its first
                            // stream is missing or 10-bit, and one of the same stream type is
                            // taken at once. A different stream type is never taken directly: if
                            // HLS, same codec and listed in streamTypes, it may become the closest
                            // match so far.
                            for (BaseStream candidate : streamSelection.streams) {
                                if (quality == Quality.SOUND) {
                                    // 音轨清晰度按清晰度和语言选流
                                    if (candidate.quality != quality || lang != null && !lang.equals(candidate.getKey())) {
                                        continue;
                                    }
                                } else {
                                    if (!streamSelection.canSelect(candidate.streamType, candidate.getKey())
                                            || lang != null && !lang.equals(candidate.getKey())) {
                                        continue;
                                    }
                                    if (codec == candidate.codec && candidate.quality == Quality.AUTO) {
                                        StreamInfo stream = ((HlsPlaylist) candidate).getFirstStream();
                                        if (stream == null || stream.bitDepth == 10) {
                                            continue;
                                        }
                                    } else if (!streamType.equals(candidate.streamType)) {
                                        // 不同streamType列表中的相同清晰度，对比阶梯质量，选择一个合适的
                                        if (PlayDefinition.PlayFormat.HLS == candidate.getFormat() && codec == candidate.codec && Arrays.asList(streamSelection.streamTypes).contains(candidate.streamType)) {
                                            // Closeness is the gap in ladder value. Example:
                                            // reference 1.0 with candidates at 0.8 and 1.1 keeps
                                            // 1.1 (0.1 against 0.2); equal gaps keep the earlier
                                            // candidate since the test is strict, and a later
                                            // exact match still overrides the closest one.
                                            double distance = Math.abs(streamSelection.getEfficiency(candidate.quality).doubleValue() - efficiencyValue);
                                            if (distance < minDistance) {
                                                matchedStream = candidate;
                                                minDistance = distance;
                                            }
                                        }
                                        continue;
                                    }
                                }
                                // 完全能匹配则直接选择这个流
                                matchedStream = candidate;
                                break;
                            }
                            MediaSourceImpl mediaStreamSelected = null;
                            if (matchedStream != null) {
                                mediaStreamSelected = fullResponse.createStream(playParams, matchedStream);
                            }
                            // The chosen stream continues playback through the
                            // continuePlayRealVideo command, which gets the new stream and the
                            // slice item of the stream that was playing; the return skips the
                            // error path below.
                            if (mediaStreamSelected != null) {
                                playItem.mediaSource = mediaStreamSelected;

                                // 切换到正片继续播放
                                HashMap<String, Object> params = new HashMap<>();
                                params.put("vodItem", mediaStreamSelected);
                                params.put("sliceItem", mediaSource.getSliceItem());

                                PlayerService.this.logMessage("进行正片续播");
                                PlayerService.this.player.handleCommand("continuePlayRealVideo", params);
                                return;
                            }
                            // 正片中没有与首片对应的流时进入错误路径
                            PlayerService.this.player.stop();
                            String errorStr = "正片于首片对齐失败，没有找到相同streamType的正片流进行续播。";
                            ((EventTracker2) PlayerService.this.playerSession).reportError(57005, errorStr, null);
                            if (eventListener != null) {
                                eventListener.onError(57005);
                            }
                            return;
                        }
                        // 首片起播后由于数据异常停止播放
                        PlaySessionHolder errorHolder = new PlaySessionHolder(error);
                        PlayerService.this.logMessage(MiscUtils.newStringBuilder("首片起播后补全数据失败").append(error.label).toString());
                        PlayerService.this.player.stop();
                        ((EventTracker2) PlayerService.this.playerSession).reportError(error.index, error.label,null);
                        if (eventListener != null) {
                            eventListener.onPlayInfoChanged(errorHolder);
                        }
                    }
                }
            });
        }
    };

    // 播放器状态回调
    public final InternalPlayerEventListener playerEventListener = new PlayerEventBridge(this);

    // 播放器属性设置接口
    @Override
    public void updatePlaySpeed(final float speed) {
        // Posted to the worker thread, unlike setPlaySpeed further down, which calls the player
        // directly on the caller's thread.
        this.runOnWorkerThread(new SetSpeedTask(this, speed));
    }

    /**
     * Key and value go into a NotifyTask on the worker thread, so it runs after any tasks already
     * queued there; changeVideoSize below works the same way.
     */
    @Override
    public void putValue(String key, Object value) {
        final String finalKey = key;
        final Object finalValue = value;
        runOnWorkerThread(new NotifyTask(this, finalKey, finalValue));
    }

    @Override
    public void changeVideoSize(int width, int height) {
        final int finalWidth = width;
        final int finalHeight = height;
        runOnWorkerThread(new VideoSizeTask(this, finalWidth, finalHeight));
    }

    /**
     * Intercepts a set of commands. notify_player_complete, onActivityResume, onAppBackground,
     * doPlayOnlineFromDownloading and refreshLiveDataWithNewTrack are handled here and return
     * null. doPlayLive2Vod and switchAudioInfo post their work and still fall through to
     * player.handleCommand, as does every other command, whose result is returned directly on the
     * caller's thread.
     */
    @Override
    public Object handleCommand(final String command, final Map<String, Object> params) {
        // 从底层缓存切换到在线播放
        if ("doPlayOnlineFromDownloading".equals(command)) {
            // Stops the player first, then gives up with error 28009 in a holder when there is no
            // network. With a current session it sets the doPlayOnlineFromDownloading flag on the
            // current playParams; if parsed data is already at hand playback restarts from
            // progress minus the ad offset, otherwise play info is reloaded. With no session the
            // player stays stopped.
            runOnWorkerThread(new Runnable() {
                @Override
                public void run() {
                    PlayerService.this.player.stop();
                    if (!PlayerUtils.isNetworkConnected(PlayerService.this.context)) {
                        if (PlayerService.this.eventListener != null) {
                            SegmentInfo error = new SegmentInfo();
                            error.index = 28009;
                            PlaySessionHolder holder = new PlaySessionHolder(error);
                            PlayerService.this.eventListener.onPlayInfoChanged(holder);
                        }
                        return;
                    }
                    PlayerService playerService = PlayerService.this;
                    PlayParams playParams = playerService.playParams;

                    PlaySession playItem = PlayerService.this.currentPlayItem;
                    if (playItem != null) {
                        playParams.extraParams.put("doPlayOnlineFromDownloading", "1");

                        PlayInfoResponse playInfoResponse = playItem.playInfo;
                        ExtendedPlayInfoResponse extendedResponse = (ExtendedPlayInfoResponse) playInfoResponse;
                        if (extendedResponse.playInfoItem != null) {
                            long ps = playItem.subtractAdOffset(playItem.progress);
                            PlayerService.this.currentPlayItem.playContext.startPosition = ps;
                            PlayerService.this.playWithPlayItem(playItem);
                        } else {
                            HashMap<String, Object> params = new HashMap<>();
                            PlayerService.this.reloadPlayInfo();
                        }
                    }
                }
            });
            return null;
        }
        // 直转点播放
        else if ("doPlayLive2Vod".equals(command)) {
            // Only logs and asks for a play-info reload on the worker thread; the command then
            // also reaches the player below.
            runOnWorkerThread(new Runnable() {
                @Override
                public void run() {
                    PlayerService.this.logMessage("doPlayLive2VodRequest");
                    HashMap<String, Object> params = new HashMap<>();
                    PlayerService.this.reloadPlayInfo();
                }
            });
        }
        // 使用新的playId刷新直播数据
        else if ("refreshLiveDataWithNewTrack".equals(command)) {
            // Switches monitoring to a new live track. The current tracked play is ended with
            // stopFrom "refreshLiveDataWithNewTrack", new LIVE params are built from playId and
            // the current ccode with isRaphael set, and the tracker takes their trackInfo. params
            // must be non-null and carry "playId".
            final String playId = (String) params.get("playId");
            HashMap<String, Object> stopParams = MiscUtils.createSingleMap("stopFrom", "refreshLiveDataWithNewTrack");
            ((EventTracker2) this.playerSession).onPlayStop(stopParams);
            String cid = this.playParams.requestParams.ccode;
            PlayRequestParams requestParams = new PlayRequestParams(playId, cid);
            requestParams.params.put("isRaphael", "1");
            PlayParams bundleParams = new PlayParams(PlayDefinition.PlayType.LIVE, PlayDefinition.PlayScene.LIVE_YOUKU, requestParams);
            bundleParams.extraParams.put("playFrom", "refreshLiveDataWithNewTrack");
            PlayerUtils.logKeyFlow(bundleParams.logKey, MiscUtils.newStringBuilder("refreshLiveDataWithNewTrack ").append(bundleParams.toString()).toString());
            ((EventTracker2) this.playerSession).setTrackInfo(bundleParams.trackInfo);
            // 请求数据
            LivePlayInfoRequest request = new LivePlayInfoRequest(this.config);
            request.callback = new IPlayInfoRequest.PlayInfoCallback() {
                @Override
                public void onPlayInfoLoaded(final PlayParams localPlayParams, final List<PlayInfoResponse> responseList) {
                    PlayerService.this.runOnWorkerThread(new Runnable() {
                        @Override
                        public void run() {
                            final PlayInfoResponse response = responseList.get(0);
                            // 请求数据异常
                            SegmentInfo responseError = response.error;
                            // On success only monitoring changes: the listener gets the stream
                            // group and the tracker is rebound to the first stream's event bus and
                            // refreshed. No player receives the new streams and currentPlayItem is
                            // left as it was.
                            if (responseError != null) {
                                PlaySessionHolder holder = new PlaySessionHolder(responseError);
                                if (PlayerService.this.eventListener != null) {
                                    PlayerService.this.eventListener.onPlayInfoChanged(holder);
                                }
                            }
                            // 请求数据正常，更新监控数据
                            else {
                                List<PlaySession> streamList = PlayerUtils.buildStreamList(localPlayParams, PlayerService.this.config,response);
                                PlaySessionHolder liveHolder = PlayerUtils.buildPlayInfoGroup(streamList);
                                PlaySession firstItem = streamList.get(0);
                                if (PlayerService.this.eventListener != null) {
                                    PlayerService.this.eventListener.onPlayInfoChanged(liveHolder);
                                }
                                ((EventTracker2)PlayerService.this.playerSession).setEventBus(firstItem.eventBus);
                                ((EventTracker2)PlayerService.this.playerSession).onPlayInfoRefreshed(null);
                            }
                        }
                    });
                }
            };
            // 更新PlayParams
            this.playParams = bundleParams;
            // playParams was replaced just before the request, so any reload response still in
            // flight for the old params is dropped by the identity check in replacementCallback.
            request.setPlayParams(bundleParams);
            return null;
        } else if ("notify_player_complete".equals(command)){
            // 播放器完成
            this.runOnWorkerThread(new Runnable() {
                @Override
                public void run() {
                    // Stops only the player rather than calling stopPlayback, so pending requests
                    // stay alive and the session is not marked paused, then reports completion.
                    PlayerService.this.player.stop();
                    PlayerService.this.logMessage("notify_player_complete and onComplete");
                    if (PlayerService.this.eventListener != null) {
                        PlayerService.this.eventListener.onComplete();
                    }

                }
            });
            return null;
        } else if ("onActivityResume".equals(command)){
            this.runOnWorkerThread(new Runnable() {
                @Override
                public void run() {
                    PlayerService.this.player.handleCommand("onActivityResume", null);
                }
            });
            return null;
        } else if ("onAppBackground".equals(command)){
            this.runOnWorkerThread(new Runnable() {
                @Override
                public void run() {
                    PlayerService.this.player.handleCommand("onAppBackground", null);
                }
            });
            return null;
        } else if ("switchAudioInfo".equals(command)) {
            this.runOnWorkerThread(new Runnable() {
                @Override
                public void run() {
                    String audioId = (String) params.get("audioId");
                    PlayerService.this.logMessage("switchAudioInfo audioId=" + audioId);

                    // 空数据错误回调
                    final PlaySession playItem = PlayerService.this.currentPlayItem;
                    if (playItem == null) {
                        PlayerService.this.notifyAudioSwitch(false, "playInfo为null");
                        return;
                    }
                    if (playItem.playInfo == null) {
                        PlayerService.this.notifyAudioSwitch(false, "response为null");
                        return;
                    }
                    List<AudioInfo> audioTypeList = playItem.getAudioTypes();
                    if (audioTypeList == null) {
                        PlayerService.this.notifyAudioSwitch(false, "audioTypeList为null");
                        return;
                    }

                    AudioInfo audioType = playItem.findAudioType(audioId);
                    if (audioType == null) {
                        PlayerService.this.notifyAudioSwitch(false,
                            MiscUtils.newStringBuilder("选出的audioType为null，").append(audioTypeList.toString()).toString());
                        return;
                    }
                    playItem.putContextValue("tempAudio", audioType);

                    // 更换音效滤镜
                    if ("client".equals(audioType.audio_effect_type)) {
                        // 客户端音效变更
                        int change_sound_type = audioType.audio_filter;
                        MediaSourceImpl selectVideo = (MediaSourceImpl) playItem.mediaSource;
                        BaseStream videoStream = selectVideo.stream;
                        String firstLangCode = playItem.getLangCode();
                        MediaTrackInfo selectAudio = videoStream.findSegment(playItem.getLangCode(), "aac2.0");
                        if (selectAudio != null) {
                            Quality quality = selectVideo.getQuality();
                            // 若当前为音轨清晰度，切换音轨
                            if (quality == Quality.SOUND) {
                                replaySelectedTrack(playItem, videoStream, selectAudio.uri);
                                return;
                            }
                            // 标记不回调
                            playItem.putContextValue("selectTrackNotCallback", Boolean.TRUE);
                            // 其他清晰度，切换到aac音轨
                            player.setVideoId(MiscUtils.newBuilderWith("filter:language=", firstLangCode, ";audiotype=")
                                    .append(selectAudio.audioType).toString());
                        }

                        HashMap<String, Object> params = new HashMap<>();
                        params.put("audio_filter", change_sound_type);
                        player.invokeAction(PlayerAction.UPDATE_SOUND_EFFECT_FILTER, params);
                        notifyAudioSwitch(true, "端侧音效切换成功");
                    } else if ("source".equals(audioType.audio_effect_type)) {
                        // 轨道音效变更，根据轨道变更音轨，推送端侧0
                        MediaSourceImpl selectVideo = (MediaSourceImpl) playItem.mediaSource;
                        // Source effects pick the track named by audioId, first resetting the
                        // client filter to 0, then replay it for SOUND quality or switch by filter
                        // string otherwise; a missing track reports failure.
                        BaseStream videoStream = selectVideo.stream;
                        String firstLangCode = playItem.getLangCode();
                        MediaTrackInfo selectAudio = videoStream.findSegment(playItem.getLangCode(), audioId);
                        if (selectAudio != null) {
                            // 轨道音效变更，端侧推0
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("audio_filter", 0);
                            player.invokeAction(PlayerAction.UPDATE_SOUND_EFFECT_FILTER, params);

                            Quality quality = selectVideo.getQuality();
                            // 若当前为音轨清晰度，切换音轨
                            if (quality == Quality.SOUND) {
                                replaySelectedTrack(playItem, videoStream, selectAudio.uri);
                            } else {
                                // 其他清晰度，切换音轨
                                player.setVideoId(MiscUtils.newBuilderWith("filter:language=", firstLangCode, ";audiotype=")
                                        .append(selectAudio.audioType).toString());
                            }
                        } else {
                            notifyAudioSwitch(false, "获取音轨对象为空");
                        }
                    }
                }
            });
        }
        return player.handleCommand(command, params);
    }

    // 停止播放，断开连接状态
    public final void stopPlayback(String stopFrom) {
        // Stops the session: cancels each pending request, tells every module and the tracker with
        // the given stopFrom, saves the HBR end time when the playing stream is HD3_HBR, stops the
        // main player and marks the session paused. Extra live players are not stopped here;
        // release frees them.
        if (playInfoRequest != null) {
            playInfoRequest.cancel();
            playInfoRequest = null;
        }
        if (replacementRequest != null) {
            replacementRequest.cancel();
            replacementRequest = null;
        }
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
        HashMap<String, Object> params = MiscUtils.createSingleMap("stopFrom", stopFrom);
        for (PlayerPluginListener moduleListener : this.player.getPlayerSession().modules) {
            moduleListener.onStop();
        }
        MonitorBus session = player.getMonitorBus();
        ((EventTracker2)session).onPlayStop(params);
        // 停止播放动作记录一次HBR VV播放结束时间
        PlaySession playItem = currentPlayItem;
        if (playItem != null) {
            MediaStream mediaSource = playItem.mediaSource;
            // The time goes both into PlayerUtils.lastFetchTime and into the ABR_FILE preferences
            // under lastTimeHbrVVEnd2; apply writes it to disk asynchronously.
            if (mediaSource != null && Quality.HD3_HBR.equals(mediaSource.getQuality())) {
                Context context = this.context;
                PlayerUtils.lastFetchTime = System.currentTimeMillis();
                context.getSharedPreferences("ABR_FILE", 0).edit().putLong("lastTimeHbrVVEnd2", PlayerUtils.lastFetchTime).apply();
            }
        }
        player.stop();
        PlaySession playItem2 = currentPlayItem;
        if (playItem2 != null) {
            // This flag is what the live path of playInfoCallback checks before feeding players.
            playItem2.paused = true;
        }
    }

    /**
     * All seek work runs on the worker thread. The tracker's seek event and record get from and to
     * positions and the state becomes "seeking" before modules are told. The target is then
     * checked in order: online handover, end of content, trial window; only if none applies is a
     * paused player resumed, progress updated and the seek issued.
     */
    @Override
    public void seekTo(final int position, boolean needHeader) {
        final boolean needHeader2 = needHeader;
        this.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                // The position is read before anything changes, so the seek records hold where
                // playback really was.
                int currentPosition = (int) PlayerService.this.player.getCurrentPosition();
                PlayerService.this.logMessage(MiscUtils.newBuilderWithInt("seekTo from=", currentPosition, " to=").append(position).toString());
                // 记录seek埋点
                MonitorBus session = PlayerService.this.player.getMonitorBus();
                int toPosition = position;
                PlayTrackerImpl tracker = ((EventTracker2) session).tracker;
                if (tracker != null) {
                    Map<String, String> record = tracker.vvEndInfo;
                    if (record != null) {
                        record.put("lastAction", "seek");
                    }
                    tracker.extrasMonitor.reportEvent("seek", -1, -1, null);
                    SeekMonitor seekMonitor = tracker.seekMonitor;
                    seekMonitor.seekEvent = new SeekEvent(seekMonitor.owner);
                    seekMonitor.seekEvent.playState = seekMonitor.playState;
                    seekMonitor.seekStartTs = System.currentTimeMillis();
                    seekMonitor.seekEvent.fromPosition = String.valueOf(currentPosition);
                    seekMonitor.seekEvent.toPosition = String.valueOf(toPosition);
                    SeekRecord seekRecord = new SeekRecord(seekMonitor.owner);
                    seekMonitor.seekRecord = seekRecord;
                    seekRecord.playState = seekMonitor.playState;
                    seekRecord.fromPosition = String.valueOf(currentPosition);
                    seekMonitor.seekRecord.toPosition = String.valueOf(toPosition);
                    tracker.seekMonitor.playState = "seeking";
                    tracker.playState = "seeking";
                }
                // 通知seek
                ModuleManager cls = PlayerService.this.player.getPlayerSession();
                int targetPosition = position;
                for (PlayerPluginListener moduleListener : cls.modules) {
                    moduleListener.onSeek(targetPosition);
                }
                // seek到缓存外部分，则跳出缓存，播放在线视频
                DownloadToOnlineHandler handler = PlayerService.this.seekHelper;
                // When the helper says the target lies outside the cached part, progress jumps to
                // the target and an online play replaces the seek entirely.
                if (handler != null) {
                    long seekPosition = position;
                    PlaySession playItem = handler.player.currentPlayItem;
                    if (handler.canPlayOnline(playItem, seekPosition)) {
                        PlayerUtils.logKeyFlow(playItem.playContext.logKey, "request online videoInfo for seek to");

                        playItem.updateProgress((int) seekPosition);
                        // 发起在线请求
                        handler.doPlayOnline();
                        return;
                    }
                }
                // seek位置超过影片时长，播放完成
                if (PlayerService.this.currentPlayItem != null && position >= PlayerService.this.currentPlayItem.getDuration()) {
                    // A target at or past the session duration finishes playback instead:
                    // stopPlayback("complete") then onComplete. Example: duration 600 with a seek
                    // to 600 completes, while 599 seeks normally.
                    PlayerService.this.logMessage("onComplete from seek");
                    PlayerService.this.stopPlayback("complete");
                    if (PlayerService.this.eventListener != null) {
                        PlayerService.this.eventListener.onComplete();
                    }
                    return;
                }
                // 试看完成判断
                if (PlayerService.this.currentPlayItem != null) {
                    PlayInfoResponse playInfo = PlayerService.this.currentPlayItem.playInfo;
                    if (playInfo != null) {
                        int integer = playInfo.trialEnd;
                        // A trialEnd of -1 means no trial window. Otherwise a target at or beyond
                        // trialEnd, or before trialStart, ends the trial: progress is updated,
                        // onTrialEnd fires, and playback is stopped and completed only when
                        // ServiceFacade says so; the seek itself is skipped either way. Example:
                        // trialStart 0 and trialEnd 300: a seek to 350 ends the trial, a seek to
                        // 120 proceeds.
                        if (integer != -1) {
                            int integer2 = position;
                            if (integer2 >= integer || integer2 < playInfo.trialStart) {
                                PlayerService.this.logMessage("onComplete from seek - Trail");
                                PlayerService.this.currentPlayItem.updateProgress(position);
                                if (PlayerService.this.eventListener != null) {
                                    PlayerService.this.eventListener.onTrialEnd(position);
                                }
                                if (ServiceFacade.shouldStopOnTrialEnd(PlayerService.this.context)) {
                                    PlayerService.this.stopPlayback("complete");
                                    if (PlayerService.this.eventListener != null) {
                                        PlayerService.this.eventListener.onComplete();
                                    }
                                }
                                return;
                            }
                        }
                    }
                }
                // A paused player is started before seeking and the listener gets onStart.
                if (PlayerService.this.player.isPaused()) {
                    PlayerService.this.player.start();
                    if (PlayerService.this.eventListener != null) {
                        PlayerService.this.eventListener.onStart();
                    }
                }
                if (PlayerService.this.currentPlayItem != null) {
                    PlayerService.this.currentPlayItem.updateProgress(position);
                }
                PlayerService.this.player.seekTo(position, needHeader2);
            }
        });
    }

    @Override
    public void setZoom(final int zoomType, final double zoomX, final double zoomY, final double zoomValue) {
        this.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                player.setZoom(zoomType, zoomX, zoomY, zoomValue);
            }
        });
    }

    @Override
    public void prepare() {
        this.runOnWorkerThread(new StopTask(this));
    }

    @Override
    public void start() {
        this.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                PlayerService.this.logMessage("start");
                PlayerService.this.player.start();

                if (PlayerService.this.eventListener != null) {
                    PlayerService.this.eventListener.onStart();
                }
            }
        });
    }

    @Override
    public void stop() {
        // Queued worker tasks are discarded first so nothing already posted, such as a seek or a
        // pending response handler, runs after the stop; when called on the worker thread the stop
        // then runs inline.
        this.workerHandler.removeCallbacksAndMessages(null);
        this.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                PlayerService.this.logMessage("stop");
                PlayerService.this.stopPlayback("stop");
                if (PlayerService.this.eventListener != null) {
                    PlayerService.this.eventListener.onStop();
                }
            }
        });
    }

    @Override
    public void pause() {
        this.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                PlayerService.this.logMessage("pause");
                PlayerService.this.player.pause();
            }
        });
    }

    /**
     * Switches the stream's audio URL and restarts the same session from its raw progress,
     * bypassing stream selection and the interceptors. Unlike the cache-to-online and live-to-VOD
     * restarts, no ad offset is subtracted here.
     */
    public final void replaySelectedTrack(PlaySession playItem, BaseStream videoStream, String url) {
        videoStream.switchAudio(url);
        player.stop();
        long dq = playItem.progress;
        MediaStream mediaSource = playItem.mediaSource;
        MediaSourceImpl sourceImpl = (MediaSourceImpl) mediaSource;
        sourceImpl.startPosition = dq;
        this.player.setPlayInfo(playItem);
    }

    @Override
    public void release() {
        // Teardown order: the queue is emptied; then on the worker thread playback stops, the main
        // and extra players are released, the listener gets onRelease, anything queued meanwhile
        // is removed, and the thread quits safely and is cleared so later runOnWorkerThread calls
        // do nothing. The SR listeners are cleared at once on the caller's thread, possibly before
        // the worker task has run; after the thread has quit, a later release skips the worker
        // teardown.
        this.workerHandler.removeCallbacksAndMessages(null);
        this.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                PlayerService.this.logMessage("release");
                PlayerService.this.stopPlayback("release");
                if (PlayerService.this.player != null) {
                    PlayerService.this.player.release();
                }
                if (PlayerService.this.playerList != null && PlayerService.this.playerList.size() > 0) {
                    for (PlayInfoSource player : PlayerService.this.playerList) {
                        player.release();
                    }
                }

                // 通知释放
                if (PlayerService.this.eventListener != null) {
                    PlayerService.this.eventListener.onRelease();
                }
                // 清除剩余的消息
                PlayerService.this.workerHandler.removeCallbacksAndMessages(null);
                if (PlayerService.this.workerThread != null) {
                    boolean quit = PlayerService.this.workerThread.quitSafely();
                    PlayerService.this.workerThread = null;
                    PlayerService.this.logMessage("release quit " + quit);
                }
            }
        });
        SRManager.getInstance().setListener(null);
        SRManager.getInstance().setSwitchListener(null);
    }

    /**
     * Log lines carry the current params' logKey when it is non-empty, otherwise a null key.
     */
    public final void logMessage(String msg) {
        String logKey = null;
        if (this.playParams != null) {
            PlayParams playParams = this.playParams;
            if (!TextUtils.isEmpty(playParams.logKey)) {
                logKey = this.playParams.logKey;
            }
        }
        PlayerUtils.logKeyFlow(logKey, msg);
    }

    /**
     * On success the play-info cache is cleared. The "from" and "to" qualities in qualityMap are
     * reported by description, the tracker records onQualityChangeFinish, and the listener gets
     * the raw map. Example: the live error path calls it with false and null, so only isSuccess is
     * tracked.
     */
    public final void notifyQualityChanged(boolean isSuccess, Map<String, Object> qualityMap) {
        if (isSuccess) {
            PlayInfoCacheManager.getInstance().clearAll();
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("isSuccess", isSuccess);
        if (qualityMap != null) {
            Quality from = (Quality) qualityMap.get("from");
            Quality to = (Quality) qualityMap.get("to");
            if (from != null) {
                params.put("fromQuality", from.getDescription());
            }
            if (to != null) {
                params.put("toQuality", to.getDescription());
            }
        }

        ((EventTracker2)playerSession).trackEvent("onQualityChangeFinish", params);
        if(eventListener != null) {
            eventListener.onQualityChangeFinished(isSuccess,qualityMap);
        }
    }

    /**
     * Wraps a message into the map form notifyAudioSwitchFinished reads.
     */
    public final void notifyAudioSwitch(boolean isSuccess, String msg) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("msg", msg);
        notifyAudioSwitchFinished(isSuccess, params);
    }

    /**
     * Logs, then consumes the parked "tempAudio" entry from the session context: it is cleared in
     * every case and becomes audioFormat only on success. The listener then gets an
     * onSwitchAudioInfoFinished info event carrying success and msg.
     */
    public final void notifyAudioSwitchFinished(boolean isSuccess, Map<String, Object> param) {
        // 语言切换
        logMessage(MiscUtils.concatWithBool("onSwitchAudioInfoFinished success=", isSuccess, " msg=").append(param.get("msg")).append(" obj=").append(param.get("obj")).toString());
        HashMap<String, Object> temp = new HashMap<>();
        temp.put("success", isSuccess);
        temp.put("msg", param.get("msg"));

        final PlaySession playItem = PlayerService.this.currentPlayItem;
        if (playItem != null) {
            AudioInfo audioInfo = (AudioInfo) playItem.playContext.extras.get("tempAudio");
            playItem.putContextValue("tempAudio", null);
            if (isSuccess) {
                playItem.audioFormat = audioInfo;
            }
        }
        eventListener.onInfo("onSwitchAudioInfoFinished", temp);
    }

    /**
     * The setters and getters from here on call the player directly on the caller's thread; only
     * calls routed through runOnWorkerThread are ordered with queued work.
     */
    @Override
    public void setPlaySpeed(double speed) {
        player.setPlaySpeed((float) speed);
    }

    @Override
    public double getPlaySpeed() {
        return player.getPlaySpeed();
    }

    @Override
    public void setDisplay(Surface surface) {
        player.setDisplay(surface);
    }

    @Override
    public void setVolume(float volume) {
        player.setVolume(volume);
    }

    @Override
    public void setMuted(boolean muted) {
        player.setMuted(muted);
    }

    @Override
    public float getVolume() {
        return player.getVolume();
    }

    @Override
    public boolean isMuted() {
        return player.isMuted();
    }

    @Override
    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    @Override
    public boolean isPaused() {
        return player.isPaused();
    }

    @Override
    public boolean isStarted() {
        return player.isStarted();
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return player.getDuration();
    }

    @Override
    public float getCurrentZoomScale() {
        return player.getCurrentZoomScale();
    }

    @Override
    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    @Override
    public boolean isBuffering() {
        return player.isBuffering();
    }

    @Override
    public MonitorBus getMonitorBus() {
        return player.getMonitorBus();
    }

    @Override
    public int setFilter(int filterId, Map<String, String> params) {
        return player.setFilter(filterId, params);
    }

    @Override
    public void applyMode(final int modeId, final boolean enabled) {
        // Mode changes are posted as a SkipAdTask to the worker thread.
        this.runOnWorkerThread(new SkipAdTask(this, modeId, enabled));
    }

    // 直播音频增强：查询是否支持、开关
    @Override
    public Object invokeAction(final PlayerAction action, final Map<String, Object> params) {
        // Support query, live only: null without live params, FALSE when live control data is
        // missing. postProcess 1 is supported when key "8" has a code, the stream type maps to a
        // codec type and the code yields a non-zero filter code. postProcess 2 is supported when
        // the widget config lists, under the current stream type, an entry with
        // appPostProcessingType "8" and appPostProcessingMode "2". Any other postProcess value
        // gives FALSE.
        if (action == PlayerAction.IS_SUPPORT_AUDIO_ENHANCE) {
            if (this.playParams == null || this.playParams.type != PlayDefinition.PlayType.LIVE) {
                return null;
            }
            if (currentPlayItem == null || currentPlayItem.playInfo == null || currentPlayItem.playInfo.livePlayState == null || currentPlayItem.playInfo.livePlayState.control == null) {
                return Boolean.FALSE;
            }
            String streamType = currentPlayItem.mediaSource.getStreamType();
            PlayerWidget currentPlayerWidget = currentPlayItem.playInfo.livePlayState.control.playerWidget;
            int currentPostProcess = 0;
            if (currentPlayerWidget != null) {
                currentPostProcess = currentPlayerWidget.postProcess;
            }
            boolean keepSilent = false;
            if (currentPostProcess == 1) {
                String code = PostProcessCodes.codes.get("8");
                if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(PostProcessUtils.getCodecType(streamType))) {
                    int filterCode = PostProcessUtils.getFilterCode(code);
                    if (filterCode != 0) {
                        keepSilent = true;
                    }
                }
            } else if (currentPostProcess == 2) {
                // The config is a JSON object keyed by stream type, each value an array of
                // entries; a stream type with no array leaves the answer FALSE.
                JSONObject currentPostProcessConfig = JSON.parseObject(currentPlayerWidget.postProcessConfig);
                if (currentPostProcessConfig != null) {
                    List<JSONObject> codecConfigList = JSON.parseArray(currentPostProcessConfig.getString(streamType), JSONObject.class);
                    if (codecConfigList != null && !codecConfigList.isEmpty()) {
                        Iterator<JSONObject> codecConfigIterator = codecConfigList.iterator();
                        while (true) {
                            if (!codecConfigIterator.hasNext()) {
                                break;
                            }
                            JSONObject item = codecConfigIterator.next();
                            if (TextUtils.equals("8", item.getString("appPostProcessingType")) && TextUtils.equals("2", item.getString("appPostProcessingMode"))) {
                                keepSilent = true;
                                break;
                            }
                        }
                    }
                }
            }
            return Boolean.valueOf(keepSilent);
        } else if (action == PlayerAction.OPEN_AUDIO_ENHANCE) {
            // Open or close request: returns 0 when not live, data is missing, or "open" is empty;
            // "1" opens and any other value closes. The result of setFilter is returned when a
            // filter is applied.
            if (this.playParams == null || this.playParams.type != PlayDefinition.PlayType.LIVE || currentPlayItem == null || currentPlayItem.playInfo == null || currentPlayItem.playInfo.livePlayState == null || currentPlayItem.playInfo.livePlayState.control == null) {
                return 0;
            }
            String open = (String) params.get("open");
            String streamType = currentPlayItem.mediaSource.getStreamType();
            PlayerWidget currentPlayerWidget = currentPlayItem.playInfo.livePlayState.control.playerWidget;
            int filterResult = -1;
            if (TextUtils.isEmpty(open)) {
                return 0;
            }
            boolean isChecked = "1".equals(open);
            if (player != null) {
                int currentPostProcess = 0;
                if (currentPlayerWidget != null) {
                    currentPostProcess = currentPlayerWidget.postProcess;
                }
                if (currentPostProcess == 1) {
                    String code = PostProcessCodes.codes.get("8");
                    if (!TextUtils.isEmpty(code)) {
                        String defaultCodecType = PostProcessUtils.getCodecType(streamType);
                        if (!TextUtils.isEmpty(defaultCodecType)) {
                            int filterCode = PostProcessUtils.getFilterCode(code);
                            if (filterCode != 0) {
                                PostProcessMode upsConfig = null;
                                // The feature starts from the app_post_processing_enable switch. A
                                // non-empty app_post_processing_switch value must then parse as
                                // JSON and pass its switch_type: type_setting turns it off,
                                // type_aps turns it on only when the named config value is in the
                                // comma list switch_on, and any other type, an empty type or
                                // unparseable JSON leaves it off. Example: switch_on "1,3" with
                                // value "3" is on, with "2" off.
                                boolean featureEnabled = "1".equals(ConfigCenter.getInstance().getString(code, "app_post_processing_enable", "0"));
                                if (featureEnabled) {
                                    String namespace = ConfigCenter.getInstance().getString(code, "app_post_processing_switch", null);
                                    if (!TextUtils.isEmpty(namespace)) {
                                        // 开关配置无法解析或不满足时关闭
                                        featureEnabled = false;
                                        JSONObject parseJSONObject = null;
                                        try {
                                            parseJSONObject = JSON.parseObject(namespace);
                                        } catch (Exception e) {
                                        }

                                        if (parseJSONObject != null) {
                                            if (DebugLog.verbose) {
                                                String str2 = "isOn? " + parseJSONObject;
                                                boolean z3 = DebugLog.verbose;
                                            }
                                            String switchType = parseJSONObject.getString("switch_type");
                                            if (!TextUtils.isEmpty(switchType)) {
                                                switch (switchType) {
                                                    case "type_setting":
                                                        featureEnabled = false;
                                                        break;
                                                    case "type_aps":
                                                        String switchNamespace = parseJSONObject.getString("switch_namespace");
                                                        String switchKey = parseJSONObject.getString("switch_key");
                                                        if (!TextUtils.isEmpty(switchNamespace) && !TextUtils.isEmpty(switchKey)) {
                                                            String switchValue = ConfigCenter.getInstance().getString(switchNamespace, switchKey, null);
                                                            String switchOn = parseJSONObject.getString("switch_on");
                                                            if (!TextUtils.isEmpty(switchOn)) {
                                                                boolean z4 = DebugLog.verbose;
                                                                featureEnabled = Arrays.asList(switchOn.split(",")).contains(switchValue);
                                                                break;
                                                            }
                                                        }
                                                        featureEnabled = false;
                                                        break;
                                                }
                                            }
                                        }
                                    }
                                }
                                boolean flag2 = DebugLog.verbose;
                                if (featureEnabled) {
                                    // The default mode comes from
                                    // app_post_processing_default_config, a JSON object keyed by
                                    // codec type with "0" as the fallback key.
                                    String typeList = ConfigCenter.getInstance().getString(code, "app_post_processing_default_config", "");
                                    Map<String, String> defaultConfigMap = null;
                                    Map<String, Object> innerMap = null;
                                    try {
                                        innerMap = JSON.parseObject(typeList).getInnerMap();
                                    } catch (Exception e2) {
                                    }

                                    defaultConfigMap = PostProcessUtils.toStringMap(innerMap);
                                    String defaulePostProcessConfig = defaultConfigMap.get(defaultCodecType);
                                    if (defaulePostProcessConfig == null) {
                                        defaulePostProcessConfig = defaultConfigMap.get("0");
                                    }
                                    boolean flag3 = DebugLog.verbose;
                                    PostProcessMode postProcessModeAlgorithm = PostProcessUtils.parseMode(code, defaulePostProcessConfig);
                                    // The widget's clientConfig may override it:
                                    // post_process_config, then the entry under the filter code,
                                    // then the codec type or "0". Any exception here keeps the
                                    // default mode.
                                    String clientConfig = currentPlayerWidget.clientConfig;
                                    try {
                                        // 获取Ups配置
                                        if (!TextUtils.isEmpty(clientConfig)) {
                                            int requestStreamTypeCodeTemp = PostProcessUtils.getFilterCode(code);
                                            JSONObject configJson = JSON.parseObject(clientConfig);
                                            if (configJson != null) {
                                                configJson = configJson.getJSONObject("post_process_config");
                                            }
                                            if (configJson != null) {
                                                configJson = configJson.getJSONObject(String.valueOf(requestStreamTypeCodeTemp));
                                            }
                                            if (configJson != null) {
                                                if (DebugLog.verbose) {
                                                    String str = "get ups config " + configJson + " namespace = " + code + "(" + requestStreamTypeCodeTemp + ")";
                                                    boolean z7 = DebugLog.verbose;
                                                }
                                                Map<String, String> upsConfigMap = PostProcessUtils.toStringMap(configJson.getInnerMap());
                                                String conifg = upsConfigMap.get(defaultCodecType);
                                                if (TextUtils.isEmpty(conifg)) {
                                                    conifg = upsConfigMap.get("0");
                                                }
                                                if (!TextUtils.isEmpty(conifg)) {
                                                    upsConfig = PostProcessUtils.parseMode(code, conifg);
                                                }
                                            }
                                        }
                                    } catch (Exception e3) {
                                        boolean flag4 = DebugLog.verbose;
                                    }
                                    // The server mode wins over the default; with neither, mode is
                                    // "0". Only mode "2" applies a filter: opening sends the
                                    // algorithm, the server's first, plus extend and ups_extend
                                    // when present; closing sends type "0".
                                    String mode = postProcessModeAlgorithm != null ? postProcessModeAlgorithm.mode : "0";
                                    if (upsConfig != null) {
                                        mode = upsConfig.mode;
                                    }
                                    if ("2".equals(mode)) {
                                        HashMap<String, String> filterParams = new HashMap<>();
                                        if (isChecked) {
                                            filterParams.put("type", upsConfig != null ? upsConfig.algorithm : postProcessModeAlgorithm.algorithm);
                                            if (postProcessModeAlgorithm != null && !TextUtils.isEmpty(postProcessModeAlgorithm.extend)) {
                                                filterParams.put("extend", postProcessModeAlgorithm.extend);
                                            }
                                            if (upsConfig != null && !TextUtils.isEmpty(upsConfig.extend)) {
                                                filterParams.put("ups_extend", upsConfig.extend);
                                            }
                                        } else {
                                            // manual off scene bypass filter
                                            filterParams.put("type", "0");
                                        }
                                        filterResult = this.player.setFilter(filterCode, filterParams);
                                        RemoteLogger.log("PostProcessing-PPM2", " manual  filter = " + filterCode + "  with params = " + filterParams + " , result = " + filterResult);
                                        return filterResult;
                                    }
                                }
                            }
                        }

                    }
                } else if (currentPostProcess == 2) {
                    // For postProcess 2 the first entry under the stream type with type "8" and
                    // mode "2" drives the filter, built from its algorithm and extend fields when
                    // non-empty; with no such entry the result is -1.
                    JSONObject currentPostProcessConfig = JSON.parseObject(currentPlayerWidget.postProcessConfig);
                    if (currentPostProcessConfig != null) {
                        List<JSONObject> codecConfigList = JSON.parseArray(currentPostProcessConfig.getString(streamType), JSONObject.class);
                        if (codecConfigList != null && !codecConfigList.isEmpty()) {
                            Iterator<JSONObject> codecConfigIterator = codecConfigList.iterator();
                            while (true) {
                                if (!codecConfigIterator.hasNext()) {
                                    return -1;
                                }
                                JSONObject item = codecConfigIterator.next();
                                if (TextUtils.equals("8", item.getString("appPostProcessingType")) && TextUtils.equals("2", item.getString("appPostProcessingMode"))) {
                                    HashMap<String, String> filterParams = new HashMap<>();
                                    if (isChecked) {
                                        if (!TextUtils.isEmpty(item.getString("appPostProcessingAlgorithm"))) {
                                            filterParams.put("type", item.getString("appPostProcessingAlgorithm"));
                                        }
                                        if (!TextUtils.isEmpty(item.getString("appPostProcessingDefaultExtend"))) {
                                            filterParams.put("extend", item.getString("appPostProcessingDefaultExtend"));
                                        }
                                        if (!TextUtils.isEmpty(item.getString("appPostProcessingExtend"))) {
                                            filterParams.put("ups_extend", item.getString("appPostProcessingExtend"));
                                        }
                                    } else {
                                        // MANUAL_MODE 关闭的时候默认旁路
                                        filterParams.put("type", "0");
                                    }
                                    // Here the filter id is 8 itself rather than a code looked up
                                    // as in the postProcess 1 path.
                                    filterResult = this.player.setFilter(Integer.parseInt("8"), filterParams);
                                    RemoteLogger.log("PostProcessing-PPM2", "manual by pc  filter = 8  with params = " + filterParams + " , result = " + filterResult);
                                    return filterResult;
                                }
                            }
                        }
                    }
                }
            }
            // Reached when no filter was applied, for example no code for key "8", no codec type,
            // the feature off or a mode other than "2"; the value is still -1.
            return Integer.valueOf(filterResult);
        } else {
            // Every other action goes straight to the player on the caller's thread.
            return player.invokeAction(action, params);
        }
    }

    @Override
    public void setPlaybackParam(final int paramType, final String paramValue) {
        player.setPlaybackParam(paramType, paramValue);
    }

    @Override
    public void setColorAdjust(final int adjustType, final float matrixValue1, final float matrixValue2, final float matrixValue3, final float matrixValue4) {
        // Colour adjustments are posted to the worker thread, unlike setFilter and
        // setPlaybackParam, which call the player directly.
        runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                player.setColorAdjust(adjustType, matrixValue1, matrixValue2, matrixValue3, matrixValue4);
            }
        });
    }
}
