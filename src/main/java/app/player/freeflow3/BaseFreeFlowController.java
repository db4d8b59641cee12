/*
 * Decides, when playback is about to start on a cellular network, whether to hold it for a
 * data-usage interrupt page, let it play with a toast, or let it through, and keeps the network
 * receiver and usage statistics in step with player events. bindContext registers this object on
 * the player's event bus so the @Subscribe methods get player notifications. intercept2 stores the
 * start InterceptorChain in pendingCallback and either proceeds at once or posts a pending-start
 * event and leaves the chain waiting. continuePlay2 later resumes on the main thread, and
 * onPlayerRelease drops the chain. shouldSkipTip combines per-instance flags, static flags shared
 * by every controller, video-info extras and a weekly stored preference.
 */
package app.player.freeflow3;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.base.config.runtime.FeatureSwitch;
import shared.app.log.core.AppLog;
import app.main.dynamic.core.util.FileUtil;
import app.main.service.api.task.TaskScheduler;
import app.task.util.AppUtils2;
import app.player.freeflow2.CellularPlayUtils;
import app.player.freeflow2.CellularUtils;
import app.player.freeflow2.NetworkReceiver;
import app.player.freeflow2.StatPlayConfig;
import app.player.freeflow2.TipToastConfig;
import app.core.player.plugin.cellular.data.CellularInterruptHelper;
import app.player.cellular.config.FreeFlowConfig;
import app.player.cellular.config.ToastUserPrefs;
import app.player.cellular.flow.FlowStateManager;
import app.player.cellular.flow.PlayerEventListener;
import app.freeflow.prompt.FreeFlowState;
import app.freeflow.prompt.StatTask;
import app.player.util.PlayerUtils;
import app.multiscreen.hotvideo.MultiScreenUtils;
import app.player2.InterceptorChain;
import app.player2.Player;
import app.receiver.registry.ReceiverRegistry;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.taobao.tao.log.TLog;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.detail.constant.PageMode;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.phone.freeflow.YKFreeFlowResult;
import com.youku.phone.freeflow.YoukuFreeFlowApi;
import com.youku.player2.plugin.cellular.data.model.OrientTryout;
import com.youku.playerservice.PlayVideoInfo;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;

public abstract class BaseFreeFlowController implements Data3gTipService {
    /**
     * Static, so shared by all controllers; when false in full-screen mode, shouldSkipTip skips
     * the interrupt and records the vid in lastPlayedVid.
     */
    public static boolean feedsInterceptAllowed = true;
    /**
     * Static vid set by continuePlay2 in full-screen mode and by shouldSkipTip's full-screen
     * branch; a later start of the same vid skips the interrupt.
     */
    public static String lastPlayedVid;

    public String logTag;
    public Player player;
    /**
     * Read only in non-toast mode by shouldSkipTip, where false makes every later judgement skip
     * the interrupt page.
     */
    public boolean showInterceptPage = true;
    /**
     * Under the once-per-instance toast frequency, the first toast judgement clears this, so only
     * that first call shows a toast.
     */
    public boolean firstToastPending = true;
    public NetworkReceiver networkReceiver;
    /**
     * Chain held while an interrupt or pending event waits; continuePlay2 proceeds it, and it is
     * set back to null after proceeding and on release.
     */
    public InterceptorChain pendingCallback;
    /**
     * Chooses how bindContext attaches the PlayerEventListener, so it must be set before
     * bindContext runs.
     */
    public boolean useEventBus;
    /**
     * Given the current cellular status in intercept2 and false in onDestroy.
     */
    public FlowStateManager flowState = new FlowStateManager();
    /**
     * When true, continuePlay2 resumes with player.start() instead of the stored chain or a fresh
     * start event.
     */
    public boolean playStarted = false;
    @Deprecated
    public static boolean continuePlayed;
    /**
     * Written both from video-info extras in shouldSkipTip and from the sticky external_params
     * event; the later write wins.
     */
    public boolean skipTipsRequested = false;

