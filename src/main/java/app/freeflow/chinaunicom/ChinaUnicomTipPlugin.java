/*
 * Applies carrier free-flow rules to cellular playback. Before a stream is used, it decides
 * whether the URL must be rewritten through ProxyUrlResolver, and it shows a confirm dialog when
 * free flow cannot cover playback. Two interceptors registered in the constructor gate stream
 * switches and preloads, while onPendingStartIntercept handles interruption requests from the
 * event bus. URL resolution runs on a private HandlerThread and dialogs run on the main thread.
 * The dialogShowing flag is shared by all three paths and makes later checks pass through
 * untouched until the next request or destroy.
 */
package app.freeflow.chinaunicom;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import app.common.helpers.MiscUtils;
import app.plugin.config.PluginConfig;
import app.common.log.LogConfig;
import app.task.util.AppUtils2;
import app.player.helpers.AxpSwitch;
import app.core.player.data.VideoUrlInfo;
import app.player.freeflow2.CellularPlayUtils;
import app.player.freeflow3.BaseFreeFlowController;
import app.player.freeflow3.Player3gStrategyWithoutContext;
import app.player.freeflow3.Player4gStrategy;
import app.multiscreen.hotvideo.MultiScreenUtils;
import app.core.playback.proxy.ProxyUrlResolver;
import app.player2.Interceptor;
import app.player2.InterceptorChain;
import app.player2.Player;
import playback.session.VideoInfoAccessor;
import lib.player.sdk.stream.StreamInfo;
import app.player2.tracking.MelroVikTracker;

import com.taobao.tao.log.TLog;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.phone.freeflow.YKFreeFlowResult;
import com.youku.player2.plugin.chinaunicomtip.ChinaUnicomAlertDialog;

import java.util.Map;
import java.util.Objects;

/**
 * 切流时，负责执行切流规则
 */
public class ChinaUnicomTipPlugin extends AbsPlugin {

    /**
     * Taken from the player context in the constructor; the interceptors read it to check for
     * cellular interruption, and the dialog uses it to stop playback.
     */
    public Player player;

    /**
     * 支持免流
     */
    public static boolean sFreeFlowAllowed = true;

    /**
     * 策略控制器
     */
    public BaseFreeFlowController tipController;

    /**
     * 当前界面的activity，用于弹窗提醒用户
     */
    public Activity activity;

    /**
     * Set true on the main thread once a confirm dialog is built. While it is true, both
     * interceptors proceed without proxying and showConfirmDialog confirms at once. Only
     * onNewRequest and onDestroy reset it.
     */
    public boolean dialogShowing = false;


    public ChinaUnicomTipPlugin(PlayerContext playerContext,
                                PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);

        player = playerContext.getPlayer();
        this.mAttachToParent = true;
        // The AXP switch selects the 4G strategy as the tip controller; otherwise the 3G strategy
        // without context is used.
        if (AxpSwitch.isAxpEnabled(playerContext)) {
            tipController = Player4gStrategy.getOrCreate(this);
        } else {
            tipController = Player3gStrategyWithoutContext.getOrCreate(this);
        }
        this.activity = playerContext.getActivity();
        playerContext.getEventBus().register(this);

        // The handler thread must exist before the interceptors are registered below, since both
        // post URL resolution to it.
        HandlerThread thread = new HandlerThread("ChinaUnicomTipPlugin");
        thread.start();
        handler = new Handler(thread.getLooper());

