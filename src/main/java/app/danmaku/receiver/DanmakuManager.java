/*
 * Binds one danmaku (scrolling comment) session to a host player screen and keeps it in step with
 * playback. The constructor copies the DanmakuHost model into a DanmakuSession and fills the
 * DanmakuSettings singleton from stored preferences and remote planet_config flags. It then
 * registers broadcast receivers, builds the DanmakuCoreApi engine and a ColdStartManager that
 * loads and sends danmaku, and installs the feature plugins into the plugins map. From then on the
 * session event bus calls the @DanmakuSubscribe methods, while the host drives
 * onPlayerStateChanged, show, hideDanmaku, resume and stop. reset() reuses the same objects for
 * the next video, and release() tears everything down as the last call.
 */
package app.danmaku.receiver;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.context.AppContext;
import app.core.device.api.util.DeviceUtils;
import app.env.AppEnv;
import app.common.listener.DanmakuStateListener;
import app.orange.config.ConfigUpdateListener;
import app.danmaku.adv.AdvInfoProcessor;
import app.danmaku.adv.AdvInfoSource;
import app.danmaku.api.DanmakuPlayerDelegate;
import app.danmaku.state.PlayerState;
import app.danmaku.api.DanmakuUtListener;
import app.danmaku.login.LoginService2;
import app.danmaku.api.UserIdProvider;
import app.danmaku.api.ViewFactory;
import app.danmaku.business.ColdStartManager;
import app.danmaku.business.DanmakuSender;
import app.danmaku.business.TrackEvent;
import app.danmaku.compose.DanmakuSession;
import app.danmaku.compose.DanmakuUtils;
import danmaku.render.DanmakuDisplayController;
import app.danmaku.offline.OnlineDanmakuDownloader;
import app.danmaku.effect.DanmakuParticlePlugin;
import app.danmaku.emoji.DanmakuEmojiPlugin;
import danmaku.plugin.game.DanmakuGamePlugin;
import app.danmaku.guide.DanmakuGuidePlugin;
import app.danmaku.helper.PlanetConfig;
import app.danmaku.helper.WebViewHelper;
import app.danmaku.helper.burn.BurnEffect;
import app.danmaku.input.DanmakuInputPlugin;
import app.danmaku.interact.DanmakuInteractPanelPlugin;
import app.danmaku.likeeffect.LikeEffectPlugin;
import app.danmaku.likeeffect.LikeEffectListener;
import app.danmaku.log.DanmakuLog;
import app.danmaku.model.DanmakuIterator;
import app.danmaku.model.VisibleDanmakuList;
import app.danmaku.model.DanmakuIterable;
import app.danmaku.model.ThemeStyle;
import app.danmaku.engine.model.style.OprPositionProxy;
import app.danmaku.particle.EffectCheckData;
import app.danmaku.playback.PlayerControl;
import app.danmaku.prefs.DanmakuPrefs;
import app.danmaku.providers.ProviderRegistry;
import app.danmaku.highlike.HighLikeUtils;
import app.danmaku.render.RenderOptions;
import app.danmaku.report.UtParamsBuilder;
import app.danmaku.request.DanmakuRequestState;
import app.danmaku.senior.SeniorDanmakuStore;
import app.danmaku.data.model.StarModel;
import app.danmaku.service.AnimFileLoader;
import app.danmaku.service.ApiService2;
import app.danmaku.service.FirstShowReporter;
import app.danmaku.service.ImageLoader;
import app.danmaku.service.ScriptReporter;
import ad.track.UtTracker;
import app.danmaku.services.ServiceRegistry;
import app.danmaku.services.monitor.DanmakuDisappearMonitorAdapter;
import app.danmaku.services.monitor.MonitorSwitch;
import danmaku.settings.panel.SettingPanelPlugin;
import danmaku.settings.panel.DanmuSettingPresenter;
import app.danmaku.settings.DanmakuSettings;
import app.danmaku.style.BaseStyle;
import app.danmaku.style.ComposableDanmaku;
import app.video.danmaku.core.plugin.style.VoteStyle;
import app.danmaku.style.PkStyle;
import app.danmaku.style.TextStyle;
import app.danmaku.tag.TagMatcher;
import app.danmaku.track.DanmakuTracker;
import app.danmaku.ui.HighlightToastDismissTask;
import app.danmaku.util.ListUtils;
import app.danmaku.view.DanmakuView2;
import app.log3.Logger2;
import app.danmaku.holder.DanmakuHolderPlugin;
import app.service.ServiceLocator;
import app.service.danmaku.AiDanmakuService;
import app.service.danmaku.TrackMonitor;
import app.vip.power.UserActionListener;
import danmaku.animation.plugin.SeniorDanmakuCallEffectPlugin;
import danmaku.animation.plugin.DanmakuCustomEffectPlugin;
import danmaku.animation.plugin.DanmakuAnimPlugin;
import danmaku.animation.plugin.PrayEffectPlugin;

import com.alibaba.fastjson.JSON;
import com.hihonor.youku.video.R;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.danmaku.core.base.DanmakuCoreApi;
import com.youku.danmaku.core.base.DanmakuMode;
import com.youku.danmaku.core.bus.DanmakuEvent;
import com.youku.danmaku.core.bus.DanmakuEventBus;
import com.youku.danmaku.core.bus.DanmakuEventThreadMode;
import com.youku.danmaku.core.bus.DanmakuSubscribe;
import com.youku.danmaku.core.common.Constants;
import com.youku.danmaku.core.common.DanamkuEventModel;
import com.youku.danmaku.core.openglv2.GlBarrageView;
import com.youku.danmaku.core.vo.PKOption;
import com.youku.danmaku.data.dao.DanmakuList;
import com.youku.danmaku.data.dao.DanmuProfileVO;
import com.youku.danmaku.data.dao.DanmuPropsEnterVO;
import com.youku.danmaku.data.dao.SeniorDanmuPO;
import com.youku.danmaku.data.vo.SendDanmakuModel;
import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;
import com.youku.danmaku.engine.danmaku.model.android.DanmakuContext;
import com.youku.danmaku.interact.plugin.effect.DanmakuParticleEffectPlugin;
import com.youku.danmakunew.business.jsbridge.DanmakuJSBridge;
import com.youku.danmakunew.business.view.DmWeexView;
import com.youku.danmakunew.ui.HighlightToastView;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.vip.info.VipUserService;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.observable.ObservableCreate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives UT keyword callbacks through DanmakuUtListener and player state through
 * onPlayerStateChanged. Almost all other input arrives as session bus events, delivered to the
 * annotated methods once the constructor registers this object on danmakuSdkConfig.eventBus.
 */
public class DanmakuManager implements DanmakuUtListener, DanmakuStateListener {
    private static final String TAG = "DanmakuManagerNew";

    /**
     * Compared with lastLikeId each time a plain (non-like) danmaku is shown. When the two differ,
     * an exposure batch is reported and lastLikeId takes this value. reset() sets it back to 0.
     */
    public int highLikeCount;
    public volatile int playPosition;
    /**
     * Read only by reset(), which turns it into whole minutes for the disappear monitor's report
     * before zeroing it; for example, 600000 ms gives 10.
     */
    public int videoDuration;
    public int exposureCount;
    /**
     * Incremented once per on_danmaku_shown event under countLock. reset() zeroes it together with
     * exposureCount and clickCount.
     */
    public int shownCount;
    public int clickCount;
    /**
     * Stays null unless set from outside; while it is null, same-style requests are reported but
     * no input panel is opened.
     */
    public InputPanelOpener sameStylePlugin;
    /**
     * The burn effect currently running, if any. A new burn_start event stops it before creating a
     * replacement, so at most one effect is driven from this field.
     */
    public BurnEffect burnEffect;
    /**
     * Disposable of the most recent typeface load. Each onSubscribe overwrites it, so of the two
     * loads started by loadFonts only the second is kept. release() disposes it if it is still
     * live.
     */
    public Disposable subscription;
    /**
     * Set only when onPlayerStateChanged stopped a running engine on entering state 3. Leaving
     * that state restarts the engine only if this manager was the one that stopped it.
     */
    public boolean pausedByUs;
    /**
     * True while the last reported player state was 3. This lets onPlayerStateChanged act only on
     * transitions into and out of that state, not on repeats.
     */
    public boolean playingState;

    /**
     * The host-given start time. prepareCost and the first-show cost are both measured as
     * System.currentTimeMillis() minus this value, so the host must pass a time from that same
     * clock.
     */
    public long initTime;
    public long prepareCost;
    public long firstShowTime;
    public boolean firstShowDone;
    /**
     * True from resetFirstShowState until the first on_danmaku_shown event arrives while the view
     * is visible, which makes the first-show report fire once per video.
     */
    public boolean waitingFirstShow;
    /**
     * False after the constructor and true after reset(). It is passed to FirstShowReporter so the
     * report can tell a fresh manager from a reused one.
     */
    public boolean restoredFlag;
    /**
     * Remote flag danmaku_render_fix (default "1"). It is read in initDanmakuConfig and again in
     * reset(), so each new video picks up the current value.
     */
    public boolean openRenderFix;
    /**
     * Plugins keyed by fixed names. onPlayerStateChanged, resume, stop, reset and release walk
     * every entry, and since this is a HashMap the visit order is not the insertion order.
     * applySettings looks one up by its key string, so renaming a key breaks that lookup.
     */
    public Map<String, PlayerControl> plugins = new HashMap<>();
    /**
     * Last force-enable value from update_danmaku_switch. It is null until the first such event
     * and again after reset(), so the first event after either is always treated as a change.
     */
    public Integer forceEnableState = null;

    /**
     * Alpha last applied by the change_alpha event; an event carrying the same value is ignored.
     */
    public float alpha = 1.0F;
    // default hints
    public List<String> hintList = new ArrayList<>();
    /**
     * Limits loadHints to one hint per video; reset() clears it.
     */
    public boolean hintShown = false;
    public Random random = new Random();
    /**
     * Set false by onPrepared, resume and release. resume also resumes the view when this is true,
     * not only when the view itself reports paused.
     */
    public boolean paused = false;
    public final DanmakuEvent reusableEvent = new DanmakuEvent();
    /**
     * firstPrepare, reloadFlag and needInit are set back by reset(); of the three, only
     * firstPrepare is read in this class, by onPrepared.
     */
    public boolean firstPrepare = true;
    public boolean reloadFlag = false;
    public boolean needInit = true;
    /**
     * -1 means no value yet: the first plain shown danmaku seeds it from highLikeCount without
     * reporting. It is sent as "mat" in exposure and senior-danmaku reports and set back to -1 by
     * reset().
     */
    public long lastLikeId = -1L;
    /**
     * Ids of shown plain danmaku waiting for the next exposure report. reportExposure joins and
     * then clears them, and reset() swaps in a new empty list.
     */
    public List<Long> danmuIds = new ArrayList<>();
    public int lastSeekPosition = -1;

    // pending like exposures, reported in batches
    public final Object likeLock = new Object();
    /**
     * The six pending lists are parallel: index i in each describes the same shown like-type
     * danmaku (mode label, id, formatted vote count, type code, quality and game flag). All reads
     * and writes happen under likeLock, and the lists are cleared together whenever a batch is
     * taken.
     */
    public final LinkedList<String> pendingLikeKeys = new LinkedList<>();
    public final LinkedList<String> pendingLikeIds = new LinkedList<>();
    public final LinkedList<String> pendingLikeCounts = new LinkedList<>();
    public final LinkedList<String> pendingLikeTypes = new LinkedList<>();
    public final LinkedList<String> pendingLikeBizTypes = new LinkedList<>();
    public final LinkedList<String> pendingLikeFollows = new LinkedList<>();
    /**
     * Orientation the pending like batch was collected in; -1 until the first like-type danmaku is
     * shown. A change of orientation flushes the batch under the old value.
     */
    public int lastOrientationLock = -1;
    /**
     * Guards only shownCount.
     */
    public final Object countLock = new Object();

    /**
     * Creates Weex views for plugins that ask for type 0. Any other type yields null, which
     * callers must handle.
     */
    public ViewFactory viewFactory = new ViewFactory() {
        public View createView(int type, Context context) {
            if (type == 0) {
                return new DmWeexView(context);
            }
            return null;
        }
    };

    /**
     * Registered with VipUserService in the constructor and removed in release(). When the VIP
     * side reports onDestroy, the login state is refreshed so later isVip and isLogin reads are
     * current.
     */
    public UserActionListener userActionListener = new UserActionListener() {

        @Override
        public void onDestroy() {
            ProviderRegistry.get(LoginService2.class).refresh();
        }

        @Override
        public void onRefresh() {

        }
    };

    /**
     * Empty TrackEvent handed to the ColdStartManager.
     */
    public final TrackEvent trackEvent = new TrackEvent() {};

    /**
     * Updates the three MonitorSwitch flags whenever the planet_config namespace changes; other
     * namespaces are ignored. Each flag is off ("0") when its key is missing. Registered in the
     * constructor and unregistered in release().
     */
    public ConfigUpdateListener configListener = new ConfigUpdateListener() {
        @Override
        public void onConfigUpdate(String namespace, Map<String, String> args) {
            if ("planet_config".equals(namespace)) {
                boolean timeMonitor = PlanetConfig.parseBoolean(PlanetConfig.getConfig("danmakuTimeMonitor", "0"));
                boolean errorMonitor = PlanetConfig.parseBoolean(PlanetConfig.getConfig("danmakuErrorMonitor", "0"));
                boolean tLog = PlanetConfig.parseBoolean(PlanetConfig.getConfig("danmakuTLog", "0"));
                MonitorSwitch.timeMonitor = timeMonitor;
                MonitorSwitch.errorMonitor = errorMonitor;
                MonitorSwitch.tLog = tLog;
            }
        }
    };

    public boolean destroyed = false;
    public final Context context;
    public final ViewGroup container;
    /**
     * Parent view handed to DanmakuCoreApi: the overlay layout when OpenGL is on and the host
     * supplied one, otherwise the container. release() removes the danmaku view from both this
     * view and container.
     */
    public ViewGroup reportSwitchStatus;
    public FrameLayout danmakuLayout;
    public FrameLayout subLayout;
    public FrameLayout gameLayout;
    public FrameLayout likeLayout;
    public HighlightToastView highlightToast;
    public boolean interactAllowed;
    /**
     * Player bridge taken from the host's services under PlayerState. It stays null when the host
     * offers none, which is why every use is null-checked.
     */
    public DanmakuPlayerDelegate playerState;
    public final DanmakuSession danmakuSdkConfig;
    /**
     * The four receivers are non-null exactly while registered: the constructor registers each
     * only if it is null, and release() unregisters and nulls it. The first three use
     * LocalBroadcastManager; connectivityReceiver is registered on the Context itself.
     */
    public BroadcastReceiver localSizeReceiver;
    public BroadcastReceiver payReceiver;
    public BroadcastReceiver fullScreenWeexReceiver;
    public BroadcastReceiver connectivityReceiver;
    public final AdvInfoSource advInfoSource;
    public final DanmakuCoreApi danmakuCoreApi;
    public final ColdStartManager interactManager;
    public DanmakuDisappearMonitorAdapter disappearMonitor;
    public OnlineDanmakuDownloader microSceneDownloader;
    public List<DanamkuEventModel> danmakuEvents;
    /** Danmaku scroll with the comments (small videos in portrait); set by the holder. */
    public boolean scrollComment;
    /** The display type reported with the display parameters; null while unknown. */
    public Integer displayType;
    /** The host model the manager was built or last reset with. */
    public DanmakuHost host;
    /** The layout the OpenGL danmaku view is put over (null when the host gives none). */
    public ViewGroup overlayLayout;
    /**
     * Number of like-type exposures collected before one batch report; read from
     * danmakuLikeExposureBatchCount with a default of 20.
     */
    public final int likeBatchSize;

