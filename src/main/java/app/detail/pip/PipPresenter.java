/*
 * Coordinates the Android picture-in-picture small window for the detail page player. enterPipMode
 * enters PiP with a 16:9 ratio and playback RemoteActions, both set on one lazily created params
 * builder. Subscribers registered on the player event bus in the constructor refresh those actions
 * whenever playback starts or pauses. checkAutoPipSupport runs an ordered chain of gating checks
 * and returns a negative code for the first one that fails, otherwise deferring to
 * PipSupportChecker. For widget-launched sessions, PipAutoLaunchTask and launchVivoFullscreen ask
 * an external service to leave PiP, with VivoLaunchTimeoutTask logging the failure if vivoLaunched
 * is still false four seconds later.
 */
package app.detail.pip;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Rational;
import android.view.TextureView;
import android.view.View;
import android.view.ViewStub;

import app.detail.activity.ActivityData2;
import app.detail.activity.MethodProvider;
import app.detail.switches.DetailFeatureSwitches;
import app.detail.switches.DetailIntentParser;
import app.detail.switches.DetailMulInstanceManager;
import app.detail.playend.DetailThemeSwitcher;
import android.os.Looper;
import detail.util.DetailUtil;
import detail.util.DetailUtils;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.core.platform.api.config.RemoteConfig;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.player.helpers.PlayerFeatureFlags;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtils2;
import app.player.helpers.PlayerUtHelper;
import app.player.util3.PlayerUtils;
import app.player2.Player;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.youku.detail.constant.PageMode;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.newdetail.data.dto.PlayerIntentData;
import com.youku.newdetail.ui.scenes.pip.PIPView;
import com.youku.newdetail.ui.scenes.pip.PipConfigBean;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.playerservice.data.PayInfo;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.resource.widget.YKCommonDialog;
import com.youku.simple.plugin.orientation.DetailOrientationPluginPad;
import com.youku.usercenter.passport.api.Passport;
import com.youku.vip.info.VipUserService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PipPresenter {
    /**
     * Captured once in the constructor. Its player decides whether the pause or the play action is
     * shown, and its event bus carries the replace-view request.
     */
    public final PlayerContext playerContext;
    public PipAutoLaunchTask autoLaunchTask;
    public VivoLaunchTimeoutTask vivoLaunchTask;
    /**
     * When true, PipAutoLaunchTask.run returns at once and VivoLaunchTimeoutTask logs nothing.
     * Within this class it is only ever assigned false.
     */
    public boolean vivoLaunched = false;
    public Activity activity;
    public PIPView pipView;
    public final ActivityData2 activityData;
    /**
     * Created on the first entry that qualifies for lifecycle registration, then reused on later
     * entries.
     */
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    public EventBus eventBus;

    /**
     * One shared builder. The aspect ratio set in enterPipMode and the actions set in
     * updatePipActions accumulate on it, so every build() carries both.
     */
    public PictureInPictureParams.Builder pipParamsBuilder;

    public int errorCode = 0; // 本次自动开启后台小窗结果
    /**
     * onActivityResume consumes this flag once, clearing it before resumePlay so a later resume
     * does not start playback again.
     */
    public boolean pendingResumePlay = false;
    public boolean playStarted = false;
    public NlsEngine pipMonitor;

    /**
     * Bound to the main Looper, so tasks posted here, such as VivoLaunchTimeoutTask, run on the UI
     * thread whatever thread posts them.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public final PipSupportChecker pipSettingsHelper;

    /** Finds the next PUGV video to play on in the small window. */
    public final PugvVideoResolver videoResolver;

    /**
     * Written by updateVVInfoHasAppBackground as the OR of "in PiP" and the caller's background
     * flag.
     */
    public boolean hasAppBackground = false;
    public long lastEnterTime;
    public long lastExitTime;

    /**
     * Overwrites errorCode unconditionally. In debuggable builds it logs the new and old values
     * first, so the change can be traced.
     */
    public void setAutoPipErrorCode(int code) {
        if (DebugConfig.isDebuggable()) {
            DetailUtils.reportFlowLog("updateAutoPipErrorCode, new errorCode:" + code + "  old errorCode:" + errorCode);
        }
        this.errorCode = code;
    }

    /**
     * Checks a widget-launched PiP session. When the screen is locked or off and the player is in
     * state 6, it pauses the player. Otherwise it asks for fullscreen while still in PiP if the
     * player is not in state 6, is a live stream or is in vertical mode.
     */
    public class PipAutoLaunchTask implements Runnable {
        /**
         * Captured at construction. run does nothing when either of these or the activity is null.
         */
        public Player player;
        public PlayerIntentData playerIntentData;

        public PipAutoLaunchTask(PlayerIntentData data, Player player) {
            this.playerIntentData = data;
            this.player = player;
        }

        @Override
        public void run() {

            // Once the fullscreen launch has been marked done, nothing is left to check.
            if (vivoLaunched) {
                return;
            }
            if (activity != null && playerIntentData != null && player != null) {
                // A locked keyguard counts as locked, and so does a screen that is not
                // interactive. A null PowerManager is treated as screen on, and any exception
                // leaves the flag false.
                boolean currentIsLock = false;
                if (activity != null) {
                    try {
                        KeyguardManager mKeyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
                        if (mKeyguardManager != null && mKeyguardManager.isKeyguardLocked()) {
                            currentIsLock = true;
                        } else {
                            PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
                            boolean screenOn = pm == null || pm.isInteractive();
                            if (!screenOn) {
                                currentIsLock = true;
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                if (DebugConfig.isDebuggable()) {
                    MiscUtils.logBoolean("currentIsLock=", currentIsLock, "PIPPresenter");
                }
                // With the screen locked in state 6 the method stops after pausing, so the
                // fullscreen branch below is never reached.
                if (currentIsLock && player.getCurrentState() == 6) {
                    DetailUtils.reportPlayLog("正在播放音频 当前处于锁屏状态 主动暂停");
                    player.pause();
                    return;
                }
                // Example: in state 6, not live and not vertical, the whole condition is false and
                // nothing happens. A live stream in state 6 passes, but it still only launches
                // fullscreen if the activity is in PiP at this moment.
                if ((!(player.getCurrentState() == 6) || DetailUtil.isLiveStream(player) || PlayerUtils2.isVerticalMode(playerContext))) {
                    if (!activity.isInPictureInPictureMode()) {
                        return;
                    }
                    DetailUtils.reportPlayLog("延迟4秒检测到当前未真正起播 拉起全屏");
                    launchVivoFullscreen(PipPresenter.this, playerIntentData, activity);
                }
            }
        }
    }

    /**
     * Posted by launchVivoFullscreen with a 4000 ms delay. If vivoLaunched is still false when it
     * runs, it logs the failure. It tracks the error event only if the activity is still in PiP.
     */
    public class VivoLaunchTimeoutTask implements Runnable {

        @Override
        public void run() {
            if (!vivoLaunched && activity != null) {
                if (activity.isInPictureInPictureMode()) {
                    PlayerUtHelper.trackEvent(19999, "autoEnterPip", "error_launch_full", null, null);
                }
                DetailUtils.reportPlayLog("拉起vivo全屏失败");
            }
        }
    }

    /**
     * Returns true only after the system accepts the PiP request. It returns false below API 26,
     * when isSimpleFullScreen is true for the field activity, when the provider has no activity,
     * when the system refuses, or on any exception. The local activity shadows the field: entry
     * uses the provider's current activity, while the lifecycle registration below uses the field.
     */
    public boolean enterPipMode() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        if (PlayerUtils.isSimpleFullScreen(activity)) {
            return false;
        }
        Activity activity = activityData.getPropertyProvider().getActivity();
        if (activity == null) {
            return false;
        }
        try {
            PlayerContext context = activityData.getPropertyProvider().getPlayerContext();
            if (null != context) {
                // Posted before the entry attempt, so it goes out even when the system later
                // refuses entry.
                Event event = new Event("kubus://player/notification/is_pip_btn_click");
                event.data = true;
                context.getEventBus().postSticky(event);
            }
            Rational rational = new Rational(16, 9);
            PictureInPictureParams.Builder builder = getPipParamsBuilder();
            // Runs before the build below, so the entry params carry the current play/pause action
            // along with the ratio. It also pushes params to the field activity.
            updatePipActions();
            boolean support = activity.enterPictureInPictureMode(builder.setAspectRatio(rational).build());
            // On refusal, the failure is recorded for the theme switcher when supported, and
            // clearBeforeActivity(false) is called before returning false.
            if (!support) {
                DetailUtils.reportPlayLog("真正执行完毕 开启系统小窗, 但是失败了");
                if (DetailThemeSwitcher.isThemeSwitchSupported()) {
                    DetailThemeSwitcher.pipEnterFailed = true;
                }
                DetailMulInstanceManager.getInstance().clearBeforeActivity(false);
                return false;
            }
            // Reached only after a successful entry.
            replacePlayerViewType();

            DetailUtils.reportPlayLog("真正执行完毕 开启系统小窗");
        } catch (Throwable e) {
            DetailUtils.reportPlayLog("开启系统小窗失败 ErrorMsg:" + Log.getStackTraceString(e));
            return false;
        }

        // vivo 桌面小组件拉起时注册生命周期回调
        PlayerIntentData playerIntentData = activityData.getPropertyProvider().getPlayerIntentData();
        // Registration needs the field activity and its Application, a non-empty vivoWidgetId, and
        // the remote switch at "1" (default "1"). The manufacturer must also lowercase to the
        // checked value; a null manufacturer becomes "unknow" and never matches.
        if (this.activity != null && playerIntentData != null
                && this.activity.getApplication() != null && !TextUtils.isEmpty(playerIntentData.vivoWidgetId) &&
                "1".equals(RemoteConfig.getConfig("detail_supprot_pip_open_vivo_lifecyle", "is_support", "1"))) {
            String brand = Build.MANUFACTURER;
            brand = brand == null ? "unknow" : brand.toLowerCase();
            if (TextUtils.equals(brand, "vivo")) {
                // The assignment inside the conditional caches a newly created callback, so a
                // later entry reuses the same instance.
                this.activity.getApplication().registerActivityLifecycleCallbacks(
                        lifecycleCallbacks != null ? lifecycleCallbacks :
                                (lifecycleCallbacks = new VivoPipLifecycleCallbacks(this, this.activity, playerIntentData)));
            }
        }

        // This runs after a successful entry, and clears the failure flag set by a
        // refused entry.
        if (DetailThemeSwitcher.isThemeSwitchSupported()) {
            DetailThemeSwitcher.resetTheme();
            DetailThemeSwitcher.pipEnterFailed = false;
        }

        return true;
    }

    /**
     * Posts a replace-view request with value 0 only when the video view is a TextureView and
     * isTransitionPlay is true. Any other view type, or a null context, posts nothing.
     */
    public final void replacePlayerViewType() {
        PlayerContext playerContext = this.playerContext;
        if (playerContext != null) {
            playerContext.getPlayer();
            View playerView = playerContext.getVideoView();
            if (playerView instanceof TextureView && DetailUtil.isTransitionPlay(playerContext)) {
                // TextureView 时请求替换播放 View 类型
                Event transitionEvent = new Event("kubus://player/request/request/request_replace_player_view_type");
                Map<String, Object> transitionDataMap = new HashMap<>();
                transitionDataMap.put("value", 0);
                transitionEvent.data = transitionDataMap;
                playerContext.getEventBus().post(transitionEvent);
            }
        }
    }

    /**
     * 更新系统小窗播控 Action
     */
    public final void updatePipActions() {
        // Actions go in a fixed order. First comes player_pip_control_fr (type 1002), then pause
        // (1003) when playing or play (1004) otherwise, then player_pip_control_ff (1001). Because
        // the builder is shared, these actions also persist into the next enterPipMode build.
        // Nothing happens below API 26 or with a null activity.
        boolean playing = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && activity != null) {
            List<RemoteAction> actions = new ArrayList<>();
            actions.add(createRemoteAction(activity, R.drawable.player_pip_control_fr, 1002));
            if (playerContext.getPlayer() != null && playerContext.getPlayer().isPlaying()) {
                playing = true;
            }
            if (playing) {
                DetailUtils.reportPlayLog("PIPPresenter -> player isPlaying=true");
                actions.add(createRemoteAction(activity, R.drawable.ic_notify_audio_pause, 1003));
            } else {
                DetailUtils.reportPlayLog("PIPPresenter -> player isPlaying=false");
                actions.add(createRemoteAction(activity, R.drawable.ic_notify_audio_play, 1004));
            }
            actions.add(createRemoteAction(activity, R.drawable.player_pip_control_ff, 1001));
            PictureInPictureParams.Builder builder = getPipParamsBuilder();
            builder.setActions(actions);
            activity.setPictureInPictureParams(builder.build());
        }
    }

    /**
     * Intents that differ only in extras are equal to PendingIntent. Each type therefore gets its
     * own request code, type + 1000 (1003 becomes 2003), so FLAG_UPDATE_CURRENT does not let one
     * control overwrite another's extra_control_type. The broadcast is limited to this app's
     * package, and title and description are empty.
     */
    public final RemoteAction createRemoteAction(Context context, int iconId, int type) {
        Icon icon = Icon.createWithResource(context, iconId);
        Intent intent = new Intent("action_media_control");
        intent.setPackage(context.getPackageName());
        intent.putExtra("extra_control_type", type);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, type + 1000,
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new RemoteAction(icon, "", "", pendingIntent);
    }

    /**
     * A ViewStub can be inflated only once, so the inflated view is cached and returned on later
     * calls. If the provider or root view is missing, it returns null and retries on the next
     * call.
     */
    public final PIPView getPipView() {
        if (null == pipView && null != activityData && null != activityData.getPropertyProvider() && null != activityData.getPropertyProvider().getRootView()) {
            pipView = (PIPView) ((ViewStub) activityData.getPropertyProvider().getRootView().findViewById(R.id.pip_view_stub_id)).inflate();
            pipView.setPresenterProvider(activityData.getPresenterProvider());
        }
        return pipView;
    }

    /**
     * activity and playerContext are read before the helpers that take them are built. Registering
     * only when not already registered keeps this instance from receiving each event twice.
     */
    public PipPresenter(ActivityData2 activityData) {
        this.activityData = activityData;
        activity = activityData.getPropertyProvider().getActivity();
        playerContext = activityData.getPropertyProvider().getPlayerContext();
        pipSettingsHelper = new PipSupportChecker(activityData);
        videoResolver = new PugvVideoResolver(activityData, playerContext);

        if (activityData.getPropertyProvider() != null) {
            eventBus = activityData.getPropertyProvider().getPlayerEventBus();
            if (eventBus != null && !eventBus.isRegistered(this)) {
                eventBus.register(this);
            }
        }

        vivoLaunched = false;
        pipMonitor = new NlsEngine(activityData, playerContext);

    }

    @Subscribe(eventType = {"kubus://player/notification/on_ad_play_start",
            "kubus://player/notification/on_pre_vipad_play_start"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void handleEventMessage(Event event) {
        if (event == null) {
            return;
        }
        if (DebugConfig.isDebuggable()) {
            MiscUtils.logValue(" ad start : ", event.type, "PIPPresenter");
        }
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_resume", priority = 1, threadMode = ThreadMode.MAIN)
    public void onActivityResume(Event event) {
        if (pendingResumePlay) {
            pendingResumePlay = false;
            DetailUtils.reportPlayLog("pip activity resume start play()");
            resumePlay();
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_pause", priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerPause(Event event) {
        if (!isInPipMode()) {
            return;
        }
        DetailUtils.reportPlayLog("视频 [暂停]，更新系统小窗播控 Action");
        updatePipActions();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_ad_play_start",
            "kubus://player/notification/on_real_video_start", "kubus://player/notification/on_player_start"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerStart(Event event) {
        if (!isInPipMode())
            return;
        DetailUtils.reportPlayLog("视频 [播放]，更新系统小窗播控 Action");
        updatePipActions();
    }

    // 开关打开时，若播放器未在播放则继续播放
    public final void resumePlay() {
        // A no-op when the switch is off, when there is no player, or when the player is already
        // playing.
        if (!DetailFeatureSwitches.getResumePlayEnabled()) {
            return;
        }

        if (playerContext.getPlayer() != null
                && !playerContext.getPlayer().isPlaying()) {
            playerContext.getPlayer().start();

        }
    }

    /**
     * Checks run in a fixed order and the first failure wins. Example: a logged-out user with the
     * auto-PiP switch off gets -2004 even if the video is also paused, because login is checked
     * before play state. If every check passes, PipSupportChecker supplies the result.
     */
    public final int checkAutoPipSupport(PlayerContext playerContext, boolean checkPlayState) {

        if (!PlayerFeatureFlags.isAutoPipPlay()) {
            DetailUtils.reportFlowLog("oneconfig开关关闭");
            return -1003;
        }

        if (ServiceFacade.isAdolescentMode(DebugConfig.getContext()) || ServiceFacade.isElderModeInContext(DebugConfig.getContext()) || ServiceFacade.isBrowseMode(DebugConfig.getContext())) {
            DetailUtils.reportFlowLog("青少年/老年/浏览模式不展示后台自动小窗");
            return -5001;
        }

        if (playerContext == null) {
            DetailUtils.reportFlowLog("打开自动后台小窗，playerContext == null 返回");
            return -9001;
        }

        Player player = playerContext.getPlayer();

        // 开关打开时跳过会员态校验
        if (DetailFeatureSwitches.getAutoPipEnabled()) {
            DetailUtils.reportFlowLog("非会员开启自动小窗，不做用户会员状态校验");
            if (player != null && player.getCurrentState() == 5){
                DetailUtils.reportFlowLog("视频播放前贴广告不展示后台小窗");
                return -3003;
            }
        } else {
            if(!Passport.isLogin()) {
                DetailUtils.reportFlowLog("未登录");
                return -2004;
            }else if(!VipUserService.InstanceHolder.instance.isVip()) {
                DetailUtils.reportFlowLog("非vip用户");
                return -2005;
            }
        }

        // 半屏支付的时候不开启后台小窗
        Activity activity = playerContext.getActivity();
        // The half-screen check is skipped when the context has no activity.
        boolean isHalfScreenShowing = activity != null && DetailIntentParser.getHalfScreenService(playerContext.getActivity())
                .isHalfScreenCardShowingWithType("vip_screen");
        if (isHalfScreenShowing) {
            DetailUtils.reportFlowLog("支付半屏已打开，不展示后台小窗");
            return -2008;
        }

        // 同屏模式不允许后台小窗
        if (ModeManager.isInMultiScreenMode(playerContext)) {
            DetailUtils.reportFlowLog("同屏模式屏蔽后台小窗");
            return -2006;
        }

        // Passing checkPlayState false skips this check, and a null player also passes it.
        if (checkPlayState && null != player && !player.isPlaying()) {
            DetailUtils.reportFlowLog("视频暂停不展示后台小窗");
            return -2003;
        }

        // 互动剧不展示
        if (player != null && player.getCurrentVideoInfo() != null
                && player.getCurrentVideoInfo().getBoolean("isInteractiveVideoMaterial", false)) {
            DetailUtils.reportFlowLog("互动剧不展示后台小窗");
            return -3002;
        }

        // The remote switch (default "0") is read on the first call and cached in a static
        // Boolean. Later calls reuse it even if the remote value changes.
        Boolean checkPugv = DetailFeatureSwitches.checkPugvBackgroundPip;
        if ((checkPugv != null ? checkPugv.booleanValue()
                : (DetailFeatureSwitches.checkPugvBackgroundPip = MiscUtils.getRemoteSwitch("detail_page_check_pugv_bkgpip", "need_check", "0"))
                .booleanValue()) && PageMode.PUGV.getPageMode().equals(DetailUtil.getPlayMode(activityData))) {
            DetailUtils.reportFlowLog("pugv不显示后台小窗");
            return -2007;
        }

        // Uses the field activity captured in the constructor, not the activity from the passed
        // context.
        if (DeviceUtils.isFoldableDevice() && DetailOrientationPluginPad.isFoldScreenExpanded(this.activity)) {
            DetailUtils.reportFlowLog("折叠屏展开状态不显示后台小窗");
            return -4001;
        }

        if (PlayerHelper.isAudioLockPlay(playerContext)) {
            DetailUtils.reportFlowLog("音频模式不展示后台小窗");
            return -2002;
        }

        // The pay check runs only when the context has an event bus. With the trial switch on
        // (default "1"), checkVipPay decides; otherwise the player is asked over the bus whether
        // the video needs payment.
        if (playerContext.getEventBus() != null) {
            boolean isPay;
            Boolean trailEnabled = DetailFeatureSwitches.pipTrailEnabled;
            if (trailEnabled != null ? trailEnabled.booleanValue()
                    : (DetailFeatureSwitches.pipTrailEnabled = MiscUtils.isConfigEnabled("detail_enable_pip_trail", "is_enable", "1")).booleanValue()) {
                isPay = checkVipPay(playerContext);
            } else {
                boolean result = PlayerUtils.requestBooleanByName(playerContext, "kubus://player/request/is_need_pay_video");
                isPay = result;
            }

            if (isPay) {
                DetailUtils.reportFlowLog("会员试看/付费视频不展示后台小窗");
                return -3001;
            }
        }

        // The share-page answer is requested every time but only blocks PiP when the cached switch
        // (default "1") is on.
        boolean isScreenShotNoPip = PlayerUtils.requestBoolean(playerContext, new Event("kubus://player/response/is_share_page"));
        Boolean screenshotNoPip = DetailFeatureSwitches.screenshotNoPipEnabled;
        if ((screenshotNoPip != null ? screenshotNoPip.booleanValue()
                : (DetailFeatureSwitches.screenshotNoPipEnabled = MiscUtils.isConfigEnabled("detail_enable_screenshot_no_pip", "enable_no_pip", "1"))
                .booleanValue()) && isScreenShotNoPip) {
            DetailUtils.reportFlowLog("截图截视频分享页面点击跳出不展示后台小窗");
            return -9003;
        }

        // Reached only when no earlier check failed.
        if (activityData != null && pipSettingsHelper != null) {
            return pipSettingsHelper.getPipSupportResult(playerContext, activityData.getMethodProvider());
        }

        DetailUtils.reportFlowLog("mIActivityData mPIPSettingHelper状态错误 ");
        return -9000;
    }

    /**
     * Returns false when no PiP config has loaded. Otherwise every condition must hold: PiP
     * supported, auto mode enabled, small screen, not DLNA and not lock screen. Each call logs the
     * result.
     */
    public boolean isSupportAutoPip(PlayerContext playerContext) {
        PipSupportChecker checker = this.pipSettingsHelper;
        MethodProvider methodProvider = activityData.getMethodProvider();
        PipConfigBean pipConfigBean = checker.pipConfig;
        boolean support = false;
        if (pipConfigBean == null) {
            DetailUtils.reportPlayLog("isSupportAutoPIP:false   mPipConfigBean==null");
        } else {
            if (checker.isSupportPip(playerContext, methodProvider) && PipSupportChecker.isAutoEnabled()
                    && ModeManager.isSmallScreen(playerContext) && !ModeManager.isDlna(playerContext)
                    && !ModeManager.isLockScreen(playerContext)) {
                support = true;
            }
            DetailUtils.reportPlayLog("isSupportAutoPip:" + support + "   mPipConfigBean:" + checker.pipConfig);
        }
        return support;
    }

    /**
     * Does nothing unless the activity is in PiP. It starts an explicit service with the widget id
     * and the exit-PiP action. It then replaces any pending timeout task, so at most one timeout
     * check is scheduled. Any exception is printed and swallowed.
     */
    public static void launchVivoFullscreen(PipPresenter pipPresenter, PlayerIntentData playerIntentData, Activity activity) {
        try {
            if (activity.isInPictureInPictureMode()) {
                ComponentName comp = new ComponentName("com.youku.widget.vivo", "com.youku.widget.vivo.AppWidgetService");
                Intent intent = new Intent();
                intent.setComponent(comp);
                intent.putExtra("widgetId", playerIntentData.vivoWidgetId);
                intent.setAction("com.youku.widget.vivo.action.EXIT_PLAY_PIP");
                ComponentName service = activity.startService(intent);
                PlayerUtHelper.trackEvent(19999, "autoEnterPip", "launch_full", null, null);
                DetailUtils.reportPlayLog("真正执行拉起vivo全屏方法 : component=" + service + " vivoWidgetId=" + playerIntentData.vivoWidgetId);
                if (pipPresenter.vivoLaunchTask != null) {
                    pipPresenter.mainHandler.removeCallbacks(pipPresenter.vivoLaunchTask);
                }
                pipPresenter.vivoLaunchTask = pipPresenter.new VivoLaunchTimeoutTask();
                pipPresenter.mainHandler.postDelayed(pipPresenter.vivoLaunchTask, 4000);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * True only for a time-based trial, where the title equals "time" ignoring case and the
     * duration exceeds payDetail.amount. Example: a duration of 1,200,000 ms gives 1200; against
     * amount 360 it returns true, against 1200 false. Integer division truncates, and any missing
     * piece returns false.
     */
    private boolean checkVipPay(PlayerContext playerContext) {
        Player player = playerContext.getPlayer();
        if (null == player) {
            return false;
        }
        SdkVideoInfo videoinfo = player.getVideoInfo();
        if (null == videoinfo || videoinfo.payInfo == null) {
            return false;
        }
        PayInfo.PayDetail payDetail = videoinfo.payInfo.payDetail;
        if (payDetail == null) {
            return false;
        }
        // 时间试看
        return !TextUtils.isEmpty(payDetail.title) && "time"
                .equalsIgnoreCase(videoinfo.payInfo.payDetail.title) && ((player.getDuration() / 1000) > videoinfo.payInfo.payDetail.amount);
    }

    /**
     * Created on first use and kept for the presenter's lifetime.
     */
    public PictureInPictureParams.Builder getPipParamsBuilder() {
        if (pipParamsBuilder == null) {
            pipParamsBuilder = new PictureInPictureParams.Builder();
        }
        return pipParamsBuilder;
    }

    /**
     * 是否处于小窗模式
     */
    public final boolean isInPipMode() {
        // Queries the field activity captured in the constructor, and reports false below API 26
        // or when that activity is null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || activity == null) {
            return false;
        }
        return activity.isInPictureInPictureMode();
    }

    /**
     * Cancel only dismisses. Open dismisses and then opens the system PiP settings for the passed
     * activity. An exception while building or showing is swallowed, so no dialog appears.
     */
    public void showPipSettingDialog(Activity activity) {
        try {
            final YKCommonDialog yKCommonDialog = new YKCommonDialog(activity, "dialog_a1");
            yKCommonDialog.titleView.setText("");
            yKCommonDialog.messageView.setText("尚未开启系统画中画，开启后即可使用");
            yKCommonDialog.noButton.setText("取消");
            yKCommonDialog.yesButton.setText("开启");
            yKCommonDialog.noButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    yKCommonDialog.cancel();
                }
            });
            yKCommonDialog.yesButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    yKCommonDialog.cancel();
                    DetailUtils.openPipSettings(activity);
                }
            });
            yKCommonDialog.show();
        } catch (Exception e) {
        }
    }

    public void updateVVInfoHasAppBackground(boolean isAppBackground) {
        boolean isInPip = isInPipMode();
        // Example: in PiP with isAppBackground false, the flag is still true; outside PiP it
        // simply mirrors the argument.
        hasAppBackground = isInPip || isAppBackground;
        if (DebugConfig.isDebuggable()) {
            DetailUtils.reportFlowLog("updateAutoPipVVInfoHasAppBackGround, isNewInPip:" + isInPip + "   newStatus:" + isAppBackground);
        }
    }

}