    /**
     * Per-playback toast flag, cleared in onPlayerRelease, so the "every_vv" frequency gives one
     * toast per playback.
     */
    public boolean vvToastShown = false;
    /**
     * Static, so in pugv or push mode with tipToastOnlyOnce only one toast is shown across all
     * controllers in the process.
     */
    public static boolean pugvToastShown = false;
    /**
     * True only when the extra equals the string "true"; a missing key gives false, while a thrown
     * lookup leaves the old value.
     */
    public static boolean autoPlay4g = true;
    /** 是否是pugv或push模式 */
    public static boolean pugvOrPushMode = false;

    public void bindContext(final PlayerContext playerContext) {
        playerContext.getEventBus().register(this);

        PlayerEventListener playerEventListener = new PlayerEventListener(playerContext, flowState);
        if (useEventBus) {
            playerContext.getEventBus().register(playerEventListener);
        } else {
            playerContext.getPlayer().addEventListener(playerEventListener);
        }

        // 配置优酷免流
        YoukuFreeFlowApi.getInstance().setup(playerContext.getActivity().getApplication());
    }

    /**
     * Subclasses supply event creation and delivery; intercept2 sends its pending-start events
     * through postEvent.
     */
    public abstract Event createEvent(String eventType);
    public abstract void postEvent(Event event);

