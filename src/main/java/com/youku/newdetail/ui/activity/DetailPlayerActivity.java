/*
 * Drives a video detail page as an activity: onCreate warms shared view caches, registers the
 * page's tips, tiny-window and action services under the page code, and starts performance and
 * stage timers that onPageChanged later closes at first draw, display and interactive. The content
 * comes from one of two fragments, mDetailPlayerFragment or mSimplePadFragment, picked in
 * instantiateFragment, and most callbacks branch on which one is set. Picture-in-picture,
 * multi-instance background and resume, and a night-mode override that swaps Resources by
 * reflection are coordinated through flags such as mIsPipMode, isClosePIP and
 * isLifecyclePassByStop. The MellaRen back-intercept decides whether to show from the ad state, a
 * remote frequency rule and timestamps kept in preferences. onDestroy and onLowMemory release the
 * static caches and page services that onCreate sets up.
 */
package com.youku.newdetail.ui.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.PictureInPictureParams;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.transition.ChangeBounds;
import android.transition.Fade;
import android.transition.TransitionSet;
import android.util.Log;
import android.util.Pair;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ad.weex.util.AdHelper;
import app.core.ads.AdConfig;
import ad.paster.PlayerAdLayout;
import app.detail.switches.DetailFeatureSwitches;
import app.detail.switches.DetailIntentParser;
import app.detail.switches.DetailMulInstanceManager;
import app.detail.anim.ConfigManager2;
import app.core.detail.cms.card.CardTypeRegistry;
import preload.DetailPerformanceConfig;
import app.core.detail.helper.preload.PreloadState;
import detail.util.ArouseStageHolder;
import detail.util.DetailPlayerListener;
import detail.util.DetailTaskExecutor;
import detail.util.DetailUtil;
import detail.util.DetailUtils;
import detail.util.HuaweiVerifierHook;
import app.core.detail.helper.util.PipAutoFinishTask;
import detail.util.PlayArouseTracker;
import detail.util.PlayerReenterHelper;
import detail.util.TransitionEndListener;
import detail.feed.player.OnePlayerProxy;
import app.detail.playend.DetailThemeSwitcher;
import app.detail.playend.LastDrawTracker;
import app.detail.playend.LoadTiming;
import app.core.detail.runtime.boot.DetailBootHelper;
import app.core.detail.toast.ToastHook;
import app.core.detail.ui.activity.BaseDetailActivity;
import app.core.detail.ui.activity.CardViewCache;
import app.core.detail.ui.activity.CmsViewCache;
import app.core.detail.ui.activity.ItemViewCache;
import app.core.detail.ui.activity.PageItemViewCache;
import app.core.detail.ui.activity.PlayerViewCache;
import app.core.detail.ui.activity.TabItemViewCache;
import app.core.detail.ui.activity.callback.DetailFragmentCallback;
import app.core.detail.ui.activity.strategy.DefaultPageStrategy;
import app.core.detail.ui.activity.strategy.DetailPageStrategy;
import app.detail.display.DetailHost;
import device.DeviceUtil;
import app.core.inflate.InflaterInterceptor;
import app.mellaren.listener.MellaRenDialogPage;
import app.ad.AdTextConstants;
import app.boot.task2.LaunchMonitor;
import app.logging.core.Logger2;
import app.framework.activity.ActivityProvider;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.main.middleware.provider.backintercept.BackInterceptManager;
import app.main.middleware.provider.backintercept.BackInterceptProvider;
import app.core.common.api.account.LoginHelper;
import app.core.platform.api.config.RemoteConfig;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.main.service.api.task.TaskScheduler;
import activity.stack.MainPageNav;
import app.core.onepage.page.ActivityPage;
import app.core.onepage.page.ActivityPageBase;
import app.mellaren.listener.MellaRenPage;
import app.core.onepage.service.detail.session.PageSession;
import app.core.onepage.service.init.PageInitHelper;
import app.tinywindow.AppConfigManager;
import app.unic.util.CollectionUtils;
import app.backplay.ScreenStateObserver;
import app.player.util3.PlayerUtils;
import app.player.helpers.PlayerUtHelper;
import app.main.resource.theme.ThemeConfig2;
import app.core.resource.utils.ThemeManager2;
import app.core.theme.manager.ThemeManager3;
import app.core.theme.manager.ThemeManager4;
import app.core.toast.compat.ShouldUseSystemToastCompat;
import app.core.service.lookup.TLogReporter;
import app.core.transition.anim.SharedElementTransition;
import app.ext.frame.notify.lifecycle.ActivityLifecycleRegistry;
import app.ext.host.api.MellaRenHost;
import app.common.helpers.MiscUtils;
import util.reflect.ServiceLoader2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.poplayer.PopLayer;
import com.alibaba.responsive.fold.FoldDeviceInfo;
import com.hihonor.youku.video.R;
import com.taobao.tao.log.TLog;
import com.ut.mini.UTAnalytics;
import com.youku.gaiax.container.birdge.GaiaXBridgeManager;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.newdetail.cms.card.anthology.utils.AnthologyActivityHelperProvider;
import com.youku.newdetail.common.performance.DetailPreLoader;
import com.youku.newdetail.data.DetailStartPlayInfo;
import com.youku.newdetail.data.cache.DetailImgMemoryCache;
import com.youku.newdetail.data.dto.PlayerIntentData;
import com.youku.newdetail.ui.fragment.BaseDetailPlayerFragment;
import com.youku.newdetail.ui.fragment.DetailPlayerFragment;
import com.youku.newdetail.ui.fragment.SimpleDetailPlayerFragment;
import com.youku.onepage.service.core.ProxyManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.phone.ArouseStage;
import com.youku.phone.boot.YkBootManager;
import com.youku.phone.update.GuideUtil;
import com.youku.simple.ui.pad.fragment.SimplePadFragment;
import com.youku.transition.player.OnePlayerManager;
import com.youku.vip.info.VipUserService;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 播放器详情页.
 */