        // Field initialisers run before this constructor body, so neither interceptor reference is
        // null here.
        player.queryTrack(dataSourceInterceptor);
        player.queryInfo(preloadInterceptor);
    }


    public final Interceptor<Map<String, Object>> preloadInterceptor = new PreloadInterceptor(this);

    /**
     * 切流时检查是否要转地址
     */
    public final Interceptor<StreamInfo> dataSourceInterceptor = new Interceptor<StreamInfo>() {

        // Runs on each stream switch. It proceeds at once when no proxy is needed; otherwise it
        // proceeds only after resolution succeeds or the user confirms the failure dialog.
        @Override
        public void intercept(final InterceptorChain<StreamInfo> chain) {
            final StreamInfo param = chain.getParam();
            if (param == null) {
                chain.proceed();
                try {
                    TLog.logd("YoukuFreeFlow", "SwitchDataSourceInterceptor", "数据异常");
                } catch (Throwable e) {
                }
                return;
            }

            if (!AppUtils2.isMobileNetwork() || dialogShowing) {
                chain.proceed();
                try {
                    TLog.logd("YoukuFreeFlow", "SwitchDataSourceInterceptor", "非4G或者确认消耗流量");
                } catch (Throwable e) {
                }
                return;
            }
            // When the controller does not allow the tip to be skipped, the switch still goes
            // ahead, and a pending-start event asks for the interruption page.
            if (!tipController.shouldSkipTip()) {
                try {
                    TLog.logd("YoukuFreeFlow", "SwitchDataSourceInterceptor", "切流时,需要出打断页");
                } catch (Throwable e) {
                }
                chain.proceed();

                Event event = new Event("kubus://flow/request/play_3g_tip_pengding_start");
                event.data = "切流导致打断";
                mPlayerContext.getEventBus().post(event);
                return;
            }

            boolean needProxyUrl = false;

            // Replace-URL mode always needs the proxy. Replace-host mode needs it only when the
            // current URL is not flagged as a cellular interrupt. Any other result plays the URL
            // unchanged.
            final YKFreeFlowResult result = MultiScreenUtils.getFreeFlowResult();
            if (result.isProxyReplaceUrl()) {
                needProxyUrl = true;
            } else if (result.isProxyReplaceHost()) {
                needProxyUrl = !CellularPlayUtils.isCellularInterrupt(player, param.getUrl());
            }

            if (!needProxyUrl) {
                chain.proceed();
                try {
                    TLog.logd("YoukuFreeFlow", "SwitchDataSourceInterceptor", "不用代理换地址");
                } catch (Throwable e) {
                }
                return;
            }
            try {
                TLog.logd("YoukuFreeFlow", "SwitchDataSourceInterceptor", "需要代理换地址");
            } catch (Throwable e) {
            }

            // Both outcomes proceed. Success arrives on the plugin's handler thread, so the chain
            // continues there. Failure arrives after the user confirms the failure dialog, or at
            // once if no dialog can be shown.
            ProxyResultCallback callback1 = new ProxyResultCallback() {
                @Override
                public void onSuccess() {
                    chain.proceed();
                }

                @Override
                public void onFailure() {
                    chain.proceed();
                }
            };
            transformUrl(param, callback1);
        }
    };


    /**
     * 收到打断请求时，按视频和接入点情况弹窗提醒或代理换地址
     */
    @Subscribe(eventType = "kubus://flow/request/china_unicom_pengding_start", priority = 1, threadMode = ThreadMode.POSTING)
    public void onPendingStartIntercept(Event event) {

        try {
            TLog.logd("YoukuFreeFlow", "ChinaUnicomTipPlugin", "打断策略请求换地址");
        } catch (Throwable e) {
        }

        // If the current stream cannot be read, there is nothing to proxy, so the data tip is
        // shown and playback resumes.
        StreamInfo currentStreamInfo = null;
        try {
            currentStreamInfo = player.getVideoInfo().currentStream;
        } catch (Throwable e) {
        }
        if (currentStreamInfo == null) {
            showDataTip();
            return;
        }

        // Whatever the proxy outcome, playback resumes through showDataTip.
        final ProxyResultCallback callback1 = new ProxyResultCallback() {
            @Override
            public void onSuccess() {
                showDataTip();

            }

            @Override
            public void onFailure() {
                showDataTip();

            }
        };

        ConfirmCallback confirmCallback = new ConfirmCallback() {
            @Override
            public void onConfirm() {
                showDataTip();
            }
        };

        boolean needProxyUrl = true;

        VideoInfoAccessor videoInfo = player.getMediaInfo();
        boolean secure = videoInfo.isSecure();
        // Secure online videos are not covered by the carrier service, so the user is warned and
        // no proxy is tried; secure offline videos fall through to the WAP check.
        if (secure && !videoInfo.isOffline()) {
            try {
                TLog.logd("YoukuFreeFlow", "ChinaUnicomTipPlugin", "videoInfo.isRTMP()");
            } catch (Throwable e) {
            }
            showConfirmDialog("联通免流服务不含此版权视频，继续播放将消耗通用流量。", confirmCallback);
            needProxyUrl = false;
        } else {
            if (secure) {
                // Throws NullPointerException when a secure offline video has no video info.
                Objects.requireNonNull(player.getVideoInfo());
            }
            // Free flow fails on a WAP access point, so the user is asked to switch to NET and the
            // proxy is skipped.
            if (MultiScreenUtils.isWap3g(mContext)) {
                try {
                    TLog.logd("YoukuFreeFlow", "ChinaUnicomTipPlugin", "3G WAP is not free flow, turn on a alert dialog");
                } catch (Throwable e) {
                }
                showConfirmDialog("请将网络设置切换为NET接入点，当前WAP接入点将导致免流失效。", confirmCallback);
                needProxyUrl = false;
            }
        }

        if (!needProxyUrl) {
            return;
        }

        try {
            TLog.logd("YoukuFreeFlow", "ChinaUnicomTipPlugin", "transformUrlAsync");
        } catch (Throwable e) {
        }
        transformUrl(currentStreamInfo, callback1);
    }

    /**
     * Posts the data-usage tip only on a mobile network where free flow does not apply, then
     * always lets the controller continue playback.
     */
    public final void showDataTip() {
        if (AppUtils2.isMobileNetwork() && !MultiScreenUtils.shouldUseFreeFlow(mPlayerContext)) {
            MiscUtils.postEvent("kubus://flow/request/show_3g_data_tip", mPlayerContext.getEventBus());
        }
        tipController.continuePlay2();
    }

    public interface ConfirmCallback {
        void onConfirm();
    }

    /**
     * 弹窗提醒用户是否继续播放
     */
    public final void showConfirmDialog(final String text, final ConfirmCallback callback) {
        // The dialog is built on the main thread because callers may be on the handler thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // With no activity or controller, or with a dialog already shown, the callback
                // runs at once, so repeated requests never stack dialogs.
                if (activity == null || tipController == null || dialogShowing) {
                    callback.onConfirm();

                    return;
                }
                // Playback stops and the pending notification goes out before the dialog appears.
                // Confirm runs the callback; the other button finishes the activity.
                player.stop();

                mPlayerContext.getEventBus().post(new Event("kubus://flow/notification/play_3g_tip_pending"));

                Dialog dialog = new ChinaUnicomAlertDialog(activity, text, new ConfirmClickListener(ChinaUnicomTipPlugin.this, callback), new FinishClickListener(ChinaUnicomTipPlugin.this));
                // Set even when the activity is finishing and the dialog is not shown, so later
                // checks still pass through.
                dialogShowing = true;

                if (!activity.isFinishing()) {
                    dialog.show();
                }
            }
        });

    }

    public interface ProxyResultCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * Stamps the URL-handling start time on the renderer's tracker, then resolves the proxy URL on
     * the handler thread. Without VideoUrlInfo, the failure dialog is shown and onFailure runs
     * after confirmation.
     */
    public final void transformUrl(final StreamInfo currentStreamInfo, final ProxyResultCallback callback) {
        if (mPlayerContext.getPlayer().getRenderer() != null) {
            MelroVikTracker playTimeTracker = mPlayerContext.getPlayer().getRenderer();
            playTimeTracker.startUrlHandleTime = playTimeTracker.currentTime();
            if (LogConfig.debug) {
                MiscUtils.appendAndLog(MiscUtils.newBuilder("startUrlHandleTime ----> "), playTimeTracker.startUrlHandleTime, "PlayTimeTrack");
            }
        }
        VideoUrlInfo videoInfo = MultiScreenUtils.getVideoUrlInfo(getPlayerContext());
        if (videoInfo == null) {
            showConfirmDialog("运营商问题导致免流失败，继续播放将消耗通用流量。", new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    callback.onFailure();
                }
            });
            return;
        }
        mHandlerPost(videoInfo, currentStreamInfo, callback);
    }

    private void mHandlerPost(final VideoUrlInfo urlInfo, final StreamInfo streamInfo, final ProxyResultCallback callback) {
        // Resolution runs off the main thread, on the plugin's HandlerThread.
        handler.post(new Runnable() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void run() {
                // The result is also stored in the static sFreeFlowAllowed, which every plugin
                // instance shares.
                boolean success = sFreeFlowAllowed = ProxyUrlResolver.getInstance().resolve(urlInfo.videoInfo, streamInfo, urlInfo.needProxy);
                // Marked resolved whether or not resolution succeeded; this fetches VideoUrlInfo
                // again instead of using urlInfo.
                MultiScreenUtils.getVideoUrlInfo(getPlayerContext()).resolved = true;
                if (mPlayerContext.getPlayer().getRenderer() != null) {
                    MelroVikTracker playTimeTracker = mPlayerContext.getPlayer().getRenderer();
                    playTimeTracker.endUrlHandleTime = playTimeTracker.currentTime();
                    if (LogConfig.debug) {
                        MiscUtils.appendAndLog(MiscUtils.newBuilder("endUrlHandleTime ----> "), playTimeTracker.endUrlHandleTime, "PlayTimeTrack");
                    }
                    // Only the first measurement is kept: with a start of 1000 and an end of 1250,
                    // the duration becomes 250, and later runs leave it unchanged.
                    if (playTimeTracker.chinaMobileFreeDuration == 0L) {
                        playTimeTracker.chinaMobileFreeDuration = playTimeTracker.endUrlHandleTime - playTimeTracker.startUrlHandleTime - 0L;
                        if (LogConfig.debug) {
                            MiscUtils.appendAndLog(MiscUtils.newBuilder("D_china_mobile_free ----> "), playTimeTracker.chinaMobileFreeDuration, "PlayTimeTrack");
                        }
                    }
                }
                // Failure goes through the confirm dialog on the main thread; success calls back
                // directly on this handler thread.
                if (!success) {
                    showConfirmDialog("运营商问题导致免流失败，继续播放将消耗通用流量。", new ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            callback.onFailure();
                        }
                    });
                } else {
                    callback.onSuccess();
                }
            }
        });
    }

    // 将Handler的生命周期和Plugin绑定
    public Handler handler;


    @Subscribe(eventType = "kubus://player/notification/on_player_destroy", threadMode = ThreadMode.POSTING, priority = 1)
    public void onDestroy(Event event) {
        // Quitting the looper ends the handler thread, and tasks posted after this are not run.
        dialogShowing = false;

        ((HandlerThread) handler.getLooper().getThread()).quit();
    }

    @Subscribe(eventType = "kubus://player/notification/on_new_request", threadMode = ThreadMode.POSTING, priority = 1, sticky = true)
    @SuppressWarnings("unused")
    public void onNewRequest(Event event) {
        // Each new request re-enables the proxy checks and dialogs that an earlier dialog turned
        // off.
        dialogShowing = false;
    }

}
