/*
 * Routes every player "back" request (the player's back-button event, the activity back press and
 * pinch-scale gesture ends) to one of several outcomes: stay and show a VIP retention prompt,
 * enter picture-in-picture, show a one-time PiP opt-in dialog, leave full screen, or exit the
 * detail page. back(boolean) debounces and reads the current screen mode from a sticky event, then
 * back(int, boolean) runs an ordered chain of checks in which the first one that consumes the
 * press stops the rest. Page exits go through innerBackHandler and goBackActivity, which decide
 * whether the player is released now or kept for a transition back. Feature switches are cached
 * lazily in static fields, and the launcher intent is cached in a static field shared by all
 * instances.
 */
package com.youku.newdetail.business.player.plugin.playerback;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.fold.util.DisplayUtils;
import app.player.fold.FoldScreenUtils;
import video.config.TransitionConfig;
import activity.stack.MainPageNav;
import detail.util.DetailUtils;
import app.detail.switches.DetailFeatureSwitches;
import app.detail.activity.ActivityData2;
import detail.playerbridge.DetailPageComponents;
import app.main.detail.ui.module.popad.HalfPopAdHolder;
import app.core.detail.player.feature.pip.CancelClickListener;
import app.core.detail.player.feature.pip.ConfirmClickListener;
import app.detail.pip.PipPresenter;
import app.detail.pip.PipSupportChecker;
import app.core.detail.player.feature.vip.VipInterestsPresenter;
import app.detail.display.DetailPlayerService;
import app.core.common.api.account.LoginHelper;
import c.q0.u2.api.app.stream.ServiceFacade;
import runtime.AppRuntime;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.main.middleware.provider.backintercept.BackInterceptManager;
import app.core.platform.api.config.RemoteConfig;
import app.log3.Logger2;
import app.core.service.lookup.TLogReporter;
import app.mellaren.listener.MellaRenDialogPage;
import app.mellaren.listener.MellaRenPage;
import app.format.PlanetUtils;
import app.player2.Player;
import app.player.helpers.AppConfig;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtHelper;
import app.plugin.config.PluginConfig;
import app.pip.state.ResponsiveLayout;
import app.util3.PlayerPreferences;
import app.core.toast.compat.ShouldUseSystemToastCompat;
import app.core.resource.util.FontUtils;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.youku.detail.constant.PageMode;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.newdetail.data.dto.PlayerIntentData;
import com.youku.onepage.service.detail.playmode.PlayModeService;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.api.IPlayerService;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.resource.widget.YKCommonDialog;
import com.youku.transition.config.OneTransitionConfig;
import com.youku.transition.player.OnePlayerManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class PlayerBackPlugin extends AbsPlugin implements Serializable {

    /**
     * Resolved launcher intent for this app, shared across instances; a null result is not kept,
     * so resolution is retried on the next call.
     */
    private static Intent sLauncherIntent = null;
    /**
     * PlayerPreferences key holding the canvas mode last written by changeCanvas and read by
     * onGestureScaleEnd to choose the next gesture step.
     */
    private static final String SCREEN_MODE = "screen_mode";
    /**
     * Taken from the context only at construction and not refreshed afterwards;
     * trackCanvasSetting, getPuType and needFinish read media and video info from it.
     */
    private Player mPlayer;
    /**
     * The context passed to the constructor; needCloseActivity looks up the detail_play service
     * through it.
     */
    public PlayerContext instance;

    /**
     * Time in milliseconds of the last back request accepted by checkClickEvent; starts at 0 so
     * the first request always passes.
     */
    public long lastClickTime = 0;

    public PlayerBackPlugin(final PlayerContext playerContext, final PluginConfig inflateKit) {
        super(playerContext, inflateKit);
        this.instance = playerContext;

        if (playerContext.getPlayer() != null) {
            mPlayer = playerContext.getPlayer();
        }

        // Asks the base plugin to attach this plugin's view to its parent; registration must
        // follow so the subscriptions below are live once construction ends.
        mAttachToParent = true;
        mPlayerContext.getEventBus().register(this);
    }

    /**
     * Button handler: the event data is read as a map, and with no map at all the press is treated
     * as not user-initiated.
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_back_click", priority = 1, threadMode = ThreadMode.POSTING)
    public void back(Event event) {
        Map itemData = (Map) event.data;
        boolean bFromUser = itemData != null ? (Boolean) itemData.get("from_user") : false;
        back(bFromUser);
    }

    /**
     * 播放器返回,处理小屏及全屏返回事件.
     *
     * @param bFromUser 是否由用户触发
     */
    public void back(boolean bFromUser) {
        // Debounce: with a 700 ms window, presses at t=10000, 10500 and 10800 give accept, drop
        // (500 is not above 700), accept (800 is, since the dropped press left lastClickTime at
        // 10000).
        if (!checkClickEvent(700)) {
            return;
        }
        // 根据当前屏幕模式处理返回
        Event screenModeEvent = getPlayerContext().getEventBus().getStickyEvent("kubus://player/notification/on_screen_mode_changed");
        if (screenModeEvent != null) {
            back(((Integer) screenModeEvent.data).intValue(), bFromUser);
        } else {
            back(0, bFromUser);
        }
    }

    /**
     * Mode 0 tries to keep the user on the page (retention, PiP) before exiting; modes 1 and 2
     * share one path; any other value does nothing.
     */
    public void back(int lastScreenMode, boolean fromUser) {
        switch (lastScreenMode) {
            case 0:
                // Order matters because each check has side effects: VIP retention may broadcast,
                // external auto-PiP may enter PiP, the dialog check may show a dialog. If
                // needCloseActivity is false (source "discover"), nothing happens at all.
                if (!checkShowVipInterests() && needCloseActivity() && !checkCanAutoPipForExternal() && !checkShowAutoPipDialog()) {
                    innerBackWithCheckShowPip();
                }
                break;
            case 1:
            case 2: {
                // For the "isv" page mode and the simple-full-screen page mode, back from modes 1
                // or 2 finishes the activity at once and skips every other check.
                if(mPlayerContext != null && mPlayerContext.getActivity() != null) {
                    PlayModeService playModeService = TLogReporter.getPlayModeService(mPlayerContext.getActivity());
                    if(playModeService != null && playModeService.getCurrentPlayMode() != null) {
                        String playMode = playModeService.getCurrentPlayMode().getPageMode();
                        if("isv".equals(playMode) || PageMode.SIMPLE_FULL_SCREEN.getPageMode().equals(playMode)) {
                            mPlayerContext.getActivity().finish();
                            break;
                        }
                    }
                }

                // Fold devices, an enabled or locked AppConfig, or browse mode exit the page
                // through innerBackHandler instead of returning to mode 0.
                if (FoldScreenUtils.isFoldDevice() || AppConfig.getInstance().isEnabled() || AppConfig.getInstance().isLocked
                        || (mPlayerContext != null && ServiceFacade.isBrowseMode(mPlayerContext.getContext()))) {
                    innerBackHandler();
                    break;
                }

                // Compact landscape windows exit the page first; the multi-window check comes
                // next; only if neither consumes the press does the screen fall back to mode 0 or
                // finish.
                if(quitCompactScreen()) {
                    break;
                }

                if(quitMultiwindow(fromUser)) {
                    break;
                }

                checkAndGoSmall(fromUser);
                break;
            }
        }
    }

    /**
     * Enters PiP when the launch data asks for it. The switch is read from config once and kept in
     * a static cache; the PiP presenter must exist, have activity data and report PiP support. It
     * returns true once launchAutoPip is called, whatever enterPipMode reports.
     */
    private boolean checkCanAutoPipForExternal() {
        if (DetailFeatureSwitches.externalAutoPipCache == null) {
            DetailFeatureSwitches.externalAutoPipCache = MiscUtils.getBooleanConfig("one_config_detail_page", "pip_enable_external_auto_pip", "1");
        }
        if (!DetailFeatureSwitches.externalAutoPipCache) {
            return false;
        }

        PipPresenter pipPresenter = getPIPPresenter();
        if (pipPresenter == null) {
            return false;
        }

        PlayerContext playerContext = getPlayerContext();
        if (pipPresenter.activityData == null
                || !pipPresenter.pipSettingsHelper.isSupportPip(playerContext, pipPresenter.activityData.getMethodProvider())) {
            return false;
        }

        // 读取外部指定的自动画中画设置
        PlayerContext autoPipContext = getPlayerContext();
        PipSupportChecker checker = pipPresenter.pipSettingsHelper;
        Integer autoPip = null;
        // autoPip stays null when the host, its property provider or its intent data is missing,
        // and a null value never enables auto-PiP.
        if (checker.host != null && checker.host.getPropertyProvider() != null
                && checker.host.getPropertyProvider().getPlayerIntentData() != null) {
            autoPip = checker.host.getPropertyProvider().getPlayerIntentData().autoPip;
        }
        DetailUtils.reportPlayLog("getExternalAutoPipSetting, externalAutoPip:" + autoPip);
        boolean autoEnabled = false;
        if (autoPip != null) {
            boolean hasManuallySetAutoPip = PipSupportChecker.isUserSetAutoEnable();
            DetailUtils.reportPlayLog("externalAutoPip:" + autoPip + " hasManuallySetAutoPip: " + hasManuallySetAutoPip);
            // A positive autoPip always qualifies; zero or negative qualifies only if the user has
            // never set auto-PiP by hand. For example, autoPip=0 with no manual setting enables
            // it, while autoPip=0 after a manual setting does not.
            if ((autoPip > 0 || !hasManuallySetAutoPip) && pipPresenter.activityData != null) {
                autoEnabled = pipPresenter.pipSettingsHelper.isSupportPip(autoPipContext, pipPresenter.activityData.getMethodProvider());
            }
        }
        if (autoEnabled) {
            DetailUtils.reportPlayLog("--auto pip by external--");
            launchAutoPip(pipPresenter);
            return true;
        }

        return false;
    }

    /**
     * 会员权益挽留检测
     */
    private boolean checkShowVipInterests() {
        // The presenter is found through the detail_play service; with no presenter or with the
        // vip-interests switch off, the press is not consumed.
        VipInterestsPresenter presenter = getVipInterestsPresenter();
        if (presenter != null && DetailFeatureSwitches.getVipInterestsEnabled()) {
            StringBuilder builder = new StringBuilder();
            builder.append("【监听到返回按钮被点击】")
                    .append(" isExistInterests: ").append(presenter.isExistInterests)
                    .append("; 是否已经发送过广播了:").append(presenter.broadcastSent)
                    .append("; 是否已经播放正片了:").append(presenter.mainPlayed);

            String logContent = builder.toString();
            // The state that drives the decision below is logged on every check, whether or not
            // the prompt is shown.
            TLogReporter.getInstance().reportTLog("播放页业务", "会员权益挽留", logContent);
            boolean logEnabled = Logger2.debugEnabled;
            if (logEnabled) {
                Logger2.logErrorWithTag("会员权益挽留", logContent);
            }
            // The prompt needs interests to exist, no broadcast sent yet and the main feature not
            // yet played. Because broadcastSent is set once the broadcast goes out, a presenter
            // prompts at most once.
            if (presenter.isExistInterests && !presenter.broadcastSent && !presenter.mainPlayed) {
                if (presenter.activityData != null && presenter.activityData.getPropertyProvider() != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("【监听到返回按钮被点击】; 是否竖屏: ").append(ModeManager.isSmallScreen(presenter.activityData.getPropertyProvider().getPlayerContext()));
                    stringBuilder.append("; 是否有pop广告展示: ").append(((HalfPopAdHolder) ((DetailPageComponents) presenter.activityData.getPresenterProvider()).getViewHolder()).isShowing());
                    stringBuilder.append("; 是否聚焦广告将要展示: ").append(presenter.focusAdShowing);
                    String log = stringBuilder.toString();
                    if (logEnabled) {
                        Logger2.logErrorWithTag("会员权益挽留", log);
                    }
                    //非小屏, 不需要执行pop广告的操作
                    boolean isSmallScreen = ModeManager.isSmallScreen(presenter.activityData.getPropertyProvider().getPlayerContext());
                    //pop广告正在展示, 或者聚焦广告即将显示的时候不要启动pop广告
                    if (isSmallScreen && !presenter.focusAdShowing
                            && !((HalfPopAdHolder) ((DetailPageComponents) presenter.activityData.getPresenterProvider()).getViewHolder()).isShowing()) {
                        if (presenter.context != null) {
                            //发送广播事件
                            Intent intent = new Intent("com.youku.evnelor.action.DetainDataShow");
                            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(presenter.context);
                            lbm.sendBroadcast(intent);
                            presenter.broadcastSent = true;
                            if (logEnabled) {
                                Logger2.logErrorWithTag("会员权益挽留", " 能够展示pop广播 ");
                            }
                            return true;
                        }
                    }
                }
            }
        }

        return false;

    }

    /**
     * 检测是否要展示开启pip的dialog,返回true,会被拦截
     */
    private boolean checkShowAutoPipDialog() {
        if (PipSupportChecker.pipSupportCache == null) {
            PipSupportChecker.pipSupportCache = ((LoginHelper) null).getBooleanSetting("detail_page", "pip_has_show_pip_choose_dialog", false);
        }
        if (PipSupportChecker.pipSupportCache) {
            return false;
        }
        boolean hasShow = false;
        final PipPresenter pipPresenter = getPIPPresenter();
        PlayerContext playerContext = getPlayerContext();
        // The dialog is offered only when the PiP presenter reports auto-PiP support for this
        // player context.
        if (pipPresenter != null && pipPresenter.isSupportAutoPip(mPlayerContext)) {
            Activity activity = playerContext.getActivity();
            // Declining turns auto-PiP off and exits the page the same way a plain back would.
            View.OnClickListener cancelClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DetailUtils.reportPlayLog("show pip info dialog: user canceled");
                    PipSupportChecker.setAutoPipEnable(false);
                    innerBackHandler();
                }
            };

            // Accepting records a user-made auto-PiP choice and enters PiP at once.
            View.OnClickListener confirmClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DetailUtils.reportPlayLog("show pip info dialog: user confirmed");
                    PipSupportChecker.setAutoPipEnableByUser(true);
                    launchAutoPip(pipPresenter);
                }
            };

            if (activity != null) {
                YKCommonDialog dialog = new YKCommonDialog(activity, "dialog_a1");
                try {
                    Context context = ((DebugConfig) null).getContext();
                    Resources res = context.getResources();
                    // The message uses an icon font loaded from app assets so any icon glyphs in
                    // the string render.
                    Typeface iconTypeface = FontUtils.createTypeface(res.getAssets(), "iconfont_detail_page.ttf");

                    dialog.titleView.setText(res.getString(R.string.detailbase_pip_dialog_title));
                    dialog.messageView.setTypeface(iconTypeface);
                    dialog.messageView.setText(res.getString(R.string.detailbase_pip_dialog_info));
                    dialog.messageView.setLineSpacing(0, 1.2f);

                    dialog.noButton.setText("取消");
                    dialog.yesButton.setText("开启");

                    dialog.noButton.setOnClickListener(new CancelClickListener(pipPresenter, dialog, cancelClickListener));
                    dialog.yesButton.setOnClickListener(new ConfirmClickListener(pipPresenter, dialog, confirmClickListener));
                    dialog.show();
                    // Both the in-memory cache and the persisted setting are set after show(), so
                    // later back presses, even after a restart, skip the dialog.
                    PipSupportChecker.pipSupportCache = true;
                    ((LoginHelper) null).setBooleanSetting("detail_page", "pip_has_show_pip_choose_dialog", true);
                    hasShow = true;
                } catch (Exception e) {
                    DetailUtils.reportPlayLog(new StringBuilder().append("show pip info dialog error").append(e.getStackTrace()).toString());
                }
            }
            DetailUtils.reportPlayLog("show pip info dialog, hasShow:" + hasShow);
        }
        return hasShow;
    }

    /**
     * needFinish decides whether leaving full screen closes the page; otherwise the player
     * switches to mode 0.
     */
    private void checkAndGoSmall(boolean bFromUser) {
        if (needFinish(bFromUser)) {
            getPlayerContext().getActivity().finish();
        } else {
            ModeManager.changeScreenMode(mPlayerContext, 0);
        }
    }

    // 小尺寸横屏窗口下直接走返回逻辑
    private boolean quitCompactScreen() {
        boolean isCompact = false;
        if (DetailFeatureSwitches.compactBackCache == null) {
            DetailFeatureSwitches.compactBackCache = MiscUtils.getBooleanConfig("detail_updown_foldscreen_compact", "enable_back_compact", "1");
        }

        if (DetailFeatureSwitches.compactBackCache && mPlayerContext != null) {
            Context context = mPlayerContext.getActivity();
            try {
                // Large screens and non-Activity contexts are never compact.
                if (context instanceof Activity && !DisplayUtils.isLargeScreen(context)) {
                    int width = DisplayUtils.getScreenWidth(context);
                    int height = DisplayUtils.getScreenHeight(context);
                    float density = context.getResources().getDisplayMetrics().density;
                    double blockWidth = ResponsiveLayout.getBaseHeight() * 1.25;
                    isCompact = ((int) (width / density) < blockWidth) && ((int) (height / density) < blockWidth)
                            && (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
                }
            } catch (Exception e) {
                isCompact = false;
            }
            if (isCompact) {
                innerBackHandler();
                return true;
            }
        }
        return false;
    }

    // 多窗口模式下按小屏返回处理
    private boolean quitMultiwindow(boolean bFromUser) {
        if (DetailFeatureSwitches.multiWindowGoBackCache == null) {
            DetailFeatureSwitches.multiWindowGoBackCache = MiscUtils.getBooleanConfig("one_config_detail_multi_window_mode", "enable_go_back", "1");
        }

        // The switch is cached statically after its first read; the check needs an activity
        // because multi-window state comes from it.
        if (DetailFeatureSwitches.multiWindowGoBackCache && mPlayerContext != null && mPlayerContext.getActivity() != null && mPlayerContext.getActivity().isInMultiWindowMode()) {
            if (!LoginHelper.isLoggedIn() || !LoginHelper.isVipUser() || !LoginHelper.hasLoginPrivilege(mPlayerContext.getActivity())) {
                back(0, bFromUser);
                return true;
            }
        }
        return false;
    }

    /**
     * Last step of the mode-0 chain: enter auto-PiP when it is supported and turned on, or exit
     * the page when PiP is not possible or enterPipMode reports failure.
     */
    private void innerBackWithCheckShowPip() {
        PlayerContext playerContext = getPlayerContext();
        PipPresenter pipPresenter = null;
        if (playerContext != null && playerContext.getServices("detail_play") != null && null != playerContext.getActivity()) {
            DetailPlayerService playerService = (DetailPlayerService) playerContext.getServices("detail_play");
            if (playerService != null && null != playerService.presenter && playerService.presenter.getPresenterProvider() != null) {
                pipPresenter = ((DetailPageComponents) playerService.presenter.getPresenterProvider()).getWindowController();
            }
        }

        if (pipPresenter != null && pipPresenter.isSupportAutoPip(mPlayerContext) && PipSupportChecker.isAutoEnabled()) {
            DetailUtils.reportPlayLog("--auto pip--");
            if (launchAutoPip(pipPresenter)) {
                return;
            }
        }

        innerBackHandler();
    }

    /**
     * When more than one of this app's tasks is among the running tasks, the launcher intent is
     * started before PiP is entered. The result is enterPipMode's report, or false with no
     * presenter.
     */
    private boolean launchAutoPip(PipPresenter pipPresenter) {
        boolean hasEnter = false;
        if (pipPresenter != null) {

            Activity activity = mPlayerContext == null ? null : mPlayerContext.getActivity();
            if (activity != null && isExistMultYoukuTask(activity)) {
                runLauncherIntent(activity);
            }

            hasEnter = pipPresenter.enterPipMode();
        }

        return hasEnter;
    }

    /**
     * 切换横竖屏
     *
     * @param event
     */
    private void changeScreenModeByGesture(Event event) {
        if (mPlayerContext == null || mPlayerContext.getPlayer() == null || mPlayerContext.getPlayer().getMediaInfo() == null
                || !mPlayerContext.getPlayer().getMediaInfo().isLive() || AppConfig.getInstance().isEnabled()) {
            if ((Boolean) event.data) {
                if (mPlayerContext != null) {
                    ModeManager.changeScreenMode(mPlayerContext, 1);
                }
            } else {
                checkAndGoSmall(true);
            }
        }
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_back_press", priority = 25, threadMode = ThreadMode.POSTING)
    public void onBackPressed(Event event) {
        back(true);
        if (mPlayerContext != null && mPlayerContext.getEventBus() != null) {
            mPlayerContext.getEventBus().release(event);
        }
    }

    @Subscribe(eventType = "kubus://gesture/notification/on_gesture_scale_end", priority = 1, threadMode = ThreadMode.POSTING)
    public void onGestureScaleEnd(Event event) {
        if (ModeManager.isSmallScreen(mPlayerContext) || ModeManager.isVerticalFullScreen(mPlayerContext)) {
            changeScreenModeByGesture(event);
        } else if (ModeManager.isFullScreen(mPlayerContext)) {
            if ((Boolean) event.data) {
                if ((PlayerPreferences.getIntWithDefault(SCREEN_MODE, 0) == 0 || PlayerPreferences.getIntWithDefault(SCREEN_MODE, 0) == 1)) {
                    changeCanvas(4);
                    trackCanvasSetting(true);
                }
            } else {
                if (PlayerPreferences.getIntWithDefault(SCREEN_MODE, 0) == 1 || PlayerPreferences.getIntWithDefault(SCREEN_MODE, 0) == 4) {
                    changeCanvas(0);
                    trackCanvasSetting(false);
                } else {
                    checkAndGoSmall(true);
                }
            }
        }
    }

    /**
     * 通知播放器插件需要将画面更换为目标状态
     *
     * @param currentMode 目标状态
     */
    public void changeCanvas(int currentMode) {
        PlayerPreferences.putInt(SCREEN_MODE, currentMode);
        Event event = new Event("kubus://player/notification/notify_change_video_cut_mode");
        HashMap map = new HashMap<String, Object>(1);
        map.put("value", currentMode);
        event.data = map;
        mPlayerContext.getEventBus().postSticky(event);
    }


    /**
     * isUp selects both the tracking event name and its spm value; vid and showid are empty
     * strings when there is no media info, and uid is empty when no user id is available.
     */
    public void trackCanvasSetting(boolean isUp) {
        HashMap<String, String> tracMap = new HashMap<String, String>();

        String arg2;
        if (isUp) {
            arg2 = "fullplayer.qpms_ppss";
        } else {
            arg2 = "fullplayer.qpms_initial";
        }
        tracMap.put("vid", mPlayer.getMediaInfo() != null ? mPlayer.getMediaInfo().getVid() : "");
        String mUserId = PlanetUtils.getUserId() != null ? PlanetUtils.getUserId() : "";
        tracMap.put("uid", mUserId);
        tracMap.put("showid", mPlayer.getMediaInfo() != null ? mPlayer.getMediaInfo().getShowId() : "");
        tracMap.put("pu_type", getPuType());
        PlayerUtHelper.trackWithSpm(isUp ? "qpms_ppss" : "qpms_initial", tracMap, arg2);
    }

    /**
     * "3" when the media has a stream for its current stream format, else "2" for smart-tile
     * media, else "1"; also "1" with no media info.
     */
    public String getPuType() {
        String puType = "1";
        if (mPlayer.getMediaInfo() != null) {
            if (mPlayer.getMediaInfo().hasStream(mPlayer.getMediaInfo().getStreamFormat())) {
                puType = "3";
            } else if (mPlayer.getMediaInfo().isSmartTile()) {
                puType = "2";
            }
        }
        return puType;
    }

    /**
     * Lazily resolves and caches the launcher intent; the activity given on the first successful
     * call decides the cached value.
     */
    private static Intent getLauncherIntent(Activity activity) {
        if (sLauncherIntent == null) {
            sLauncherIntent = innerGetLauncherIntent(activity);
        }
        return sLauncherIntent;
    }

    /**
     * Picks the first launcher activity whose package matches this app and builds an explicit
     * intent that starts in a new task or brings the existing one forward. Any error, or no match,
     * yields null.
     */
    private static Intent innerGetLauncherIntent(Activity activity) {
        try {
            PackageManager manager = activity.getPackageManager();
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> apps = manager.queryIntentActivities(mainIntent, 0);
            if (apps == null) return null;
            for (ResolveInfo app : apps) {
                if (app.activityInfo.applicationInfo.packageName.equals(activity.getPackageName())) {
                    String className = app.activityInfo.applicationInfo.packageName;
                    String name = app.activityInfo.name;
                    ComponentName componentName = new ComponentName(className, name);
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.setComponent(componentName);
                    int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED;
                    intent.setFlags(flags);
                    return intent;
                }
            }
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * A remote value of "0" turns this off; the default "1" keeps it on. Nothing starts if no
     * launcher intent could be resolved.
     */
    private void runLauncherIntent(Activity activity) {
        if ("0".equals(RemoteConfig.getConfig(
                "one_config_detail_page",
                "open_pip_back_go_launcher",
                "1"))) {
            return;
        }
        Intent intent = getLauncherIntent(activity);
        if (intent != null) {
            DetailUtils.reportPlayLog("runLauncherIntent");
            activity.startActivity(intent);
        }
    }

    /**
     * Counts, among at most three running tasks, those whose base activity belongs to this
     * package; two or more give true. Example: [this app's detail task, this app's main task,
     * another app] counts 2, so true. Any exception gives false.
     */
    public static boolean isExistMultYoukuTask(Context ctx) {
        boolean exist = false;
        try {
            ActivityManager aManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasklist = aManager.getRunningTasks(3);

            int index = 0;
            if (tasklist != null) {
                for (ActivityManager.RunningTaskInfo task : tasklist) {
                    ComponentName componentName = task.baseActivity;
                    if (componentName != null && componentName.getPackageName().equals(ctx.getPackageName())) {
                        index++;
                    }
                }
            }
            DetailUtils.reportPlayLog("isExistMultYoukuTask,count:" + index);
            exist = index > 1;
        } catch (Exception e) {

        }
        return exist;
    }

    /**
     * 是否需要返回的时候把Activity关掉。
     */
    private boolean needCloseActivity() {
        if (mPlayerContext != null && mPlayerContext.getServices("detail_play") != null) {
            DetailPlayerService service = (DetailPlayerService) instance.getServices("detail_play");
            PlayerIntentData playerIntentData = service.presenter.getPropertyProvider().getPlayerIntentData();
            if ("discover".equalsIgnoreCase(playerIntentData.from)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 全屏返回时是否需要直接关闭页面
     *
     * @param bFromUser 是否由用户触发
     */
    private boolean needFinish(boolean bFromUser) {
        IPlayerService iPlayerService = mPlayerContext != null ? mPlayerContext.getServices("detail_play") : null;
        PlayerIntentData playerIntentData = null;
        if (iPlayerService instanceof DetailPlayerService) {
            playerIntentData = ((DetailPlayerService) iPlayerService).presenter.getPropertyProvider().getPlayerIntentData();
        }
        boolean forceFullScreen = false;
        String from = "";
        boolean isCache = false;
        boolean isEdu = false;
        boolean disableCache = false;
        if (playerIntentData != null) {
            forceFullScreen = playerIntentData.isForceFullScreenBackFinish();
            from = playerIntentData.from;
            isCache = playerIntentData.isFromCache;
            isEdu = playerIntentData.isFromEdu;
            disableCache = playerIntentData.ignoreCacheLogic();
        }
        if (forceFullScreen) {
            return true;
        }

        return checkCacheNeedFinish(bFromUser, isCache, disableCache, mPlayer)
                || "from_personalized".equals(from)
                || "from_xingqiu".equals(from)
                || "from_interaction_tab".equals(from)
                || AppConfig.getInstance().isEnabled() || isEdu;
    }

    /**
     * Three cases close the page: a user back on a cached launch (playType 1) that does not skip
     * cache logic; any playType 1 video on a device that is not low-end; previewable media on a
     * device that is not low-end. On a low-end device with playType 1 and a cached launch, only a
     * user back closes it.
     */
    private boolean checkCacheNeedFinish(boolean bFromUser, boolean isCache, boolean disableCache, Player player) {
        PlayVideoInfo playVideoInfo = player.getCurrentVideoInfo();
        return (bFromUser && isCache && !disableCache && playVideoInfo != null && playVideoInfo.playType == 1) ||
                (playVideoInfo != null && playVideoInfo.playType == 1 && !DeviceUtils.isLowEndDevice()) ||
                ((player.getMediaInfo() != null && player.getMediaInfo().isPreviewable()) && !DeviceUtils.isLowEndDevice());
    }

    /**
     * Releases the player only when a transition back would be possible, since innerBackHandler
     * keeps it alive in exactly that case; paths that finish without a transition call this so the
     * kept player is still released.
     */
    private void skipTransitionAndReleasePlayer() {
        if (canTransitionBack()) {
            if (mPlayerContext != null && mPlayerContext.getPlayer() != null) {
                mPlayerContext.getPlayer().release();
            }
        }
    }

    /**
     * 检测是否支持转场返回
     */
    private boolean canTransitionBack() {

        boolean canTransitionBack = false;
        OnePlayerManager onePlayerManager = OnePlayerManager.getInstance();
        TransitionConfig transitionConfig = OneTransitionConfig.getInstance();

        // 开关打开且当前正在播放转场的同一视频时才能转场返回
        if (transitionConfig.getBoolean(transitionConfig.getNamespace(), "enable_detail_transition_back", "1")) {
            Player player = mPlayerContext == null ? null : mPlayerContext.getPlayer();
            PlayVideoInfo playVideoInfo = player != null ? player.getCurrentVideoInfo() : null;
            if (playVideoInfo != null && player.isPlaying()) {
                String vid = playVideoInfo.vid;
                canTransitionBack = !TextUtils.isEmpty(vid) && Objects.equals(vid, onePlayerManager.lastId);
            }
        }

        if (canTransitionBack) {
            if (PlayerHelper.isAdShowing(mPlayerContext)) {
                canTransitionBack = false;
                return canTransitionBack;
            }
        }

        return canTransitionBack;

    }

    /**
     * Replies to a transition-back request over the event bus with the current canTransitionBack
     * result; null events get no reply.
     */
    @Subscribe(eventType = "request_enable_transition_back")
    public void requestTransitionBack(Event event) {
        if (event == null) {
            return;
        }
        Boolean can = canTransitionBack();

        mPlayerContext.getEventBus().response(event, can);
    }

    /**
     * Cancels the player-info request, releases the player unless a transition back will reuse it,
     * and lets the service view handle its own back. It then finishes outright for "hag" launches
     * or forced full-screen-back-finish, and otherwise uses goBackActivity.
     */
    private void innerBackHandler() {
        if (mPlayerContext.getPlayer().getPlayerInfo() != null) {
            mPlayerContext.getPlayer().getPlayerInfo().cancel();
        }
        PlayerContext playerContext = getPlayerContext();
        if (!canTransitionBack()) {
            mPlayerContext.getPlayer().release();
        }
        DetailPlayerService playerService = null;
        if (playerContext != null && playerContext.getServices("detail_play") != null && null != playerContext.getActivity()) {
            playerService = (DetailPlayerService) playerContext.getServices("detail_play");
        }
        if (playerService != null && playerService.presenter != null && playerService.presenter.getPresenterProvider() != null && ((DetailPageComponents) playerService.presenter.getPresenterProvider()).getServiceView() != null) {
            ((DetailPageComponents) playerService.presenter.getPresenterProvider()).getServiceView().goBack();
        }
        boolean isHagBackFinish = false;
        boolean forceFullScreen = false;
        if (playerService != null && playerService.presenter != null && playerService.presenter.getPropertyProvider() != null && playerService.presenter.getPropertyProvider().getPlayerIntentData() != null) {
            isHagBackFinish = "hag".equals(playerService.presenter.getPropertyProvider().getPlayerIntentData().from);
            forceFullScreen = playerService.presenter.getPropertyProvider().getPlayerIntentData().isForceFullScreenBackFinish();
        }

        if (getPlayerContext() != null && getPlayerContext().getActivity() != null) {
            // These two direct finishes never animate, so the player kept for a transition is
            // released first.
            if (isHagBackFinish || forceFullScreen) {
                skipTransitionAndReleasePlayer();
                getPlayerContext().getActivity().finish();
            } else {
                goBackActivity(getPlayerContext().getActivity());
            }
        }
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("", "goBackActivity--");
        }
    }

    /**
     * Checked in order: no activity (release only); several of this app's tasks (finish, then open
     * the launcher unless launching is blocked); config flag off (finish, maybe via the main
     * page); back intercepted (stay); task root; otherwise a transition finish when possible.
     */
    private void goBackActivity(Activity activity) {
        if (activity == null) {
            skipTransitionAndReleasePlayer();
            return;
        }

        if (isExistMultYoukuTask(activity)) {
            skipTransitionAndReleasePlayer();
            activity.finish();
            if (!AppRuntime.isLauncherBlocked()) {
                runLauncherIntent(activity);
            }
            return;
        }

        // With this detail config flag off (default true), the page always finishes plainly, after
        // navigating to the main page when shouldKillTask says the task would end.
        if (!DetailFeatureSwitches.getDetailConfigFlag("enable_huawei_go_back", true)) {
            skipTransitionAndReleasePlayer();
            if (ShouldUseSystemToastCompat.shouldKillTask(activity)) {
                MainPageNav.navToCurrentPage(activity,null);
            }
            activity.finish();
            return;
        }

        // If the back intercept manager takes the press, the page stays open and the player is
        // left as innerBackHandler left it.
        if (activity instanceof MellaRenDialogPage && BackInterceptManager.tryIntercept((MellaRenPage) activity)) {
            return;
        }

        // As task root, finishing would empty the task, so the main page is opened first when
        // shouldKillTask asks for it.
        if (activity.isTaskRoot()) {
            skipTransitionAndReleasePlayer();
            if (ShouldUseSystemToastCompat.shouldKillTask(activity)) {
                MainPageNav.navToCurrentPage(activity,null);
            }
            activity.finish();
        } else if (canTransitionBack()) {
            // The player was not released because canTransitionBack is true, which lets the return
            // transition play.
            activity.finishAfterTransition();
        } else {
            activity.finish();
        }
    }

    /**
     * Returns the window controller through the detail_play service's presenter; null when the
     * service, the activity, the presenter or its provider is missing.
     */
    private PipPresenter getPIPPresenter() {
        PlayerContext playerContext = getPlayerContext();
        ActivityData2 data = null;
        if (playerContext != null && playerContext.getServices("detail_play") != null && null != playerContext.getActivity()) {
            DetailPlayerService service = (DetailPlayerService) playerContext.getServices("detail_play");
            if (service != null && service.presenter != null) {
                data = service.presenter;
            }
        }

        if (data != null && data.getPresenterProvider() != null) {
            return ((DetailPageComponents) data.getPresenterProvider()).getWindowController();
        }

        return null;
    }

    /**
     * 获取会员权益的控制器
     */
    private VipInterestsPresenter getVipInterestsPresenter() {
        PlayerContext playerContext = getPlayerContext();
        ActivityData2 data = null;
        if (playerContext != null && playerContext.getServices("detail_play") != null && null != playerContext.getActivity()) {
            DetailPlayerService service = (DetailPlayerService) playerContext.getServices("detail_play");
            if (service != null && service.presenter != null) {
                data = service.presenter;
            }
        }

        if (data != null && data.getPresenterProvider() != null) {
            return ((DetailPageComponents) data.getPresenterProvider()).getVipInterestsPresenter();
        }

        return null;
    }

    /**
     * Accepts a click only when more than delayed ms have passed since the last accepted one; a
     * clock set backwards resets the stamp so later clicks are not blocked.
     */
    private boolean checkClickEvent(long delayed) {
        long current_time = System.currentTimeMillis();
        if (current_time - lastClickTime > delayed) { // 如果当前时间减去点击时间超过设定值
            lastClickTime = current_time; // 将当前时间设置为点击时间
            return true;
        } else {
            if (current_time < lastClickTime) { // 防止极端情况,取消点击时间(还原时间时有可能造成这个情况)
                lastClickTime = current_time;
            }
            return false;
        }
    }
}
