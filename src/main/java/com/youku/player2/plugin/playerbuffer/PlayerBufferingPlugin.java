/*
 * Shows the player's buffering overlay and, while playback stalls, runs an interceptor chain in
 * which each tip type schedules a delayed tip and a later hide step on a shared BufferDispatcher.
 * Event-bus callbacks drive it. Loading start leads to startProcessCatonChain. Loading end, real
 * start, seek, ad start, new request and release hide the overlay and cancel pending work through
 * hideLoadingView and hideCatonTipView. playState, currentTip, lastTipShowTime and the two
 * handlers are shared by all these paths, so scheduled tasks re-check playState before acting.
 * Separately, checkPlayingVideoCache offers a quality upgrade tip after the stream list arrives,
 * and playCacheVideo can switch playback to a downloaded copy.
 */
package com.youku.player2.plugin.playerbuffer;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.common.helpers.MiscUtils;
import app.util3.UtdidHelper;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.core.common.api.account.LoginHelper;
import app.platform.service.api.ui.ToastUtil2;
import app.plugin.config.PluginConfig;
import app.log3.Logger2;
import app.player.detail.utils.DetailPlayerUtils;
import app.util3.PlayerPreferences;
import app.util3.PlayerUtils;
import app.format.PlanetUtils;
import app.player.helpers.AbrQualityHelper;
import app.core.middleware.service.feature.FeatureSwitch;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtHelper;
import app.player.helpers.QualityUtils;
import app.player.helpers.StreamInfo;
import app.player.helpers.TipsBuilder;
import app.plugin3.BasePlugin2;
import app.interceptor.Interceptor;
import app.interceptor.InterceptorChain;
import app.player.buffering.BufferConfigs;
import app.player.buffering.BufferDispatcher;
import app.player.buffering.BufferingView;
import app.player.buffering.DelayedCatonTask;
import app.player.buffering.DelayedPlayCacheTask;
import app.player.buffering.HighQualityTipListener;
import app.player.buffering.PlayerContextProvider;
import app.player.buffering.VipTipClickListener;
import app.player.buffering.caton.CatonInterceptor;
import app.multiscreen.hotvideo.MultiScreenUtils;
import app.player.tips.TipsViewBase;
import app.config.ConfigCenter;
import app.player2.Player;
import app.core.stat.util.TimeFormatter;
import app.base.device.info.SystemInfo2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.orange.OrangeConfigImpl;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTTracker;
import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.OnInflateListener;
import com.youku.phone.keycenter.YkKeyCenterConstant;
import com.youku.player2.plugin.tipsview.leftbottom.info.LeftBottomInfoTipsView;
import com.youku.playerservice.BasePlayerImpl;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.service.download.DownloadInfo;
import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.remote.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Implements PlayerContextProvider so the helper objects that receive this plugin (tip listeners,
 * delayed tasks) can reach its player context, and OnInflateListener so the lazily inflated
 * overlay can become the plugin's holder view.
 */
public class PlayerBufferingPlugin extends BasePlugin2 implements PlayerContextProvider, OnInflateListener {
    /**
     * Built once in the constructor with this plugin's layer id and placeholder; when the overlay
     * inflates, onInflate takes its view.
     */
    public final BufferingView loadingView;
    /**
     * Set to true only when a seek hides a visible overlay; onSeekStop reads it to restart the
     * stall chain and then resets it to false.
     */
    public boolean hideByGesture;

    /**
     * Created lazily by the first startProcessCatonChain. It owns the handler that runs tip tasks
     * and the currentType that tip callbacks read when they run. hideCatonTipView and
     * hideTipRunnable reset currentType to -1.
     */
    public BufferDispatcher catonManager;
    /**
     * Built only while null, so the interceptors and their scheduled tasks are set up once per
     * plugin and reused for every later stall.
     */
    public InterceptorChain<BufferConfigs, Boolean> tipChain;
    /**
     * CATON from startProcessCatonChain until hideLoadingView or hideCatonTipView sets NONCATON;
     * the scheduled show task returns early on NONCATON, so a stall that already ended shows no
     * tip.
     */
    public State playState = State.NONCATON;

    /**
     * Bound to the main looper, so posted tasks run on the UI thread even when POSTING subscribers
     * call in from another thread. hideCatonTipView and hideTipRunnable clear every callback on
     * it, which also drops pending cache checks and delayed tasks.
     */
    public Handler mainHandler;
    /**
     * The most recently built tip. startProcessCatonChain skips the chain while it is showing, and
     * the hide paths call hide() and usually null it.
     */
    public TipsViewBase currentTip;
    /**
     * Start time of the last cache check. The initial -1 makes the first call pass the 10 second
     * throttle.
     */
    public long lastCacheCheckTime = -1L;
    /**
     * Set only when a stall tip is actually built, so the gap check in startProcessCatonChain
     * counts from the last display rather than from the last stall.
     */
    public long lastTipShowTime = -1L;
    /**
     * Raised by playCacheVideo just before switching to the local copy; onRealVideoStart consumes
     * it once to post DelayedCatonTask.
     */
    public boolean pendingReload = false;