    /**
     * Returns true when no tip is needed; a free-flow result wins outright, otherwise it refreshes
     * the shared flags and walks the toast or interrupt rules, consuming one-shot toast flags when
     * it decides to show.
     */
    public boolean shouldSkipTip() {
        if (MultiScreenUtils.getFreeFlowResult().isFreeFlow()) {
            return true;
        }

        // Both reads share one try, so if getMediaInfo throws, vid stays null and
        // skipCellularInterrupt stays false.
        String vid = null;
        boolean skipCellularInterrupt = false;
        PlayVideoInfo playVideoInfo = player.getCurrentVideoInfo();
        try {
            vid = player.getMediaInfo().getVid();
            skipCellularInterrupt = (boolean) playVideoInfo.f("skipCellularInterrupt");
        } catch (Throwable ignore) {
        }

        // 3）来自外面
        try {
            // Re-reads the same keys as onSkipRequest on every judgement, overwriting whatever the
            // sticky event set; an absent video info throws and leaves them unchanged.
            skipTipsRequested = !TextUtils.isEmpty((String) playVideoInfo.h.get("disable4GTips"));
            autoPlay4g = "true".equals((String)playVideoInfo.h.get("enable4gAutoPlay"));
            String playMode = playVideoInfo.h.get("playMode");
            // A missing playMode is turned into an empty string, which matches neither page mode.
            if (playMode == null) {
                playMode = "";
            }
            pugvOrPushMode = TextUtils.equals(PageMode.PUGV.getPageMode(), playMode) ||
                    TextUtils.equals(PageMode.PUSH.getPageMode(), playMode);
        } catch (Throwable ignore) {
        }

        try { TLog.logd("YoukuFreeFlow", logTag, "judge begin"); } catch (Throwable ignore) {}

        boolean shouldSkip;
        // Each branch sets shouldSkip once; break findWhy leaves early after a show decision that
        // has just marked its one-shot flag.
        findWhy:
        {
            // Toast rules in order: a user who turned toasts off skips; pugv or push mode shows
            // once per process; "every_vv" shows once per playback; anything else shows once per
            // controller.
            if (MultiScreenUtils.isToastMode()) {
                if (FreeFlowConfig.toastSwitchEnabled && !ToastUserPrefs.toastEnabled) {
                    try { TLog.logd("YoukuFreeFlow", logTag, "Toast模式,用户关闭了toast"); } catch (Throwable ignore) {}
                    shouldSkip = true;
                } else {
                    // Example: the first pugv call returns false and sets pugvToastShown, and any
                    // later pugv call from any controller returns true.
                    if (pugvOrPushMode && TipToastConfig.tipToastOnlyOnce) {
                        try { TLog.logd("YoukuFreeFlow", logTag, "Toast模式,pugv展示toast"); } catch (Throwable ignore) {}
                        if (!pugvToastShown) {
                            try { TLog.logd("YoukuFreeFlow", logTag, "Toast模式,pugv没展示过toast,需要出toast"); } catch (Throwable ignore) {}
                            shouldSkip = false;
                            pugvToastShown = true;
                            break findWhy;
                        }
                        try { TLog.logd("YoukuFreeFlow", logTag, "Toast模式,pugv展示过toast,已经不用再出toast"); } catch (Throwable ignore) {}
                        shouldSkip = true;
                    } else if ("every_vv".equals(CellularInterruptHelper.getTipsConfig().getToastDisplayFrequencyType())) {
                        try { TLog.logd("YoukuFreeFlow", logTag, "Toast模式,每个vv都展示toast"); } catch (Throwable ignore) {}
                        if (!vvToastShown) {
                            try { TLog.logd("YoukuFreeFlow", logTag, "Toast模式,该vv没展示过toast,需要出toast"); } catch (Throwable ignore) {}
                            shouldSkip = false;
                            vvToastShown = true;
                            break findWhy;
                        }
                        try { TLog.logd("YoukuFreeFlow", logTag, "Toast模式,该vv展示过toast,已经不用再出toast"); } catch (Throwable ignore) {}
                        shouldSkip = true;
                    } else {
                        try { TLog.logd("YoukuFreeFlow", logTag, "Toast模式,单播放器生命周期仅展示一次toast"); } catch (Throwable ignore) {}
                        if (firstToastPending) {
                            firstToastPending = false;
                            try { TLog.logd("YoukuFreeFlow", logTag, "Toast模式,单个播放实例第一次展示toast"); } catch (Throwable ignore) {}
                            shouldSkip = false;
                            break findWhy;
                        }
                        try { TLog.logd("YoukuFreeFlow", logTag, "Toast模式,单个播放实例已经不用再展示toast"); } catch (Throwable ignore) {}
                        shouldSkip = true;
                    }
                }
            } else if (!showInterceptPage) {
                // 1）单个播放实例,已经不用再出打断页
                try { TLog.logd("YoukuFreeFlow", logTag, "单个播放实例,已经不用再出打断页"); } catch (Throwable ignore) {}
                shouldSkip = true;
            } else if (skipCellularInterrupt) {
                // 2）外部告诉我要跳过
                try { TLog.logd("YoukuFreeFlow", logTag, "外部要求跳过打断页面@VideoInfo"); } catch (Throwable ignore) {}
                shouldSkip = true;
            } else if (skipTipsRequested) {
                try { TLog.logd("YoukuFreeFlow", logTag, "外部要求跳过打断页面@EventBus"); } catch (Throwable ignore) {}
                shouldSkip = true;
            } else if (vid != null && TextUtils.equals(vid, lastPlayedVid)) {
                try { TLog.logd("YoukuFreeFlow", logTag, "正在播放feed上次播放的视频,不打断"); } catch (Throwable ignore) {}
                shouldSkip = true;
            } else if (MultiScreenUtils.isFullScreenMode(player) && !feedsInterceptAllowed) {
                // Recording the vid here makes the next judgement for the same vid hit the earlier
                // same-vid branch.
                lastPlayedVid = vid;
                try { TLog.logd("YoukuFreeFlow", logTag, "feeds模式用户选择不打断"); } catch (Throwable ignore) {}
                shouldSkip = true;
            } else {
                // 4）存储中记录本周不出打断页的标记
                boolean oneWeekNotIntercept = false;
                try {
                    // Builds a key of year, hyphen, week number with weeks starting Monday; the
                    // stored value matches only during the same week, so the opt-out lapses when
                    // the week changes.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setFirstDayOfWeek(Calendar.MONDAY);
                    String weekKey = String.format("%d-%d", calendar.get(Calendar.YEAR), calendar.get(Calendar.WEEK_OF_YEAR));
                    oneWeekNotIntercept = weekKey.equals(PlayerUtils.readObjectPref("player4gTipPlugin", "oneWeekNotIntercept"));
                } catch (Throwable ignore) {}
                if (oneWeekNotIntercept) {
                    try { TLog.logd("YoukuFreeFlow", logTag, "用户选择本周不打断"); } catch (Throwable ignore) {}
                    shouldSkip = true;
                } else {
                    try { TLog.logd("YoukuFreeFlow", logTag, "需要出打断页"); } catch (Throwable ignore) {}
                    shouldSkip = false;
                }
            }
        }

        try { TLog.logd("YoukuFreeFlow", logTag, "judge done"); } catch (Throwable ignore) {}

        return shouldSkip;
    }