@PopLayer.PopupAllowedFromFragment
public class DetailPlayerActivity extends BaseDetailActivity implements Serializable,
        MellaRenDialogPage,
        MellaRenHost,
        DetailPageStrategy,
        DetailFragmentCallback,
        MellaRenPage {
    /**
     * Each instantiateFragment call assigns either this field or mDetailPlayerFragment, depending
     * on the fold and responsive checks. Callers such as finishAfterTransition and onUserLeaveHint
     * test mDetailPlayerFragment first and then fall back to this pad fragment's inner
     * playerFragment.
     */
    public SimplePadFragment mSimplePadFragment;
    public DetailPlayerFragment mDetailPlayerFragment;
    private static final String TAG = "DetailPlayerActivity";
    /**
     * The only request code whose permission result onRequestPermissionsResult re-broadcasts
     * locally; for other codes only the superclass handles the result.
     */
    private static final int REQUEST_DK_PERMISSION_STATE = 1;
    /**
     * Mirrors the last value passed to onPictureInPictureModeChanged. onStop combines it with
     * isInPictureInPictureMode() to decide whether a stop means the PiP window was closed, and
     * onConfigurationChanged skips its theme path while it is true.
     */
    public boolean mIsPipMode = false;
    /**
     * Becomes true in onCreate when a saved-state bundle is passed in and is never reset;
     * isSavedInstanceState exposes it.
     */
    private boolean mSavedInstanceState = false;
    /**
     * Holds launchStamp from just after super.onCreate until onPageChanged state 3. States 1, 2
     * and 3 each measure from this same stamp, so it has to stay set until the interactive stage
     * is recorded.
     */
    private final DetailPerformanceConfig pageDrawNewPF = new DetailPerformanceConfig();
    /**
     * displayStage and interactiveStage are begun in onCreate, and onPageChanged ends and nulls
     * each once (state 2 and state 3), so a repeated callback does not end a stage twice.
     * quitStage is begun and ended together in onDestroy.
     */
    private final ArouseStageHolder detailStageTrack = new ArouseStageHolder();

    /**
     * Created in onCreate with pageEnabled false. Its page code keys the services registered with
     * ProxyManager, and onDestroy uses it again to look up and destroy the page.
     */
    private ActivityPage mActivityPage = null;

    /**
     * Set by onStop and cleared by onCreate and onResume. onPictureInPictureModeChanged finishes
     * the activity only when PiP ends after a stop, which tells closing the PiP window apart from
     * expanding it back to full screen.
     */
    private boolean isLifecyclePassByStop = false;

    /**
     * Copied from mDetailPlayerFragment after super.onCreate, so it stays null when no full
     * fragment is set at that point. checkTransitionPlay, wrapSwipe, finishAfterTransition and
     * onResume each test it for null before reading its options.
     */
    private PlayerIntentData playerIntentData = null;

    /**
     * Assigned in onCreate before onPrePlay and onPreload, which both delegate to it; calling
     * either of them earlier would dereference null.
     */
    private DetailPageStrategy detailPageStrategyProxy;
    private int mUserInteractionCount;
    /**
     * True from setInMulInstanceBackground until a resume replay or onNewIntent. While it is true,
     * detailTrackDestroy skips the single-instance tracking commit.
     */
    private boolean mInMulInstanceBackground;

    //标识pip关闭的flag,在onStop中进行更新，用于区分后台back与pip关闭back
    public boolean isClosePIP = false;
    //标识屏幕点亮状态
    public boolean isScreenOn = true;
    /**
     * Non-null only while the screen on/off receiver is registered. registerScreenStateUpdate uses
     * it to avoid registering twice, and onPause unregisters and nulls it when the page is
     * finishing.
     */
    private ScreenStateObserver mScreenObserver;

    /**
     * Decides how the enter transition runs. Without intent data, it only postpones and fades when
     * the pad fragment exists and the intent asks for enableTransitionAnimator. With data and
     * either animator requested, landscape turns both animators off and clears the window
     * transitions, while portrait postpones the enter transition and uses a fade. Any exception is
     * printed and swallowed.
     */
    private void checkTransitionPlay() {
        try {
            if (this.playerIntentData == null || getWindow() == null) {
                if (mSimplePadFragment != null && getIntent() != null && getIntent().getBooleanExtra("enableTransitionAnimator", false)) {
                    postponeEnterTransition();
                    getWindow().setEnterTransition(new Fade());
                }
                return;
            }

            if (getResources() != null && getResources().getConfiguration() != null && (this.playerIntentData.enableTransitionAnimator || this.playerIntentData.enableCoverAnimator)) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    this.playerIntentData.enableTransitionAnimator = false;
                    this.playerIntentData.enableCoverAnimator = false;
                    getWindow().setEnterTransition(null);
                    getWindow().setSharedElementEnterTransition(null);
                    // The player held in the shared OnePlayerManager transition context is told to
                    // release and the context is dropped, so a landscape entry does not keep the
                    // handed-over player alive.
                    if (OnePlayerManager.getInstance().transitionContext != null && OnePlayerManager.getInstance().transitionContext.getEventBus() != null) {
                        OnePlayerManager.getInstance().transitionContext.getEventBus().post(new Event("transition_release_player"));
                        OnePlayerManager.getInstance().transitionContext = null;
                    }
                } else {
                    postponeEnterTransition();
                    getWindow().setEnterTransition(new Fade());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 多实例情况下从后台回到前台时恢复播放
     */
    private void checkMulInsReplayIfNeed() {
        // Acts only after setInMulInstanceBackground has released this page's player. The switch
        // is read from remote config once, with a default of "1", and then cached in the static
        // DetailFeatureSwitches field, so later calls skip the lookup.
        if (mInMulInstanceBackground && mDetailPlayerFragment != null) {
            Boolean mulReplayEnabled = DetailFeatureSwitches.mulReplayEnabled;
            if (mulReplayEnabled == null) {
                mulReplayEnabled = MiscUtils.readConfigFlag("one_config_enable_pugv_use_newmulreplay", "is_enable", "1");
                DetailFeatureSwitches.mulReplayEnabled = mulReplayEnabled;
            }
            if (mulReplayEnabled.booleanValue()) {
                DetailMulInstanceManager manager = DetailMulInstanceManager.getInstance();
                // The stack is copied before the scan so changes to the manager's list cannot
                // disturb it. The scan walks down from the top to find the newest page that is not
                // finishing.
                List<DetailPlayerActivity> stack = new ArrayList<>(manager.playerActivitiesStack);
                // 栈中最上面一个未结束的详情页
                DetailPlayerActivity lastAlive = null;
                for (int i = stack.size() - 1; i >= 0; i--) {
                    DetailPlayerActivity activity = stack.get(i);
                    if (activity != null && !activity.isFinishing()) {
                        lastAlive = activity;
                        break;
                    }
                }
                if (lastAlive == null) {
                    return;
                }
                Activity parent = ActivityProvider.getTopActivity();
                if (parent == null) {
                    return;
                }
                // && binds tighter than ||, so playback resumes when this page is the newest live
                // one, or when the top activity is not a detail page and is finishing. Example:
                // with detail pages A then B, when B finishes and A resumes, A is lastAlive and
                // restores its player.
                if (lastAlive == this || !(parent instanceof DetailPlayerActivity) && parent.isFinishing()) {
                    mDetailPlayerFragment.restoreMulInstancePlay();
                    mInMulInstanceBackground = false;
                }
            } else {
                // With the switch off, the page resumes its player unconditionally, without
                // looking at the stack.
                mDetailPlayerFragment.restoreMulInstancePlay();
                mInMulInstanceBackground = false;
            }

        }
    }


    private void logOnlyDebuggable(String msg) {
        if (DebugConfig.isDebugEnabled()) {
            Log.e("ApmPage-Tag", msg);
        }
    }

    /**
     * 判断 pip 关闭后是否可以结束页面。
     */
    public static boolean isPIPChangeFinish() {
        // Returns true outright on SDK 31 and above, on the OS that DeviceUtil detects, and on
        // pads from SDK 30. Elsewhere a remote flag decides, defaulting to "0". Examples: a phone
        // on SDK 30 reads the flag and by default gets false; a pad on SDK 30 skips the flag and
        // gets true; a pad on SDK 29 reads the flag.
        if (!DeviceUtil.isHarmonyOs() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && (!DeviceUtils.isPadDevice() || Build.VERSION.SDK_INT < Build.VERSION_CODES.R))) {
            Boolean pipChangeFinishEnabled = DetailFeatureSwitches.pipChangeFinishEnabled;
            if (pipChangeFinishEnabled == null) {
                pipChangeFinishEnabled = MiscUtils.readConfigFlag("ns_detail_pip_finish", "is_enable", "0");
                DetailFeatureSwitches.pipChangeFinishEnabled = pipChangeFinishEnabled;
            }
            if (!pipChangeFinishEnabled.booleanValue()) {
                return false;
            }
        }
        return true;
    }


    /**
     * Preference file name and key under which needMellaRen stores the JSON array of show
     * timestamps that frequencyControl reads back.
     */
    private final String SP_BACK_INTERCEPT = "SP_BACK_INTERCEPT";
    private final String SP_KEY_INTERCEPT_RECORDS = "SP_KEY_INTERCEPT_RECORDS";

    //hook代码获取verifier，增加华为的兼容处理
    private void hookHuaWeiVerifier() {
        HuaweiVerifierHook.hook();
    }

    /**
     * 让布局拦截器在主线程返回预加载的View
     */
    private void innerInitAlroNexPreLoader() {
        // Installs a callback so the inflate interceptor bound to this activity can return a
        // prepared view instead of inflating a layout. onCreate calls this only when
        // enable_inflate_interceptor is on, the same flag getSystemService checks before wrapping
        // the LayoutInflater.
        InflaterInterceptor interceptor = InflaterInterceptor.getOrCreateInterceptor(this);
        interceptor.preLoaderCallback = new InflaterInterceptor.ViewPreLoaderCallback() {
            @Override
            public View loadView(InflaterInterceptor interceptor, int layoutResId, ViewGroup parent, boolean isRoot) {
                // Off the main thread the callback returns null and normal inflation proceeds, so
                // prepared views are handed out only on the UI thread.
                if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                    return null;
                }

                View view = null;
                view = interceptor.inflate(layoutResId);
                if (DebugConfig.isDebugEnabled()) {
                    Log.e(TAG, "inflate: layout name = " + interceptor.context.getResources().getResourceName(layoutResId) + ",view = " + view);
                }
                // A view is returned only for non-root requests; for a root request, or when the
                // interceptor yields nothing, the null result means inflate as usual.
                if (view != null && !isRoot) {
                    return view;
                }
                return null;
            }
        };
    }

    /**
     * 保存base context，在onConfigurationChanged中替换其资源
     */
    @Override
    public void attachBaseContext(Context newBase) {
        // Kept so onConfigurationChanged can replace this base context's private mResources field
        // with themed resources.
        this.mBaseContext = newBase;
        super.attachBaseContext(newBase);
    }

    private Context mBaseContext;


    /**
     * Releases every static view cache that onCreate prepares, plus the ad layout cache, clears
     * RemoteConfig's cache and empties this activity's interceptor view cache. The work runs only
     * on the main thread; called from any other thread it does nothing. onDestroy and onLowMemory
     * both call it.
     */
    private void cleanPreLayout() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (DetailIntentParser.nodeDataCache != null) {
                DetailIntentParser.nodeDataCache.release();
            }
            if (DetailIntentParser.activityDataCache != null) {
                DetailIntentParser.activityDataCache.release();
            }

            if (DetailIntentParser.pageDataCache != null) {
                DetailIntentParser.pageDataCache.release();
            }

            // Any Throwable here is swallowed. Once one release fails, the remaining releases in
            // this block are skipped, but the interceptor cache below is still cleared.
            try {
                if (DetailIntentParser.playerDataCache != null) {
                    DetailIntentParser.playerDataCache.release();
                }

                if (DetailIntentParser.sessionDataCache != null) {
                    DetailIntentParser.sessionDataCache.release();
                }

                if (DetailIntentParser.videoDataCache != null) {
                    DetailIntentParser.videoDataCache.release();
                }

                RemoteConfig.clearCache();

                if (AdHelper.adConfig != null) {
                    AdHelper.adConfig.release();
                }
            } catch (Throwable e) {
            }

            // The view cache is cleared while holding its own monitor, the same object other code
            // in this class synchronizes on for the registry pattern.
            InflaterInterceptor interceptor = InflaterInterceptor.findInterceptor(this);
            if (interceptor != null) {
                synchronized (interceptor.viewCache) {
                    interceptor.viewCache.clear();
                }
            }
        }
    }

    /**
     * Commits page-exit tracking only for a page that is neither marked multi-instance nor parked
     * in the multi-instance background; otherwise it only destroys the tracker. After the commit,
     * the registered card types are joined with "|" and reported, then the shared registry is
     * cleared. Example: types {"a", "b"} give "a|b", in the set's iteration order. An empty or
     * missing registry logs a line and returns early, leaving the registry as it is.
     */
    private void detailTrackDestroy() {
        //单实例模式
        if ((this.mDetailPlayerFragment == null || !this.mDetailPlayerFragment.cacheRecord.multiInstance) && !mInMulInstanceBackground) {
            // 结束详情页性能采集
            TLogReporter.getDetailTrackService().addExtra("source", UTAnalytics.getInstance().getDefaultTracker().getPageSpmUrl(DetailPlayerActivity.this));
            TLogReporter.getDetailTrackService().addExtra("isVip", String.valueOf(VipUserService.Holder.INSTANCE.isVip()));
            TLogReporter.getDetailTrackService().addExtra("nobel", String.format("[%s:%s]", "1492", ServiceFacade.getNobelSdkProvider().hitAB("1492")));
            TLogReporter.getDetailTrackService().track("page_exit");
            // The page mode is read once and used both as the commit key and as the page_mode
            // field of the custom event below.
            String pageMode = TLogReporter.getPlayModeService(DetailPlayerActivity.this).getCurrentPlayMode().getPageMode();
            TLogReporter.getDetailTrackService().commit(pageMode);
            TLogReporter.getDetailTrackService().destroy();

            String componentTypes = "";

            try {
                java.util.Set<String> registeredTypes = CardTypeRegistry.cardTypes;
                if (registeredTypes != null) {
                    String joinedTypes = "";
                    for (String k : registeredTypes) {
                        if (TextUtils.isEmpty(joinedTypes)) {
                            joinedTypes = k;
                        } else {
                            joinedTypes = joinedTypes + "|" + k;
                        }
                    }
                    componentTypes = joinedTypes;
                }
            } catch (Exception e) {
                if (DebugConfig.isDebugEnabled()) {
                    e.printStackTrace();
                }
            }

            if (TextUtils.isEmpty(componentTypes)) {
                TLogReporter.getLogReportService().reportTLog("播放页业务", "卡片类型", "获取卡片所有类型为空");
                return;
            }
            if (DebugConfig.isDebugEnabled()) {
            }

            HashMap<String, String> map = new HashMap<>();
            map.put("component_types", componentTypes);
            map.put("page_mode", pageMode);
            map.put("designate_mode", String.valueOf(ServiceFacade.getMode(DebugConfig.getAppContext())));
            ServiceFacade.utCustomEvent(
                    "one_page_service_detail_track",
                    19999,
                    "one_page_service_detail_arch_type",
                    "",
                    "",
                    map);
            // The registry is emptied and nulled only after the event is sent, so the next page
            // collects its types from scratch.
            java.util.Set<String> registeredTypes = CardTypeRegistry.cardTypes;
            if (registeredTypes != null) {
                registeredTypes.clear();
                CardTypeRegistry.cardTypes = null;
            }
        } else {
            if (DebugConfig.isDebugEnabled()) {
                Logger2.logVerbose(TAG, "detailTrackDestroy 多实例页面 - 忽略性能埋点统计");
            }
            TLogReporter.getDetailTrackService().destroy();
        }

    }

    /**
     * Each ACTION_DOWN is posted on the page's event bus before normal dispatch. Any Throwable
     * from dispatch is caught: the URL-encoded stack is logged and, unless
     * one_config_isreporttoucherror is set to something other than "1", it is also sent as a
     * tracking event. The touch is then reported as not handled.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                if (DebugConfig.isDebugEnabled()) {
                    Log.e(TAG, "DETAIL_NESTED_SCROLLING_VIEW_ON_TOUCH_ACTION_DOWN");
                }
                TLogReporter.getEventBus(this).post(new Event("detail_play_activity_touch_action_down"));
            }
            return super.dispatchTouchEvent(event);
        } catch (Throwable e) {
            try {
                // URL-encoding folds the multi-line stack trace into a single string for the log
                // line and the event field.
                String stackTrace = URLEncoder.encode(Log.getStackTraceString(e));
                TLog.loge(TAG, "dispatchTouch", "dispatchTouchEventError:" + stackTrace);
                if ("1".equals(RemoteConfig.getConfig("one_config_isreporttoucherror", "is_report", "1"))) {
                    HashMap<String, String> map = new HashMap<>(1);
                    map.put("errorStack", stackTrace);
                    PlayerUtHelper.trackEvent(19999, "detailDispatchTouchEventError", null, null, map);
                }
            } catch (Throwable ignored) {
            }
            return false;
        }
    }

    /**
     * Returns true only when an ad has started and not ended, no player-page VV has happened,
     * frequencyControl allows a show, and this scene has not been shown today. On true, and only
     * on a device that is not blocked, it appends the current time to the records, persists them
     * and marks the scene as shown today. frequencyControl must run before the append, because it
     * reloads mRecords from preferences.
     */
    @Override
    public boolean needMellaRen(JSONObject json) {
        DetailPlayerFragment detailPlayerFragment = mDetailPlayerFragment;
        boolean isAdPlaying = false;
        if (detailPlayerFragment != null) {
            isAdPlaying = detailPlayerFragment.hasAdStarted && !detailPlayerFragment.adEnded;
        }
        boolean playerPageVVHappend = false;

        try {

            // The provider is loaded by class name the first time and cached in a static field. If
            // loading throws, the error is reported and playerPageVVHappend stays false, so a
            // missing provider counts as no VV.
            if (BackInterceptManager.provider == null) {
                BackInterceptManager.provider = ((BackInterceptProvider) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.mellaren.MellaRenProviderImpl").resolve().instance);
            }

            playerPageVVHappend = BackInterceptManager.provider.isPlayerPageVVHappend();


        } catch (Throwable throwable) {
            MiscUtils.reportError(throwable, MiscUtils.newMessage("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.mellaren.MellaRenProviderImpl  Throwable: "), "OneService");
        }


        boolean noVv = !playerPageVVHappend;
        boolean frequencyAllowed = frequencyControl(json);
        boolean sceneBlocked = BackInterceptManager.hasShownToday(getMellaRenScene());
        // Example: an ad playing, no VV, frequency allowed and the scene not yet shown today gives
        // true. If any one of these fails the result is false, and the else branch logs each
        // factor.
        boolean result = isAdPlaying && noVv && frequencyAllowed && !sceneBlocked;
        if (result && !DeviceUtils.isBlockedDevice()) {
            mRecords.add(System.currentTimeMillis());
            LoginHelper.writePrefString(SP_BACK_INTERCEPT, SP_KEY_INTERCEPT_RECORDS, mRecords.toJSONString());

            String mellaRenScene = getMellaRenScene();


            try {

                if (BackInterceptManager.provider == null) {
                    BackInterceptManager.provider = ((BackInterceptProvider) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.mellaren.MellaRenProviderImpl").resolve().instance);
                }

                BackInterceptManager.provider.markShownToday(mellaRenScene);


            } catch (Throwable throwable) {
                MiscUtils.reportError(throwable, MiscUtils.newMessage("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.mellaren.MellaRenProviderImpl  Throwable: "), "OneService");
            }

        } else {
            MiscUtils.logDebugWithTag(MiscUtils.newMessageWithFlags("needMellaRen, false: isAdPlaying = ", isAdPlaying, " noVV = ", noVv, " frequencyControl = ").append(frequencyAllowed).append(" canShownToday = "), !sceneBlocked, "CommonMellaRen");
        }
        return result;
    }

    /**
     * Puts the current video id into the scmD extra of the intent that opens the MellaRen page,
     * when the player and its video info exist.
     */
    @Override
    public void beforeMellaRenPageShow(Intent intent) {
        if (intent != null && mDetailPlayerFragment.getPlayer() != null && mDetailPlayerFragment.getPlayer().getVideoInfo() != null) {
            intent.putExtra("scmD", mDetailPlayerFragment.getPlayer().getVideoInfo().videoId);
        }
    }

    @Override
    public void afterMellaRenPageShow() {
    }

    /**
     * JSON array of show timestamps in milliseconds, persisted to prefs in needMellaRen.
     */
    private JSONArray mRecords = new JSONArray();

    /**
     * Applies the remote "frequency" rule, read as "window days,max shows in window,max stored
     * records", to the stored timestamps. With no stored records the show is always allowed. A
     * missing rule, one without exactly three parts, or any non-positive part denies it. Example:
     * rule "3,2,5" with records at now−4d, now−1d and now−1h: 3 records are under 5, the backward
     * count takes now−1h and now−1d and stops at now−4d, giving 2, which reaches the limit of 2,
     * so the result is false.
     */
    private boolean frequencyControl(JSONObject remote) {
        // Reloads the stored show timestamps on every call. needMellaRen appends to this
        // freshly loaded list.
        mRecords = JSON.parseArray(LoginHelper.readPrefString(SP_BACK_INTERCEPT, SP_KEY_INTERCEPT_RECORDS, ""));
        Log.e("CommonMellaRen", "needMellaRen, localRecords = " + mRecords);
        if (mRecords == null) {
            mRecords = new JSONArray();
        }

        if (mRecords.isEmpty()) {
            return true;
        }

        int frequencyDay = -1;
        int allowTimes = -1;
        int allowTimesInDay = -1;
        JSONObject jsonObject;
        if (remote != null && remote.containsKey("data") && (jsonObject = remote.getJSONObject("data")) != null) {
            String discountString = jsonObject.getString("frequency");
            if (discountString != null) {
                String[] splits = discountString.split(",");
                // Integer.parseInt throws on a non-numeric part, and neither this method nor
                // needMellaRen catches it.
                if (splits.length == 3) {
                    frequencyDay = Integer.parseInt(splits[0]);
                    allowTimes = Integer.parseInt(splits[1]);
                    allowTimesInDay = Integer.parseInt(splits[2]);
                }
            }
        }

        if (frequencyDay <= 0 || allowTimes <= 0 || allowTimesInDay <= 0) {
            return false;
        }
        MiscUtils.logWithValue(MiscUtils.newMessageWithInts("needMellaRen, frequency = ", frequencyDay, ",", allowTimes, ","), allowTimesInDay, "CommonMellaRen");


        // This cap counts every stored record whatever its age. Once the list holds
        // allowTimesInDay entries, no further show is allowed until the stored preference changes.
        if (mRecords.size() >= allowTimesInDay) {
            return false;
        }

        // 统计频控周期内的弹出次数
        int mDayCount = 0;
        // Counts from the newest record backwards and stops at the first one older than the
        // window. This relies on records being appended in time order, as needMellaRen does.
        for (int i = mRecords.size() - 1; i >= 0; i--) {
            // The window is frequencyDay days in milliseconds, and the 24L makes the whole product
            // a long. Example: 3 days is 3 × 86,400,000 = 259,200,000 ms.
            if (System.currentTimeMillis() - mRecords.getLong(i) > frequencyDay * 24L * 60 * 60 * 1000) {
                break;
            } else {
                mDayCount++;
            }
        }

        if (mDayCount >= allowTimes) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public String getMellaRenScene() {
        return "playPageRightsPush";
    }


    @Override
    public WeakReference<Activity> getMellaRenCtxRef() {
        return new WeakReference<Activity>(this);
    }

    /**
     * Waits 500 ms on a Handler bound to the calling thread's looper, then asks the detail
     * fragment, if it still exists, to refresh the whole page.
     */
    @Override
    public void onMellaRenDialogReqSuccess() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mDetailPlayerFragment != null) {
                    mDetailPlayerFragment.postBigRefreshPage(null);
                }
            }
        }, 500);
    }

    @Override
    public void onMellaRenDialogReqFailed() {
    }

    /**
     * Restarts the player, when one exists, once the MellaRen dialog closes.
     */
    @Override
    public void onMellaRenDialogClose() {
        //关闭时处理
        if (mDetailPlayerFragment.getPlayer() != null) {
            mDetailPlayerFragment.getPlayer().start();
        }
    }

    /**
     * Cancelling finishes the page in both branches. Only when this activity is the task root and
     * ShouldUseSystemToastCompat reports that the task would be killed does it first navigate to
     * the app's current main page.
     */
    @Override
    public void onMellaRenDialogCancel() {
        if (isTaskRoot()) {
            boolean killTask = ShouldUseSystemToastCompat.shouldKillTask(this);
            if (killTask) {
                MainPageNav.navToCurrentPage(this, null);
            }
            this.finish();
        } else {
            this.finish();
        }
    }

    @Override
    public void onParseArguments(Bundle arguments) {

    }

    /**
     * Clones the launch intent's extras so the is_host_detail flag added here does not change the
     * intent itself; with no extras it starts from an empty bundle.
     */
    @Override
    public Bundle getFragmentArguments() {
        Intent intent = getIntent();
        Bundle intentBundle = intent.getExtras();
        Bundle localBundle;
        if (intentBundle != null) {
            localBundle = (Bundle) intentBundle.clone();
        } else {
            localBundle = new Bundle();
        }

        localBundle.putBoolean("is_host_detail", true);
        return localBundle;
    }

    /**
     * Simple detail mode gets the SimpleDetailPlayerFragment subclass; every other case gets the
     * full DetailPlayerFragment.
     */
    public DetailPlayerFragment getMainFragment() {
        if (DetailFeatureSwitches.isSimpleDetailMode()) {
            return new SimpleDetailPlayerFragment();
        }
        return new DetailPlayerFragment();
    }

    @Override
    public Class getFragmentClass() {
        return DetailPlayerFragment.class;
    }

    /**
     * Fold devices always get a full DetailPlayerFragment. Other devices get a SimplePadFragment
     * when the responsive layout is enabled, and otherwise whatever getMainFragment returns. All
     * three paths give the fragment the same cloned intent arguments.
     */
    @Override
    public DetailHost instantiateFragment() {
        if (DeviceUtils.isFoldDevice()) {
            mDetailPlayerFragment = new DetailPlayerFragment();
            mDetailPlayerFragment.setArguments(getFragmentArguments());
            return mDetailPlayerFragment;
        } else {
            if (DetailUtil.isResponsiveEnabled()) {
                mSimplePadFragment = new SimplePadFragment();
                mSimplePadFragment.setArguments(getFragmentArguments());
                return mSimplePadFragment;
            }

            mDetailPlayerFragment = getMainFragment();
            mDetailPlayerFragment.setArguments(getFragmentArguments());
            return mDetailPlayerFragment;
        }
    }

    @Override
    public int getFragmentContainerId() {
        // Uses the same switch as getLayoutResId, so the container id is always chosen to match
        // the layout that was inflated.
        if (DetailFeatureSwitches.isActivityLayoutV2Enabled()) {
            return R.id.fl_fragment_container_v2;
        }

        return R.id.fl_fragment_container;
    }

    @Override
    public int getLayoutResId() {
        if (DetailFeatureSwitches.isActivityLayoutV2Enabled()) {
            return R.layout.yk_detail_play_new_main_activity_v2;
        }

        return R.layout.yk_detail_play_new_main_activity;
    }

    @Override
    public int getThemeResId() {
        // The fake-round-corner switch picks simple_detail_theme here; onConfigurationChanged uses
        // the same switch to choose between the two no-dark themes.
        if (DetailFeatureSwitches.isEnableFakeRoundCorner()) {
            return R.style.simple_detail_theme;
        }

        return R.style.YoukuResourceTheme_Theme2;
    }

    /**
     * 实现View的 interceptor
     */
    @Override
    public Object getSystemService(String name) {
        // For layout inflater requests, when the interceptor flag is on and an interceptor is
        // registered for this activity, the system inflater is wrapped so inflation goes through
        // the interceptor. Every other service, and every other case, returns the platform object
        // unchanged.
        Object sv = super.getSystemService(name);
        if ((DetailFeatureSwitches.getDetailConfigFlag("enable_inflate_interceptor", true))) {
            if (LAYOUT_INFLATER_SERVICE.equals(name) && sv instanceof LayoutInflater) {
                InflaterInterceptor interceptor = InflaterInterceptor.findInterceptor(this);
                return interceptor != null ? new InflaterInterceptor.InterceptingLayoutInflater((LayoutInflater) sv, this) : sv;
            }
        }
        return sv;
    }

    /**
     * Order matters here. Global tracking, theme listeners, page services and view caches are set
     * up before super.onCreate. The fragment field, stages, strategy and transition checks are
     * read after it, and the launch tracker extras are flushed last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        YkBootManager.instance.tryInitYkBoot(this, savedInstanceState);


        try {
            // When PiP-finish is enabled, the restored state says the activity was in PiP, and it
            // still is, the page calls finish. onCreate carries on afterwards regardless.
            if (DetailFeatureSwitches.getPipFinishEnabled() && savedInstanceState != null && savedInstanceState.getBoolean("is_pip") && isInPictureInPictureMode()) {
                finish();
            }
            // Like the other switches in this class, the value is read from remote config once,
            // defaulting to "0" here, and then cached in a static DetailFeatureSwitches field.
            Boolean value = DetailFeatureSwitches.toastHookEnabled;
            if (value == null) {
                boolean enable = "1".equalsIgnoreCase(RemoteConfig.getConfig("detail_enable_hook_toast", "is_enable", "0"));
                value = Boolean.valueOf(enable);
                DetailFeatureSwitches.toastHookEnabled = value;
            }
            if (value.booleanValue()) {
                ToastHook.getInstance().hook();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Resets the shared load timing and the last-draw flag for this page before the detail
        // tracker starts the page_enter record.
        LoadTiming.lastLoadTime = System.currentTimeMillis();
        LoadTiming.loadCount = 0;
        LastDrawTracker.setDrawFlag(Boolean.FALSE);
        TLogReporter.getDetailTrackService().start();
        TLogReporter.getDetailTrackService().track("page_enter", true);
        //唤端打点
        Pair<String, String> item;
        // Records the create start for the launch-arouse tracker. The queued pairs are flushed and
        // cleared near the end of onCreate.
        PlayArouseTracker.pageCreateTs = String.valueOf(System.currentTimeMillis());
        item = Pair.create("activity_create_start", String.valueOf(SystemClock.elapsedRealtime()));
        PlayArouseTracker.extraParams.add(item);

        final DetailPerformanceConfig perfTracker = new DetailPerformanceConfig();
        TLogReporter.getDetailTrackService().track("page_create_start");
        DetailPerformanceConfig.PageDrawTimestamp createStamp = new DetailPerformanceConfig.PageDrawTimestamp();
        createStamp.startNanos = System.nanoTime();
        if (DetailPerformanceConfig.isLogEnabled()) {
            Log.e("NewPF", "activityCreateBegin");
        }
        perfTracker.activityCreateStamp = createStamp;

        // When theme switching is supported, the override state is reset and the system night flag
        // is captured from the application configuration. Only the NIGHT_YES bit is tested, so
        // uiMode 0x21 gives true and 0x11 gives false. Listeners for system configuration changes
        // and screen on/off are then registered; onDestroy and onPause undo them.
        if (DetailThemeSwitcher.isThemeSwitchSupported()) {
            //重置UI状态
            DetailThemeSwitcher.customResourcesActive = false;
            DetailThemeSwitcher.resetTheme();
            DetailThemeSwitcher.systemNightMode = ((getApplicationContext().getResources().getConfiguration()).uiMode & Configuration.UI_MODE_NIGHT_YES) != 0;
            //添加系统主题监听
            registerAppRealUIMode();
            //添加亮灭屏监听
            registerScreenStateUpdate();
        }

        // The page token is this instance's hash code; onDestroy clears it along with the other
        // PageSession fields.
        PageSession.pageToken = String.valueOf(this.hashCode());
        PageInitHelper.init();
        mActivityPage = new ActivityPage(this);
        mActivityPage.pageEnabled = false;
        // The page's services, which the detail code finds through ProxyManager by the page's
        // code and the names of their interfaces.
        final String servicePageCode = mActivityPage.getPageCode();
        app.core.service.base.ServiceComponent tipsService = new com.youku.newdetail.pageservice.tips.DetailTipsServiceImpl();
        tipsService.onServiceAttached(() -> servicePageCode, new app.core.service.base.ServiceAttachParams());
        ProxyManager.getInstance().updateService(servicePageCode, tipsService);
        com.youku.onepage.service.detail.tinywindow.DetailTinyWindowService tinyWindowService =
                new com.youku.newdetail.pageservice.tinywindow.DetailTinyWindowServiceImpl();
        tinyWindowService.onServiceAttached(() -> servicePageCode, new app.core.service.base.ServiceAttachParams());
        ProxyManager.getInstance().updateService(servicePageCode, tinyWindowService);
        // The page's action service: the cards' actions (TLogReporter.getActionService) run through it.
        com.youku.onepage.service.detail.action.DetailActionService actionService =
                new com.youku.newdetail.pageservice.action.DetailActionServiceImpl();
        actionService.onServiceAttached(() -> servicePageCode, new app.core.service.base.ServiceAttachParams());
        ProxyManager.getInstance().updateService(servicePageCode, actionService);
        TLogReporter.register(this, TLogReporter.ACTION, actionService);

        hookHuaWeiVerifier();

        GaiaXBridgeManager.getInstance().loadDistributionConfig(this.getContext(), "yk-playdetail", "cmsdetail_alvenia_distribution_config.json");
        // Each cache is created once as a static in DetailIntentParser and then prepared with this
        // activity on every create; cleanPreLayout releases them. The constructor argument matches
        // the count passed to prepare: 1 here, 2 for tab items and the ad layout.
        if ((DetailFeatureSwitches.getDetailConfigFlag("enable_player_fgm_view_cache", true))) {
            if (DetailIntentParser.nodeDataCache == null) {
                DetailIntentParser.nodeDataCache = new PlayerViewCache(1);
                DetailIntentParser.nodeDataCache.debugMode = DebugConfig.isDebugEnabled();
            }

            DetailIntentParser.nodeDataCache.prepare(this, null, 1);
        }

        if ((DetailFeatureSwitches.getDetailConfigFlag("enable_cms_fgm_view_cache", true))) {

            if (DetailIntentParser.activityDataCache == null) {
                DetailIntentParser.activityDataCache = new CmsViewCache(1);
                DetailIntentParser.activityDataCache.debugMode = DebugConfig.isDebugEnabled();
            }
            DetailIntentParser.activityDataCache.prepare(this, null, 1);
        }

        app.util3.Logger2.log("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s", "pugvpage_opt_config",
                "enable_page_item_view_cache", "1");
        if ("1".equals(RemoteConfig.getString("pugvpage_opt_config", "enable_page_item_view_cache", "1"))) {
            if (DetailIntentParser.playerDataCache == null) {
                DetailIntentParser.playerDataCache = new PageItemViewCache(1);
            }
            DetailIntentParser.playerDataCache.prepare(this, null, 1);

            if (DetailIntentParser.sessionDataCache == null) {
                DetailIntentParser.sessionDataCache = new CardViewCache(1);
            }
            DetailIntentParser.sessionDataCache.prepare(this, null, 1);

            if (DetailIntentParser.videoDataCache == null) {
                DetailIntentParser.videoDataCache = new ItemViewCache(1);
            }
            DetailIntentParser.videoDataCache.prepare(this, null, 1);
        }

        // RemoteConfig.init, the tab-item cache and the ad-layout cache all sit inside a catch
        // that drops any Throwable, so a failure here leaves the later steps in this block undone
        // without stopping onCreate.
        try {
            RemoteConfig.init(this);
            if ((DetailFeatureSwitches.getDetailConfigFlag("enable_tab_item_view_cache", true))) {
                if (DetailIntentParser.pageDataCache == null) {
                    DetailIntentParser.pageDataCache = new TabItemViewCache(2);
                    DetailIntentParser.pageDataCache.debugMode = DebugConfig.isDebugEnabled();
                }
                DetailIntentParser.pageDataCache.prepare(this, null, 2);
            }

            boolean enable = AdConfig.debugEnabled;
            if (AdHelper.adConfig == null) {
                AdHelper.adConfig = new PlayerAdLayout(2);
                AdHelper.adConfig.debugMode = enable;
            }
            AdHelper.adConfig.prepare(this, null, 2);
        } catch (Throwable e) {
        }
        // In simple mode with the downgrade optimisation on, the window open animation is
        // suppressed.
        if (DetailFeatureSwitches.getDowngradeOptEnabled() && DetailFeatureSwitches.isSimpleDetailMode()) {
            this.overridePendingTransition(0, 0);
        }
        DetailPreLoader.preload();
        if (DetailFeatureSwitches.isDetailCacheEnabled()) {
            // 访问单例即触发其初始化
            DetailBootHelper bootHelper = DetailBootHelper.Holder.INSTANCE;
        }

        // Overwrites the ActivityName extra on the launch intent; anything that reads getIntent
        // later sees this value.
        getIntent().putExtra("ActivityName", "com.youku.ui.activity.DetailActivity18");

        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
        }

        // The display cutout mode is set on the window before super.onCreate runs.
        setCutModeModel();

        // An exception from super.onCreate is held rather than thrown, so the registry and
        // tracking steps below still run. It is handled once playerIntentData has been read.
        Exception initException = null;
        try {
            super.onCreate(savedInstanceState);
        } catch (Exception initError) {
            initException = initError;
        }

        ActivityLifecycleRegistry.register(this);

        // The launch stamp and both arouse stages start right after super.onCreate; onPageChanged
        // closes them.
        DetailPerformanceConfig.PageDrawTimestamp launchStamp = new DetailPerformanceConfig.PageDrawTimestamp();
        launchStamp.startNanos = System.nanoTime();
        this.pageDrawNewPF.launchStamp = launchStamp;
        detailStageTrack.displayStage = new ArouseStage(ArouseStage.Stage.DETAIL_DISPLAY, this);
        detailStageTrack.displayStage.begin(null);
        detailStageTrack.interactiveStage = new ArouseStage(ArouseStage.Stage.DETAIL_INTERACTIVE, this);
        detailStageTrack.interactiveStage.begin(null);
        // If mDetailPlayerFragment is still null here, as on the pad path, playerIntentData stays
        // null and the strategy, preload, transition and swipe steps receive null data.
        BaseDetailPlayerFragment fragment = mDetailPlayerFragment;
        if (fragment != null) {
            this.playerIntentData = fragment.playerIntentData;
        }

        // generatePageStrategyProxy returns a DefaultPageStrategy whatever play mode is passed, so
        // onPrePlay and onPreload below run the default strategy.
        detailPageStrategyProxy = generatePageStrategyProxy(DetailUtil.getPlayMode(mDetailPlayerFragment));
        onPrePlay(this, playerIntentData);
        onPreload(this, playerIntentData);
        if ((DetailFeatureSwitches.getDetailConfigFlag("enable_inflate_interceptor", true))) {
            innerInitAlroNexPreLoader();
        }
        getWindow().setBackgroundDrawable(null);

        if (savedInstanceState != null) {
            mSavedInstanceState = true;
        }
        Log.e("DetailPlayerActivity", "onCreate: isDevice32Install64Apk = " + GuideUtil.isDevice32Install64Apk());
        // After a failed super.onCreate, a device that GuideUtil reports as 32-bit running the
        // 64-bit install shows the upgrade guide and continues. Any other device finishes and
        // returns, skipping the back-intercept, transition and tracking steps below. Without a
        // failure, such a device still gets the guide.
        if (initException != null) {
            Logger2.logError("DetailPlayerActivity", "onCreate: error", initException);
            if (GuideUtil.isDevice32Install64Apk()) {
                GuideUtil.showGuideUpGradePanel(this);
            } else {
                finish();
                return;
            }
        } else {
            if (GuideUtil.isDevice32Install64Apk()) {
                GuideUtil.showGuideUpGradePanel(this);
            }
        }

        isLifecyclePassByStop = false;

        BackInterceptManager.register(this);

        addMellaRenData();


        checkTransitionPlay();

        wrapSwipe();

        Pair<String, String> extra;

        // Launch timings from the application stage are queued after activity_create_start. Every
        // queued pair is then sent with "0", and the shared list is cleared so a later page does
        // not send them again.
        extra = Pair.create("app_launch_time", String.valueOf(AdTextConstants.attachStartTime));
        PlayArouseTracker.extraParams.add(extra);
        extra = Pair.create("application_attach_base_context_start", String.valueOf(LaunchMonitor.getInstance().appAttach));
        PlayArouseTracker.extraParams.add(extra);
        extra = Pair.create("application_attach_base_context_end", String.valueOf(LaunchMonitor.getInstance().attachEnd));
        PlayArouseTracker.extraParams.add(extra);
        extra = Pair.create("application_create_start", String.valueOf(LaunchMonitor.getInstance().appCreateStart));
        PlayArouseTracker.extraParams.add(extra);
        extra = Pair.create("application_create_end", String.valueOf(LaunchMonitor.getInstance().appCreateEnd));
        PlayArouseTracker.extraParams.add(extra);
        for (Pair<String, String> pair : PlayArouseTracker.extraParams) {
            PlayArouseTracker.trackPageEvent(pair.first, "0", pair.second);
        }
        PlayArouseTracker.extraParams.clear();

        PlayArouseTracker.trackArouseFailure("activity_create_end");
        TLogReporter.getDetailTrackService().track("page_create_end");
        DetailPerformanceConfig.PageDrawTimestamp createEndStamp = perfTracker.activityCreateStamp;
        // activityCreatePending is a static one-shot flag: only the first create in the process
        // passes true to recordStage, and every later page passes false.
        boolean firstCreate = DetailPerformanceConfig.activityCreatePending;
        if (firstCreate) {
            DetailPerformanceConfig.activityCreatePending = false;
        }
        perfTracker.recordStage(createEndStamp, "activityCreateEnd", "activity_create", firstCreate);
        perfTracker.activityCreateStamp = null;

    }

    /**
     * Attaches the gesture listener only for the play modes that DetailUtil groups as pugv or
     * push, and only when the gesture window switch is on. An attach failure is printed and
     * ignored.
     */
    private void wrapSwipe() {
        if (playerIntentData != null &&
                (DetailUtil.isPugvOrPushPlayMode(playerIntentData.playMode))) {

            if (!DetailFeatureSwitches.isPugvGestureWindowEnabled()) {
                return;
            }
            DetailPlayerListener listener = new DetailPlayerListener(this, mDetailPlayerFragment);
            try {
                listener.attach();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Submits mellaRenData through DetailTaskExecutor as a NORMAL, LOW-priority task named
     * MellaRenFetchData, instead of running it inside onCreate.
     */
    private void addMellaRenData() {
        DetailTaskExecutor.submitTask("MellaRenFetchData", TaskType.NORMAL, Priority.LOW, new Runnable() {
            @Override
            public void run() {
                mellaRenData();
            }
        });
    }

    /**
     * Loads the provider the same way needMellaRen does, and if no app session has started it ends
     * and restarts one. If loading fails, appSessionStarted stays false, but the provider null
     * check then skips the restart.
     */
    private void mellaRenData() {
        boolean appSessionStarted = false;
        try {

            if (BackInterceptManager.provider == null) {
                BackInterceptManager.provider = ((BackInterceptProvider) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.mellaren.MellaRenProviderImpl").resolve().instance);
            }

            appSessionStarted = BackInterceptManager.provider.isAppSessionStarted();


        } catch (Throwable throwable) {
            MiscUtils.reportError(throwable, MiscUtils.newMessage("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.mellaren.MellaRenProviderImpl  Throwable: "), "OneService");
        }

        if (!appSessionStarted && BackInterceptManager.provider != null) {
            BackInterceptManager.provider.appSessionEnd();
            BackInterceptManager.provider.appSessionStart();
        }
    }

    /**
     * Stores whether the activity is in PiP under is_pip, which lets onCreate finish a page
     * restored into PiP. Failures here, including those from super, are printed and swallowed.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            if (DetailFeatureSwitches.getPipFinishEnabled() && outState != null) {
                outState.putBoolean("is_pip", isInPictureInPictureMode());
            }
            super.onSaveInstanceState(outState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public boolean isSavedInstanceState() {
        return mSavedInstanceState;
    }


    /**
     * Exit path for the shared-element return. With a full fragment and a live video view, the
     * view is named "PlayerView", audio may be muted by remote config, and the player is flagged
     * not to stop and then released. If the back transition is enabled, the result carries the
     * last transition vid; otherwise the page finishes. Any failure, the pad path and the
     * no-fragment case all end in finish().
     */
    @Override
    public void finishAfterTransition() {
        if (this.mDetailPlayerFragment != null && this.mDetailPlayerFragment.playerContext != null && this.mDetailPlayerFragment.playerContext.getEventBus() != null && this.mDetailPlayerFragment.playerContext.getVideoView() != null) {
            try {
                View videoView = this.mDetailPlayerFragment.playerContext.getVideoView();
                ViewCompat.setTransitionName(videoView, "PlayerView");
                boolean enableBackTransition = true;
                app.util3.Logger2.log("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s", "one_transition_config",
                        "enable_exit_quite", "0");
                if ("1".equals(RemoteConfig.getString("one_transition_config", "enable_exit_quite", "0"))) {
                    this.mDetailPlayerFragment.playerContext.getPlayer().enableVoice(0);
                }

                // Without intent data, enableTransitionBack keeps its default of true.
                if (this.playerIntentData != null) {
                    enableBackTransition = this.playerIntentData.enableTransitionBack;
                    boolean enablePlayBack = this.playerIntentData.enableTransitionPlayBack;
                }

                this.mDetailPlayerFragment.playerContext.getEventBus().post(new Event("kubus://player/request/set_notstopflag"));
                this.mDetailPlayerFragment.playerContext.getPlayer().release();
                if (enableBackTransition) {
                    Intent intent = new Intent();
                    intent.putExtra("transitionVid", OnePlayerManager.getInstance().lastId);
                    // -1 is Activity.RESULT_OK; onActivityReenter reads transitionVid from this
                    // kind of result data.
                    this.setResult(-1, intent);
                } else {
                    this.finish();
                }

                super.finishAfterTransition();
            } catch (Throwable e) {
                e.printStackTrace();
                this.finish();
            }

        } else if (this.mSimplePadFragment != null) {
            // On the pad path only the not-stop flag is posted, and only when playback should
            // continue across the transition. The page then finishes without a shared-element
            // exit.
            if (this.mSimplePadFragment.playerFragment != null && this.mSimplePadFragment.playerFragment.playerContext != null && this.mSimplePadFragment.playerFragment.playerContext.getEventBus() != null) {
                PlayerContext playerContext = this.mSimplePadFragment.playerFragment.playerContext;
                BaseDetailPlayerFragment fragment = this.mSimplePadFragment.playerFragment;
                if (fragment.playerIntentData != null && fragment.playerIntentData.enableTransitionPlayBack) {
                    MiscUtils.postEvent("kubus://player/request/set_notstopflag", playerContext.getEventBus());
                }
            }
            this.finish();
        } else {
            this.finish();
        }
    }

    /**
     * Runs when a page launched from here returns with a shared-element transition. It hides the
     * linked-play list, turns off the resume-play change, installs a ChangeBounds plus
     * shared-element reenter transition whose end listener receives the helper and refresh flag,
     * adjusts small-screen mode by the live and vertical state, and starts playing the returned
     * video. If the fragment, its activity, the player context or video info is missing, only the
     * default handling runs.
     */
    @Override
    public void onActivityReenter(int requestCode, Intent data) {

        if (this.mDetailPlayerFragment != null && this.mDetailPlayerFragment.detailEventHolder != null) {
            PlayerReenterHelper helper = this.mDetailPlayerFragment.detailEventHolder;
            if (helper.fragment == null || helper.fragment.getActivity() == null) {
                super.onActivityReenter(requestCode, data);
                return;
            }

            if (helper.playerContext == null || helper.playerContext.getEventBus() == null || helper.playerContext.getPlayer() == null || helper.playerContext.getPlayer().getVideoInfo() == null) {
                super.onActivityReenter(requestCode, data);
                return;
            }

            boolean isLive = PlayerUtils.isLiveStream(helper.playerContext);
            helper.playerContext.getEventBus().post(new Event("kubus://detailbase/notify/lianbo_list_need_hide"));
            HashMap map = new HashMap();
            map.put("value", false);
            Event event2 = new Event("kubus://player/request/request_player_resume_play_change");
            event2.data = map;
            helper.playerContext.getEventBus().post(event2);
            String transitionVid = data.getStringExtra("transitionVid");
            int width = data.getIntExtra("width", -1);
            int height = data.getIntExtra("height", -1);
            String transitionShowId = data.getStringExtra("transitionShowId");
            // A big refresh is requested when the returned vid equals the one already playing.
            // Example: returning with the same vid sets forceRefresh and needBigRefresh to true
            // and skips the size update below.
            boolean needBigRefresh = transitionVid.equals(helper.playerContext.getPlayer().getVideoInfo().getVid());
            // Example: width 720 and height 1280 count as vertical. Missing sizes default to -1
            // each, so -1 > -1 is false and the video counts as horizontal.
            boolean isVertical = height > width;

            DetailStartPlayInfo startPlayInfo = new DetailStartPlayInfo.Builder()
                    .setVideoId(transitionVid).setShowId(transitionShowId)
                    .setForceRefresh(needBigRefresh)
                    .setNeedBigRefresh(needBigRefresh).build();
            TransitionSet set = new TransitionSet();
            set.addTransition(new ChangeBounds()).addTransition(new SharedElementTransition());
            helper.fragment.getActivity().getWindow().setSharedElementReenterTransition(set);
            set.addListener(new TransitionEndListener(helper, needBigRefresh, set));
            helper.reentering = true;
            // Live streams always skip the small-screen reset and force it when horizontal.
            // Non-live videos change mode only when vertical, using the vertical small-screen
            // reset.
            if (isLive) {
                MiscUtils.postEvent("kubus://detailbase/player/skip_reset_small_screen", helper.playerContext.getEventBus());
                if (!isVertical) {
                    MiscUtils.postEvent("kubus://detailbase/player/force_reset_small_screen", helper.playerContext.getEventBus());
                }
            } else {
                if (isVertical) {
                    MiscUtils.postEvent("kubus://detailbase/player/skip_reset_small_screen", helper.playerContext.getEventBus());
                    MiscUtils.postEvent("kubus://detailbase/player/force_reset_vertical_small_screen", helper.playerContext.getEventBus());
                }
            }

            // The size event is posted only for a different video with both dimensions known, for
            // example 1280 by 720, and carries width and height as ints.
            if (!needBigRefresh && width > 0 && height > 0) {
                Event event = new Event("kubus://player/request/refresh_video_view_size");
                HashMap eventData = new HashMap();
                MiscUtils.putIntPair(width, eventData, "width", height, "height");
                event.data = eventData;
                helper.playerContext.getEventBus().post(event);
            }
            helper.playerContext.getVideoView().setTransitionName("PlayerView");
            helper.fragment.startPlayWithInfo(startPlayInfo);
        }
        super.onActivityReenter(requestCode, data);
    }

    /**
     * 将结果转发给播放器
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose(TAG, MiscUtils.newMessageWithInts("onActivityResult() - requestCode:", requestCode, " resultCode:", resultCode, " data:").append(data).append(" mDetailPlayerFragment:").append(mDetailPlayerFragment).toString());
        }
        super.onActivityResult(requestCode, resultCode, data);
        BaseDetailPlayerFragment fragment = this.mDetailPlayerFragment;
        if (fragment != null) {

            if (DebugConfig.isDebugEnabled()) {
                Logger2.logVerbose("detail.DPF", MiscUtils.newMessageWithInts("propergateActivityResultToPlayer() - requestCode:", requestCode, " resultCode:", resultCode, " data:").append(data).toString());
            }

            // The result is forwarded as an event whose data holds intent, requestCode and
            // resultCode. Nothing is posted when the player context or its event bus is missing,
            // and the method does nothing here when mDetailPlayerFragment is null, as on the pad
            // path.
            Event event = new Event("kubus://palyer/on_activity_result");
            HashMap params = new HashMap(3);
            params.put("intent", data);
            MiscUtils.putIntPair(requestCode, params, "requestCode", resultCode, "resultCode");
            event.data = params;
            if (fragment.playerContext != null) {
                EventBus eventBus = fragment.playerContext.getEventBus();
                if (eventBus != null) {
                    eventBus.post(event);
                }
            }
            return;
        }
    }

    /**
     * When themed resources are in use, the theme is re-applied if the theme config points at
     * another activity, and the override flags are set before the platform restart runs.
     */
    @Override
    public void onRestart() {
        if (DetailThemeSwitcher.isThemedResources(this)) {
            if (ThemeConfig2.activityRef != this) {
                ThemeConfig2.applyTheme(this);
            }
            ThemeManager3.instance.forceOverride = true;
            DetailThemeSwitcher.customResourcesActive = false;
        }
        super.onRestart();
    }

    /**
     * Theme re-application and checkMulInsReplayIfNeed both run before super.onResume, so a parked
     * multi-instance page restores its player as it comes back.
     */
    @Override
    public void onResume() {
        if (DetailThemeSwitcher.isThemedResources(this)) {
            ThemeConfig2.applyTheme(this);
            ThemeManager3.instance.forceOverride = true;
            DetailThemeSwitcher.customResourcesActive = false;
        }
        Log.e("NewPF", "onResume: begin");
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose(TAG, "onActivityResume()");
        }
        checkMulInsReplayIfNeed();
        MiscUtils.setResumeFlag(1);
        super.onResume();
        Log.e("NewPF", "onResume: end");

        // The page's protect-bad-token option selects the handling: "1" always applies it, "2"
        // only logs, and "3" applies it only on Android 9 or lower when the page was launched by
        // arouse with play-first. Any other value does nothing.
        boolean shouldFix = false;
        if (playerIntentData != null) {
            String detailToken = playerIntentData.getProtectBadToken();
            if (!TextUtils.isEmpty(detailToken)) {
                if ("1".equals(detailToken)) {
                    PlayArouseTracker.logCostTime("直接开启处理 " + "BadTokenException");
                    shouldFix = true;
                } else if ("2".equals(detailToken)) {
                    PlayArouseTracker.logCostTime("关闭处理 " + "BadTokenException");
                } else if ("3".equals(detailToken) && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
                        && PlayArouseTracker.isArouse && PlayArouseTracker.playFirst) {
                    PlayArouseTracker.logCostTime("处理 " + "BadTokenException" + " ###" + "，" + "唤端下、播放优先、低于 " + "Android9.0" + " 的设备");
                    shouldFix = true;
                }
            }
        }
        if (shouldFix) {
            try {
                // When selected, isImmersive() is called and its result discarded; an exception
                // from it finishes the page.
                isImmersive();
                Log.e("NewPF", "onResume，Fix BadTokenException");
            } catch (Exception e) {
                Log.e("NewPF", "onResume，Fix BadTokenException " + "出现异：" + Log.getStackTraceString(e));
                finish();
            }
        }
        TaskScheduler.post(new PipAutoFinishTask());

        isLifecyclePassByStop = false;
    }

    /**
     * When the user leaves, the player is asked to enter background PiP unless one of two checks
     * stops it. The first is the vendor-specific nav check having already handled this leave,
     * whose flag is consumed here. The second is a secondary-page small window being open. The
     * full fragment is tried first, then the pad fragment's player.
     */
    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        DetailUtils.reportPageLog("DetailPlayerActivity onUserLeaveHint()");
        Boolean autoPipNavEnabled = DetailFeatureSwitches.autoPipNavEnabled;
        if (autoPipNavEnabled == null) {
            autoPipNavEnabled = MiscUtils.readConfigFlag("one_config_detail_auto_pip_nav", "enable_nav", "1");
            DetailFeatureSwitches.autoPipNavEnabled = autoPipNavEnabled;
        }
        if (autoPipNavEnabled.booleanValue() && CollectionUtils.isHuawei() && DetailIntentParser.getTinyWindowService(this).isNavProcessed()) {
            DetailIntentParser.getTinyWindowService(this).setNavProcessed(false);
            DetailUtils.reportFlowLog("华为手机不进行nav处理，不进入后台小窗");
            return;
        }
        //二级页小窗打开时，不进入后台小窗
        if (AppConfigManager.getConfigState().secondaryWindowOpen) {
            DetailUtils.reportFlowLog("二级页小窗打开，不进入后台小窗");
            return;
        }
        DetailPlayerFragment playerFragment = mDetailPlayerFragment;
        if (playerFragment != null) {
            playerFragment.enterBackgroundPip();
        } else if (mSimplePadFragment != null && mSimplePadFragment.playerFragment != null) {
            mSimplePadFragment.playerFragment.enterBackgroundPip();
        }
    }

    /**
     * Only a finishing pause restores resources: the theme atmosphere is reset, dark mode returns
     * to the captured system value, and the screen receiver is unregistered.
     */
    @Override
    public void onPause() {
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose(TAG, "onActivityPause()");
        }
        if (isFinishing()) {
            resetRealResource();

            if (DetailThemeSwitcher.isThemeSwitchSupported()) {
                ThemeManager3.instance.setDarkMode(DetailThemeSwitcher.systemNightMode);
                if (mScreenObserver != null) {
                    mScreenObserver.context.unregisterReceiver(mScreenObserver.receiver);
                    mScreenObserver = null;
                }
            }
            DetailThemeSwitcher.resetTheme();
        }
        super.onPause();
    }

    /**
     * Records whether this stop is a PiP close: themes supported, in PiP by the stored flag or by
     * the platform, and the screen on. A screen-off stop in PiP therefore counts as going to the
     * background, not as a close.
     */
    @Override
    public void onStop() {
        super.onStop();
        isLifecyclePassByStop = true;
        if (DetailThemeSwitcher.isThemeSwitchSupported() && (mIsPipMode || isInPictureInPictureMode()) && isScreenOn) {
            isClosePIP = true;
        } else {
            isClosePIP = false;
        }
        if (DetailThemeSwitcher.isThemeSwitchSupported()) {
            ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            // With more than one app task and no PiP close, the global theme config is detached
            // from this activity and the override is turned off.
            if (mActivityManager.getAppTasks().size() > 1 && !isClosePIP) {
                ThemeConfig2.applyTheme(null);
                ThemeManager3.instance.forceOverride = false;
            }
        }

        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose(TAG, "onActivityStop");
        }

        // Below SDK 26 the method returns here. Otherwise, with the remote switch on (default
        // "1"), a page that was in PiP by the stored flag and no longer is finishes on stop.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        String finishWhenStopPip = RemoteConfig.getConfig("one_config_detail_page", "finish_pip_when_stop",
                "1");
        if (!"1".equals(finishWhenStopPip)) {
            return;
        }

        if (!mIsPipMode) {
            return;
        }

        if (!isInPictureInPictureMode()) {
            finish();
        }

    }

    /**
     * Teardown runs in this order. The page leaves the multi-instance stack, tracking is
     * committed, and the platform destroy runs. Then all players are released, the quit stage is
     * recorded, caches and the interceptor registry entry are cleared, the back-intercept is
     * unregistered, the animation config is removed, the session is reset, services are detached,
     * the page is destroyed, and the preload state and image cache are cleared.
     */
    @Override
    public void onDestroy() {
        DetailMulInstanceManager instance = DetailMulInstanceManager.getInstance();
        if (instance.isSupportByConfig()) {
            instance.realRemove(this);
            DetailMulInstanceManager.logDebug("activity remove after stackSize=" + instance.playerActivitiesStack.size());
        }

        detailTrackDestroy();

        super.onDestroy();

        OnePlayerProxy.InstanceHolder.INSTANCE.releaseAll();

        if (detailStageTrack.quitStage == null) {
            detailStageTrack.quitStage = new ArouseStage(ArouseStage.Stage.DETAIL_QUIT, this);
        }
        detailStageTrack.quitStage.begin(null);
        detailStageTrack.quitStage.end(null);

        ActivityLifecycleRegistry.unregister(this);

        PlayArouseTracker.trackArouseFailure("activity_destroy");
        // cleanPreLayout only does its work on the main thread, where onDestroy runs. The registry
        // entry for this activity is removed while holding the registry's lock.
        cleanPreLayout();
        synchronized (InflaterInterceptor.registry) {
            InflaterInterceptor.registry.remove(this);
        }

        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose(TAG, "onActivityDestroy");
        }
        BackInterceptManager.unregister(this);
        //释放anim Config
        ConfigManager2 manager = ConfigManager2.getInstance();
        // The animation config for this page code is removed only when multi-instance support is
        // enabled by config.
        String pageCode = ActivityPage.resolvePageCode(this);
        if (DetailMulInstanceManager.getInstance().isSupportByConfig()) {
            if (!TextUtils.isEmpty(pageCode) && ConfigManager2.Registry.INSTANCES.containsKey(pageCode)) {
                ConfigManager2.Registry.INSTANCES.remove(pageCode);
            }
        }

        PageSession.pageName = "";
        PageSession.pageToken = "";
        PageSession.pageActive = false;

        // The page's services are told before the page (and they with it) goes.
        if (DetailIntentParser.getTinyWindowService(this) != null) {
            DetailIntentParser.getTinyWindowService(this).onServiceWillDetach();
        }
        if (DetailIntentParser.getTipsService(this) != null) {
            DetailIntentParser.getTipsService(this).onServiceWillDetach();
        }
        if (mActivityPage != null) {
            Logger2.logVerbose(TAG, MiscUtils.newMessage("onActivityDestroy,mActivityPage:").append(mActivityPage).toString());
            ActivityPageBase activityPage = ProxyManager.getInstance().getActivityPage(mActivityPage.getPageCode());
            Logger2.logVerbose(TAG, "onActivityDestroy,new activityPage:" + activityPage);
            if (activityPage != null) {
                activityPage.destroy();
            }
        }

        // Resets the static preload flags, which outlive this activity.
        PreloadState.initialized = false;
        PreloadState.running = false;

        DetailImgMemoryCache.clearCache();
        AnthologyActivityHelperProvider.INS.onPageDestroy(this);

        // Undoes the application-level registration made by registerAppRealUIMode in onCreate;
        // both run only when theme switching is supported.
        if (DetailThemeSwitcher.isThemeSwitchSupported()) {
            DebugConfig.getApplicationContext().unregisterComponentCallbacks(mComponentCallbacks);
        }
    }


    /**
     * Low memory drops the shared view caches, when called on the main thread, while the page
     * keeps running.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        cleanPreLayout();
    }

    /**
     * Ignores other page names. State 1 records launch to first draw; state 2 ends the display
     * stage and records launch to display; state 3 ends the interactive stage, records launch to
     * interactive and clears launchStamp; state 4 only logs. Each pending flag is static, so only
     * the first page in the process reports true for that stage.
     */
    @Override
    public void onPageChanged(String pageName, int state, long timestamp) {
        if (!"com.youku.ui.activity.DetailActivity".equalsIgnoreCase(pageName)) {
            return;
        }
        if (state == 1) {
            DetailPerformanceConfig.PageDrawTimestamp launchStamp = pageDrawNewPF.launchStamp;
            boolean firstDraw = DetailPerformanceConfig.firstDrawPending;
            if (firstDraw) {
                DetailPerformanceConfig.firstDrawPending = false;
            }
            pageDrawNewPF.recordStage(launchStamp, "launch->drawStart", "launch->drawStart", firstDraw);
            logOnlyDebuggable("页面第一帧上屏");
        } else if (state == 2) {
            ArouseStage displayStage = detailStageTrack.displayStage;
            if (displayStage != null) {
                displayStage.end(null);
                detailStageTrack.displayStage = null;
            }
            TLogReporter.getDetailTrackService().track("page_display", true);
            DetailPerformanceConfig.PageDrawTimestamp launchStamp = pageDrawNewPF.launchStamp;
            boolean firstDisplay = DetailPerformanceConfig.displayPending;
            if (firstDisplay) {
                DetailPerformanceConfig.displayPending = false;
            }
            pageDrawNewPF.recordStage(launchStamp, "launch->display", "launch->display", firstDisplay);
            logOnlyDebuggable("页面渲染完毕");
        } else if (state == 3) {
            ArouseStage interactiveStage = detailStageTrack.interactiveStage;
            if (interactiveStage != null) {
                interactiveStage.end(null);
                detailStageTrack.interactiveStage = null;
            }
            TLogReporter.getDetailTrackService().track("page_interactive");
            DetailPerformanceConfig.PageDrawTimestamp launchStamp = pageDrawNewPF.launchStamp;
            boolean firstInteractive = DetailPerformanceConfig.interactivePending;
            if (firstInteractive) {
                DetailPerformanceConfig.interactivePending = false;
            }
            pageDrawNewPF.recordStage(launchStamp, "launch->interactive", "launch->interactive", firstInteractive);
            pageDrawNewPF.launchStamp = null;
            logOnlyDebuggable("页面可交互");
        } else if (state == 4) {
            logOnlyDebuggable("页面可流畅交互");
        }
    }


    /**
     * Re-broadcasts the result of request code 1 through LocalBroadcastManager as
     * actionRequestPermissionsResult, carrying the code, the permissions and the grant results.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_DK_PERMISSION_STATE) {
            Intent localIntent = new Intent("actionRequestPermissionsResult");
            localIntent.putExtra("requestCode", requestCode);
            localIntent.putExtra("permissions", permissions);
            localIntent.putExtra("grantResults", grantResults);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(localIntent);
        }
    }


    /**
     * Returns a new DefaultPageStrategy whatever playMode is passed.
     */
    public DetailPageStrategy generatePageStrategyProxy(String playMode) {
        return new DefaultPageStrategy();
    }

    @Override
    public void onPrePlay(Activity activity, PlayerIntentData playerIntentData) {
        this.detailPageStrategyProxy.onPrePlay(activity, playerIntentData);
    }

    @Override
    public void onPreload(Activity activity, PlayerIntentData playerIntentData) {
        this.detailPageStrategyProxy.onPreload(activity, playerIntentData);
    }

    /**
     * 多实例把当前详情页切换到后台
     */
    public void setInMulInstanceBackground() {
        // Parks this page for multi-instance: it forces portrait, sets the flag and releases the
        // player, and checkMulInsReplayIfNeed restores the player on a later resume. The flag
        // check makes a second call do nothing.
        if (mDetailPlayerFragment != null && !mInMulInstanceBackground) {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            mInMulInstanceBackground = true;
            mDetailPlayerFragment.releasePlayer(true);
        }
    }

    /**
     * 标记当前页面为多实例
     */
    public void markThisPageIsMulInstance() {
        // Sets the fragment's multi-instance record only while the fragment is attached;
        // detailTrackDestroy then skips the single-instance commit.
        Fragment fragment = this.mDetailPlayerFragment;
        if (fragment != null && fragment.getActivity() != null) {
            mDetailPlayerFragment.cacheRecord.multiInstance = true;
        }
    }


    /**
     * The PiP state is stored first. Leaving PiP after a stop is treated as a window close and
     * finishes the page when isPIPChangeFinish allows it. Leaving PiP without a close refreshes
     * the theme mode, optionally copying the new configuration into the current one; entering PiP,
     * or leaving it by a close, resets the theme.
     */
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        this.mIsPipMode = isInPictureInPictureMode;

        if (isLifecyclePassByStop && !isInPictureInPictureMode && isPIPChangeFinish()) {
            finish();
        }

        if (DetailThemeSwitcher.isThemeSwitchSupported()) {
            if (!isInPictureInPictureMode && (null != getResources()) && !isClosePIP) {
                Configuration config = getResources().getConfiguration();
                Boolean replaceUpdateConfigEnabled = DetailFeatureSwitches.replaceUpdateConfigEnabled;
                if (replaceUpdateConfigEnabled == null) {
                    replaceUpdateConfigEnabled = MiscUtils.readConfigFlag("detail_enable_replace_update_config", "enable_replace_config", "1");
                    DetailFeatureSwitches.replaceUpdateConfigEnabled = replaceUpdateConfigEnabled;
                }
                if (replaceUpdateConfigEnabled.booleanValue()) {
                    config.updateFrom(newConfig);
                }
                DetailThemeSwitcher.refreshThemeMode(getActivity());
            } else {
                DetailThemeSwitcher.resetTheme();
            }
        }
    }

    /**
     * Notifies the base class first, then asks the platform to enter PiP and returns the
     * platform's answer.
     */
    @Override
    public boolean enterPictureInPictureMode(PictureInPictureParams params) {
        super.notifyEnterPictureInPictureMode();
        return super.enterPictureInPictureMode(params);

    }

    @Override
    public void onFoldStatusChanged(FoldDeviceInfo deviceInfo) {
        if (mSimplePadFragment != null) {
            mSimplePadFragment.onFoldStatusChanged(deviceInfo);
        }
    }


    /**
     * A new intent clears the background flag without replaying, so checkMulInsReplayIfNeed will
     * not restore the player on the next resume.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mInMulInstanceBackground = false;
    }


    /**
     * In debug builds, logs the receiver and each action, then runs the verifier hook before
     * registering. On devices that DebugConfig flags, a failed registration is logged and
     * reported, and the call after the catch then tries once more.
     */
    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {

        if (DebugConfig.isDebugEnabled()) {
            Log.e(TAG, "registerReceiver: receiver = " + receiver);
            if (filter != null) {
                int sz = filter.countActions();
                for (int i = 0; i < sz; i++) {
                    Log.e(TAG, "registerReceiver: action = " + filter.getAction(i));
                }
            }
        }

        HuaweiVerifierHook.hook();
        if (DebugConfig.isTooManyDevice()) {
            try {
                Log.e(TAG, "current device isTooManyDevice!");
                return super.registerReceiver(receiver, filter);
            } catch (Throwable ex) {
                Log.e(TAG, "registerReceiverError: receiver = " + Log.getStackTraceString(ex));
                HuaweiVerifierHook.reportHookFailure("registerReceiver", ex);

            }
        }
        return super.registerReceiver(receiver, filter);
    }

    /**
     * Any Throwable from the platform unregister, for example for a receiver that is not
     * registered, is reported and swallowed.
     */
    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        if (DebugConfig.isDebugEnabled()) {
            Log.e(TAG, "unregisterReceiver: receiver = " + receiver);
        }
        HuaweiVerifierHook.hook();
        try {
            super.unregisterReceiver(receiver);
        } catch (Throwable ex) {
            HuaweiVerifierHook.reportHookFailure("unregisterReceiver_default", ex);
        }
    }

    /**
     * Every orientation request is reported to the log service; a failing request is printed and
     * swallowed instead of propagating.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        try {
            super.setRequestedOrientation(requestedOrientation);
            if (DebugConfig.isDebugEnabled()) {
                Log.e(TAG, "setRequestedOrientation 打印下调用栈：" + Log.getStackTraceString(new RuntimeException("Orientation =" + requestedOrientation)));
            }

            TLogReporter.getLogReportService().reportTLog("播放器插件", "播放页-转屏", "Activity  setRequestedOrientation  requestedOrientation=" + requestedOrientation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes gray mode on only when the base fragment also implements DetailFragmentCallback.
     */
    @Override
    public void setGrayUIMode(boolean isGrayMode) {
        DetailHost baseFragment = getBaseFragment();
        if (baseFragment instanceof DetailFragmentCallback) {
            ((DetailFragmentCallback) baseFragment).setGrayUIMode(isGrayMode);
        }
    }


    /**
     * From Android 9 the window lays out into the short-edge display cutout; earlier versions keep
     * the default.
     */
    public void setCutModeModel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(attributes);
        }
    }

    /**
     * The last configuration passed to super.onConfigurationChanged on the themed path; the next
     * change starts from it.
     */
    private Configuration mConfiguration;

    /**
     * 系统主题变化时更新夜间模式状态
     */
    public ComponentCallbacks mComponentCallbacks;


    /**
     * Creates the callback once and registers it on the application context, so system
     * configuration changes update the stored system night mode through DetailThemeSwitcher.
     */
    private void registerAppRealUIMode() {
        if (mComponentCallbacks == null) {
            mComponentCallbacks = new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    DetailThemeSwitcher.updateSystemNightMode(getActivity());
                }

                @Override
                public void onLowMemory() {
                }
            };
        }

        DebugConfig.getApplicationContext().registerComponentCallbacks(mComponentCallbacks);
    }

    /**
     * Takes one of two paths. When themes are supported, the page is neither in PiP nor closing
     * it, and no custom resources are active, the configuration is adjusted to the page's theme
     * mode before it is passed on. Otherwise dark mode follows the new uiMode on phones only and
     * the platform gets newConfig unchanged. Both paths then update accessibility for the
     * fragment's view.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        boolean themeSwitchSupported = DetailThemeSwitcher.isThemeSwitchSupported();
        if (themeSwitchSupported
                && !mIsPipMode
                && !isClosePIP
                && !DetailThemeSwitcher.customResourcesActive) {

            Configuration configuration = mConfiguration;
            Context context = mBaseContext;
            // When any page is on the multi-instance stack, the new configuration is used as it is
            // and dark mode follows it.
            if (DetailMulInstanceManager.getInstance().getStackSize() != 0) {
                // 多实例模式直接使用新的配置
                ThemeManager3.instance.setDarkMode((newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES);
                configuration = newConfig;

            } else {
                // When a theme is forced and themed resources are not yet in use, reflection
                // replaces the base context's private mResources with resources built for
                // newConfig. It also nulls ContextThemeWrapper's cached mResources on this
                // activity, so getResources is rebuilt from the base context. Reflection failures
                // are printed and the change continues with the saved configuration.
                if (DetailThemeSwitcher.resolveThemeMode(this) != 0 && !DetailThemeSwitcher.isThemedResources(this)) {
                    if (context != null) {
                        try {
                            Field field = context.getClass().getDeclaredField("mResources");
                            field.setAccessible(true);
                            Resources res = DetailThemeSwitcher.createThemedResources(this, context, newConfig);
                            field.set(context, res);

                            // The loop climbs the class chain and clears the field only at the
                            // ContextThemeWrapper level.
                            Class clz = this.getClass();
                            while (clz.getSuperclass() != null) {
                                clz = clz.getSuperclass();
                                if (clz == ContextThemeWrapper.class) {
                                    field = clz.getDeclaredField("mResources");
                                    field.setAccessible(true);
                                    field.set(this, null);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    configuration = DetailThemeSwitcher.savedConfiguration;
                }

                // A null base falls back to newConfig itself; otherwise the base takes every
                // changed field from newConfig.
                if (configuration != null) {
                    configuration.updateFrom(newConfig);
                } else {
                    configuration = newConfig;
                }
                // 主题模式：1 深色，2 浅色
                int uiMode = configuration.uiMode;
                int theme = DetailThemeSwitcher.resolveThemeMode(this);
                // Mode 1 forces night and mode 2 forces day, replacing only the night bits.
                // Example: uiMode 0x11 (normal, night no) in mode 1 becomes 0x11 & ~0x30 = 0x01,
                // then 0x01 | 0x20 = 0x21. Mode 1 also re-applies the activity theme.
                if (theme == 1) {
                    uiMode &= ~Configuration.UI_MODE_NIGHT_MASK;
                    uiMode |= Configuration.UI_MODE_NIGHT_YES;

                    configuration.uiMode = uiMode;
                    setTheme(getThemeResId());


                } else if (DetailThemeSwitcher.resolveThemeMode(this) == 2) {
                    uiMode &= ~Configuration.UI_MODE_NIGHT_MASK;
                    uiMode |= Configuration.UI_MODE_NIGHT_NO;

                    configuration.uiMode = uiMode;
                }

                DetailThemeSwitcher.updateSystemNightMode(this);
                // With themed resources, a no-dark theme is set. If the computed mode differs from
                // the forced one, the theme is forced to dark, light or the system value and then
                // applied globally.
                if (DetailThemeSwitcher.isThemedResources(this)) {
                    if (DetailFeatureSwitches.isEnableFakeRoundCorner()) {
                        setTheme(R.style.SimpleAppThemeNoDark);
                    } else {
                        setTheme(R.style.AppThemeNoDark);
                    }
                    int computeThemeMode = DetailThemeSwitcher.computeThemeMode(this);
                    if (computeThemeMode != DetailThemeSwitcher.forcedThemeMode) {
                        if (DetailThemeSwitcher.resolveThemeMode(this) == 1) {
                            ThemeManager3.instance.forceOverride = true;
                            DetailThemeSwitcher.forceTheme(this, true);

                        } else if (DetailThemeSwitcher.resolveThemeMode(this) == 2) {
                            ThemeManager3.instance.forceOverride = true;
                            DetailThemeSwitcher.forceTheme(this, false);

                        } else {
                            ThemeManager3.instance.forceOverride = false;
                            DetailThemeSwitcher.forceTheme(this, DetailThemeSwitcher.systemNightMode);
                        }


                        ThemeConfig2.applyTheme(this);
                    }
                }

                if ((null != getResources()) && (null != getResources().getConfiguration())) {
                    getResources().getConfiguration().updateFrom(configuration);
                }

            }
            // The adjusted configuration is kept for the next change and passed to the platform;
            // newConfig is used when nothing else was set.
            mConfiguration = configuration;
            if (mConfiguration == null) {
                mConfiguration = newConfig;
            }
            super.onConfigurationChanged(mConfiguration);

            if (mDetailPlayerFragment != null) {
                DetailUtils.updateAccessibilityOnRotate(mDetailPlayerFragment.getView(), mConfiguration);
            }
        } else {
            // Pads are left out of the dark-mode update on this path.
            if (themeSwitchSupported && !DeviceUtils.isPadDevice()) {
                ThemeManager3.instance.setDarkMode((newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES);
            }
            super.onConfigurationChanged(newConfig);
            if (mDetailPlayerFragment != null) {
                DetailUtils.updateAccessibilityOnRotate(mDetailPlayerFragment.getView(), newConfig);
            }
        }
    }


    /**
     * Acts only while a theme atmosphere is active: it resets the theme and returns dark mode to
     * the captured system value. onPause calls it when the page is finishing.
     */
    private void resetRealResource() {
        if (DetailThemeSwitcher.hasThemeAtmosphere) {
            DetailThemeSwitcher.resetTheme();
            ThemeManager3.instance.setDarkMode(DetailThemeSwitcher.systemNightMode);
        }
    }

    /**
     * 绑定屏幕亮灭的action广播
     */
    private void registerScreenStateUpdate() {
        // Registers the observer's receiver once per activity for screen on and off broadcasts.
        // onPause unregisters it when the page is finishing.
        if (mScreenObserver != null) {
            return;
        }

        ScreenStateObserver observer = new ScreenStateObserver(this.getContext());
        mScreenObserver = observer;
        observer.listener = new ScreenStateObserver.ScreenStateListener() {
        };
        IntentFilter filter = MiscUtils.newIntentFilter(Intent.ACTION_SCREEN_ON, Intent.ACTION_SCREEN_OFF);
        observer.context.registerReceiver(observer.receiver, filter);

    }


}