    public PlayerBufferingPlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);

        loadingView = new BufferingView(playerContext.getActivity(), playerContext.getLayerManager(), mLayerId,
                R.layout.player_overlay_play_loading, playerContext.getPluginManager().getViewPlaceholder(mName), config);
        loadingView.setOnInflateListener(this);

        mPlayerContext.getEventBus().register(this);
        mAttachToParent = true;
        // Posting to the main looper keeps view work on the UI thread regardless of which thread
        // delivered the event.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Static and given the plugin explicitly; it is run from the delayed task in
     * onGetVideoInfoSuccess. It throttles itself, checks device, DLNA mode and player readiness,
     * and picks the preferred quality by VIP status. It then continues only when the stream list
     * holds a stream at least that good and no high-bitrate change is in progress. If the
     * preferred quality outranks the current stream and the display limits allow, it builds the
     * upgrade tip, reports exposure and schedules hideTipRunnable.
     */
    public static void checkPlayingVideoCache(PlayerBufferingPlugin self) {
        long now = System.currentTimeMillis();
        // Example: a call at 12000 ms after one at 5000 ms sees 7000 < 10000 and returns without
        // touching the stamp; a call at 15000 passes. The stamp is written before the later
        // checks, so a call that bails further down still uses up the 10 second window.
        if (now - self.lastCacheCheckTime < 10000L) return;
        self.lastCacheCheckTime = now;

        if (!DeviceUtils.isSupported()) {
            return;
        }
        if (self.loadingView == null) {
            return;
        }
        if (ModeManager.isDlna(self.mPlayerContext)) {
            return;
        }
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("PlayerBufferingPlugin", "[checkPlayingVideoCache]");
        }

        PlayerContext playerContext = self.mPlayerContext;
        if (playerContext == null) {
            return;
        }
        final Player player = playerContext.getPlayer();
        if (!PlayerUtils.isPlayerReady(self.mPlayerContext)) {
            return;
        }

        // VIP users compare against FeatureSwitch.getVipQuality() and others against
        // getDefaultQuality(); playOnlineVideo makes the same choice.
        int preferQuality;
        if (PlanetUtils.isVip()) {
            preferQuality = FeatureSwitch.getVipQuality();
        } else {
            preferQuality = FeatureSwitch.getDefaultQuality();
        }

        if (Logger2.debugEnabled) {
            Logger2.logVerbose("PlayerBufferingPlugin",
                    MiscUtils.formatIntMessage("[checkPlayingVideoCache] preferQuality = ", preferQuality));
        }
        // Despite its name, the helper returns true when some stream is at least as good as
        // preferQuality, so the method goes on only when an upgrade target exists.
        boolean lessThanPreferQuality = lessThanPreferQuality(self.mPlayerContext, preferQuality);
        if (!lessThanPreferQuality) {
            return;
        }

        // The quality currently playing, whether online or cached, is the value compared against
        // the preferred quality below.
        int cacheQuality = player.getVideoInfo().currentStreamType;
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("PlayerBufferingPlugin",
                    MiscUtils.formatIntMessage("[checkPlayingVideoCache] cacheQuality = ", cacheQuality));
        }

        // Synchronous request over the event bus. Only a 200 response with a non-null body can set
        // the flag; any other answer leaves it false and the check proceeds.
        Event event = new Event("kubus://player/notification/is_changing_hbr");
        boolean isChangingHbr = false;

        Response response = self.mPlayerContext.getEventBus().request(event);
        if (response.code == 200 && response.body != null) {
            isChangingHbr = (Boolean) response.body;
        }

        if (isChangingHbr) {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("PlayerBufferingPlugin", "[checkPlayingVideoCache] is changing HBR");
            }
            return;
        }

        // A positive compareQuality result is read here as the preferred quality ranking above the
        // current stream, which is the only case that shows a tip.
        if (QualityUtils.compareQuality(preferQuality, cacheQuality) > 0) {
            // This gate has a side effect: it raises the persisted daily counter. Calling it only
            // after every other check has passed keeps the allowance from being used up without a
            // tip.
            if (!shouldShowPlayOnlineVideoTip()) {
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose("PlayerBufferingPlugin", "[checkPlayingVideoCache] should not show online tip");
                }
                return;
            }
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("PlayerBufferingPlugin", "[checkPlayingVideoCache] showPlayOnlineVideoTipView");
            }
            // The VIP branch uses its own text, icon, key and VipTipClickListener; other users get
            // HighQualityTipListener. Both listeners receive this plugin so they can reach its
            // context.
            if (PlanetUtils.isVip()) {
                final TipsBuilder builder = new TipsBuilder();
                builder.playerContext = self.mPlayerContext;
                builder.text = "VIP尊享1080P更清晰";
                builder.rightButtonText = "一键开启";
                builder.tipsKey = "2";
                builder.iconSmall = R.drawable.player_vip_tip_icon;
                builder.isVipTips = true;
                builder.enableCloseButton = true;
                builder.tipsListener = new VipTipClickListener(self);
                self.currentTip = builder.build();
            } else {
                final TipsBuilder builder = new TipsBuilder();
                builder.playerContext = self.mPlayerContext;
                builder.text = "超清720P更清晰";
                builder.rightButtonText = "一键开启";
                builder.tipsKey = "3";
                builder.isVipTips = false;
                builder.enableCloseButton = true;
                builder.tipsListener = new HighQualityTipListener(self);
                self.currentTip = builder.build();
            }
            // Each exposure sends two page reports, one for the tip and one for its close control,
            // with names matching the VIP or non-VIP tip just built.
            if (PlanetUtils.isVip()) {
                self.sendTipReport("1080toast", null, "1080toast");
                self.sendTipReport("1080toast_close", null, "1080toast_close");
            } else {
                self.sendTipReport("720toast", null, "720toast");
                self.sendTipReport("720toast_close", null, "720toast_close");
            }

            // hideTipRunnable clears all callbacks on mainHandler before hiding the tip, so it
            // also cancels anything else posted there in the meantime.
            if (self.mainHandler != null) {
                // 10 秒后隐藏提示
                self.mainHandler.postDelayed(self.hideTipRunnable, 10 * 1000);
            }
        }
    }

    /**
     * Calls TimeFormatter.recordEvent with the counter key and its day key before reading the
     * counter. The tip is allowed only while the stored count is below 1, and allowing it stores
     * count + 1. Example: a count of 0 returns true and stores 1, and every later call returns
     * false until the stored value falls below 1 again.
     */
    private static boolean shouldShowPlayOnlineVideoTipByDay() {
        String key = "playOnlineTip";
        String dayStr = "playOnlineTipByDay";
        TimeFormatter.recordEvent(key, dayStr);

        if (Logger2.debugEnabled) {
            StringBuilder builder = MiscUtils.buildKeyValueBuilder("[showOnlineTipDataByDay] keyName : ",
                    "playOnlineTip", ", value : ");
            builder.append(PlayerPreferences.getIntWithDefault(key, 0));
            Logger2.logVerbose("PlayerBufferingPlugin", builder.toString());
        }

        // Missing preferences read as 0, so a fresh install passes this check once.
        if (PlayerPreferences.getIntWithDefault(key, 0) < 1) {
            int count = PlayerPreferences.getIntWithDefault(key, 0);
            PlayerPreferences.putInt(key, count + 1);
            return true;
        }
        return false;
    }

    /**
     * Reads closePlayTipOnlineTipCount, defaulting to 0. At 2 or more it refuses before the daily
     * counter is touched, so a blocked tip does not use the daily allowance; otherwise the daily
     * gate decides.
     */
    private static boolean shouldShowPlayOnlineVideoTip() {
        int closePlayTipOnlineTipCount = PlayerPreferences.getIntWithDefault("closePlayTipOnlineTipCount", 0);
        if (closePlayTipOnlineTipCount >= 2) {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("PlayerBufferingPlugin", "[shouldShowPlayOnlineVideoTip] false");
            }
            return false;
        }

        boolean shouldByDay = shouldShowPlayOnlineVideoTipByDay();
        if (shouldByDay) {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("PlayerBufferingPlugin", "[shouldShowPlayOnlineVideoTip] true");
            }
            return true;
        }
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("PlayerBufferingPlugin", "[shouldShowPlayOnlineVideoTip] false");
        }
        return false;
    }

    /**
     * Builds the stream list from the current video URL info and stops at the first stream whose
     * code compares >= preferQuality. An empty list or no such stream gives false and logs that
     * case.
     */
    private static boolean lessThanPreferQuality(PlayerContext context,
                                                 final int preferQuality) {
        boolean has = false;
        for (StreamInfo stream : QualityUtils.buildStreamList(app.player.helpers.PlayerUtils2.getVideoUrlInfo(context))) {
            if (QualityUtils.compareQuality(stream.code, preferQuality) >= 0) {
                has = true;
                break;
            }
        }

        if (!has && Logger2.debugEnabled) {
            Logger2.logVerbose("PlayerBufferingPlugin", "has no larger or equal quality in current stream");
        }

        return has;
    }

    /**
     * Asks the player to switch to the preferred quality when it outranks the current stream. It
     * does nothing without a player or video info, when currentStreamType is 9, or when the media
     * info is not available. The switch goes through PlayerUtils.postQualityTip with the preferred
     * code.
     */
    public void playOnlineVideo() {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("PlayerBufferingPlugin", "[playOnlineVideo]");
        }
        if (this.mPlayerContext == null) {
            return;
        }
        final Player player = this.mPlayerContext.getPlayer();
        if (player == null || player.getVideoInfo() == null || player.getVideoInfo().currentStreamType == 9 || !player
                .getMediaInfo().isAvailable()) {
            return;
        }
        int preferQuality;
        if (PlanetUtils.isVip()) {
            preferQuality = FeatureSwitch.getVipQuality();
        } else {
            preferQuality = FeatureSwitch.getDefaultQuality();
        }

        if (Logger2.debugEnabled) {
            Logger2.logVerbose("PlayerBufferingPlugin",
                    MiscUtils.formatIntMessage("[checkPlayingVideoCache] preferQuality = ", preferQuality));
        }
        // Compared the same way as in checkPlayingVideoCache: only a positive result, meaning the
        // preferred quality ranks higher, leads to a switch.
        int currentStreamQuality = player.getVideoInfo().currentStreamType;

        boolean diffWithPreferQuality = QualityUtils.compareQuality(preferQuality, currentStreamQuality) > 0 ? true
                : false;
        if (!diffWithPreferQuality) {
            return;
        }

        if (Logger2.debugEnabled) {
            Logger2.logVerbose("PlayerBufferingPlugin",
                    MiscUtils.formatIntMessage("[playOnlineVideo] preferQuality ", preferQuality));
        }
        PlayerUtils.postQualityTip(PlayerBufferingPlugin.this.mPlayerContext, preferQuality, true);
    }

    /*
     * 显示缓冲视图，并按顺序执行卡顿提示拦截器链
     */
    public final void startProcessCatonChain() {
        if (DebugConfig.isDebug()) {
            Log.e("PlayerBufferingPlugin", "showBufferView: ");
        }
        // The state is set before the gap and showing checks, so tasks scheduled earlier still see
        // CATON even when this call does not proceed the chain.
        this.playState = State.CATON;
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("PlayerBufferingPlugin", "update play state to CATON");
        }

        // The overlay is shown and its show notification posted on every stall, whether or not a
        // tip follows.
        this.loadingView.showBufferingTips();
        Event event = new Event("kubus://player/notification/on_player_buffer_view_show");
        this.mPlayerContext.getEventBus().post(event);

        // Example with the fallback gap of 300000 ms: a tip shown at t = 0 and a stall at t =
        // 120000 give since = 120000 < 300000, so no tip. With lastTipShowTime still -1, since is
        // about now + 1 and the check passes.
        long since = System.currentTimeMillis() - this.lastTipShowTime;
        if (since < BufferConfigs.tipGapMillis) {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("PlayerBufferingPlugin", MiscUtils.startBuilder(
                        "[startProcessCatonChain] the show time of next caton tip must be more than : ")
                        .append(BufferConfigs.tipGapMillis).toString());
            }
            return;
        }
        // At most one tip at a time: a tip still on screen blocks the chain.
        if (this.currentTip != null && this.currentTip.isShowing) {
            return;
        }

        // The remote config is read only while building the chain, so values that arrive later
        // take effect only if tipChain is rebuilt.
        if (this.tipChain == null) {
            BufferConfigs configs = new BufferConfigs();
            // 加载最新配置
            try {
                // The fallback JSON is used when no remote value exists. Each key present
                // overwrites the static BufferConfigs field, and a missing key keeps the previous
                // value. A parse failure is caught and printed, leaving the fields unchanged.
                String tipStr = OrangeConfigImpl.instance.getConfig("youku_detail_player_hdr_config", "caton_global_config",
                        "{\"caton_tip_delay\":10000,\"caton_tip_gap\":300000}");
                JSONObject jsonObject = JSON.parseObject(tipStr);
                if (jsonObject.containsKey("caton_tip_gap")) {
                    BufferConfigs.tipGapMillis = jsonObject.getIntValue("caton_tip_gap");
                }
                if (jsonObject.containsKey("caton_tip_delay")) {
                    BufferConfigs.tipDelayMillis = jsonObject.getIntValue("caton_tip_delay");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // addCacheGuideInterceptor returns without adding anything while catonManager is null,
            // so the dispatcher must exist before the interceptors are built. It shares the
            // configs instance passed to the chain.
            if (this.catonManager == null) {
                this.catonManager = new BufferDispatcher(this.mPlayerContext, configs);
            }
            // Chain order follows insertion: types 2, 3 and 4 always; 5 only when
            // LoginHelper.isSupportedDevice() is false; 6 only when isFuncEnable("59") is true.
            List<Interceptor> interceptors = new ArrayList<>();
            this.addCacheGuideInterceptor(interceptors, 2);
            this.addCacheGuideInterceptor(interceptors, 3);

            this.addCacheGuideInterceptor(interceptors, 4);
            if (!LoginHelper.isSupportedDevice()) {
                this.addCacheGuideInterceptor(interceptors, 5);
            }
            if (isFuncEnable("59")) {
                this.addCacheGuideInterceptor(interceptors, 6);
            }
            // The chain starts at index 0 with the same configs instance the dispatcher holds.
            this.tipChain = new InterceptorChain(interceptors, 0, configs);
        }

        // Runs on every stall that passes the gates above, using the chain built the first time.
        this.tipChain.proceed();
    }

    /**
     * For one tip type, creates a CatonInterceptor bound to the dispatcher and registers two tasks
     * with the dispatcher, both tagged with that type. One shows the tip after
     * BufferConfigs.tipDelayMillis. The other hides it after the type's own delay. The interceptor
     * is then appended, so the caller's call order is the chain order.
     */
    public final void addCacheGuideInterceptor(List<Interceptor> interceptors, final int catonTipType) {
        if (this.catonManager == null) {
            return;
        }
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("PlayerBufferingPlugin",
                    MiscUtils.formatIntMessage("[addCacheGuideInterceptor] catonTipType : ", catonTipType));
        }
        // 构建拦截器
        CatonInterceptor interceptor = new CatonInterceptor(this.catonManager, catonTipType);
        // 配置展示视图
        this.catonManager.schedule(new Runnable() {
            @Override
            public void run() {
                // Stall over: a show task that fires after hideLoadingView or hideCatonTipView
                // does nothing.
                if (PlayerBufferingPlugin.this.playState == State.NONCATON) {
                    if (Logger2.debugEnabled) {
                        Logger2.logVerbose("PlayerBufferingPlugin", "Now play state is NON CATON, so ignore last caton message");
                    }
                    return;
                }
                if (PlayerBufferingPlugin.this.loadingView == null) {
                    return;
                }
                // 展示缓存提示
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose("PlayerBufferingPlugin", "show caton tip view, and post play cache video after time : "
                            + 5000);
                }
                // The config is looked up by the dispatcher's currentType when the task runs, not
                // by the catonTipType captured at build time.
                BufferDispatcher bufferDispatcher = PlayerBufferingPlugin.this.catonManager;
                BufferConfigs configs = bufferDispatcher.configs;
                // Stays true when there is no player context, so the screen-state check is then
                // skipped.
                boolean visible = true;
                BufferConfigs.BufferConfig config = null;
                if (null != configs) {
                    config = configs.getConfig(bufferDispatcher.currentType);

                    if (Logger2.debugEnabled) {
                        Logger2.logVerbose("PlayerBufferingPlugin", "configure : " + config);
                    }

                    if (PlayerBufferingPlugin.this.mPlayerContext != null) {
                        int state = ModeManager.getCurrentScreenState
                                (PlayerBufferingPlugin.this.mPlayerContext);
                        // isConfigMatchScreenState returns false for a null config, so an unknown
                        // type never shows a tip.
                        visible = PlayerBufferingPlugin.this.isConfigMatchScreenState(config, state);
                    }

                    // 当前屏幕模式满足配置，且仍有展示次数
                    if (visible && config != null
                            && PlayerUtils.tryConsumeQuota(config.quotaKey, config.quotaSubKey, config.dailyLimit, true)) {
                        PlayerBufferingPlugin plugin = PlayerBufferingPlugin.this;
                        // Recording the time here makes the gap in startProcessCatonChain count
                        // from an actual display.
                        plugin.lastTipShowTime = System.currentTimeMillis();

                        BufferDispatcher dispatcher = plugin.catonManager;
                        int type = dispatcher.currentType;
                        // Maps dispatcher types 2 to 6 onto the tips keys "5", "6", "7", "8" and
                        // "58". Any other type leaves an empty key.
                        String tipType = "";
                        if (type == 2) {
                            tipType = "5";
                        } else if (type == 3) {
                            tipType = "6";
                        } else if (type == 4) {
                            tipType = "7";
                        } else if (type == 5) {
                            tipType = "8";
                        } else if (type == 6) {
                            tipType = "58";
                        }

                        // 上报事件 --- 埋点数据
                        if (plugin.mPlayerContext != null
                                && dispatcher != null) {
                            BufferConfigs configsTemp = dispatcher.configs;
                            if (configsTemp != null) {
                                BufferConfigs.BufferConfig bufferConfig = configsTemp.getConfig(type);
                                if (bufferConfig != null) {
                                    String eventType = bufferConfig.tipEventKey;
                                    // Exposure is reported twice through page events, once under
                                    // the config's tipEventKey and once under its tipClickKey.
                                    plugin.sendTipReport(eventType, null, eventType);

                                    String clickKey = bufferConfig.tipClickKey;
                                    plugin.sendTipReport(clickKey, null, clickKey);
                                }
                            }
                        }

                        // config is non-null here because the enclosing condition required it; the
                        // tip text and button come from the per-type config.
                        TipsBuilder tipsBuilder = new TipsBuilder();
                        tipsBuilder.playerContext = plugin.mPlayerContext;
                        tipsBuilder.text = config.text;
                        tipsBuilder.rightButtonText = config.rightButtonText;
                        tipsBuilder.tipsKey = tipType;
                        tipsBuilder.isVipTips = false;
                        tipsBuilder.enableCloseButton = true;
                        // Clicks act on the dispatcher's currentType at click time. Type 2 plays
                        // the cached copy, 3 and 4 request quality changes, 5 builds a feedback
                        // link, and 6 opens the more panel.
                        tipsBuilder.tipsListener = new LeftBottomInfoTipsView.OnTipsClickListener() {
                            @Override
                            public void onItemClick(int index) {
                                PlayerBufferingPlugin plugin = PlayerBufferingPlugin.this;
                                BufferDispatcher bufferDispatcher = plugin.catonManager;
                                if (bufferDispatcher != null) {
                                    int type = bufferDispatcher.currentType;
                                    switch (type) {
                                        case 2:
                                            // Switches to the downloaded copy only when
                                            // playCacheVideo finds an eligible download; otherwise
                                            // nothing changes.
                                            plugin.playCacheVideo();
                                            break;
                                        case 3:
                                            PlayerUtils.postQualityTip(plugin.mPlayerContext, 3, true);
                                            break;
                                        case 4:
                                            // Acts only when the current stream ranks above code
                                            // 1. If the stream list has code 1, that code is
                                            // requested; otherwise findStreamBetween chooses a
                                            // code between 1 and the current stream, and that one
                                            // is requested.
                                            if (plugin.mPlayerContext != null && plugin.mPlayerContext.getPlayer() != null
                                                    && plugin.mPlayerContext.getPlayer().getVideoInfo() != null && QualityUtils
                                                    .compareQuality(plugin.mPlayerContext.getPlayer().getVideoInfo().currentStreamType,
                                                            1) > 0) {
                                                if (PlayerHelper.containsStreamCode(plugin.mPlayerContext, 1)) {
                                                    PlayerUtils.postQualityTip(plugin.mPlayerContext, 1, true);
                                                } else {
                                                    final int quality = PlayerHelper.findStreamBetween(
                                                            1, plugin.mPlayerContext
                                                                    .getPlayer().getVideoInfo().currentStreamType,
                                                            plugin.mPlayerContext);
                                                    PlayerUtils.postQualityTip(plugin.mPlayerContext, quality, true);
                                                }
                                            }
                                            break;
                                        case 5:
                                            // The feedback host is chosen by
                                            // DeviceUtils.getEnvironment(): 0 selects the first
                                            // host, any other value the second. A fixed query text
                                            // is then added to it.
                                            String host = DeviceUtils.getEnvironment() == 0
                                                    ? "https://feedback.example/feedback-web/care?style=1909202&spm=a2h08.8165823.0.0&dsData=mobil_in"
                                                    : "https://uat-feedback.example/feedback-web/care?style=1909202&spm=a2h08.8165823.0.0&dsData=mobil_in";
                                            String baseUrl = MiscUtils.concatString(host, "&attemptquery=播放视频出现卡顿");
                                            SystemInfo2 systemInfo2 = new SystemInfo2();
                                            // dsData is assembled as a JSON object text by
                                            // appending keys, colons, quotes and commas piece by
                                            // piece. Each append supplies the next token, so
                                            // reordering or dropping a call breaks the object's
                                            // syntax.
                                            StringBuilder dsDataSb = MiscUtils.startJsonBuilder("{",
                                                    "\"gmt_create\"", ":", "\"");
                                            // The timestamp uses the device's default locale and
                                            // time zone in yyyy-MM-dd HH:mm:ss form.
                                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                                                    Locale.getDefault());
                                            Date curDate = new Date(System.currentTimeMillis());
                                            dsDataSb.append(dateFormat.format(curDate)).append("\"");
                                            dsDataSb.append(",")
                                                    .append("\"appkey\"")
                                                    .append(":")
                                                    .append("\"")
                                                    .append(YkKeyCenterConstant.getAppkeyRelease())
                                                    .append("\"");
                                            dsDataSb.append(",");
                                            MiscUtils.appendJsonField(dsDataSb, "\"app_version\"", ":", "\"");
                                            MiscUtils.appendJsonPair(dsDataSb, systemInfo2.ver, "\"", ",", "\"os\"");
                                            dsDataSb.append(":").append("\"");
                                            MiscUtils.appendJsonPair(dsDataSb, systemInfo2.os, "\"", ",", "\"os_version\"");
                                            dsDataSb.append(":").append("\"");
                                            dsDataSb.append(systemInfo2.os).append(" ");
                                            MiscUtils.appendJsonPair(dsDataSb, systemInfo2.osVer, "\"", ",", "\"model\"");
                                            dsDataSb.append(":").append("\"");
                                            MiscUtils.appendJsonPair(dsDataSb, systemInfo2.deviceModel, "\"", ",", "\"Network\"");
                                            dsDataSb.append(":").append("\"");
                                            MiscUtils.appendJsonPair(dsDataSb, systemInfo2.network, "\"", ",",
                                                    "\"resolution\"");
                                            dsDataSb.append(":").append("\"");
                                            MiscUtils.appendJsonPair(dsDataSb, systemInfo2.resolution, "\"", ",",
                                                    "\"app_type\"");
                                            MiscUtils.appendJsonPair(dsDataSb, ":", "\"video_android\"", ",", "\"error_code\"");
                                            MiscUtils.appendJsonPair(dsDataSb, ":", "\"", "\"", ",");
                                            dsDataSb.append("\"client_ip\"").append(":").append("\"")
                                                    .append(DetailPlayerUtils.getLocalIpAddress()).append("\"");
                                            MiscUtils.appendJsonPair(dsDataSb, ",", "\"isp\"", ":", "\"");
                                            String ispName = TimeFormatter.getIspName(plugin.mContext);
                                            dsDataSb.append(ispName)
                                                    .append("\"");
                                            dsDataSb.append(",")
                                                    .append("\"utdid\"")
                                                    .append(":")
                                                    .append("\"")
                                                    .append(UtdidHelper.getUtdid())
                                                    .append("\"");
                                            dsDataSb.append(",");
                                            // ytid is written only for logged-in users, and it
                                            // carries its own trailing comma so the next field
                                            // starts cleanly.
                                            if (Passport.isLogin()) {
                                                dsDataSb.append("\"ytid\"")
                                                        .append(":")
                                                        .append("\"")
                                                        .append(PlanetUtils.getUid())
                                                        .append("\"");
                                                dsDataSb.append(",");
                                            }

                                            // user_nick is added only when Passport returns user
                                            // info.
                                            UserInfo userInfo = Passport.getUserInfo();
                                            if (userInfo != null) {
                                                MiscUtils.appendJsonField(dsDataSb, "\"user_nick\"", ":", "\"");
                                                MiscUtils.appendJsonField(dsDataSb, userInfo.mNickName, "\"", ",");
                                            }
                                            // The spm and scm fields are added only when
                                            // UTAnalytics has a default tracker; both are read for
                                            // the player's activity.
                                            UTTracker tracker = UTAnalytics.getInstance().getDefaultTracker();
                                            if (tracker != null) {
                                                MiscUtils.appendJsonField(dsDataSb, "\"spm_from\"", ":", "\"");
                                                String spmPre = tracker.getPageSpmPre(plugin.mPlayerContext.getActivity());
                                                dsDataSb.append(spmPre).append("\"");
                                                dsDataSb.append(",");
                                                MiscUtils.appendJsonField(dsDataSb, "\"scm_from\"", ":", "\"");
                                                String scmPre = tracker.getPageScmPre(plugin.mPlayerContext.getActivity());
                                                dsDataSb.append(scmPre).append("\"");
                                                dsDataSb.append(",");
                                            }
                                            // vid and showId come from the video info when
                                            // present, otherwise from the media info. A media vid
                                            // accepted by isHex20String is moved into showId and
                                            // vid is cleared.
                                            String vid = "";
                                            String showId = "";
                                            if (plugin.mPlayerContext != null) {
                                                final Player player = plugin.mPlayerContext.getPlayer();
                                                if (player != null) {
                                                    if (player.getVideoInfo() != null) {
                                                        vid = player.getVideoInfo().getVid();
                                                        showId = player.getVideoInfo().getShowId();
                                                    } else if (player.getMediaInfo() != null) {
                                                        vid = player.getMediaInfo().getVid();
                                                        showId = player.getMediaInfo().getShowId();
                                                        if (DetailPlayerUtils.isHex20String(vid)) {
                                                            showId = vid;
                                                            vid = "";
                                                        }
                                                    }
                                                }
                                            }
                                            MiscUtils.appendJsonPair(dsDataSb, "\"showid\"", ":", "\"", showId);
                                            MiscUtils.appendJsonPair(dsDataSb, "\"", ",", "\"vid\"", ":");
                                            MiscUtils.appendJsonPair(dsDataSb, "\"", vid, "\"", ",");
                                            MiscUtils.appendJsonField(dsDataSb, "\"brand\"", ":", "\"");
                                            // The build brand passes through UtdidHelper.encode
                                            // before it is written.
                                            String brand = Build.BRAND;
                                            dsDataSb.append(UtdidHelper.encode(brand))
                                                    .append("\"");
                                            dsDataSb.append(",");
                                            dsDataSb.append("\"device_chip\"")
                                                    .append(":")
                                                    .append("\"")
                                                    .append(AbrQualityHelper.getBoardPlatform(plugin.mContext))
                                                    .append("\"");
                                            dsDataSb.append(",");
                                            dsDataSb.append("\"diagnose\"")
                                                    .append(":");
                                            MiscUtils.appendJsonPair(dsDataSb, "\"", "true", "\"", ",");
                                            // The player is read again from the context. psid and
                                            // ups_client_netip fall back to empty strings, so both
                                            // keys are always present.
                                            final Player player = plugin.mPlayerContext.getPlayer();
                                            if (player != null && player.getVideoInfo() != null) {
                                                String psid = player.getVideoInfo().getPsid();
                                                dsDataSb.append("\"psid\"")
                                                        .append(":")
                                                        .append("\"")
                                                        .append(psid)
                                                        .append("\"");
                                                dsDataSb.append(",");
                                                if (player.getVideoInfo().getUpsInfo() != null && player.getVideoInfo()
                                                        .getUpsInfo().getPsidInfo() != null) {
                                                    String ups_client_netip = player.getVideoInfo().getUpsInfo()
                                                            .getPsidInfo().ups_client_netip;
                                                    MiscUtils.appendJsonPair(dsDataSb, "\"ups_client_netip\"", ":", "\"",
                                                            ups_client_netip);
                                                    dsDataSb.append("\"");
                                                    dsDataSb.append(",");
                                                } else {
                                                    MiscUtils.appendJsonPair(dsDataSb, "\"ups_client_netip\"", ":", "\"", "");
                                                    dsDataSb.append("\"");
                                                    dsDataSb.append(",");
                                                }
                                            } else {
                                                MiscUtils.appendJsonPair(dsDataSb, "\"psid\"", ":", "\"", "");
                                                MiscUtils.appendJsonPair(dsDataSb, "\"", ",", "\"ups_client_netip\"", ":");
                                                MiscUtils.appendJsonPair(dsDataSb, "\"", "", "\"", ",");
                                            }

                                            // cdn_ip is added only for BasePlayerImpl players,
                                            // read from the "CDNIP" extra with an empty default.
                                            if (player instanceof BasePlayerImpl) {
                                                String cdnIp = ((BasePlayerImpl) player).getExtraValue("CDNIP",
                                                        "");
                                                MiscUtils.appendJsonPair(dsDataSb, "\"cdn_ip\"", ":", "\"", cdnIp);
                                                dsDataSb.append("\"");
                                                dsDataSb.append(",");
                                            }
                                            String from = "feedback_playError";
                                            MiscUtils.appendJsonPair(dsDataSb, "\"from_page\"", ":", "\"", from);

                                            // The closing quote and brace end the object, which is
                                            // placed after baseUrl plus "&dspara="; the finished
                                            // URL is logged in debug and shown as a toast.
                                            String url = MiscUtils.appendToString(dsDataSb.append("\"").append("}"),
                                                    new StringBuilder().append(baseUrl).append("&dspara="));
                                            if (Logger2.debugEnabled) {
                                                Logger2.logVerbose("PlayerBufferingPlugin", MiscUtils.concatString("url = ", url));
                                            }
                                            ToastUtil2.showToast(plugin.mContext, url);
                                            break;
                                        case 6:
                                            // Hides the player controls first, then asks the
                                            // detail page to show its more panel.
                                            if (plugin.mPlayerContext != null
                                                    && plugin.mPlayerContext.getEventBus() != null) {
                                                MiscUtils.postEvent("kubus://player/request/hide_control",
                                                        plugin.mPlayerContext.getEventBus());
                                                MiscUtils.postEvent("kubus://detail/request/request_more_show",
                                                        plugin.mPlayerContext.getEventBus());
                                            }
                                            break;
                                    }

                                    // 上报事件 --- 埋点数据
                                    BufferDispatcher dispatcher = plugin.catonManager;
                                    if (dispatcher != null) {
                                        BufferConfigs configsTemp = dispatcher.configs;
                                        if (configsTemp != null) {
                                            BufferConfigs.BufferConfig bufferConfig = configsTemp.getConfig(type);
                                            if (bufferConfig != null) {
                                                String trackName = bufferConfig.tipEventKey;
                                                plugin.sendTipEvent(trackName, null, trackName);
                                            }
                                        }
                                    }
                                }
                                // The tip is hidden and cleared after any item click, even when no
                                // dispatcher was available.
                                if (PlayerBufferingPlugin.this.currentTip != null) {
                                    PlayerBufferingPlugin.this.currentTip.hide();
                                    PlayerBufferingPlugin.this.currentTip = null;
                                }
                            }

                            @Override
                            public void onCloseClick() {
                                PlayerBufferingPlugin plugin = PlayerBufferingPlugin.this;
                                BufferDispatcher bufferDispatcher = plugin.catonManager;
                                // The type is captured before hideCatonTipView, which resets
                                // currentType to -1; a lookup after that call would find no
                                // config.
                                int closedType = bufferDispatcher != null ? bufferDispatcher.currentType : -1;
                                PlayerBufferingPlugin.this.hideCatonTipView();
                                if (bufferDispatcher != null) {
                                    int type = closedType;
                                    BufferConfigs configs = bufferDispatcher.configs;
                                    if (null != configs) {
                                        BufferConfigs.BufferConfig config = configs.getConfig(type);
                                        if (config != null) {
                                            // Every close raises the persisted counter under the
                                            // type's closeKey, starting from 0 when unset.
                                            int times = PlayerPreferences.getIntWithDefault(config.closeKey, 0);
                                            PlayerPreferences.putInt(config.closeKey, times + 1);

                                            // 埋点
                                            String clickKey = config.tipClickKey;
                                            // The close is reported as a player event under
                                            // tipClickKey.
                                            plugin.sendTipEvent(clickKey, null, clickKey);
                                        }
                                    }
                                }
                                if (PlayerBufferingPlugin.this.currentTip != null) {
                                    PlayerBufferingPlugin.this.currentTip.hide();
                                    PlayerBufferingPlugin.this.currentTip = null;
                                }
                            }
                        };
                        // Stored as currentTip so the showing check, screen-mode changes and the
                        // hide tasks can reach it.
                        plugin.currentTip = tipsBuilder.build();

                    }
                }
            }
        }, BufferConfigs.tipDelayMillis, catonTipType);
        // Falls back to 5000 ms when the type has no config. Example: a type config with
        // delayMillis 8000 schedules the hide task 8000 ms after registration.
        int tipDelay = 5000;
        BufferConfigs typeConfigs = this.catonManager.configs;
        if (typeConfigs != null) {
            BufferConfigs.BufferConfig typeConfig = typeConfigs.getConfig(catonTipType);
            if (typeConfig != null) {
                tipDelay = typeConfig.delayMillis;
            }
        }
        // 展示延时时间后，隐藏提示视图，和执行播放缓存逻辑
        this.catonManager.schedule(new Runnable() {
            @Override
            public void run() {
                // Read before hideCatonTipView resets currentType to -1, so the check for type 2
                // below sees the type that was active.
                int currentType = -1;
                if (PlayerBufferingPlugin.this.catonManager != null) {
                    currentType = PlayerBufferingPlugin.this.catonManager.currentType;
                }

                PlayerBufferingPlugin.this.hideCatonTipView();
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose("PlayerBufferingPlugin", MiscUtils.formatIntMessage("currentType : ", currentType));
                }

                // Only type 2 switches to cached playback when the hide timer fires; other types
                // just close their tip.
                if (PlayerBufferingPlugin.this.catonManager != null && 2 == currentType) {
                    if (Logger2.debugEnabled) {
                        Logger2.logVerbose("PlayerBufferingPlugin", "play cache video for caton still exist");
                    }
                    PlayerBufferingPlugin.this.playCacheVideo();
                }

                if (PlayerBufferingPlugin.this.currentTip != null) {
                    PlayerBufferingPlugin.this.currentTip.hide();
                    PlayerBufferingPlugin.this.currentTip = null;
                }
            }
        }, tipDelay, catonTipType);

        // Appended after both tasks are registered; the list order given by the caller becomes the
        // chain order.
        interceptors.add(interceptor);
    }

    /**
     * Ends stall handling: sets NONCATON, clears every callback on the main handler and on the
     * dispatcher handler, and resets currentType to -1. It does not hide currentTip; callers that
     * need that do it themselves.
     */
    public final void hideCatonTipView() {
        this.playState = State.NONCATON;
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("PlayerBufferingPlugin", "[hideCatonTipView] update play state to NON CATON");
        }

        if (this.mainHandler != null) {
            this.mainHandler.removeCallbacksAndMessages(null);
        }

        if (this.catonManager != null) {
            if (this.catonManager.handler != null) {
                this.catonManager.handler.removeCallbacksAndMessages(null);
            }
            this.catonManager.currentType = -1;
        }
    }

    /**
     * Always sets NONCATON. Only when the buffer container is showing does it record the gesture
     * flag, reset the displayed speed to 0, hide the container and post the hide notification. A
     * seek while the overlay is already hidden therefore leaves hideByGesture unchanged.
     */
    public final void hideLoadingView(boolean hideByGesture) {
        if (DebugConfig.isDebug()) {
            MiscUtils.logBoolean("hideLoading: hideByGesture = ", hideByGesture, "PlayerBufferingPlugin");
        }
        this.playState = State.NONCATON;
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("PlayerBufferingPlugin", "update play state to NON CATON");
        }
        if (this.loadingView != null && this.loadingView.isBufferContainerShowing()) {
            this.hideByGesture = hideByGesture;
            this.loadingView.updateSpeed(0);
            this.loadingView.hideBufferContainer();
            Event event = new Event("kubus://player/notification/on_player_buffer_view_hide");
            this.mPlayerContext.getEventBus().post(event);
        }
    }

    /**
     * Switches playback to a downloaded copy of the current video. Both the player and the
     * download must qualify, and the vid comes from the video info or else the current
     * PlayVideoInfo. A new offline PlayVideoInfo points at the download's playlist file, and the
     * old info takes the saved play position as its seek position.
     */
    public void playCacheVideo() {
        if (!PlayerUtils.isCurrentVideoDownloaded(this.mPlayerContext.getPlayer())) {
            return;
        }
        final Player player = this.mPlayerContext.getPlayer();
        if (player == null)
            return;
        // The current PlayVideoInfo is required because its seekPosition receives the download's
        // saved position.
        final PlayVideoInfo oldVideoInfo = player.getCurrentVideoInfo();
        if (oldVideoInfo == null) {
            return;
        }

        String vid = null;
        if (player.getVideoInfo() != null) {
            vid = player.getVideoInfo().getVid();
        } else if (player.getCurrentVideoInfo() != null) {
            vid = player.getCurrentVideoInfo().vid;
        }

        // An empty vid or a vid without a download leaves playback unchanged, as does a null
        // result from getDownloadInfoIfEligible.
        if (!TextUtils.isEmpty(vid) && PlayerUtils.isDownloaded(vid, null)) {
            final DownloadInfo downloadInfo = PlayerUtils.getDownloadInfoIfEligible(vid, null);
            if (downloadInfo == null) {
                return;
            }
            // Raised before switching so the real-start event of the local playback schedules
            // DelayedCatonTask.
            this.pendingReload = true;

            PlayVideoInfo videoInfo = new PlayVideoInfo(downloadInfo.videoId);
            videoInfo.type = 1;
            // The local URL is the download directory followed by the playlist file name.
            videoInfo.localUrl = MiscUtils.appendAll(
                    new StringBuilder(), downloadInfo.directory, "/youku.m3u8");
            videoInfo.title = downloadInfo.title;
            videoInfo.downloadedMillis = PlayerUtils.getDownloadedMillis(downloadInfo);
            videoInfo.offline = true;
            videoInfo.quality = downloadInfo.quality;
            oldVideoInfo.seekPosition = downloadInfo.playPosition;

            player.setVideoInfo(videoInfo);
        }
    }

    /**
     * Sends exposures as page events through trackPlayerPageEvent, with vid, show id and the
     * fullscreen flag; it does nothing without a context or player.
     */
    public void sendTipReport(String eventName, String eventKey, String keyValue) {
        if (this.mPlayerContext != null) {
            final Player player = this.mPlayerContext.getPlayer();
            if (player != null) {
                HashMap<String, String> trackInfo = new HashMap<>();
                trackInfo.put("vid", player.getMediaInfo().getVid());
                trackInfo.put("sid", player.getMediaInfo().getShowId());
                PlayerUtHelper.trackPlayerPageEvent(eventName,
                        null, keyValue, trackInfo, ModeManager.isFullScreen(this.mPlayerContext));
            }
        }
    }

    /**
     * Sends clicks and closes as player events through trackPlayerEvent, with the same vid, show
     * id and fullscreen fields as sendTipReport.
     */
    public void sendTipEvent(String eventName, String eventKey, String keyValue) {
        if (this.mPlayerContext != null) {
            final Player player = this.mPlayerContext.getPlayer();
            HashMap<String, String> trackInfo = new HashMap<>();
            trackInfo.put("vid", player.getMediaInfo().getVid());
            trackInfo.put("sid", player.getMediaInfo().getShowId());
            PlayerUtHelper.trackPlayerEvent(eventName,
                    null, keyValue, trackInfo, ModeManager.isFullScreen(this.mPlayerContext));
        }
    }

    /**
     * 配置未限定屏幕状态时视为匹配
     */
    public final boolean isConfigMatchScreenState(final BufferConfigs.BufferConfig config, final int screenState) {
        // A null config never matches. Example: screenStates {1} with state 0 gives false, while
        // an empty or null set gives true for any state.
        if (config == null) {
            return false;
        }
        final Set<Integer> states = config.screenStates;
        if (states != null && states.size() != 0) {
            return config.screenStates.contains(screenState);
        }
        return true;
    }

    @Override
    public PlayerContext getPlayerContext() {
        return this.mPlayerContext;
    }

    /**
     * Answers a synchronous request with whether the buffer container is currently showing.
     */
    @Subscribe(eventType = "kubus://player/notification/pip_request_is_show_loading",
            priority = 1, threadMode = ThreadMode.MAIN)
    public void isShowLoading(Event event) {
        this.mPlayerContext.getEventBus().response(event, Boolean.valueOf(this.loadingView != null
                && this.loadingView.isBufferContainerShowing()));
    }

    @Subscribe(eventType = "kubus://player/notification/notify_control_show_change",
            priority = 1, threadMode = ThreadMode.MAIN)
    public void onControlShowChange(Event event) {
        boolean show = (Boolean) event.data;
    }

    /**
     * Unregisters first so no further events arrive, then cancels pending tip and handler work.
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_destroy",
            priority = 1, threadMode = ThreadMode.POSTING)
    public void onDestroy(Event event) {
        this.mPlayerContext.getEventBus().unregister(this);
        this.hideCatonTipView();
    }

    /**
     * Hides the overlay. Because this sets NONCATON, any show task that fires later returns
     * without showing a tip.
     */
    @Subscribe(eventType = "kubus://player/notification/on_loading_end",
            priority = 1, threadMode = ThreadMode.POSTING)
    public void onEndLoading(Event event) {
        if (DebugConfig.isDebug()) {
            Log.e("PlayerBufferingPlugin", "onEndLoading: event");
        }

        if (DebugConfig.isDebug()) {
            Log.e("PlayerBufferingPlugin", "onEndLoading: ");
        }
        this.hideLoadingView(false);
    }

    /**
     * Schedules checkPlayingVideoCache 10 s after the stream list arrives. A hideCatonTipView call
     * in between clears the main handler and cancels it.
     */
    @Subscribe(eventType = "kubus://player/notification/on_get_bitstream_list_success",
            threadMode = ThreadMode.MAIN)
    public void onGetVideoInfoSuccess(Event event) {
        if (DebugConfig.isDebug()) {
            Log.e("PlayerBufferingPlugin", "onGetVideoInfoSuccess: ");
        }
        if (this.mainHandler != null) {
            this.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PlayerBufferingPlugin.checkPlayingVideoCache(PlayerBufferingPlugin.this);
                }
            }, 10000L);
        }
    }

    /**
     * Once the overlay is inflated, its view becomes the plugin's holder view.
     */
    @Override
    public void onInflate() {
        this.mHolderView = this.loadingView.getInflatedView();
    }

    /**
     * A new play request hides the overlay and cancels stall tips and pending main-handler work
     * before the next video starts.
     */
    @Override
    @Subscribe(eventType = "kubus://player/notification/on_new_request",
            priority = 1, threadMode = ThreadMode.MAIN)
    public void onNewRequest(Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("PlayerBufferingPlugin", "[onNewRequest]");
        }
        Map<String, Object> data = (Map<String, Object>) event.data;
        PlayVideoInfo videoInfo = (PlayVideoInfo) data.get("play_video_info");

        if (DebugConfig.isDebug()) {
            Log.e("PlayerBufferingPlugin", "onNewRequest: ");
        }
        this.hideLoadingView(false);
        this.hideCatonTipView();
    }

    @Subscribe(eventType = "kubus://player/notification/on_quality_change_success",
            priority = 1, threadMode = ThreadMode.POSTING)
    public void onQualityChangeSuccess(Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("PlayerBufferingPlugin", "onQualityChangeSuccess hideLoadingView!");
        }
        this.hideLoadingView(false);
    }

    /**
     * Clears the overlay and pending work first, so the tasks posted afterwards survive.
     * DelayedPlayCacheTask runs 10 s later. When playCacheVideo set pendingReload, the flag is
     * cleared and DelayedCatonTask runs 3 s later.
     */
    @Subscribe(eventType = "kubus://player/notification/on_real_video_start",
            priority = 1, threadMode = ThreadMode.POSTING)
    public void onRealVideoStart(Event event) {
        if (DebugConfig.isDebug()) {
            Log.e("PlayerBufferingPlugin", "onRealVideoStart: ");
        }

        this.hideLoadingView(false);
        this.hideCatonTipView();

        if (this.mainHandler != null) {
            this.mainHandler.postDelayed(new DelayedPlayCacheTask(this), 5000 * 2);
        }

        if (this.pendingReload) {
            if (this.mainHandler != null) {
                this.pendingReload = false;
                this.mainHandler.postDelayed(new DelayedCatonTask(this), 3000);
            }
        }
    }

    /**
     * Hides everything, then reads player_caton_report. Reporting counts as on only when
     * openReportCaton is exactly "1", and the default is "0".
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_release",
            priority = 1, threadMode = ThreadMode.MAIN)
    public void onRelease(Event event) {
        if (DebugConfig.isDebug()) {
            Log.e("PlayerBufferingPlugin", "onRelease: ");
        }
        this.hideLoadingView(false);
        hideCatonTipView();

        String openReportCatonDefaultValue = "0";  // 默认关闭
        String openReportCatonKey = "openReportCaton";
        String openReportCatonConfig = ConfigCenter.getInstance().getConfig("player_caton_report", openReportCatonKey,
                openReportCatonDefaultValue);
        AdapterForTLog.loge("CATON_REPORT", "player_caton_report:" + openReportCatonKey + " = " + openReportCatonConfig);
        boolean openReportCaton = !TextUtils.isEmpty(openReportCatonConfig) && "1".equals(openReportCatonConfig);

        // When reporting is on and caton_report_show is set, a catonDayNum of exactly "0" clears
        // caton_report_show. The default "1" keeps it.
        if (openReportCaton && PlayerPreferences.getBoolean("caton_report_show")) {
            String oneEntryForOneVVDefaultValue = "1";
            String oneEntryForOneVVKey = "catonDayNum";
            String oneEntryForOneVV = ConfigCenter.getInstance().getConfig("player_caton_report",
                    oneEntryForOneVVKey, oneEntryForOneVVDefaultValue);
            boolean oneEntryForOneVVOpen = !TextUtils.isEmpty(oneEntryForOneVV) && "0".equals(oneEntryForOneVV);

            if (oneEntryForOneVVOpen) {
                PlayerPreferences.putBoolean("caton_report_show", Boolean.FALSE);
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose("PlayerBufferingPlugin", "clear caton_report_show cause oneEntryForOneVV");
                }
            }
        }
    }

    /**
     * The event data must be an Integer screen state; other data is ignored. When the current
     * type's config does not allow the new state, the visible tip is hidden.
     */
    @Override
    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed",
            priority = 1, threadMode = ThreadMode.MAIN)
    public void onScreenModeChange(Event event) {
        final Event stickyEvent = this.mPlayerContext.getEventBus().getStickyEvent
                ("kubus://player/notification/notify_control_show_change");
        boolean controlVisible = false;
        if (stickyEvent != null) {
            controlVisible = (Boolean) stickyEvent.data;
        }

        if (event == null) {
            return;
        }
        final Object object = event.data;
        if (object instanceof Integer) {
            int screenState = (Integer) object;

            BufferConfigs.BufferConfig config = null;
            if (this.catonManager != null) {
                BufferConfigs configs = this.catonManager.configs;
                if (configs != null) {
                    config = configs.getConfig(this.catonManager.currentType);
                }
            }

            // 当前屏幕模式不满足条件时，隐藏已显示的提示
            if (!isConfigMatchScreenState(config, screenState)) {
                if (this.currentTip != null) {
                    this.currentTip.hide();
                }
            }
        }
    }

    /**
     * Hides a visible overlay with the gesture flag set to true for every seek start, so the
     * matching seek stop can restart stall handling.
     */
    @Subscribe(eventType = "kubus://player/notification/on_seek_start",
            priority = 1, threadMode = ThreadMode.POSTING)
    public void onSeekStart(Event event) {
        if (DebugConfig.isDebug()) {
            Log.e("PlayerBufferingPlugin", "onSeekStart: ");
        }
        Map map = (Map) event.data;
        Integer prevProgress = (Integer) map.get("progress");
        Boolean isGesture = (Boolean) map.get("is_gesture");
        int progress = prevProgress.intValue();
        boolean gesture = isGesture.booleanValue();
        if (this.loadingView.isBufferContainerShowing()) {
            this.hideLoadingView(true);
        }
    }

    /**
     * When the overlay was hidden by the seek and the player is not in multi-screen mode, the
     * stall chain runs again and the flag is cleared so it fires once per seek.
     */
    @Subscribe(eventType = "kubus://player/notification/on_seek_stop",
            priority = 1, threadMode = ThreadMode.POSTING)
    public void onSeekStop(Event event) {
        if (DebugConfig.isDebug()) {
            Log.e("PlayerBufferingPlugin", "onSeekStop: ");
        }
        Map map = (Map) event.data;
        Integer progress = (Integer) map.get("progress");
        Boolean isGesture = (Boolean) map.get("is_gesture");
        int currentProgress = progress.intValue();
        boolean gesture = isGesture.booleanValue();

        if (DebugConfig.isDebug()) {
            MiscUtils.appendBooleanLog(MiscUtils.startBuilder("onSeekStop: hideByGesture = "), hideByGesture, "PlayerBufferingPlugin");
        }

        if (this.hideByGesture && !ModeManager.isInMultiScreenMode(this.mPlayerContext)) {
            this.startProcessCatonChain();
            this.hideByGesture = false;
        }
    }

    /**
     * Applies the "count" value as the shown speed, but only once the overlay has been inflated.
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_speed_change",
            priority = 1, threadMode = ThreadMode.POSTING)
    public void onSpeedChange(Event event) {
        Map<String, Object> data = (Map<String, Object>) event.data;
        Integer speed = (Integer) data.get("count");
        if (this.loadingView != null && this.loadingView.isInflated()) {
            this.loadingView.updateSpeed(speed);
        }
    }

    /**
     * Starts stall handling unless the player is in multi-screen mode, an ad is showing, or a
     * Dolby animation or tip is showing. Each query event is released in finally, and a failed or
     * non-200 query leaves its flag false.
     */
    @Subscribe(eventType = "kubus://player/notification/on_loading_start",
            priority = 1, threadMode = ThreadMode.POSTING)
    public void onStartLoading(Event event) {
        if (DebugConfig.isDebug()) {
            Log.e("PlayerBufferingPlugin", "onStartLoading event");
        }

        if (DebugConfig.isDebug()) {
            Log.e("PlayerBufferingPlugin", "onStartLoading");
        }

        boolean isAdShowing = false;
        Event adEvent = new Event("kubus://advertisement/request/is_ad_showing");
        try {
            final Response response = this.mPlayerContext.getEventBus().request(adEvent);
            if (response.code == 200) {
                isAdShowing = (Boolean) response.body;
            }
        } catch (Exception e) {
            Log.e("PlayerBufferingPlugin", "exception message : " + e.getMessage());
        } finally {
            this.mPlayerContext.getEventBus().release(adEvent);
        }

        if (ModeManager.isInMultiScreenMode(this.mPlayerContext)) {
            return;
        }

        if (isAdShowing) {
            return;
        }

        boolean isPlayingDolby = false;
        Event dolbyEvent = new Event("kubus://player/request/is_dolby_animation_or_tip_showing");
        try {
            final Response response = this.mPlayerContext.getEventBus().request(dolbyEvent);
            if (response.code == 200) {
                isPlayingDolby = (Boolean) response.body;
            }
        } catch (Exception e) {
            Log.e("PlayerBufferingPlugin", e.getMessage());
        } finally {
            this.mPlayerContext.getEventBus().release(dolbyEvent);
        }

        if (isPlayingDolby) {
            return;
        }

        this.startProcessCatonChain();
    }

    /**
     * Pre-roll and pre-VIP ads hide the overlay and cancel stall tips, but only when the event
     * carries data.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_ad_play_start", "kubus://player/notification/on_pre_vipad_play_start"},
            priority = 1, threadMode = ThreadMode.POSTING)
    public void onStartPlayAD(Event event) {
        if (DebugConfig.isDebug()) {
            Log.e("PlayerBufferingPlugin", "onStartPlayAD: ");
        }
        Map<String, Integer> data = (Map<String, Integer>) event.data;
        if (data != null) {
            final int index = data.get("index");

            if (DebugConfig.isDebug()) {
                MiscUtils.logInt("onStartPlayAD: index = ", index, "PlayerBufferingPlugin");
            }
            this.hideLoadingView(false);
            this.hideCatonTipView();
        }
    }

    /**
     * Mid and post ads only hide the overlay. Scheduled show tasks stay registered, but the
     * NONCATON state set here makes them return early.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_mid_ad_play_start", "kubus://player/notification/on_post_vipad_play_start"},
            priority = 1, threadMode = ThreadMode.POSTING)
    public void onStartPlayMidAD(Event event) {
        if (DebugConfig.isDebug()) {
            Log.e("PlayerBufferingPlugin", "onStartPlayMidAD: ");
        }
        Map<String, Integer> data = (Map<String, Integer>) event.data;
        Integer index = data.get("index");
        this.hideLoadingView(false);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_preparing"},
            priority = 1, threadMode = ThreadMode.POSTING)
    public void onPreParing(Event event) {
    }

    /**
     * Posted 10 s after the quality upgrade tip. It clears both handlers and resets currentType
     * like hideCatonTipView, leaves playState as it is, and hides and clears currentTip.
     */
    public Runnable hideTipRunnable = new Runnable() {
        @Override
        public void run() {
            if (PlayerBufferingPlugin.this.mainHandler != null) {
                PlayerBufferingPlugin.this.mainHandler.removeCallbacksAndMessages(null);
            }
            if (PlayerBufferingPlugin.this.catonManager != null) {
                if (PlayerBufferingPlugin.this.catonManager.handler != null) {
                    PlayerBufferingPlugin.this.catonManager.handler.removeCallbacksAndMessages(null);
                }
                PlayerBufferingPlugin.this.catonManager.currentType = -1;
            }
            if (PlayerBufferingPlugin.this.currentTip != null) {
                if (PlayerBufferingPlugin.this.currentTip.isShowing) {
                    PlayerBufferingPlugin.this.currentTip.hide();
                }
            }
            PlayerBufferingPlugin.this.currentTip = null;
        }
    };

    /**
     * CATON marks an active stall whose tips may still show; NONCATON makes pending show tasks do
     * nothing.
     */
    public enum State {
        CATON,
        NONCATON
    }
}