    /**
     * Reads "what" from the event's data map; a missing key or non-map data leaves -1 and nothing
     * happens, and only the value 2010 starts a StatTask on the TaskScheduler.
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_info", priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerInfo(Event event) {
        Player player = this.player;
        int what = -1;
        try {
            Map<String, Object> data = (Map<String, Object>) event.data;
            what = (int) data.get("what");
        } catch (Throwable ignore) {
        }

        if (what == 2010) {
            TaskScheduler.execute(new StatTask((app.player2.OPVideoInfoSink) player, event, this));
        }
    }

    /**
     * Unregisters the network receiver and, with the registry switch on, removes every weak
     * reference pointing to that same instance; failures are only printed.
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_destroy", priority = 1, threadMode = ThreadMode.POSTING)
    public void onDestroy(Event event) {
        try { TLog.logd("YoukuFreeFlow", logTag, "onDestroy"); } catch (Throwable ignore) {}
        // 注销网络变化广播,并从广播登记表中移除
        NetworkReceiver receiver = networkReceiver;
        AppLog.d(receiver.tag, "unRegisterNetworkChangeBroadcast");
        try {
            receiver.context.unregisterReceiver(receiver);
            if (FeatureSwitch.useReceiverRegistry()) {
                ReceiverRegistry registry = ReceiverRegistry.getInstance();
                if (registry.receivers.size() > 0) {
                    Iterator<WeakReference<BroadcastReceiver>> iterator = registry.receivers.iterator();
                    // Iterator.remove allows removal while walking the list; the match is by
                    // identity, so cleared references stay.
                    while (iterator.hasNext()) {
                        if (receiver == iterator.next().get()) {
                            iterator.remove();
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Outside the try, so the flow state is reset even when unregistering fails.
        flowState.update(false, player);
    }

    /**
     * Runs for both real video start and ad start.
     */
    @Subscribe(eventType = { "kubus://player/notification/on_real_video_start",
            "kubus://player/notification/on_ad_play_start" }, priority = 1, threadMode = ThreadMode.POSTING)
    public void onRealVideoStart(Event event) {
        // 起播后开始响应网络状态变化
        NetworkReceiver receiver = networkReceiver;
        // Lets the receiver react to later network changes, then pushes the current network type
        // at once when a network is available.
        receiver.realVideoStarted = true;
        if (AppUtils2.isNetworkAvailable()) {
            boolean mobileNetwork = AppUtils2.isMobileNetwork();
            AdapterForTLog.loge("YKPlayer-MelroVik", receiver.tag + "onRealVideoStart,当前网络是4G:" + mobileNetwork);
            receiver.onNetworkChanged(mobileNetwork);
        }

        // 缓存标记
        boolean isCached = !CellularUtils.isCellularInterruptSafe((app.player2.OPVideoInfoSink) player, this);

        if (StatPlayConfig.statPlayEnable) {
            try {
                // 监控点1
                if (!FreeFlowState.enabled) {
                    FreeFlowState.enabled = true;

                    DimensionSet dimensionSet = DimensionSet.create();
                    dimensionSet.addDimension("cached");
                    dimensionSet.addDimension("netType");
                    dimensionSet.addDimension("cellularCarrier");
                    dimensionSet.addDimension("freeFlow");
                    dimensionSet.addDimension("proxy");
                    dimensionSet.addDimension("tryout");
                    AppMonitor.register("免流埋点统计", "点播业务", MeasureSet.create(), dimensionSet);
                }

                YKFreeFlowResult flowResult = MultiScreenUtils.getFreeFlowResult();

                OrientTryout.IdType idType = CellularInterruptHelper.getOrientTryout().getIdType();
                DimensionValueSet dimensionValueSet = DimensionValueSet.create();
                dimensionValueSet.setValue("cached", String.valueOf(isCached));
                dimensionValueSet.setValue("netType", AppUtils2.isMobileNetwork() ? "cellular" : "wifi");
                dimensionValueSet.setValue("cellularCarrier", flowResult.getCarrierType().chinaName);
                dimensionValueSet.setValue("freeFlow", String.valueOf(flowResult.isFreeFlow()));
                // Three values: proxy with host replacement, proxy with address replacement, or no
                // proxy.
                String proxyTypeString = flowResult.isProxyType() ? (flowResult.isProxyReplaceHost() ? "换域名" : "换地址") : "非代理";
                dimensionValueSet.setValue("proxy", proxyTypeString);
                // Uses the tryout id type's name, or a fixed "no tryout" label when there is none.
                dimensionValueSet.setValue("tryout", idType == null ? "未试看" : String.valueOf(idType.name));
                AppMonitor.Stat.commit("免流埋点统计", "点播业务", dimensionValueSet, MeasureValueSet.create());
            } catch (Throwable e) {
                // Errors are logged so that a statistics failure never breaks handling of the
                // start event.
                FileUtil.logException(e);
            }
        }
    }