    /**
     * Requires an Activity context, because the cast before plugin creation throws
     * ClassCastException otherwise. Order matters throughout. The session and DanmakuSettings are
     * filled and initDanmakuConfig has run before DanmakuCoreApi is built from them. The core API
     * exists before the sender and plugins take its context and view. setDisplayDuration comes
     * last because it may start loading danmaku through the fully wired ColdStartManager.
     */
    public DanmakuManager(DanmakuHost danmakuSdkModel,
                          EventBus eventBus) {
        DanmakuUtils.logInfo(TAG, "DanmakuManagerNew() - danmakuSdkModel:" + danmakuSdkModel);

        this.context = danmakuSdkModel.context;
        this.host = danmakuSdkModel;

        container = danmakuSdkModel.container;
        overlayLayout = danmakuSdkModel.overlayLayout;

        // For example, OpenGL on with an overlay layout puts the engine view on the overlay, while
        // OpenGL off or a missing overlay puts it on the container.
        if (danmakuSdkModel.overlayLayout == null || !danmakuSdkModel.openGlEnabled) {
            reportSwitchStatus = container;
        } else {
            reportSwitchStatus = danmakuSdkModel.overlayLayout;
        }

        subLayout = danmakuSdkModel.subLayout;
        danmakuLayout = danmakuSdkModel.danmakuLayout;
        gameLayout = danmakuSdkModel.gameLayout;
        likeLayout = danmakuSdkModel.likeLayout;

        // The highlight toast exists only on devices not in low-end mode; onDetailDataChanged
        // checks both the mode and null before using it.
        if (!DeviceUtils.isLowEndMode()) {
            highlightToast = new HighlightToastView(context);
        }

        new Dialog(context, R.style.new_danmaku_unbound_dialog_style);
        interactAllowed = danmakuSdkModel.interactAllowed;

        // Set on the singleton first, because initDanmakuConfig and the frame-interval choice
        // below read the singleton, not the host model.
        DanmakuSettings.Holder.INSTANCE.openGlEnabled = danmakuSdkModel.openGlEnabled;

        // Starts first-show timing from the host's initTime. false marks a fresh manager; reset()
        // passes true.
        resetFirstShowState(danmakuSdkModel.initTime, false);

        // The registries are initialised before any get() on them, starting with the login refresh
        // two lines below.
        ServiceRegistry.init();
        ProviderRegistry.init();
        ProviderRegistry.get(LoginService2.class).refresh();
        VipUserService.Holder.INSTANCE.addListener(userActionListener);
        // Replaces playerState only when the host supplies one; otherwise it stays null.
        if (danmakuSdkModel.services != null && danmakuSdkModel.services.get(PlayerState.class) != null)
            this.playerState = (DanmakuPlayerDelegate) danmakuSdkModel.services.get(PlayerState.class);

        danmakuSdkConfig = new DanmakuSession();

        String userId = ProviderRegistry.get(UserIdProvider.class).getUserId();
        String sourceKey = danmakuSdkModel.sourceKey;
        int superStarId = danmakuSdkModel.superStarId;
        String titleTitle = danmakuSdkModel.getVideoId();
        String programName = danmakuSdkModel.programName;
        String channelName = danmakuSdkModel.channelName;
        boolean isOffline = danmakuSdkModel.isOffline;
        String videoTag = danmakuSdkModel.videoTag;
        boolean enableInputPlugin = danmakuSdkModel.enableInputPlugin;
        String bizPage = danmakuSdkModel.bizPage;
        boolean hideAtFirstTime = danmakuSdkModel.hideAtFirstTime;
        DanmakuPlayerDelegate playerState = this.playerState;

        danmakuSdkConfig.sourceKey = sourceKey;
        danmakuSdkConfig.userId = userId;
        // Non-positive ids collapse to 0, so -5 and 0 both give 0 while 42 stays 42. Null or empty
        // text fields on the next lines become "", so the session getters never see null from
        // here.
        danmakuSdkConfig.superStarId = superStarId <= 0 ? 0 : superStarId;
        danmakuSdkConfig.uploadTitleRaw = TextUtils.isEmpty(titleTitle) ? "" : titleTitle;
        danmakuSdkConfig.programName = TextUtils.isEmpty(programName) ? "" : programName;
        danmakuSdkConfig.channelName = TextUtils.isEmpty(channelName) ? "" : channelName;
        danmakuSdkConfig.isOffline = isOffline;
        danmakuSdkConfig.videoTag = videoTag;
        danmakuSdkConfig.enableInputPlugin = enableInputPlugin;
        danmakuSdkConfig.hasAdvInfo = false;
        danmakuSdkConfig.hideAtFirstTime = hideAtFirstTime;
        danmakuSdkConfig.bizPage = bizPage;
        danmakuSdkConfig.playerDelegate = playerState;
        danmakuSdkConfig.videoInfo = danmakuSdkModel.videoInfo;

        boolean b = danmakuSdkModel.bizEnabled;
        String bizName = danmakuSdkModel.bizName;

        danmakuSdkConfig.bizEnabled = b;
        danmakuSdkConfig.bizName = bizName;

        DanmakuTracker.getInstance().videoId = danmakuSdkModel.getVideoId();
        danmakuSdkConfig.openGlEnabled = danmakuSdkModel.openGlEnabled;

        if (context instanceof Activity) {
            // With the software view, the interval follows the display refresh rate, truncated: 60
            // Hz gives (int)(1000/60) = 16 ms and 120 Hz gives 8 ms. OpenGL always uses 16. A
            // non-Activity context leaves the session default.
            danmakuSdkConfig.frameInterval = !DanmakuSettings.Holder.INSTANCE.openGlEnabled ? (int) (1000f / ((Activity) context).getWindowManager().getDefaultDisplay().getRefreshRate()) : 16;
        }
        // Memory-low mode is on ("1") when the remote key is missing.
        danmakuSdkConfig.memoryLow = PlanetConfig.parseBoolean(PlanetConfig.getConfig("danmakuMemoryLow", "1"));

        RenderOptions renderOptions = new RenderOptions();
        renderOptions.openGlEnabled = danmakuSdkModel.openGlEnabled;
        danmakuSdkConfig.renderOptions = renderOptions;

        boolean isDebug = false;
        // The debug log flag follows the app's FLAG_DEBUGGABLE; if reading the flags throws,
        // logging stays off.
        try {
            isDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
        }

        DanmakuLog.debug = isDebug;

        ServiceRegistry.init();

        // init jsbridge
        DanmakuJSBridge.register();

        // register local broadcast
        if (localSizeReceiver == null) {
            localSizeReceiver = new DanmakuIntentReceiver(this);
            // One receiver handles the six actions added here. It is registered through
            // LocalBroadcastManager, so only broadcasts sent inside this process reach it. The
            // null check prevents a second registration.
            IntentFilter intentFilter = new IntentFilter("com.ali.youku.danmaku.action");
            intentFilter.addAction("VIC.Event.System.DanmuInteractionScript");
            intentFilter.addAction("local.broadcast.danmaku_activity_size_change");
            intentFilter.addAction("com.ali.youku.danmaku.skin.choose");
            intentFilter.addAction("com.ali.youku.danmaku.clickEmoji");
            intentFilter.addAction("com.youku.action.LOGIN");
            LocalBroadcastManager.getInstance(context).registerReceiver(localSizeReceiver, intentFilter);
        }

        if (payReceiver == null) {
            payReceiver = new H5PayReceiver(this);
            IntentFilter intentFilter = new IntentFilter("com.youku.action.H5_PAY");
            LocalBroadcastManager.getInstance(context).registerReceiver(payReceiver, intentFilter);
        }

        if (null == fullScreenWeexReceiver) {
            fullScreenWeexReceiver = new FullScreenWeexHideReceiver(this);
            IntentFilter intentFilter = new IntentFilter("local.broadcast.danmaku_full_screen_weex_hide");
            LocalBroadcastManager.getInstance(context).registerReceiver(fullScreenWeexReceiver, intentFilter);
        }

        if (connectivityReceiver == null){
            // Connectivity changes are system broadcasts, so this receiver goes on the Context
            // rather than LocalBroadcastManager and must be removed with
            // context.unregisterReceiver.
            connectivityReceiver = new ConnectivityReceiver(this);
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(connectivityReceiver, intentFilter);
        }

        // Runs before DanmakuCoreApi is created, so the engine starts with the density, speed and
        // feature flags already in DanmakuSettings.
        initDanmakuConfig();

        DanmakuSettings.Holder.INSTANCE.enableInputPlugin = danmakuSdkModel.enableInputPlugin;

        // Keeps the host's ad list. reset() parses a new list into it and release() drops it.
        advInfoSource = new AdvInfoSource(danmakuSdkModel.advList);

        ApiService2.ApiRequest request = new ApiService2.ApiRequest("YKDanmaku.LifeCycle");
        request.message = "begin init danmaku engine: videoDuration=" + DanmakuUtils.formatDuration(danmakuSdkModel.videoDuration)
                + ", danmakuAdvInfos=" + danmakuSdkModel.advList + ", videoId=" + danmakuSdkModel.getVideoId();
        request.put("vid", danmakuSdkConfig.getUploadTitle());
        request.put("aid", danmakuSdkConfig.getProgramName());
        ServiceRegistry.get(ApiService2.class).log(request);

        // The engine view is attached under reportSwitchStatus, chosen near the top of the
        // constructor.
        danmakuCoreApi = new DanmakuCoreApi(context, danmakuSdkConfig, reportSwitchStatus);

        interactManager = new ColdStartManager(context, danmakuSdkConfig, trackEvent);
        // The sender shares the engine's DanmakuContext and view, so danmaku it sends or injects
        // (like the hint in loadHints) go into the same rendering engine.
        interactManager.exceptionReporter = new ExceptionReporter(this);
        interactManager.danmakuSender.danmakuContext = danmakuCoreApi.getDanmakuContext();
        interactManager.danmakuSender.danmakuView = danmakuCoreApi.getDanmakuView();

        // Fonts load asynchronously and the typeface is applied to danmakuCoreApi later on the
        // main thread, which is why this call comes after the core API is assigned.
        loadFonts();

        Activity activity = (Activity) context;
        FrameLayout frameLayout = subLayout;
        ViewGroup container1 = container;

        // Registering here is what delivers events to the @DanmakuSubscribe methods of this class;
        // each plugin below is registered on its own in the same way.
        danmakuSdkConfig.eventBus.register(this);

        // 弹幕输入插件
        DanmakuInputPlugin inputPlugin = new DanmakuInputPlugin(activity, danmakuSdkConfig, viewFactory);
        // The input plugin registers on the bus of its own session reference rather than calling
        // danmakuSdkConfig directly.
        inputPlugin.session.eventBus.register(inputPlugin);
        plugins.put("Danmaku_Input_Plugin", inputPlugin);

        // 弹幕发射器插件
        plugins.put("Danmaku_Display_plugin", danmakuCoreApi.getDisplayPlugin());

        // 弹幕表情插件
        String weexUrl = OrangeConfigImpl.a.a("planet_config", "emojiDeclareWeexUrl", "https://market.example/apps/danmaku-emoji-declare.html?wh_weex=true");
        // The Weex page address comes from planet_config with an inline fallback; the emoji plugin
        // draws into subLayout.
        DanmakuEmojiPlugin emoticonPlugin = new DanmakuEmojiPlugin(activity, frameLayout, danmakuSdkConfig, weexUrl, viewFactory, eventBus, this.interactManager);
        danmakuSdkConfig.eventBus.register(emoticonPlugin);
        plugins.put("Danmaku_Emoji_Plugin", emoticonPlugin);

        // 弹幕粒子特效插件
        DanmakuContext danmakuContext = danmakuCoreApi.getDanmakuContext();
        // The particle, game and like-effect plugins are both bus subscribers and engine plugins.
        // addPlugin hooks them into the DanmakuContext render side, and the bus delivers their
        // events.
        DanmakuParticlePlugin particlePlugin = new DanmakuParticlePlugin(activity, container1, danmakuSdkConfig, danmakuContext);
        danmakuSdkConfig.eventBus.register(particlePlugin);
        danmakuContext.addPlugin(particlePlugin);
        plugins.put("Danmaku_Particle_Plugin", particlePlugin);

        // 弹幕新设置插件
        SettingPanelPlugin newSettingPanelPlugin = new SettingPanelPlugin(context, danmakuSdkConfig, container1, danmakuCoreApi.getDanmakuContext(), danmakuCoreApi.getDanmakuView());
        danmakuSdkConfig.eventBus.register(newSettingPanelPlugin);
        plugins.put("Danmaku_Setting_Panel_Plugin", newSettingPanelPlugin);

        // 弹幕弹幕互动插件
        DanmakuInteractPanelPlugin interactionPlugin = new DanmakuInteractPanelPlugin(context, danmakuSdkConfig, danmakuLayout, danmakuCoreApi.getDanmakuView(), playerState);
        danmakuSdkConfig.eventBus.register(interactionPlugin);
        plugins.put("Danmaku_Interact_Panel_Plugin", interactionPlugin);

        //互动游戏
        DanmakuGamePlugin gamePlugin = new DanmakuGamePlugin(danmakuCoreApi, danmakuSdkConfig, gameLayout, eventBus);
        gamePlugin.globalContext.eventBus.register(gamePlugin);
        gamePlugin.danmakuContext.addPlugin(gamePlugin);
        plugins.put("Danmaku_Game_Plugin", gamePlugin);

        // 弹幕点赞特效
        LikeEffectPlugin likePlugin = new LikeEffectPlugin(danmakuCoreApi, danmakuSdkConfig, likeLayout);
        danmakuSdkConfig.eventBus.register(likePlugin);
        danmakuCoreApi.getDanmakuContext().addPlugin(likePlugin);
        // Starts fetching like effects for this video and user; LikeEffectListener passes the
        // result to the like plugin.
        LikeEffectPlugin.requestLikeEffect(danmakuSdkConfig.getUploadTitle(), DanmakuUtils.getCurrentUserId(), new LikeEffectListener(likePlugin));
        plugins.put("Danmaku_Like_Effect_Suite_Plugin", likePlugin);

        DanmakuView2 danmakuView = danmakuCoreApi.getDanmakuView();
        // OpenGL弹幕定制动画，首先判断是否使用 OpenGL
        if(DanmakuSettings.Holder.INSTANCE.openGlEnabled && danmakuView instanceof GlBarrageView){

            GlBarrageView barrageView = (GlBarrageView) danmakuView;
            DanmakuAnimPlugin animationPlugin = new DanmakuAnimPlugin(context, danmakuCoreApi.getDanmakuContext(), danmakuSdkConfig, barrageView, plugins);
            animationPlugin.globalContext.eventBus.register(animationPlugin);
            animationPlugin.danmakuContext.addPlugin(animationPlugin);

            plugins.put("Danmaku_Animation_Plugin", animationPlugin);

            // 电话打来的效果
            DanmakuCustomEffectPlugin customEffectCallPlugin = new SeniorDanmakuCallEffectPlugin(context, interactManager.requestState, danmakuCoreApi.getDanmakuContext(), danmakuSdkConfig,barrageView, plugins);
            customEffectCallPlugin.register();
            plugins.put("Danmaku_Custom_Effect_Call_Plugin", customEffectCallPlugin);

            // 祈福效果
            DanmakuCustomEffectPlugin PrayEffectPlugin = new PrayEffectPlugin(context, interactManager.requestState, danmakuCoreApi.getDanmakuContext(), danmakuSdkConfig,barrageView, plugins);
            PrayEffectPlugin.register();
            plugins.put("Danmaku_Custom_Effect_Pray_Plugin", PrayEffectPlugin);

            DanmakuCustomEffectPlugin CwEffectPlugin = new DanmakuParticleEffectPlugin(context, interactManager.requestState, danmakuCoreApi.getDanmakuContext(), danmakuSdkConfig,barrageView, plugins);
            CwEffectPlugin.register();
            plugins.put("Danmaku_Custom_Effect_CW_Style_Plugin", CwEffectPlugin);
        }

        DanmakuGuidePlugin guildPlugin = new DanmakuGuidePlugin(context, danmakuSdkConfig, interactManager);
        danmakuSdkConfig.eventBus.register(guildPlugin);
        plugins.put("Dannamku_business_guild", guildPlugin);

        // Touches on the container go through DanmakuTouchListener, which holds this manager.
        container.setOnTouchListener(new DanmakuTouchListener(this));

        String videoId = danmakuSdkModel.getVideoId();
        String showId = danmakuSdkModel.programName;
        String videoChannelName = danmakuSdkModel.videoTag;
        int localCount = 0;
        // Stored switch state for this session's key, default 1; if reading fails, the monitor
        // gets 0.
        try {
            localCount = DanmakuPrefs.getInt(context, DanmakuPrefs.getSwitchKey(danmakuSdkConfig), 1);
        } catch (Throwable e) {
            // ignore
        }

        // init disappearMonitor
        DanmakuDisappearMonitorAdapter disappearMonitor = new DanmakuDisappearMonitorAdapter(
                danmakuCoreApi.getDanmakuView(), this.interactManager.requestState, danmakuCoreApi);
        disappearMonitor.showStatsState = 0;
        disappearMonitor.switchState = localCount;
        disappearMonitor.videoId = videoId;
        disappearMonitor.showId = showId;
        disappearMonitor.isOffline = danmakuSdkConfig.isOffline;
        disappearMonitor.videoTag = videoChannelName;
        this.interactManager.danmakuSender.disappearMonitor = disappearMonitor;
        this.disappearMonitor = disappearMonitor;

        // Listener for planet_config changes; release() removes it with the matching call.
        OrangeConfigImpl.a.k(new String[]{"planet_config"}, configListener, true);
        try {
            OrangeConfigImpl.a.a("planet_config", "utLifecycleEnable", "0").equals("1");

            // The forbiddenUtLifecycle value is parsed as a JSON array of objects with a "key"
            // field. Empty keys are skipped and any parse error is swallowed.
            String maidList = OrangeConfigImpl.a.a("planet_config", "forbiddenUtLifecycle", "");
            if (maidList != null && maidList.length() > 0) {
                ArrayList<String> list = new ArrayList<>();
                JSONArray array = new JSONArray(maidList);
                for (int i = 0; i < array.length(); i++) {
                    String mid = ((JSONObject) array.get(i)).optString("key");
                    if (!TextUtils.isEmpty(mid)) {
                        list.add(mid);
                    }

                }
            }
        } catch (Exception e) {
        }

        // The online downloader is built only when its remote switch is on (default "1") and the
        // video tag is not a vertical video. release() and reset() skip it when it is null.
        if (PlanetConfig.parseBoolean(PlanetConfig.getConfig("danmakuMicroSceneOnlineDownloader", "1")) && !ListUtils.isVerticalVideo(danmakuSdkConfig.getVideoTag())) {
            microSceneDownloader = new OnlineDanmakuDownloader(AppContext.application, danmakuSdkConfig);
        }

        // init display duration
        setDisplayDuration(danmakuSdkModel.displayDuration, danmakuSdkModel.isOffline);
        danmakuEvents = danmakuSdkModel.danmakuEvents;

        this.likeBatchSize = PlanetConfig.getInt("danmakuLikeExposureBatchCount", 20);

        // For non-vertical videos, a fixed set of images is downloaded into the AnimFileLoader
        // cache and also preloaded through ImageLoader. The videoTag match on "1634" chooses
        // between two sets for the first group; the last three images are common to both.
        if(!ListUtils.isVerticalVideo(danmakuSdkConfig.getVideoTag())){
            boolean newCloudGame = TagMatcher.matches(danmakuSdkConfig.getVideoTag(), "1634");
            if(newCloudGame){
                cacheImage("https://img.cdn.example/imgextra/i3/O1CN01EKON5O1r4luHsM9bD_!!6000000005578-54-tps-100-60.apng");
                cacheImage("https://img.cdn.example/imgextra/i1/O1CN01PJK2oH1U46G4C4dFi_!!6000000002463-2-tps-150-90.png");
                cacheImage("https://img.cdn.example/tfs/TB1PxgPLAT2gK0jSZFkXXcIQFXa-150-90.png");
            }else {
                cacheImage("https://img.cdn.example/imgextra/i3/O1CN01EKON5O1r4luHsM9bD_!!6000000005578-54-tps-100-60.apng");
                cacheImage("https://img.cdn.example/imgextra/i3/O1CN01wtix8t1RB1IlzVb0y_!!6000000002072-54-tps-100-60.apng");
                cacheImage("https://img.cdn.example/imgextra/i4/O1CN01OklZF21K5nTVIVgf5_!!6000000001113-54-tps-58-60.apng");
                cacheImage("https://img.cdn.example/tfs/TB1PxgPLAT2gK0jSZFkXXcIQFXa-150-90.png");
            }
            cacheImage("https://gw.cdn.example/imgextra/i3/O1CN01rmWCag1Qd8CwvihM8_!!6000000001998-54-tps-78-90.apng");
            cacheImage("https://img.cdn.example/imgextra/i1/O1CN013kaynL1dzeYikki16_!!6000000003807-2-tps-78-90.png");
            cacheImage("https://img.cdn.example/imgextra/i4/O1CN013jp8RT1BtPvSjmdzr_!!6000000000003-2-tps-78-90.png");

            if(newCloudGame){
                preloadImage("https://img.cdn.example/imgextra/i3/O1CN01EKON5O1r4luHsM9bD_!!6000000005578-54-tps-100-60.apng");
                preloadImage("https://img.cdn.example/imgextra/i1/O1CN01PJK2oH1U46G4C4dFi_!!6000000002463-2-tps-150-90.png");
                preloadImage("https://img.cdn.example/tfs/TB1PxgPLAT2gK0jSZFkXXcIQFXa-150-90.png");
            }else {
                preloadImage("https://img.cdn.example/imgextra/i3/O1CN01EKON5O1r4luHsM9bD_!!6000000005578-54-tps-100-60.apng");
                preloadImage("https://img.cdn.example/imgextra/i3/O1CN01wtix8t1RB1IlzVb0y_!!6000000002072-54-tps-100-60.apng");
                preloadImage("https://img.cdn.example/imgextra/i4/O1CN01OklZF21K5nTVIVgf5_!!6000000001113-54-tps-58-60.apng");
                preloadImage("https://img.cdn.example/tfs/TB1PxgPLAT2gK0jSZFkXXcIQFXa-150-90.png");
            }
            preloadImage("https://gw.cdn.example/imgextra/i3/O1CN01rmWCag1Qd8CwvihM8_!!6000000001998-54-tps-78-90.apng");
            preloadImage("https://img.cdn.example/imgextra/i1/O1CN013kaynL1dzeYikki16_!!6000000003807-2-tps-78-90.png");
            preloadImage("https://img.cdn.example/imgextra/i4/O1CN013jp8RT1BtPvSjmdzr_!!6000000000003-2-tps-78-90.png");
        }
    }

    /**
     * Downloads a file once. The extension is the text from the last '.', so "x/y.apng" gives
     * ".apng", and a download starts only when no cached path exists for that URL and extension.
     * Null or empty URLs are ignored. A URL with no '.' makes substring(-1) throw, which is
     * caught, so nothing is fetched.
     */
    public final void cacheImage(String url) {
        try {
            if (!TextUtils.isEmpty(url)){
                String type = url.substring(url.lastIndexOf("."));
                if (TextUtils.isEmpty(ServiceRegistry.get(AnimFileLoader.class).getCachedPath(url, type))) {
                    ServiceRegistry.get(AnimFileLoader.class).download(url, null, type);
                }
            }
        }catch (Exception e){
            // ignore
        }
    }

    /**
     * Queues a plain image load with no callback. Unlike cacheImage, there is no empty check or
     * exception guard.
     */
    public final void preloadImage(String url){
        ImageLoader.ImageRequest request = new ImageLoader.ImageRequest();
        request.url = url;
        ServiceRegistry.get(ImageLoader.class).load(request, null);
    }

    /**
     * Sends one like-exposure batch as custom event 2201. A negative orientation means the current
     * one; the flush path passes the orientation the batch was collected in, so a rotated batch
     * keeps its original spm. Each list is joined with ';'. mode_type_danmu_list pairs element i
     * of vidList, typeList and modeList as "a#b#c" and stops at the shortest list, so sizes 3, 2
     * and 3 give 2 entries.
     */
    public final void reportLikeBatch(int count, int orientation, List<String> vidList, List<String> modeList, List<String> typeList, List<String> idList, List<String> tagList, List<String> followList) {

        int currentOrientation = orientation < 0 ? context.getResources().getConfiguration().orientation : orientation;
        final String spm = ListUtils.getSpm(this.danmakuSdkConfig, "danmuloveclick", currentOrientation == Configuration.ORIENTATION_PORTRAIT);
        final Map<String, String> args = new HashMap<>();
        String vid = this.danmakuSdkConfig.getUploadTitle();
        String showId = this.danmakuSdkConfig.getProgramName();
        String uid = DanmakuUtils.getCurrentUserId();
        args.put("vid", vid);
        args.put("aid", showId);
        args.put("uid", uid);
        args.put("spm", spm);
        args.put("list_count", Integer.toString(count));
        args.put("danmu_mode_list", joinWithSemicolon(vidList));
        args.put("danmu_id_list", joinWithSemicolon(modeList));
        args.put("type_list", joinWithSemicolon(typeList));
        args.put("dmranking", joinWithSemicolon(idList));
        args.put("dmquality", joinWithSemicolon(tagList));
        args.put("usertype", joinWithSemicolon(followList));

        int combinedCount = Math.min(vidList.size(), Math.min(typeList.size(), modeList.size()));
        List<String> combinedList = new ArrayList<>(combinedCount);
        for (int i = 0; i < combinedCount; i++) {
            StringBuilder sb = new StringBuilder();
            sb.append(vidList.get(i)).append("#");
            sb.append(typeList.get(i)).append("#");
            sb.append(modeList.get(i));
            combinedList.add(sb.toString());
        }
        args.put("mode_type_danmu_list", joinWithSemicolon(combinedList));

        String spmAB = ListUtils.getSpmAB(this.danmakuSdkConfig);
        ServiceRegistry.get(UtTracker.class).utCustomEvent(spmAB,
                2201,
                spmAB + "_" + "danmuloveclick",
                "",
                "",
                args);
    }

    /**
     * Puts ';' only between elements: ["1","2","3"] gives "1;2;3", a single element gives itself,
     * and null or empty gives "". Null elements come out as "null" through StringBuilder.
     */
    public final String joinWithSemicolon(List<String> values) {
        if (values == null || values.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.size(); i++) {
            sb.append(values.get(i));
            if (i != values.size() - 1) {
                sb.append(";");
            }
        }
        return sb.toString();
    }