    /**
     * Dropping the chain means a later continuePlay2 restarts playback with a start event instead
     * of proceeding a stale chain; the receiver flags and the per-playback toast flag are reset
     * too.
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_release", priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerRelease(Event event) {
        pendingCallback = null;
        NetworkReceiver receiver = networkReceiver;
        receiver.realVideoStarted = false;
        receiver.cellularTipPending = false;
        vvToastShown = false;
    }

    /** 3）来自外面 */
    @Subscribe(eventType = "kubus://player/notification/external_params", threadMode = ThreadMode.POSTING, priority = 1, sticky = true)
    public void onSkipRequest(Event event) {
        try {
            skipTipsRequested = !TextUtils.isEmpty(((Bundle) event.data).getString("disable4GTips"));
            autoPlay4g = "true".equals(((Bundle) event.data).getString("enable4gAutoPlay"));
        } catch (Exception ignored) {}
    }

    /**
     * Returns at once; the resume work runs later on the main looper.
     */
    public void continuePlay2() {
        // 切到主线程执行
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try { TLog.logd("YoukuFreeFlow", logTag, "continuePlay()"); } catch (Throwable ignore) {}

                if (player == null) {
                    return;
                }

                if (player.getCurrentVideoInfo() != null) {
                    // Marks the video info as continued through the cellular strategy before
                    // resuming.
                    player.getCurrentVideoInfo().f.put("is3gStrategy", true);
                }

                // Three ways to resume: restart an already started player, proceed the held chain,
                // or dispatch a new start event when no chain is held.
                if (playStarted) {
                    player.start();
                } else {
                    player.getRenderer().mark("3GStratetyContinuePlay");
                    final InterceptorChain interceptorCallBack = pendingCallback;
                    if (interceptorCallBack != null) {
                        AdapterForTLog.loge("YKPlayer-MelroVik", logTag + "继续播放 from 拦截器");
                        interceptorCallBack.proceed();
                    } else {
                        AdapterForTLog.loge("YKPlayer-MelroVik", logTag + "继续播放 from 重新起播");
                        CellularUtils.dispatchStartEvent(player, BaseFreeFlowController.this);
                    }
                }

                // Clearing the chain after use keeps a second continuePlay2 from proceeding the
                // same chain twice.
                pendingCallback = null;

                continuePlayed = true;

                try {
                    // Recording the vid in full-screen mode makes shouldSkipTip skip the interrupt
                    // when the same video starts again.
                    if (MultiScreenUtils.isFullScreenMode(player)) {
                        lastPlayedVid = player.getMediaInfo().getVid();
                    }
                } catch (Throwable ignore) {}
            }
        });
    }

    /**
     * 蜂窝网络下判断是否需要拦截起播
     */
    public void intercept2(final InterceptorChain interceptorChain, final String vid) {
        // The flow state is updated with the network type before anything else, and the chain is
        // stored so continuePlay2 can proceed it if start is held.
        boolean on4g = AppUtils2.isMobileNetwork();
        flowState.update(on4g, player);

        pendingCallback = interceptorChain;

        try { TLog.logd("YoukuFreeFlow", logTag, "intercept begin"); } catch (Throwable ignore) {}

        boolean shouldProceed;
        // Cellular rules in order: cached content proceeds; address-replacement proxy posts the
        // replacement event and holds; no host replacement falls to the tip rules; host
        // replacement proceeds only when isCellularInterrupt agrees.
        if (on4g) {
            findWhy:
            {
                YKFreeFlowResult flowResult = MultiScreenUtils.getFreeFlowResult();
                boolean cached = !CellularUtils.isCellularInterruptSafe((app.player2.OPVideoInfoSink) player, this);

                if (cached) {
                    try { TLog.logd("YoukuFreeFlow", logTag, "判断是否下载中,发现已经缓存完,或者在用已缓存过的片断,直接跳过"); } catch (Throwable ignore) {}
                    shouldProceed = true;
                    break findWhy;
                }
                if (flowResult.isProxyReplaceUrl()) {
                    try { TLog.logd("YoukuFreeFlow", logTag, "代理换域名未打开,需要换地址"); } catch (Throwable ignore) {}
                    postEvent(new Event("kubus://flow/request/china_unicom_pengding_start"));
                    shouldProceed = false;
                    break findWhy;
                }
                if (!flowResult.isProxyReplaceHost()) {
                    if (shouldSkipTip()) {
                        try { TLog.logd("YoukuFreeFlow", logTag, "用户免流或者接受消耗流量"); } catch (Throwable ignore) {}
                        shouldProceed = true;
                        break findWhy;
                    }

                    // The tip event carries "DoNotStopFromIntercept"; in toast mode playback
                    // proceeds while the toast shows, otherwise start is held for the interrupt
                    // page.
                    Event e = new Event("kubus://flow/request/play_3g_tip_pengding_start");
                    e.data = "DoNotStopFromIntercept";
                    postEvent(e);
                    shouldProceed = MultiScreenUtils.isToastMode();
                    String message = "需要出" + (shouldProceed ? "toast" : "打断页");
                    try { TLog.logd("YoukuFreeFlow", logTag, message); } catch (Throwable ignore) {}
                    break findWhy;
                }
                if (CellularPlayUtils.isCellularInterrupt(player, vid)) {
                    try { TLog.logd("YoukuFreeFlow", logTag, "代理换域名已打开,有双域名,不用换地址"); } catch (Throwable ignore) {}
                    shouldProceed = true;
                    break findWhy;
                }

                // Host replacement is on but isCellularInterrupt returned false, so start is held
                // for address replacement.
                try { TLog.logd("YoukuFreeFlow", logTag, "代理换域名已打开,但没有双域名,需要换地址"); } catch (Throwable ignore) {}
                postEvent(new Event("kubus://flow/request/china_unicom_pengding_start"));
                shouldProceed = false;
            }
            if (!shouldProceed) {
                // A held start marks the video info and keeps the chain in pendingCallback for
                // continuePlay2.
                if (player != null && player.getCurrentVideoInfo() != null) {
                    player.getCurrentVideoInfo().f.put("is3GtipIntercept", true);
                }
            } else {
                interceptorChain.proceed();
                pendingCallback = null;
            }
        } else {
            // Off cellular, start always proceeds at once and the chain is released.
            interceptorChain.proceed();
            pendingCallback = null;
        }

        try { TLog.logd("YoukuFreeFlow", logTag, "intercept, end"); } catch (Throwable ignore) {}
    }
}