    /**
     * The hint list is rebuilt from the string-array resource on every call, because the freshly
     * created list is always empty when checked. A hint needs a delegate that does not hide hints
     * and a tag other than danmakuPUGV or danmakuSmallVideo. The session must be neither hidden at
     * first nor in biz mode, and the view must be visible and prepared.
     */
    public final void loadHints() {
        ArrayList<String> list = new ArrayList<>();
        this.hintList = list;
        if (list.isEmpty()) {
            TypedArray array = context.getResources().obtainTypedArray(R.array.danmaku_hint_array);
            for (int i = 0; i < array.length(); i++) {
                hintList.add(array.getString(i));
            }
            array.recycle();
        }
        // show one random hint danmaku once
        if (!hintShown) {
            List<String> hints = this.hintList;
            if (hints != null && !hints.isEmpty()) {
                DanmakuPlayerDelegate delegate = playerState;
                if (delegate != null && !delegate.shouldHideHint()) {
                    String videoTag = danmakuSdkConfig.getVideoTag();
                    if (!"danmakuPUGV".equals(videoTag) && !"danmakuSmallVideo".equals(videoTag)) {
                        DanmakuSession config = this.danmakuSdkConfig;
                        if (!config.hideAtFirstTime && !config.bizEnabled) {
                            DanmakuView2 danmakuView = danmakuCoreApi.getDanmakuView();
                            if (danmakuView != null && danmakuView.isVisible() && danmakuView.isPrepared()) {
                                // Marked shown before the danmaku is built, so a null from the
                                // factory still uses up this video's hint.
                                hintShown = true;
                                int nextInt = random.nextInt(this.hintList.size());
                                String text = this.hintList.get(nextInt);
                                DanmakuSender sender = interactManager.danmakuSender;
                                BaseDanmaku danmaku = sender.danmakuContext.danmakuFactory.createDanmaku(1, -3);
                                if (danmaku != null) {
                                    danmaku.mAssignRow = true;
                                    danmaku.mClickStatus = 0;
                                    // -1 is 0xFFFFFFFF, opaque white as an ARGB int. Id 1 and
                                    // priority 2 are fixed for the hint, and videoTime ties it to
                                    // the sender's current position.
                                    danmaku.textColor = -1;
                                    danmaku.videoTime = sender.currentVideoTime;
                                    danmaku.time = 0L;
                                    danmaku.textShadowColor = DanmakuSettings.Holder.INSTANCE.shadowColor;
                                    danmaku.text = text;
                                    danmaku.priority = 2;
                                    danmaku.ykHasBorder = false;
                                    danmaku.mExtraStyle = new ComposableDanmaku(sender.context, sender.danmakuContext, sender.renderer, sender.config);
                                    danmaku.id = 1L;
                                }
                                if (danmaku != null) {
                                    sender.addDanmaku(danmaku, 1);
                                }
                            } else {
                                boolean debug = DanmakuLog.debug;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the collected plain-danmaku ids as custom event 19999. Portrait uses the getSpm form
     * and landscape getLandscapeSpm. Ids are joined with "_", so [5, 7, 9] gives "5_7_9" and an
     * empty list gives "". The list is cleared afterwards so each id is reported once.
     */
    public final void reportExposure() {
        int curOrientation = context.getResources().getConfiguration().orientation;
        String insertSpmD = curOrientation == Configuration.ORIENTATION_PORTRAIT
                ? ListUtils.getSpm(danmakuSdkConfig, "danmuexpo", true)
                : ListUtils.getLandscapeSpm(danmakuSdkConfig, "danmuexpo");

        String vid = danmakuSdkConfig.getUploadTitle();
        String showId = danmakuSdkConfig.getProgramName();
        String uid = DanmakuUtils.getCurrentUserId();
        Map<String, String> args = new HashMap<>();
        args.put("vid", vid);
        args.put("aid", showId);
        args.put("uid", uid);
        args.put("spm", insertSpmD);
        args.put("mat", "" + lastLikeId);
        String danmuIdArgs = "";
        if (this.danmuIds != null && this.danmuIds.size() != 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < this.danmuIds.size(); i++) {
                if (i == 0) {
                    sb.append(danmuIds.get(i));
                } else {
                    sb.append("_");
                    sb.append(danmuIds.get(i));
                }
            }
            danmuIdArgs = sb.toString();

        }
        args.put("danmu_id", danmuIdArgs);
        String spmAB = ListUtils.getSpmAB(danmakuSdkConfig);
        ServiceRegistry.get(UtTracker.class).utCustomEvent(spmAB,
                19999,
                spmAB + "_danmuexpo",
                "",
                "",
                args);
        if (this.danmuIds != null)
            this.danmuIds.clear();
    }

    @Override
    public void onUtEvent(String keyword) {
        ListUtils.reportKeyword(keyword, this.danmakuSdkConfig);
    }

    /**
     * Appends the current switch state to the code: an empty code gives "switch=true" and code
     * "E1" gives "E1,switch=true". A null builder is ignored; the manager must be non-null.
     */
    public static void reportColdStartTrack(DanmakuManager danmakuSdkManager, TrackEvent.TrackEventBuilder trackEventBuilder) {
        if (trackEventBuilder != null) {
            TrackMonitor monitor = ServiceLocator.get(TrackMonitor.class);
            HashMap<String, String> map = new HashMap<>();
            map.put("status", trackEventBuilder.status);
            String str = trackEventBuilder.code;
            map.put("code", TextUtils.isEmpty(str) ? "switch=" + danmakuSdkManager.isDanmakuSwitchOn() : str + ",switch=" + danmakuSdkManager.isDanmakuSwitchOn());
            map.put("bizType", trackEventBuilder.bizType);
            map.put("scriptId", String.valueOf(trackEventBuilder.scriptId));
            map.put("stageId", String.valueOf(trackEventBuilder.stageId));
            map.put("subBizType", trackEventBuilder.subBizType);
            map.put("vid", danmakuSdkManager.danmakuSdkConfig.getUploadTitle());
            map.put("sid", danmakuSdkManager.danmakuSdkConfig.getProgramName());
            monitor.report(map);
        }
    }

    /**
     * Returns the render worker only when the engine view is a GlBarrageView. With the software
     * view this gives null, so onPlayerStateChanged and resume skip engine start and stop.
     */
    public DanmakuDisplayController getDanmakuConfig() {
        DanmakuCoreApi danmakuCoreApi = this.danmakuCoreApi;
        if (danmakuCoreApi != null) {
            DanmakuContext ctx = danmakuCoreApi.getDanmakuContext();
            // The engine's controller is the worker of its view.
            if (ctx != null && danmakuCoreApi.getDanmakuView() instanceof GlBarrageView) {
                return ((GlBarrageView) danmakuCoreApi.getDanmakuView()).worker;
            }
        }
        return null;
    }

    public String getVid() {
        DanmakuSession danmakuSdkConfig = this.danmakuSdkConfig;
        return danmakuSdkConfig != null ? danmakuSdkConfig.getUploadTitle() : "";
    }

    public void onGiftInfoUpdate(boolean giftInfoUpdate) {

    }

    /**
     * The remove-panel event goes out first, so interaction panels close even when the view is
     * missing or already hidden. Only a prepared, visible view is hidden. The switch-change event
     * lets the settings panel follow, and clear() then drops the danmaku currently on screen.
     */
    public void hideDanmaku() {
        boolean debug = DanmakuLog.debug;
        try {
            ServiceRegistry.get(ApiService2.class).log("YKDanmaku.LifeCycle", "begin hideDanmaku! vid=" +
                    danmakuSdkConfig.getUploadTitle() + ", isOffline=" + danmakuSdkConfig.isOffline);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendRemovePanel();

        DanmakuView2 danmakuView = danmakuCoreApi.getDanmakuView();
        if (danmakuView == null) {
            return;
        }

        if (!danmakuView.isVisible()) {
            return;
        }

        if (danmakuView.isPrepared()) {
            danmakuView.hide();
            danmakuSdkConfig.eventBus.post(DanmakuEvent.create("danmakubus://setting_panel/setting_danmaku_switch_change"));
            danmakuView.clear();
            boolean debugAfterHide = DanmakuLog.debug;

            try {
                ServiceRegistry.get(ApiService2.class).log("YKDanmaku.LifeCycle", "danmakuView hide! vid=" +
                        danmakuSdkConfig.getUploadTitle() + ", isOffline=" + danmakuSdkConfig.isOffline);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills the DanmakuSettings singleton that the engine and plugins read. For a 1080x2400 screen
     * with density 3: tenDpPixels = 30, maxScreenSize = 2400 + 100 = 2500, and uniformSpeed = 2500
     * / 8000 = 0.3125. Most feature switches are remote planet_config values compared with "1".
     */
    public void initDanmakuConfig() {
        boolean openGl = DanmakuSettings.Holder.INSTANCE.openGlEnabled;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        DanmakuSettings globalConfig = DanmakuSettings.Holder.INSTANCE;
        globalConfig.tenDpPixels = (globalConfig.density = displayMetrics.density) * 10.0F;
        int max = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
        globalConfig.keywordEmitterEffect = "1".equals(OrangeConfigImpl.a.a("planet_config", "keywordEmitterEffect", "0"));
        globalConfig.themeState = DanmakuPrefs.getBoolean(context, "danmaku_theme_state", false);
        // Magic state is on when either the magic preference or the egg preference is set.
        globalConfig.magicState = DanmakuPrefs.getBoolean(context, "danmaku_magic_state", false)
                || DanmakuPrefs.getBoolean(context, "danmaku_egg_state", false);
        globalConfig.eggToast = DanmakuPrefs.getInt(context, "egg_toast", 1) != 0;
        max += 100;
        globalConfig.maxScreenSize = max;
        globalConfig.uniformSpeed = max / 8000.0F;
        globalConfig.newTypesetting = OrangeConfigImpl.a.a("planet_config", "isNewTypesetting", "1").equals("1");
        globalConfig.newCompose = OrangeConfigImpl.a.a("planet_config", "isNewCompose", "1").equals("1");
        globalConfig.newHandler = OrangeConfigImpl.a.a("planet_config", "isNewHandler", "1").equals("1");
        globalConfig.reportBgClose = OrangeConfigImpl.a.a("planet_config", "report_bg_close", "0").equals("1");
        globalConfig.openBg = "1".equals(OrangeConfigImpl.a.a("planet_config", "danmu_open_bg", "1"));
        globalConfig.supportAni = OrangeConfigImpl.a.a("planet_config", "supportAni", "1").equals("1");
        globalConfig.enableAlroNex = OrangeConfigImpl.a.a("planet_config", "enableAlroNex", "1").equals("1");
        globalConfig.enableNewDataGet = OrangeConfigImpl.a.a("planet_config", "enableNewDataGet", "1").equals("1");
        globalConfig.remoteFeatureEnabled = PlanetConfig.isRemoteFeatureEnabled();
        String alphaValue = OrangeConfigImpl.a.a("planet_config", "skinDmBkgColorAlpha", "0.5");
        if (!TextUtils.isEmpty(alphaValue)) {
            try {
                // The alpha arrives as a fraction of 1, so the default "0.5" gives (int)(127.5) =
                // 127. A value outside 0..255 after scaling, or text that does not parse, keeps
                // the previous skinBackgroundAlpha.
                int skinAlpha = (int) (Float.parseFloat(alphaValue) * 255);
                if (skinAlpha >= 0 && skinAlpha <= 255) {
                    globalConfig.skinBackgroundAlpha = skinAlpha;
                }
            } catch (Exception e) {
            }
        }
        // 5 is the fallback, and only a positive remote value replaces it. The default "-1", "0"
        // or unparsable text all leave 5.
        globalConfig.highLikeMinCount = 5;
        String minCount = OrangeConfigImpl.a.a("planet_config", "highLikeMinCount", "-1");
        if (!TextUtils.isEmpty(minCount)) {
            try {
                int parseInt = Integer.parseInt(minCount);
                if (parseInt > 0) {
                    globalConfig.highLikeMinCount = parseInt;
                }
            } catch (Exception e) {
            }
        }
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("DanmakuManagerNew", "initDanmakuConfig() - mHighLikeMinCount:" + globalConfig.highLikeMinCount);
        }
        globalConfig.lowTierDevice = DeviceUtils.isLowEndMode();
        openRenderFix = "1".equals(OrangeConfigImpl.a.a("planet_config", "danmaku_render_fix", "1"));
        "1".equals(OrangeConfigImpl.a.a("planet_config", "enableVerticalInteract", "1"));
        globalConfig.enableVerticalSetting = "1".equals(OrangeConfigImpl.a.a("planet_config", "enableVerticalSetting", "1"));
        PlanetConfig.parseBoolean(PlanetConfig.getConfig("danmuSameStyle", "1"));
        globalConfig.enableShortVideoRequestDelayed = PlanetConfig.parseBoolean(PlanetConfig.getConfig("enableDanmakuShortVideoRequestDelayed", "1"));
        globalConfig.lowHighLikeVidList = PlanetConfig.getConfig("lowHighLikeVidList", "");
        globalConfig.disableHighAnmImage = PlanetConfig.parseBoolean(PlanetConfig.getConfig("isDisableHighAnmImage", "0"));
        globalConfig.enableRemoveUpdate = PlanetConfig.parseBoolean(PlanetConfig.getConfig("enableRemoveUpdate", "1"));
        boolean dynamicEmoji;
        // Dynamic emoji and flow-light colours need OpenGL and a device score at or above the
        // remote minimum (default 0); gradient colours check only the score.
        if (openGl) {
            int minScore = PlanetConfig.getInt("dynamicEmojiLowestDeviceScore", 0);
            dynamicEmoji = globalConfig.deviceScore >= minScore;
        } else {
            dynamicEmoji = false;
        }
        globalConfig.dynamicEmojiEnabled = dynamicEmoji;
        boolean flowLight;
        if (openGl) {
            int minScore = PlanetConfig.getInt("flowLightColorLowestDeviceScore", 0);
            flowLight = globalConfig.deviceScore >= minScore;
        } else {
            flowLight = false;
        }
        globalConfig.flowLightColorEnabled = flowLight;
        int gradientMinScore = PlanetConfig.getInt("gradientColorLowestDeviceScore", 0);
        globalConfig.gradientColorEnabled = globalConfig.deviceScore >= gradientMinScore;
        if (DanmakuLog.debug) {
            String info = "mUniformSpeed=" + globalConfig.uniformSpeed + ",mIsNewTypesetting=" + globalConfig.newTypesetting
                    + ",mIsNewCompose=" + globalConfig.newCompose + ",mIsNewHandler=" + globalConfig.newHandler
                    + ",mEnableNewDataGet=" + globalConfig.enableNewDataGet + ",mLowTierDevice=" + globalConfig.lowTierDevice
                    + ",mInteractPanelType=" + globalConfig.interactPanelType + ",isSimplestDanmakuEnabled="
                    + globalConfig.simplestDanmakuEnabled + ",isDynamicEmojiEnabled=" + globalConfig.dynamicEmojiEnabled
                    + ",isFlowLightColorEnabled=" + globalConfig.flowLightColorEnabled
                    + ",isGradientColorEnabled=" + globalConfig.gradientColorEnabled + ",mIsOpenRenderFix=" + openRenderFix;
        }
    }

    /**
     * Types 1 and 2 each get one font file from assets; the number is the key later passed to
     * setPaintTypeFace.
     */
    public void loadFonts() {
        loadTypeface(1, "fonts/new_danmaku_iconfont.ttf");
        loadTypeface(2, "Akrobat-Bold.ttf");
    }

    /**
     * firstShowTime -1 marks it as unset. waitingFirstShow arms the one-time first-show report in
     * onGlobalDanmakuEventWith.
     */
    public final void resetFirstShowState(long startTime, boolean restored) {
        waitingFirstShow = true;
        initTime = startTime;
        firstShowTime = -1L;
        firstShowDone = false;
        restoredFlag = restored;
        prepareCost = 0L;
    }

    /** Tracks a receiver or cold-start step of this manager's video as a custom event. */
    public static void trackEvent(DanmakuManager manager, TrackEvent.TrackEventBuilder builder) {
        // Builder fields may be null and are put into the map as they are.
        if (manager == null || builder == null) {
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("vid", manager.danmakuSdkConfig.getUploadTitle());
        map.put("aid", manager.danmakuSdkConfig.getProgramName());
        map.put("status", builder.status);
        map.put("code", builder.code);
        map.put("bizType", builder.bizType);
        map.put("subBizType", builder.subBizType);
        map.put("scriptId", String.valueOf(builder.scriptId));
        map.put("stageId", String.valueOf(builder.stageId));
        map.put("errorMsg", builder.errorMsg);
        String spmAB = ListUtils.getSpmAB(manager.danmakuSdkConfig);
        ServiceRegistry.get(UtTracker.class).utCustomEvent(spmAB, 19999, builder.eventName, "", "", map);
    }

    /** Interaction scripts (VIC) are off when the remote config says so (danmakuVicDisable, default "0"). */
    public boolean isVicDisabled() {
        return PlanetConfig.parseBoolean(PlanetConfig.getConfig("danmakuVicDisable", "0"));
    }

    /** Lets the cold-start side track a broken script against this manager. */
    public static class ExceptionReporter implements TrackEvent {
        public final DanmakuManager manager;

        public ExceptionReporter(DanmakuManager manager) {
            this.manager = manager;
        }
    }

    /**
     * With no stored state, the default 1 means on; any non-zero value counts as on.
     */
    public boolean isDanmakuSwitchOn() {
        return DanmakuPrefs.getSwitchState(context, DanmakuPrefs.getSwitchKey(danmakuSdkConfig), 1) != 0;
    }

    /**
     * True only for a vertical-video tag, portrait orientation (ORIENTATION_PORTRAIT is 1) and
     * interactAllowed from the host.
     */
    public final boolean isEditable() {
        boolean hor = ListUtils.isVerticalVideo(danmakuSdkConfig.getVideoTag())
                && (1 == this.context.getResources().getConfiguration().orientation);

        return hor && interactAllowed;
    }

    // loads the typeface off the main thread and applies it on the main thread
    public final void loadTypeface(int fontType, String path) {
        ObservableOnSubscribe<Typeface> source = new ObservableOnSubscribe<Typeface>() {
            @Override
            public void subscribe(ObservableEmitter<Typeface> emitter) {
                Typeface typeface;
                try {
                    typeface = Typeface.createFromAsset(DanmakuManager.this.context.getAssets(), path);
                } catch (Exception e) {
                    e.printStackTrace();
                    typeface = null;
                }
                // A failed read emits null. RxJava 2 rejects null in onNext and routes it to
                // onError, which is empty, so a missing font file leaves the default typeface in
                // place.
                emitter.onNext(typeface);
            }
        };
        new ObservableCreate<>(source).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onNext(Object o) {
                Typeface typeface = (Typeface) o;
                try {
                    DanmakuCoreApi api = DanmakuManager.this.danmakuCoreApi;
                    if (api != null && typeface != null) {
                        api.setPaintTypeFace(fontType, typeface);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                // Kept so release() can dispose a load still in flight.
                DanmakuManager.this.subscription = disposable;
            }

            @Override
            public void onComplete() {}

            @Override
            public void onError(Throwable e) {}
        });
    }

    /**
     * Asks the interaction panel to remove itself over the session bus.
     */
    public final void sendRemovePanel() {
        DanmakuEvent event = new DanmakuEvent();
        event.mType = "danmakubus://interact_panel/remove_panel";
        danmakuSdkConfig.eventBus.post(event);
    }

    @DanmakuSubscribe(eventType = {"danmakubus://send/choose_prop", "danmakubus://display/get_one_ai_minute_data"}, threadMode = DanmakuEventThreadMode.MAIN)
    public void onAiDanmakuEventHandler(DanmakuEvent event) {
        // Without the AI service both events are dropped. choose_prop forwards the data as
        // content, the message as propkey and the id as refId; mData must be a String, or the cast
        // throws.
        AiDanmakuService service = ServiceLocator.get(AiDanmakuService.class);
        if (service == null) {
            return;
        }
        String mType = event.mType;
        if (!mType.equals("danmakubus://send/choose_prop")) {
            if (mType.equals("danmakubus://display/get_one_ai_minute_data")) {
                service.onAiMinuteData(event.mMsg, event.mMessage, (String) event.mData);
            }
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("content", (String) event.mData);
            map.put("propkey", event.mMessage);
            map.put("refId", String.valueOf(event.mId));
            service.onChooseProp(map);
        }
    }

    /**
     * sdk 弹幕输入，发送弹幕入口
     */
    @DanmakuSubscribe(eventType = {"danmakubus://input/send_danmaku", "danmakubus://input/send_copy_danmaku"}, threadMode = DanmakuEventThreadMode.MAIN)
    public void onSendDanmakuEventHandler(DanmakuEvent event) {
        // Only SendDanmakuModel payloads are sent, and nothing is sent while the sender is
        // blocked. The send broadcast at the end still goes out for every event, sent or not.
        ColdStartManager manager = interactManager;
        if (event != null) {
            Object mData = event.mData;
            if (mData instanceof SendDanmakuModel) {
                SendDanmakuModel model = (SendDanmakuModel) mData;
                String mType = event.mType;
                if (!mType.equals("danmakubus://input/send_danmaku")) {
                    if (mType.equals("danmakubus://input/send_copy_danmaku")) {
                        DanmakuSender sender = manager.danmakuSender;
                        if (!sender.isBlocked()) {
                            ApiService2.ApiRequest request = new ApiService2.ApiRequest("YKDanmaku.send");
                            request.message = "send copy normal danmaku=" + model.mContent;
                            request.put("vid", sender.config.getUploadTitle());
                            request.put("aid", sender.config.getProgramName());
                            ServiceRegistry.get(ApiService2.class).log(request);
                            // A copy send prepares with mode 1; the normal path uses 3.
                            sender.prepareSend(model, true, 1);
                            Bundle mBundle = model.mBundle;
                            long questionDanmuId = 0L;
                            int markSource;
                            int sendType;
                            String from;
                            String ranking;
                            if (mBundle != null) {
                                questionDanmuId = mBundle.getLong("questionDanmuId", 0L);
                                markSource = model.mBundle.getInt("markSource", 0);
                                ranking = model.mBundle.getString("dmranking");
                                // sendType is 2 when the bundle carries a cosplay role id of 0 or
                                // more, otherwise 1. Without a bundle, every value takes its
                                // default and the danmu id becomes "0".
                                sendType = model.mBundle.getLong("cosplayRoleId", -1L) >= 0L ? 2 : 1;
                                from = model.mBundle.getString("from");
                            } else {
                                from = null;
                                ranking = null;
                                markSource = 0;
                                sendType = 1;
                            }
                            // Without an explicit ranking, it is derived from the copied danmaku:
                            // "1" if it has a high-like style, otherwise "0".
                            if (ranking == null) {
                                if (HighLikeUtils.hasHighLikeStyle(model.mAssociateDanmaku)) {
                                    ranking = "1";
                                } else {
                                    ranking = "0";
                                }
                            }
                            if (from == null) {
                                from = sender.config.from;
                            }
                            Map extend;
                            if (model.mBundle != null && model.mBundle.getSerializable("extend") instanceof Map) {
                                extend = (Map) model.mBundle.getSerializable("extend");
                            } else {
                                extend = null;
                            }
                            String danmuId = String.valueOf(questionDanmuId);
                            boolean portrait;
                            if (sender.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                                portrait = true;
                            } else {
                                portrait = false;
                            }
                            // Both click reports share the same args map. The first goes under the
                            // model's spmD; the second follows after spm is overwritten with the
                            // danmusend spm, so it also carries every field of the first.
                            UtTracker.UtParams params = UtParamsBuilder.build(null, sender.config, model.mSpmD, portrait, extend);
                            params.args.put("danmu_id", danmuId);
                            String content = model.mContent;
                            params.args.put("keyword", content);
                            params.args.put("type", "1");
                            String send = String.valueOf(sendType);
                            params.args.put("send", send);
                            String btnType = String.valueOf(Constants.toButtonType(DanmakuSettings.Holder.INSTANCE.interactPanelType));
                            params.args.put("btnType", btnType);
                            params.args.put("dmranking", ranking);
                            String markSourceValue = String.valueOf(markSource);
                            params.args.put("markSource", markSourceValue);
                            String stream = sender.config.bizPage;
                            params.args.put("stream", stream);
                            params.args.put("from", from);
                            params.putAll(extend);
                            Map<String, String> args = params.args;
                            ServiceRegistry.get(UtTracker.class)
                                    .utControlClick(ListUtils.getSpmAB(sender.config), model.mSpmD, args);
                            args.put("spm", ListUtils.getSpm(sender.config, "danmusend", portrait));
                            ServiceRegistry.get(UtTracker.class)
                                    .utControlClick(ListUtils.getSpmAB(sender.config), "danmusend", args);
                            sender.sendText(model.mContent, true, false);
                        }
                    }
                } else {
                    DanmakuSender sender = manager.danmakuSender;
                    if (!sender.isBlocked()) {
                        // Normal send: prepares with mode 3, reports, then sends; isUserInput is
                        // false without a bundle.
                        sender.prepareSend(model, true, 3);
                        sender.reportSend(model);
                        Bundle mBundle = model.mBundle;
                        boolean isUserInput = mBundle != null ? mBundle.getBoolean("isUserInput", false) : false;
                        sender.sendDanmaku(model.mContent, true, isUserInput, model.isAnimationProp, String.valueOf(model.mPropId));
                    }
                }
            }
        }
        Intent intent = new Intent("com.ali.youku.danmaku.player.send.ACTION");
        if (context == null) {
            return;
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @DanmakuSubscribe(eventType = {"danmakubus://interact_panel/on_report_danmaku"}, threadMode = DanmakuEventThreadMode.MAIN)
    public void onInteractiveEventHandler(DanmakuEvent event) {
        if (event.mType.equals("danmakubus://interact_panel/on_report_danmaku")) {
            if (event.mData instanceof BaseDanmaku) {
                BaseDanmaku danmaku = (BaseDanmaku) event.mData;
                // Only danmaku with a positive id are reported; those with id 0 or below are
                // skipped.
                if (danmaku.id > 0) {
                    danmakuCoreApi.addReportBarrageWith(danmaku);
                }
            }
        }
    }

    @DanmakuSubscribe(eventType = {"danmakubus://burn_start_msg", "danmakubus://burn_stop_msg"}, threadMode = DanmakuEventThreadMode.MAIN)
    public void onBurnDanmakuEvent(DanmakuEvent e) {
        // A start event stops any running burn effect first. The duration from remote config is
        // stored in a static field, so a bad value keeps the last good one. The first frame's two
        // points are drawn at once, and the effect's handler takes over from message 0, posted 32
        // ms later.
        if ("danmakubus://burn_start_msg".equals(e.mType)) {
            if (danmakuCoreApi != null) {
                if (burnEffect != null) {
                    burnEffect.stop();
                }
                burnEffect = new BurnEffect(danmakuCoreApi);
                burnEffect.running = true;
                burnEffect.frames = BurnEffect.defaultFrames;
                try {
                    BurnEffect.duration = Integer.parseInt(OrangeConfigImpl.a.a("planet_config", "burnDanmakuDuration", "2700"));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                burnEffect.frameIndex = 0;
                burnEffect.startTime = System.currentTimeMillis();
                Point[] points = new Point[2];
                points[0] = new Point(burnEffect.frames[burnEffect.frameIndex][0][0], burnEffect.frames[burnEffect.frameIndex][0][1]);
                points[1] = new Point(burnEffect.frames[burnEffect.frameIndex][1][0], burnEffect.frames[burnEffect.frameIndex][1][1]);
                burnEffect.effectView.updateEffect(true, points, BurnEffect.effectParams, true);
                burnEffect.handler.sendMessageDelayed(burnEffect.handler.obtainMessage(0), 32L);
            }
        } else {
            if ("danmakubus://burn_stop_msg".equals(e.mType)) {
                if (burnEffect != null) {
                    burnEffect.stop();
                }
            }
        }
    }

    /**
     * sdk 视频状态回调，SDK端处理逻辑
     */
    public void onPlayerStateChanged(int state) {
        // The state is stored on the session, then forwarded to the engine worker when there is
        // one. Entering state 3 stops a running engine and sets pausedByUs; leaving 3 restarts it
        // only if pausedByUs is set. For example, 3 while running stops it, a second 3 does
        // nothing, and a following 2 starts it again. Every plugin then receives the state through
        // seekTo.
        DanmakuSession sdkConfig = this.danmakuSdkConfig;
        if (sdkConfig != null) {
            sdkConfig.playerState = state;
        }
        DanmakuDisplayController danmakuConfig = this.getDanmakuConfig();
        if (danmakuConfig != null) {
            danmakuConfig.setPlayerState(state);
            if (3 == state) {
                if (!playingState) {
                    if (danmakuConfig.isRunning()) {
                        pausedByUs = true;
                        danmakuConfig.stop();
                    }
                }
                playingState = true;
            } else {
                if (playingState) {
                    if (pausedByUs) {
                        danmakuConfig.start();
                        pausedByUs = false;
                    }
                }
                playingState = false;
            }
        }

        Iterator<Map.Entry<String, PlayerControl>> iterator = plugins.entrySet().iterator();
        while (iterator.hasNext()) {
            PlayerControl plugin = iterator.next().getValue();
            plugin.seekTo(state);
        }
    }

    @DanmakuSubscribe(eventType = "danmakubus://particle/get_screen_list", threadMode = DanmakuEventThreadMode.MAIN)
    public void onCheckEffect(DanmakuEvent event) {
        // Unchecked data gets its keywords: the text of each visible danmaku whose extras carry
        // markSource 31. The method returns without posting when keyword effects are off or magic
        // state is on. Already-checked data is forwarded unchanged, and an empty screen gives an
        // empty list.
        if (event.mData instanceof EffectCheckData) {
            EffectCheckData cusData = (EffectCheckData) event.mData;
            if (!cusData.checked) {
                DanmakuSettings globalConfig = DanmakuSettings.Holder.INSTANCE;
                if (!globalConfig.keywordEmitterEffect)
                    return;

                if (globalConfig.magicState)
                    return;

                VisibleDanmakuList currentDanmakuList = danmakuCoreApi.getDanmakuView().getCurrentVisibleDanmakus();
                ArrayList<String> keys = new ArrayList<>();
                if (currentDanmakuList != null && !currentDanmakuList.isEmpty()) {
                    DanmakuIterable itr = currentDanmakuList.iterator();
                    while (true) {
                        if (!itr.hasNext()) {
                            break;
                        }
                        BaseDanmaku item = itr.next();
                        if (item != null && item.getExtras() != null
                                && item.getExtras().getInt("markSource", 0) == 31 && !TextUtils.isEmpty(item.text)) {
                            keys.add(item.text.toString());
                        }
                    }
                }
                cusData.keywords = keys;
            }

            DanmakuEvent notifyEffect = new DanmakuEvent();
            notifyEffect.mData = cusData;
            notifyEffect.mType = "danmakubus://particle/check_effect";
            danmakuSdkConfig.eventBus.post(notifyEffect);
        }
    }

    /** Danmaku text is drawn with an outline from now on; the shown ones are laid out again. */
    public void applyContourOn() {
        DanmakuSettings.Holder.INSTANCE.contourEnabled = true;
        danmakuSdkConfig.refreshFlag = 1;
    }

    /**
     * Mirror of applyContourOn: the outline is switched off and the refresh flag raised so shown
     * danmaku are laid out again.
     */
    public void applyContourOff() {
        DanmakuSettings.Holder.INSTANCE.contourEnabled = false;
        danmakuSdkConfig.refreshFlag = 1;
    }

    @DanmakuSubscribe(eventType = "danmakubus://setting/contourSwitch/update", threadMode = DanmakuEventThreadMode.MAIN)
    public void onContourSwitchUpdate(DanmakuEvent event) {
        // Forwards the contour-switch change to the player's kubus bus; it is dropped when there
        // is no delegate.
        if (playerState != null) {
            playerState.postEvent(new Event("kubus://danmaku/setting/contourSwitch/update"));
        }
    }

    @DanmakuSubscribe(eventType = "danmakubus://detail/data_change", threadMode = DanmakuEventThreadMode.MAIN)
    public void onDetailDataChanged(DanmakuEvent event) {
        // The toast stays up for 5 seconds. The like count comes from "voteUp" in the item's ext
        // JSON, is 0 when absent, and is truncated to int. Gravity 49 is Gravity.TOP |
        // Gravity.CENTER_HORIZONTAL (48 | 1). Bad JSON or a wrong item type throws into the outer
        // catch before the toast, so nothing is shown or reported.
        if (!DeviceUtils.isLowEndMode()) {
            try {
                List items = (List) event.mData;
                if (items != null && highlightToast != null) {
                    Iterator iterator = items.iterator();
                    // 目前每次显示一条
                    if (iterator.hasNext()) {
                        DanmakuList.DanmakuItem item = (DanmakuList.DanmakuItem) iterator.next();
                        long likeCount = !TextUtils.isEmpty(item.mExtField)
                                ? new JSONObject(item.mExtField).optLong("voteUp", 0L) : 0L;
                        String content = item.mContent;
                        highlightToast.setLikeCount((int) likeCount);
                        highlightToast.setText(content);
                        HighlightToastView toastView = highlightToast;
                        try {
                            toastView.popupWindow.showAtLocation(toastView, 49, 0, 0);
                            // new Handler() binds to the calling thread's looper, which is the
                            // main thread here because of the subscribe mode.
                            new Handler().postDelayed(new HighlightToastDismissTask(toastView), 5000L);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String spmD = ListUtils.getSpmForOrientation(context, danmakuSdkConfig, "danmutoplove");

                        Map<String, String> map = new HashMap<String, String>();
                        map.put("vid", danmakuSdkConfig.getUploadTitle());
                        map.put("aid", danmakuSdkConfig.getProgramName());
                        map.put("from", danmakuSdkConfig.from);
                        map.put("uid", DanmakuUtils.getCurrentUserId());
                        map.put("type", DanmakuUtils.getPraiseIcon("gaozan"));
                        map.put("spm", spmD);
                        map.put("danmu_id", String.valueOf(item.mId));
                        String spmAB = ListUtils.getSpmAB(danmakuSdkConfig);
                        ServiceRegistry.get(UtTracker.class).utCustomEvent(spmAB, 2201, spmAB + "_danmutoplove", "", "", map);
                    }
                }
            } catch (Exception e) {
                if (DanmakuLog.debug) {
                    e.toString();
                }
            }
        }
    }

    @DanmakuSubscribe(eventType = "danmakubus://play/query/current_position", threadMode = DanmakuEventThreadMode.MAIN)
    public void onGetCurrentPosition(DanmakuEvent event) {
        // Answers the query on the bus with the current position, or -1 when there is no player
        // delegate.
        DanmakuPlayerDelegate delegate = playerState;
        int position = delegate != null ? delegate.getCurrentPosition() : -1;
        this.danmakuSdkConfig.eventBus.response(event, Integer.valueOf(position));
    }

    @DanmakuSubscribe(eventType = "danmakubus://input/on_get_prop_enter_data", threadMode = DanmakuEventThreadMode.POST)
    public void onGetThemeData(DanmakuEvent event) {
        // Themes are rebuilt from scratch: the map is cleared even when the payload is not a
        // DanmuPropsEnterVO. This method does not put styles into themeStyles itself; each style
        // and its key go to ThemeBackgroundCallback, which runs when the background image load
        // finishes.
        Map<Long, ThemeStyle> themeStyles = danmakuCoreApi.getDanmakuContext().themeStyles;
        if (themeStyles != null) {
            themeStyles.clear();
        }
        Object mData = event.mData;
        if (mData instanceof DanmuPropsEnterVO) {
            Map<Long, String> resource = ((DanmuPropsEnterVO) mData).resource;
            if (resource != null) {
                for (Map.Entry<Long, String> entry : resource.entrySet()) {
                    String value = entry.getValue();
                    if (!TextUtils.isEmpty(value)) {
                        com.alibaba.fastjson.JSONObject object = JSON.parseObject(value);
                        ThemeStyle style = new ThemeStyle();
                        int parseColor;
                        if (object.containsKey("fontColor")) {
                            try {
                                parseColor = Color.parseColor(object.getString("fontColor"));
                            } catch (Exception e) {
                                parseColor = -1;
                            }
                        } else {
                            parseColor = -1;
                        }
                        // Forces full opacity: "#80FF0000" parses to 0x80FF0000 and becomes
                        // 0xFFFF0000. A missing or unparsable colour stays -1, which is already
                        // opaque white.
                        style.fontColor = parseColor | 0xff000000;
                        if (object.containsKey("background")) {
                            try {
                                style.background = object.getString("background");
                            } catch (Exception e) {}
                        }
                        if (object.containsKey("header")) {
                            try {
                                style.header = object.getString("header");
                            } catch (Exception e) {}
                        }
                        if (object.containsKey("tail")) {
                            try {
                                style.tail = object.getString("tail");
                            } catch (Exception e) {}
                        }
                        Long key = entry.getKey();
                        ImageLoader.ImageRequest request = new ImageLoader.ImageRequest();
                        request.url = style.background;
                        ServiceRegistry.get(ImageLoader.class).load(request, new ThemeBackgroundCallback(this, style, key));
                        // Header and tail images are cached; cacheImage ignores null or empty
                        // values.
                        cacheImage(style.header);
                        cacheImage(style.tail);
                    }
                }
            }
        }
    }

    @DanmakuSubscribe(eventType = {"danmakubus://danmaku_global/is_star_user",
            "danmakubus://danmaku_global/get_star_model", "danmakubus://danmaku_global/on_danmaku_shown",
            "danmakubus://danmaku_global/on_danmaku_prepare", "danmakubus://danmaku_global/update_danmaku_switch"}, threadMode = DanmakuEventThreadMode.MAIN)
    public void onGlobalDanmakuEventWith(DanmakuEvent event) {
        // changed starts true and only update_danmaku_switch can set it false, so in every other
        // branch it stands for true.
        String mType = event.mType;
        boolean changed = true;
        switch (mType) {
            case "danmakubus://danmaku_global/on_danmaku_shown":
                {
                    Object mData = event.mData;
                    BaseDanmaku danmaku = mData instanceof BaseDanmaku ? (BaseDanmaku) mData : null;
                    // report the first-show cost once
                    if (waitingFirstShow && danmakuCoreApi.getDanmakuView().isVisible()) {
                        waitingFirstShow = false;
                        try {
                            long showCost = System.currentTimeMillis() - initTime;
                            boolean vip = ProviderRegistry.get(LoginService2.class).isVip();
                            boolean login = ProviderRegistry.get(LoginService2.class).isLogin();
                            ServiceRegistry.get(FirstShowReporter.class)
                                    .report(danmakuSdkConfig.getUploadTitle(), danmakuSdkConfig.getProgramName(), vip, login,
                                    restoredFlag, firstShowDone, firstShowTime, showCost, prepareCost);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Leaving this label early (break report) skips the remaining tracking but not
                    // the shownCount increment, the reserver report or the effect check that
                    // follow the block.
                    report: {
                        if (danmaku != null) {
                            OprPositionProxy extraStyle = danmaku.mExtraStyle;
                            // Game danmaku always get a user-exposure report and may also match
                            // the branches below.
                            if (extraStyle instanceof BaseStyle) {
                                BaseStyle baseStyle = (BaseStyle) extraStyle;
                                if (baseStyle.isGame) {
                                    long id = danmaku.id;
                                    Configuration configuration = context.getResources().getConfiguration();
                                    HashMap<String, String> map = new HashMap<>();
                                    String spm = ListUtils.getSpm(danmakuSdkConfig, "danmuuserexpo",
                                            configuration.orientation == 1);
                                    map.put("vid", danmakuSdkConfig.getUploadTitle());
                                    map.put("aid", danmakuSdkConfig.getProgramName());
                                    map.put("uid", DanmakuUtils.getCurrentUserId());
                                    map.put("spm", spm);
                                    map.put("danmu_id", String.valueOf(id));
                                    map.put("type", baseStyle.isHighLike() ? "gaozan" : "common");
                                    map.put("usertype", "0");
                                    DanmuProfileVO.VideoUploadData data = danmakuSdkConfig.videoUploadData;
                                    map.put("followtype", data != null && data.follow ? "1" : "0");
                                    String spmAB = ListUtils.getSpmAB(danmakuSdkConfig);
                                    ServiceRegistry.get(UtTracker.class)
                                            .utCustomEvent(spmAB, 2201, spmAB + "_" + "danmuuserexpo", "", "", map);
                                }
                            }
                            OprPositionProxy extraStyle1 = danmaku.mExtraStyle;
                            if (extraStyle1 instanceof TextStyle) {
                                long id = danmaku.id;
                                TextStyle senior = (TextStyle) extraStyle1;
                                Configuration configuration = context.getResources().getConfiguration();
                                HashMap<String, String> map = new HashMap<>();
                                Map<String, String> utParams = senior.extraParams;
                                if (utParams != null && !utParams.isEmpty()) {
                                    map.putAll(senior.extraParams);
                                }
                                String spmName;
                                String spm;
                                // The spm choice: high danmaku first, then colour-guide when a
                                // colorId is set (which also adds "color"), otherwise the senior
                                // form that depends on orientation. changed is true here, so
                                // portrait passes true.
                                if (senior.isHighDanmu) {
                                    spmName = "highdanmu";
                                    spm = ListUtils.getLandscapeSpm(danmakuSdkConfig, "highdanmu");
                                } else if (!TextUtils.isEmpty(senior.colorId)) {
                                    spmName = "danmucolorguide";
                                    spm = ListUtils.getLandscapeSpm(danmakuSdkConfig, "danmucolorguide");
                                    map.put("color", senior.colorId);
                                } else {
                                    spm = ListUtils.getSpm(danmakuSdkConfig, "danmu_gaoji",
                                            configuration.orientation != 1 ? false : changed);
                                    spmName = "danmu_gaoji";
                                }
                                if (!TextUtils.isEmpty(senior.openUrl)) {
                                    map.put("dmOpenURL", senior.openUrl);
                                }
                                if (senior instanceof PkStyle) {
                                    PkStyle pk = (PkStyle) senior;
                                    List<PKOption> options = pk.options;
                                    if (options != null && !options.isEmpty()) {
                                        // Only the first PK option's voteId is reported.
                                        String voteId = pk.options.get(0).voteId;
                                        if (!TextUtils.isEmpty(voteId)) {
                                            map.put("voteId", voteId);
                                        }
                                    }
                                }
                                map.put("vid", danmakuSdkConfig.getUploadTitle());
                                map.put("aid", danmakuSdkConfig.getProgramName());
                                map.put("from", danmakuSdkConfig.from);
                                map.put("uid", DanmakuUtils.getCurrentUserId());
                                map.put("spm", spm);
                                map.put("bizType", senior.bizType);
                                map.put("adType", String.valueOf(senior.adType));
                                map.put("mat", String.valueOf(lastLikeId));
                                map.put("danmuid", String.valueOf(id));
                                map.put("bizId", senior.bizId);
                                if (!TextUtils.isEmpty(senior.joinCircleId)) {
                                    map.put("joincircle", senior.joinCircleId);
                                }
                                String spmAB = ListUtils.getSpmAB(danmakuSdkConfig);
                                ServiceRegistry.get(UtTracker.class)
                                        .utCustomEvent(spmAB, 2201, spmAB + "_" + spmName, "", "", map);
                            } else {
                                // For a non-TextStyle danmaku, the joke and highlight reports come
                                // first, then either the like batch (non-empty likeType) or the
                                // plain exposure list.
                                if (extraStyle1 instanceof ComposableDanmaku) {
                                    long id = danmaku.id;
                                    ComposableDanmaku composable = (ComposableDanmaku) extraStyle1;
                                    if (composable != null && composable.isJoke) {
                                        String spm = ListUtils.getSpmForOrientation(context, danmakuSdkConfig, "danmujokeclick");
                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("vid", danmakuSdkConfig.getUploadTitle());
                                        map.put("aid", danmakuSdkConfig.getProgramName());
                                        map.put("from", danmakuSdkConfig.from);
                                        map.put("uid", DanmakuUtils.getCurrentUserId());
                                        map.put("type", DanmakuUtils.getPraiseIcon(composable.isHighLike() ? "gaozan" : "common"));
                                        map.put("spm", spm);
                                        map.put("danmu_id", String.valueOf(id));
                                        String spmAB = ListUtils.getSpmAB(danmakuSdkConfig);
                                        ServiceRegistry.get(UtTracker.class)
                                                .utCustomEvent(spmAB, 2201, spmAB + "_" + "danmujokeclick", "", "", map);
                                    }
                                }
                                if (danmaku.hasHighLight) {
                                    long id = danmaku.id;
                                    String spm = ListUtils.getSpmForOrientation(context, danmakuSdkConfig, "danmutoplove");
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("vid", danmakuSdkConfig.getUploadTitle());
                                    map.put("aid", danmakuSdkConfig.getProgramName());
                                    map.put("from", danmakuSdkConfig.from);
                                    map.put("uid", DanmakuUtils.getCurrentUserId());
                                    map.put("type", DanmakuUtils.getPraiseIcon("gaozan"));
                                    map.put("spm", spm);
                                    map.put("danmu_id", String.valueOf(id));
                                    String spmAB = ListUtils.getSpmAB(danmakuSdkConfig);
                                    ServiceRegistry.get(UtTracker.class)
                                            .utCustomEvent(spmAB, 2201, spmAB + "_" + "danmutoplove", "", "", map);
                                }
                                OprPositionProxy extraStyle2 = danmaku.mExtraStyle;
                                String danmakuType;
                                // Type code precedence is game "6", funny composable "5", vote
                                // "4", high-like "1", otherwise "0"; for example, a vote danmaku
                                // with a high-like style is "4".
                                if (extraStyle2 instanceof BaseStyle && ((BaseStyle) extraStyle2).isGame) {
                                    danmakuType = "6";
                                } else if (extraStyle2 instanceof ComposableDanmaku && danmaku.hasFunny) {
                                    danmakuType = "5";
                                } else if (extraStyle2 instanceof VoteStyle) {
                                    danmakuType = "4";
                                } else if (HighLikeUtils.hasHighLikeStyle(danmaku)) {
                                    danmakuType = "1";
                                } else {
                                    danmakuType = "0";
                                }
                                String quality;
                                if (HighLikeUtils.hasHighLikeStyle(danmaku)) {
                                    quality = "1";
                                } else {
                                    quality = "0";
                                }
                                String isGameDanmaku = danmaku.mExtraStyle instanceof BaseStyle && ((BaseStyle) danmaku.mExtraStyle).isGame ? "1" : "0";
                                if (!TextUtils.isEmpty(danmaku.likeType)) {
                                    long id = danmaku.id;
                                    long mVoteCount = danmaku.mVoteCount;
                                    String mode = danmakuSdkConfig.getModeLabel();
                                    String danmuId = String.valueOf(id);
                                    String voteCount = ListUtils.formatCount(mVoteCount);
                                    LinkedList<String> modeList = new LinkedList<>();
                                    LinkedList<String> idList = new LinkedList<>();
                                    LinkedList<String> countList = new LinkedList<>();
                                    LinkedList<String> typeList = new LinkedList<>();
                                    LinkedList<String> qualityList = new LinkedList<>();
                                    LinkedList<String> gameList = new LinkedList<>();
                                    int size;
                                    int lastOrientation;
                                    boolean shouldReport;
                                    // Batching under likeLock. In the same orientation, the item
                                    // is appended and the whole list is taken once its size
                                    // reaches likeBatchSize; with 20, the twentieth append takes
                                    // all 20. After a rotation, the older batch is taken under its
                                    // own orientation and the new item starts the next batch. For
                                    // example, 5 portrait items followed by a landscape one report
                                    // 5 as portrait and leave 1 pending.
                                    synchronized (likeLock) {
                                        int orientation = context.getResources().getConfiguration().orientation;
                                        if (lastOrientationLock == -1) {
                                            lastOrientationLock = orientation;
                                        }
                                        lastOrientation = lastOrientationLock;
                                        if (lastOrientation != orientation) {
                                            // orientation changed: flush what was collected before
                                            size = pendingLikeKeys.size();
                                            int idSize = pendingLikeIds.size();
                                            int countSize = pendingLikeCounts.size();
                                            // If the lists ever differ in length, only the common
                                            // prefix is reported; on the same-orientation path, a
                                            // mismatch triggers a report at once.
                                            if (idSize != size || size != countSize) {
                                                size = Math.min(Math.min(idSize, size), countSize);
                                            }
                                            if (size > 0) {
                                                modeList.addAll(pendingLikeKeys.subList(0, size));
                                                idList.addAll(pendingLikeIds.subList(0, size));
                                                countList.addAll(pendingLikeCounts.subList(0, size));
                                                typeList.addAll(pendingLikeTypes.subList(0, size));
                                                qualityList.addAll(pendingLikeBizTypes.subList(0, size));
                                                gameList.addAll(pendingLikeFollows.subList(0, size));
                                                shouldReport = true;
                                            } else {
                                                shouldReport = false;
                                            }
                                            pendingLikeKeys.clear();
                                            pendingLikeIds.clear();
                                            pendingLikeCounts.clear();
                                            pendingLikeTypes.clear();
                                            pendingLikeBizTypes.clear();
                                            pendingLikeFollows.clear();
                                            pendingLikeKeys.add(mode);
                                            pendingLikeIds.add(danmuId);
                                            pendingLikeCounts.add(voteCount);
                                            pendingLikeTypes.add(danmakuType);
                                            pendingLikeBizTypes.add(quality);
                                            pendingLikeFollows.add(isGameDanmaku);
                                            lastOrientationLock = orientation;
                                        } else {
                                            pendingLikeKeys.add(mode);
                                            pendingLikeIds.add(danmuId);
                                            pendingLikeCounts.add(voteCount);
                                            pendingLikeTypes.add(danmakuType);
                                            pendingLikeBizTypes.add(quality);
                                            pendingLikeFollows.add(isGameDanmaku);
                                            size = pendingLikeKeys.size();
                                            int idSize = pendingLikeIds.size();
                                            int countSize = pendingLikeCounts.size();
                                            if (idSize == size && size == countSize) {
                                                shouldReport = size >= likeBatchSize;
                                            } else {
                                                size = Math.min(Math.min(idSize, size), countSize);
                                                shouldReport = size > 0;
                                            }
                                            if (shouldReport) {
                                                modeList.addAll(pendingLikeKeys.subList(0, size));
                                                idList.addAll(pendingLikeIds.subList(0, size));
                                                countList.addAll(pendingLikeCounts.subList(0, size));
                                                typeList.addAll(pendingLikeTypes.subList(0, size));
                                                qualityList.addAll(pendingLikeBizTypes.subList(0, size));
                                                gameList.addAll(pendingLikeFollows.subList(0, size));
                                                pendingLikeKeys.clear();
                                                pendingLikeIds.clear();
                                                pendingLikeCounts.clear();
                                                pendingLikeTypes.clear();
                                                pendingLikeBizTypes.clear();
                                                pendingLikeFollows.clear();
                                            }
                                        }
                                    }
                                    // The copies are reported outside the lock, so tracking does
                                    // not hold likeLock.
                                    if (shouldReport) {
                                        reportLikeBatch(size, lastOrientation, modeList, idList, countList, typeList, qualityList, gameList);
                                    }
                                } else {
                                    if (danmuIds == null) {
                                        danmuIds = new ArrayList<>();
                                    }
                                    long id = danmaku.id;
                                    // An id of 0 is kept only for local danmaku.
                                    if (id != 0L || danmaku.mIsLocal) {
                                        danmuIds.add(Long.valueOf(id));
                                    }
                                    // First seed: -1 takes highLikeCount without reporting and
                                    // falls through to the checks below. Otherwise, a changed
                                    // highLikeCount reports now and ends tracking for this
                                    // danmaku. Failing that, a pending flag in settings forces a
                                    // report and is cleared, or the list is reported once it holds
                                    // 100 ids.
                                    long lastId = lastLikeId;
                                    if (lastId == -1L) {
                                        lastLikeId = highLikeCount;
                                    } else if (highLikeCount != lastId) {
                                        if (DanmakuLog.debug) {
                                            DanmakuUtils.formatDuration(videoDuration);
                                            danmuIds.size();
                                        }
                                        reportExposure();
                                        lastLikeId = highLikeCount;
                                        break report;
                                    }
                                    if (DanmakuSettings.Holder.INSTANCE.exposureReportPending) {
                                        if (DanmakuLog.debug) {
                                            DanmakuUtils.formatDuration(videoDuration);
                                            danmuIds.size();
                                        }
                                        reportExposure();
                                        DanmakuSettings.Holder.INSTANCE.exposureReportPending = false;
                                    } else {
                                        List<Long> ids = danmuIds;
                                        if (ids != null && ids.size() >= 100) {
                                            if (DanmakuLog.debug) {
                                                DanmakuUtils.formatDuration(videoDuration);
                                                danmuIds.size();
                                            }
                                            reportExposure();
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Counted for every shown event, with or without a danmaku payload.
                    synchronized (countLock) {
                        shownCount++;
                    }
                    if (danmaku != null) {
                        OprPositionProxy extraStyle = danmaku.mExtraStyle;
                        if (extraStyle instanceof TextStyle) {
                            TextStyle senior = (TextStyle) extraStyle;
                            // Reserver scripts are reported on every show of such a danmaku.
                            if ("reserver".equals(senior.bizType)) {
                                ServiceRegistry.get(ScriptReporter.class)
                                        .report("reportScript", danmakuSdkConfig.getUploadTitle(), danmakuSdkConfig.getProgramName(),
                                        String.valueOf(DanmakuUtils.getReportTime()),
                                        String.valueOf(ProviderRegistry.get(LoginService2.class).isLogin()), "0", "0",
                                        String.valueOf(senior.scriptId));
                            }
                        }
                    }
                    // Runs the keyword effect check directly, not through the bus. The fresh data
                    // is unchecked, so onCheckEffect collects keywords and posts the check_effect
                    // event.
                    DanmakuEvent checkEvent = new DanmakuEvent();
                    checkEvent.mType = "danmakubus://particle/get_screen_list";
                    EffectCheckData checkData = new EffectCheckData();
                    checkData.keyword = "";
                    checkData.fromUser = false;
                    checkData.forceShow = false;
                    checkEvent.mData = checkData;
                    onCheckEffect(checkEvent);
                    break;
                }
            case "danmakubus://danmaku_global/on_danmaku_prepare":
                // The prepare cost is overwritten on every prepare event.
                prepareCost = System.currentTimeMillis() - initTime;
                break;
            case "danmakubus://danmaku_global/update_danmaku_switch":
                {
                    // state is used only in the debug string, and a non-Integer payload counts as
                    // 9. Because forceEnableState is null at first, the first event always stores
                    // its value and notifies the delegate.
                    boolean state = event.mMsg == 1;
                    Object mData = event.mData;
                    Integer forceEnable = mData instanceof Integer ? ((Integer) mData).intValue() : 9;
                    if (DanmakuLog.debug) {
                        String info = "profile success, state=" + state + ", forceEnable=" + forceEnable;
                    }
                    if (forceEnableState != forceEnable) {
                        forceEnableState = forceEnable;
                    } else {
                        changed = false;
                    }
                    DanmakuPlayerDelegate delegate = playerState;
                    if (delegate != null && changed) {
                        delegate.onForceEnableChanged();
                    }
                    break;
                }
            default:
                {
                    ColdStartManager manager = interactManager;
                    String starType = event.mType;
                    // is_star_user answers whether a StarModel exists for the current user;
                    // changed is still true here, so the answer is simply non-null. get_star_model
                    // answers with the model itself, or null when there is none. Other types fall
                    // out without a response.
                    if (!starType.equals("danmakubus://danmaku_global/is_star_user")) {
                        if (!starType.equals("danmakubus://danmaku_global/get_star_model")) {
                            break;
                        }
                        DanmakuEventBus bus = manager.session.eventBus;
                        DanmakuSender sender = manager.danmakuSender;
                        String uid = DanmakuUtils.getCurrentUserId();
                        bus.response(event, (StarModel) sender.starModels.get(uid));
                        break;
                    }
                    DanmakuEventBus bus = manager.session.eventBus;
                    DanmakuSender sender = manager.danmakuSender;
                    String uid = DanmakuUtils.getCurrentUserId();
                    bus.response(event, Boolean.valueOf((StarModel) sender.starModels.get(uid) == null ? false : changed));
                    break;
                }
        }
    }

    @DanmakuSubscribe(eventType = "danmakubus://play/full_screen_request_go_back", threadMode = DanmakuEventThreadMode.MAIN)
    public void onPlayChangeSize(DanmakuEvent event) {
        DanmakuPlayerDelegate delegate = playerState;
        if (delegate != null) {
            delegate.goBack();
        }
    }

    @DanmakuSubscribe(eventType = {"danmakubus://play_control/show_full_screen_webview",
            "danmakubus://play_control/show_half_screen_webview", "danmakubus://display/change_alpha"}, threadMode = DanmakuEventThreadMode.MAIN)
    public void onPlayControlEventHandler(DanmakuEvent event) {
        // Null events are ignored, and unknown types fall through to default.
        if (event == null) {
            return;
        }
        String mType = event.mType;
        switch (mType) {
            case "danmakubus://play_control/show_half_screen_webview":
                {
                    DanmakuPlayerDelegate delegate = playerState;
                    if (delegate != null) {
                        delegate.showHalfScreenWebView(event.mMessage);
                    }
                    break;
                }
            case "danmakubus://play_control/show_full_screen_webview":
                {
                    // WebViewHelper opens the full-screen web view and receives playerState even
                    // when it is null.
                    WebViewHelper.openFullScreen(context, playerState, event.mMessage);
                    break;
                }
            case "danmakubus://display/change_alpha":
                {
                    DanmakuView2 danmakuView = danmakuCoreApi.getDanmakuView();
                    if (danmakuView != null && danmakuView.getView() != null) {
                        Object mData = event.mData;
                        float floatValue;
                        // The payload must be a Float, with null meaning 1.0; another type throws
                        // ClassCastException. The OpenGL view gets updateAlpha and leaves the
                        // switch at once; other views get View.setAlpha.
                        if (mData != null) {
                            floatValue = (Float) mData;
                        } else {
                            floatValue = 1.0F;
                        }
                        DanmakuView2 danmakuView1 = danmakuCoreApi.getDanmakuView();
                        if (danmakuView1 != null && danmakuView1.getView() != null && floatValue != alpha) {
                            alpha = floatValue;
                            if (danmakuView1.getView() instanceof GlBarrageView) {
                                ((GlBarrageView) danmakuView1.getView()).updateAlpha(alpha);
                                break;
                            }
                            danmakuView1.getView().setAlpha(alpha);
                        }
                    }
                    break;
                }
            default:
                break;
        }
    }

    @DanmakuSubscribe(eventType = {"danmakubus://input/open_edit_for_same_style"}, threadMode = DanmakuEventThreadMode.MAIN)
    public void onSameStyleOpenInputPannel(DanmakuEvent event) {
        if (event.mData instanceof Bundle) {
            Bundle bundle = (Bundle) event.mData;
            // sameType maps "prop" to "same", "color" to "colorguide", and anything else, or
            // nothing, to "none". The report goes out even without an opener, and the whole bundle
            // is forwarded as the panel event's data.
            String sameType = bundle.getString("sameType");
            String source = "prop".equals(sameType) ? "same" :
                    "color".equals(sameType) ? "colorguide" : "none";
            ListUtils.reportSameStyle(source, danmakuSdkConfig);
            InputPanelOpener opener = this.sameStylePlugin;
            if (opener != null) {
                Object data = event.mData;
                // The opener is cast to DanmakuHolderPlugin, so any other implementation throws
                // here.
                AbsPlugin plugin = (DanmakuHolderPlugin) opener;
                if (plugin.mPlayerContext != null) {
                    Event openEvent = new Event("danmakubus://input/open_danmaku_edit_panel");
                    openEvent.data = data;
                    plugin.mPlayerContext.getEventBus().post(openEvent);
                }
            }
        }
    }

    @DanmakuSubscribe(eventType = "danmakubus://display/on_trigger_check", threadMode = DanmakuEventThreadMode.MAIN)
    public void onSeniorTriggerEventHandler(DanmakuEvent event) {
        if (event == null) {
            return;
        }
        // Triggers are loaded from the AI service config only when the store asks for it and holds
        // no items. An empty array stops further loading. Entries need subBizType equal to
        // dm_senior_danmu_trigger and a non-empty stageList. Parse errors are swallowed and leave
        // the flag set, so the next event tries again.
        SeniorDanmakuStore store = interactManager.seniorStore;
        List<SeniorDanmuPO> seniorList = store.seniorList;
        boolean needLoadTrigger = store.needLoadTrigger;
        int index = 0;
        if (needLoadTrigger && (seniorList == null || seniorList.size() == 0)) {
            String triggerConfig = ServiceLocator.get(AiDanmakuService.class).getConfig("dm_senior_danmu_trigger");
            ColdStartManager manager = interactManager;
            try {
                if (!TextUtils.isEmpty(triggerConfig)) {
                    com.alibaba.fastjson.JSONArray array = JSON.parseArray(triggerConfig);
                    if (array != null) {
                        if (array.size() == 0) {
                            manager.seniorStore.needLoadTrigger = false;
                        }
                        for (; index < array.size(); index++) {
                            com.alibaba.fastjson.JSONObject jsonObject = array.getJSONObject(index);
                            long scriptId = 0L;
                            String subBizType = "";
                            if (jsonObject != null) {
                                if (jsonObject.containsKey("scriptId")) {
                                    scriptId = jsonObject.getLong("scriptId");
                                }
                                if (jsonObject.containsKey("subBizType")) {
                                    subBizType = jsonObject.getString("subBizType");
                                }
                                if ("dm_senior_danmu_trigger".equals(subBizType) && jsonObject.containsKey("stageList")) {
                                    com.alibaba.fastjson.JSONArray stageList = jsonObject.getJSONArray("stageList");
                                    if (stageList != null && stageList.size() > 0) {
                                        manager.addSeniorStages(scriptId, stageList);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {}
        }
        ColdStartManager triggerManager = interactManager;
        String mMessage = event.mMessage;
        // Only the first item whose keyword occurs in the message is triggered, such as keyword
        // "new year" in message "happy new year". Items with a null or empty keyword never match,
        // and no match returns quietly.
        if (!TextUtils.isEmpty(mMessage)) {
            List<SeniorDanmuPO> list = triggerManager.seniorStore.seniorList;
            if (list != null && list.size() > 0) {
                Iterator<SeniorDanmuPO> iterator = list.iterator();
                SeniorDanmuPO po;
                do {
                    if (!iterator.hasNext()) {
                        return;
                    }
                    po = iterator.next();
                } while (po == null || TextUtils.isEmpty(po.mKeyword) || !mMessage.contains(po.mKeyword));
                if (DanmakuLog.debug) {
                    String matchInfo = "match, keyword=" + mMessage + ", itemId=" + po.itemId + ", text=" + po.danmuContent;
                }
                String checkInfo = "onSeniorTriggerCheck 222, text=" + po.danmuContent;
                triggerManager.triggerSenior(po);
            }
        }
    }

    /**
     * Final teardown. The steps run in this order: log, hide, unregister receivers, dispose the
     * font load, drop the VIP listener, release plugins, clear ad data and the config listener.
     * Then it flushes and clears the disappear monitor, clears request state and stops its
     * executors, resets the sender, store and effects, and detaches and releases the engine. Last,
     * it clears the registries, stops the downloader and clears the session. reset() does not
     * restart the executors shut down here.
     */
    public void release() {
        ApiService2.ApiRequest req = new ApiService2.ApiRequest("YKDanmaku.LifeCycle");
        req.message = "release Danmaku";
        req.put("vid", danmakuSdkConfig.getUploadTitle());
        req.put("aid", danmakuSdkConfig.getProgramName());
        ServiceRegistry.get(ApiService2.class).log(req);

        hideDanmaku();

        if (localSizeReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(localSizeReceiver);
            localSizeReceiver = null;
        }
        if (payReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(payReceiver);
            payReceiver = null;
        }
        if (fullScreenWeexReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(fullScreenWeexReceiver);
            fullScreenWeexReceiver = null;
        }
        if (connectivityReceiver != null){
            try {
                // If unregistering throws, the exception is swallowed and the field keeps its
                // value.
                context.unregisterReceiver(connectivityReceiver);
                connectivityReceiver = null;
            }catch (Exception e){

            }
        }
        if (null != subscription && !subscription.isDisposed()) {
            subscription.dispose();
        }

        VipUserService.Holder.INSTANCE.removeListener(userActionListener);
        Iterator<Map.Entry<String, PlayerControl>> iterator = plugins.entrySet().iterator();
        while (iterator.hasNext()) {
            PlayerControl plugin = iterator.next().getValue();
            if (DanmakuLog.debug) {
                plugin.getClass().getSimpleName();
            }

            // Each plugin gets prepare() and then release(), and the map is emptied afterwards, so
            // later calls reach no plugin.
            plugin.prepare();
            plugin.release();
        }
        plugins.clear();

        if (advInfoSource != null) {
            if (advInfoSource.processor != null) {
                advInfoSource.processor = null;
            }
            advInfoSource.advInfos = null;
        }
        OrangeConfigImpl.a.n(new String[]{"planet_config"}, configListener);

        if (disappearMonitor != null) {
            if (DanmakuLog.debug) {
                DanmakuLog.d("DanmakuDisappearMonitorAdapter release");
            }
            // Stats are flushed only when their state is non-zero, before the counters and records
            // are cleared below.
            if (disappearMonitor.showStatsState != 0) {
                disappearMonitor.flushShowStats();
            }
            if (disappearMonitor.disappearStatsState != 0) {
                disappearMonitor.flushDisappearStats();
            }
            disappearMonitor.released = true;
            synchronized (disappearMonitor.pendingShown) {
                disappearMonitor.pendingShown.clear();
            }
            synchronized (disappearMonitor.pendingHidden) {
                disappearMonitor.pendingHidden.clear();
            }
            disappearMonitor.secondaryTracker.position = -1;
            disappearMonitor.primaryTracker.position = -1;
            disappearMonitor.resetShowStats();
            disappearMonitor.lastShownRecord.index = -1;
            disappearMonitor.lastShownRecord.text = "";
            disappearMonitor.lastHiddenRecord.index = -1;
            disappearMonitor.lastHiddenRecord.text = "";
            disappearMonitor.resetDisappearStats();
            disappearMonitor.counters.shown = 0;
            disappearMonitor.counters.hidden = 0;
            disappearMonitor.counters.dropped = 0;
            disappearMonitor.counters.overlapped = 0;
            disappearMonitor.counters.delayed = 0;
            disappearMonitor.counters.failed = 0;
        }

        ColdStartManager interactManager = this.interactManager;
        DanmakuRequestState danmakuRequestState = interactManager.requestState;
        // released marks the request state as finished, and the listener is detached before the
        // worker reference is dropped.
        danmakuRequestState.released = true;
        danmakuRequestState.loading = false;
        danmakuRequestState.segmentLoading = false;
        danmakuRequestState.hasError = false;
        danmakuRequestState.currentRequest = null;
        danmakuRequestState.requestWorker.setListener(null);
        danmakuRequestState.lastRequestTime = -1L;
        danmakuRequestState.retryCount = 0;
        danmakuRequestState.requestVid = "";
        danmakuRequestState.requestShowId = "";
        danmakuRequestState.requestTag = "";

        danmakuRequestState.currentMinute = -1;
        danmakuRequestState.lastMinute = -1;
        danmakuRequestState.lastKey = "";

        danmakuRequestState.loadedMinutes.clear();
        danmakuRequestState.pendingMinutes.clear();
        danmakuRequestState.failedMinutes.clear();
        danmakuRequestState.cachedMinutes.clear();

        danmakuRequestState.cursor = "";
        danmakuRequestState.segmentId = "";
        danmakuRequestState.version = "";
        danmakuRequestState.segmentIndex = -1;
        danmakuRequestState.segmentCache.clear();
        danmakuRequestState.requestToken = "";
        danmakuRequestState.totalSegments = -1;
        danmakuRequestState.firstLoad = true;
        danmakuRequestState.completed = false;

        // The three loader executors are shut down and pending handler messages removed, so no
        // queued request runs after release.
        danmakuRequestState.primaryLoader.executor.shutdown();
        danmakuRequestState.segmentLoader.executor.shutdown();
        danmakuRequestState.preloadLoader.executor.shutdown();
        danmakuRequestState.requestWorker = null;
        Handler requestHandler = danmakuRequestState.handler;
        if (requestHandler != null) {
            requestHandler.removeCallbacksAndMessages(null);
        }

        interactManager.danmakuSender.reset();
        SeniorDanmakuStore seniorStore = interactManager.seniorStore;
        seniorStore.listener = null;
        seniorStore.callback = null;
        seniorStore.fastSendCallback = null;
        seniorStore.seniorCallback = null;
        if (seniorStore.fastSendList != null) {
            seniorStore.fastSendList.clear();
            seniorStore.fastSendList = null;
        }
        if (seniorStore.fastSendHotList != null) {
            seniorStore.fastSendHotList.clear();
            seniorStore.fastSendHotList = null;
        }
        if (seniorStore.seniorList != null) {
            seniorStore.seniorList.clear();
        }
        seniorStore.needLoadTrigger = true;
        interactManager.effectController.release();

        // The view is removed from both parents because it sits under whichever view
        // reportSwitchStatus names; ViewGroup.removeView does nothing for a view that is not its
        // child.
        container.removeView((View) danmakuCoreApi.getDanmakuView());
        reportSwitchStatus.removeView((View) danmakuCoreApi.getDanmakuView());
        danmakuCoreApi.release();

        // instanceof also fails for null, so a registry without an instance is skipped.
        ServiceRegistry serviceRegistry = ServiceRegistry.instance;
        if (serviceRegistry instanceof ServiceRegistry) {
            serviceRegistry.services.clear();
        }
        ProviderRegistry providerRegistry = ProviderRegistry.instance;
        if (providerRegistry instanceof ProviderRegistry) {
            providerRegistry.services.clear();
        }

        OnlineDanmakuDownloader downloader = this.microSceneDownloader;
        if (downloader != null) {
            downloader.resetStatus(false);
            if (downloader.networkReceiver != null) {
                downloader.appContext.unregisterReceiver(downloader.networkReceiver);
                downloader.networkReceiver = null;
            }
            Handler downloadHandler = downloader.mainHandler;
            if (downloadHandler != null) {
                downloadHandler.removeCallbacksAndMessages(null);
            }
        }

        DanmakuSession danmakuSdkConfig = this.danmakuSdkConfig;
        danmakuSdkConfig.superStarId = 0;
        danmakuSdkConfig.uploadTitleRaw = null;
        danmakuSdkConfig.programName = null;
        danmakuSdkConfig.channelName = null;
        danmakuSdkConfig.videoInfo = null;
        danmakuSdkConfig.videoUploadData = null;
        danmakuSdkConfig.sessionPayload = null;
        danmakuSdkConfig.isOffline = false;
        danmakuSdkConfig.sessionRecords.clear();
        danmakuSdkConfig.tags.clear();
        danmakuSdkConfig.sessionIds.clear();
        danmakuSdkConfig.sessionScene = "";
        danmakuSdkConfig.sessionToken = "";
        danmakuSdkConfig.sessionExtra = "";
        danmakuSdkConfig.hasAdvInfo = false;
        // Clearing the bus stops further event delivery to this manager and the plugins.
        danmakuSdkConfig.eventBus.clearAll();
        danmakuSdkConfig.bizEnabled = false;
        danmakuSdkConfig.bizName = "";

        paused = false;
    }

    /**
     * Milliseconds are truncated to whole minutes: 150000 gives 2 and 59999 gives 0, while a
     * negative duration gives -1 (reset() passes -1). Offline sessions also load offline minutes.
     * Loading starts only when the stored switch state is exactly 1, which is the default.
     */
    public final void setDisplayDuration(int duration, boolean isOffline) {
        ColdStartManager manager = interactManager;
        DanmakuRequestState requestState = manager.requestState;
        int minutes;
        if (duration >= 0) {
            minutes = (int) TimeUnit.MILLISECONDS.toMinutes(duration);
        } else {
            minutes = -1;
        }
        requestState.setDurationMinutes(minutes);
        boolean debug = DanmakuRequestState.debug;
        if (isOffline) {
            requestState.loadOfflineMinutes(minutes);
        }
        if (DanmakuPrefs.getSwitchState(manager.context, DanmakuPrefs.getSwitchKey(manager.session), 1) == 1) {
            manager.loadDanmaku(false);
        }
    }

    /**
     * Reuses this manager for the next video without rebuilding plugins or the engine. Session
     * fields are copied from the new host model, and first-show timing restarts with restored set
     * to true. Like, exposure and hint state return to their initial values, and the request
     * state, sender and senior store are cleared. Plugins, engine and downloader are reset, and
     * setDisplayDuration(-1, ...) may start loading. Receivers, the config listener and the
     * executors are not touched.
     */
    public void reset(DanmakuHost danmakuSdkModel) {
        DanmakuUtils.logInfo(TAG, "reset() - danmakuSdkModel:" + danmakuSdkModel);
        resetFirstShowState(danmakuSdkModel.initTime, true);
        this.host = danmakuSdkModel;
        DanmakuSettings.Holder.INSTANCE.openGlEnabled = danmakuSdkModel.openGlEnabled;
        String previousVideoId = this.danmakuSdkConfig.uploadTitleRaw;
        String videoId = danmakuSdkModel.rawVideoId;
        String programName = danmakuSdkModel.programName;
        if (danmakuSdkModel.services != null && danmakuSdkModel.services.get(PlayerState.class) != null)
            this.playerState = (DanmakuPlayerDelegate) danmakuSdkModel.services.get(PlayerState.class);

        DanmakuSession config = this.danmakuSdkConfig;
        int superStarId = danmakuSdkModel.superStarId;
        String channelName = danmakuSdkModel.channelName;
        boolean isOffline = danmakuSdkModel.isOffline;
        String videoTag = danmakuSdkModel.videoTag;
        boolean enableInputPlugin = danmakuSdkModel.enableInputPlugin;
        String bizPage = danmakuSdkModel.bizPage;
        boolean hideAtFirstTime = danmakuSdkModel.hideAtFirstTime;
        DanmakuPlayerDelegate playerState = this.playerState;
        config.superStarId = superStarId <= 0 ? 0 : superStarId;
        config.uploadTitleRaw = TextUtils.isEmpty(videoId) ? "" : videoId;
        config.programName = TextUtils.isEmpty(programName) ? "" : programName;
        config.channelName = TextUtils.isEmpty(channelName) ? "" : channelName;
        config.isOffline = isOffline;
        config.sessionRecords.clear();
        config.tags.clear();
        config.sessionIds.clear();
        config.sessionScene = "";
        config.sessionToken = "";
        config.sessionExtra = "";
        config.sessionTag = "";
        config.videoTag = videoTag;
        config.enableInputPlugin = enableInputPlugin;
        config.hasAdvInfo = false;
        config.hideAtFirstTime = hideAtFirstTime;
        config.bizPage = bizPage;
        config.mode = DanmakuMode.NORMAL;
        config.playerDelegate = playerState;
        config.sessionContext = null;
        config.sessionActive = false;
        config.videoInfo = danmakuSdkModel.videoInfo;
        config.bizEnabled = danmakuSdkModel.bizEnabled;
        config.bizName = danmakuSdkModel.bizName;
        DanmakuTracker.getInstance().videoId = danmakuSdkModel.getVideoId();
        DanmakuSettings.Holder.INSTANCE.exposureReportPending = false;
        forceEnableState = null;
        this.hintShown = false;
        this.interactAllowed = danmakuSdkModel.interactAllowed;
        openRenderFix = "1".equals(OrangeConfigImpl.a.a("planet_config", "danmaku_render_fix", "1"));
        DanmakuSettings.Holder.INSTANCE.enableInputPlugin = danmakuSdkModel.enableInputPlugin;
        DanmakuDisappearMonitorAdapter monitor = disappearMonitor;
        if (monitor != null) {
            // The old duration is reported before videoDuration is zeroed below; for example,
            // 600000 ms gives 10 minutes.
            int minutes = videoDuration / 1000 / 60;
            monitor.primaryTracker.report(minutes);
            monitor.flushShowStats();
            monitor.flushDisappearStats();
            monitor.resetShowStats();
            monitor.resetDisappearStats();
        }
        highLikeCount = 0;
        lastSeekPosition = -1;
        videoDuration = 0;
        lastLikeId = -1L;
        danmuIds = new ArrayList<>();
        ColdStartManager manager = interactManager;
        DanmakuRequestState requestState = manager.requestState;
        requestState.loading = false;
        requestState.segmentLoading = false;
        requestState.hasError = false;
        requestState.lastRequestTime = -1L;
        requestState.retryCount = 0;
        requestState.requestVid = "";
        requestState.requestShowId = "";
        requestState.requestTag = "";
        requestState.preloading = false;
        requestState.currentMinute = -1;
        requestState.lastMinute = -1;
        requestState.lastKey = "";
        requestState.loadedMinutes.clear();
        requestState.cachedMinutes.clear();
        requestState.failedMinutes.clear();
        requestState.cursor = "";
        requestState.segmentId = "";
        requestState.version = "";
        requestState.segmentIndex = -1;
        requestState.segmentCache.clear();
        requestState.requestToken = "";
        requestState.totalSegments = -1;
        requestState.firstLoad = true;
        requestState.completed = false;
        requestState.currentRequest = null;
        requestState.requestWorker.setListener(null);
        manager.danmakuSender.reset();
        manager.seniorStore.reset();
        manager.currentStage = null;
        needInit = true;
        firstPrepare = true;
        reloadFlag = false;
        AdvInfoSource advInfo = advInfoSource;
        // Parses the new host ad list and replaces the processor.
        advInfo.advInfos = advInfo.parse(danmakuSdkModel.advList);
        advInfo.processor = new AdvInfoProcessor();
        boolean offline = danmakuSdkModel.isOffline;
        String monitorVideoTag = danmakuSdkModel.videoTag;
        if (disappearMonitor != null) {
            int switchState = 0;
            try {
                // Stored switch state for the new session, 0 if reading fails.
                switchState = DanmakuPrefs.getInt(context, DanmakuPrefs.getSwitchKey(this.danmakuSdkConfig), 1);
            } catch (Throwable e) {
            }
            DanmakuDisappearMonitorAdapter adapter = disappearMonitor;
            if (DanmakuLog.debug) {
                DanmakuLog.d("DanmakuDisappearMonitorAdapter reset");
            }
            adapter.isOffline = offline;
            adapter.released = true;
            adapter.switchState = switchState;
            adapter.videoId = videoId;
            adapter.showId = programName;
            adapter.videoTag = monitorVideoTag;
            adapter.pendingShown.clear();
            adapter.pendingHidden.clear();
            adapter.secondaryTracker.position = -1;
            adapter.primaryTracker.position = -1;
            adapter.counters.shown = 0;
            adapter.counters.hidden = 0;
            adapter.counters.dropped = 0;
            adapter.counters.overlapped = 0;
            adapter.counters.delayed = 0;
            adapter.counters.failed = 0;
            adapter.resetShowStats();
            adapter.resetDisappearStats();
        }
        Iterator<Map.Entry<String, PlayerControl>> iterator = plugins.entrySet().iterator();
        while (iterator.hasNext()) {
            PlayerControl plugin = iterator.next().getValue();
            // Plugins are reset before the engine.
            plugin.reset();
        }
        danmakuCoreApi.reset();
        OnlineDanmakuDownloader downloader = this.microSceneDownloader;
        if (downloader != null) {
            // Restarts the online downloader with the task tagged as a reset.
            downloader.resetStatus(true);
            downloader.startDownload("task_reset");
        }
        setDisplayDuration(-1, danmakuSdkModel.isOffline);
        danmakuEvents = danmakuSdkModel.danmakuEvents;
        exposureCount = 0;
        shownCount = 0;
        clickCount = 0;
    }

    public void resume() {
        if (DanmakuLog.debug) {
            danmakuSdkConfig.getUploadTitle();
        }

        // Plugins resume first, even when the view is missing or not prepared. The view resumes
        // when it reports paused or the paused flag is set, and the render worker is started when
        // it is not running.
        Iterator<Map.Entry<String, PlayerControl>> iterator = plugins.entrySet().iterator();
        while (iterator.hasNext()) {
            PlayerControl plugin = iterator.next().getValue();
            plugin.resume();
        }

        DanmakuView2 danmakuView = danmakuCoreApi.getDanmakuView();
        if (danmakuView == null) {
            return;
        }

        if (!danmakuView.isPrepared()) {
            return;
        }

        if (danmakuView.isPaused() || (paused)) {
            paused = false;
            danmakuView.resume();
            if (DanmakuLog.debug) {
                danmakuSdkConfig.getUploadTitle();
            }
        }

        DanmakuDisplayController danmakuConfig = getDanmakuConfig();
        if ((danmakuConfig != null) && !danmakuConfig.isRunning()) {
            danmakuConfig.start();
        }
    }

    /**
     * Stops the danmaku of the current video: the plugins pause and the view stops drawing.
     * reset() with the next video's config starts it again.
     */
    /**
     * Dims the danmaku (true) or restores them (false), e.g. while a panel covers the player. The
     * view kinds do it their own way; the base has no view of its own to dim.
     */
    public void setDimmed(boolean dimmed) {
    }

    /**
     * Only pauses each plugin and stops the view; the paused flag and the render worker are left
     * alone. A view that is already stopped is not stopped again.
     */
    public void stop() {
        for (PlayerControl plugin : plugins.values()) {
            plugin.pause();
        }
        DanmakuView2 danmakuView = danmakuCoreApi.getDanmakuView();
        if (danmakuView != null && !danmakuView.isStopped()) {
            danmakuView.stop();
        }
    }

    /**
     * Returns when the view is missing or already visible. Only a prepared view is shown, followed
     * by the switch-change event for the settings panel.
     */
    public void show() {
        if (DanmakuLog.debug) {
            danmakuSdkConfig.getUploadTitle();
        }
        DanmakuView2 danmakuView = danmakuCoreApi.getDanmakuView();
        if (danmakuView == null) {
            return;
        }
        if (danmakuView.isVisible()) {
            boolean debug = DanmakuLog.debug;
            return;
        }
        if (danmakuView.isPrepared()) {
            danmakuView.show();
            danmakuSdkConfig.eventBus.post(DanmakuEvent.create("danmakubus://setting_panel/setting_danmaku_switch_change"));
            if (DanmakuLog.debug) {
                danmakuSdkConfig.getUploadTitle();
            }
        } else if (DanmakuLog.debug) {
            danmakuSdkConfig.getUploadTitle();
        }
    }

    /**
     * Clears paused, then returns early when the view or the context is missing, so firstPrepare
     * is cleared only once both exist.
     */
    public void onPrepared() {
        paused = false;

        DanmakuView2 danmakuView = danmakuCoreApi.getDanmakuView();
        if (danmakuView == null) {
            return;
        }

        DanmakuContext danmakuContext = danmakuCoreApi.getDanmakuContext();
        if (danmakuContext == null) {
            return;
        }

        if (firstPrepare) {
            firstPrepare = false;
        }
        boolean debug = DanmakuLog.debug;
    }

    /**
     * Reapplies the stored "danmaku_display_area" value through the settings panel when it is
     * positive, passing false as the update flag. A missing plugin or panel throws, and the
     * exception is swallowed.
     */
    public void applySettings() {
        try {
            SettingPanelPlugin fragment = ((SettingPanelPlugin) plugins.get("Danmaku_Setting_Panel_Plugin"));
            DanmuSettingPresenter ui = fragment.panel;
            float newAlpha = ui.settingsModel.getFloatSetting("danmaku_display_area");
            if (newAlpha > 0.0F) {
                ui.updateDisplayArea(newAlpha, false);
            }
        } catch (Exception e) {
        }
    }
}
