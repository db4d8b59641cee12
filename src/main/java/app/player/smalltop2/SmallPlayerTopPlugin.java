/*
 * Drives the portrait top bar of the player: it builds the lazily inflated top view, decides when
 * to show or hide it, and refreshes the title, VR, listen, screen-cast and more buttons. Player
 * callbacks (control visibility, screen mode, lock, DLNA mode) and event-bus subscriptions mostly
 * funnel into refreshControls, which reads player and mode state, pushes visibility flags into the
 * top view and then reapplies the taskbar padding. onInflate stores the inflated view and runs a
 * refresh. The constructor starts an NfcHelper scanner and registers a login broadcast receiver;
 * the scanner is stopped on activity pause and restarted with a delay on resume, and the receiver
 * is unregistered on activity destroy. Exposure reports are deduplicated per spm until the next
 * play request replaces the map.
 */
package app.player.smalltop2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.middleware.service.feature.FeatureSwitch;
import app.player.helpers.NfcHelper;
import app.player.helpers.PlayerFeatureFlags;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtHelper;
import app.player.helpers.PlayerUtils;
import app.player.helpers.PlayerUtils4;
import app.player2.Player;
import app.log3.DimenUtils;
import app.log3.Logger2;
import app.common.helpers.MiscUtils;
import app.format.PlanetUtils;
import app.player.dlna.DlnaTipPopup;
import app.player.scene.SceneUtils;
import app.guide.tips.FollowGuideTexts;
import internal.app.detail.util.TLogReporter;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.base.api.config.LoginHelper;
import app.main.service.api.task.TaskScheduler;
import app.core.device.api.util.DeviceUtils;
import app.core.debug.api.config.DebugConfig;
import app.core.platform.api.config.RemoteConfig;
import app.config.ConfigCenter;
import com.youku.oneplayer.plugin.AbsPlugin;
import app.plugin.config.PluginConfig;
import app.core.config.AppConfig;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.PluginManager;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.OnInflateListener;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.phone.freeflow.FreeFlowTryOutStatus;

import java.util.HashMap;
import java.util.Map;

/**
 * 竖屏的top插件
 */
public class SmallPlayerTopPlugin extends TopPluginBase implements OnInflateListener, NfcHelper.NfcListener {
    /**
     * Created in the constructor; every show, hide and refresh in this class goes through it, and
     * it is given this plugin as hostPlugin.
     */
    public SmallPlayerTopPlugin2 topView;
    public Player player;
    /**
     * 按spm记录已上报的曝光
     */
    public HashMap<String, Integer> clickCounts = new HashMap<String, Integer>();

    /**
     * Set to a fresh object when a show request is deferred because async inflation is in use and
     * no show has been let through yet; cleared at the start of every visibility change.
     */
    public Object pendingToken;

    /**
     * Scanner whose listener is this plugin; created in the constructor only when the detail
     * performance flag is off, otherwise created in the delayed resume task.
     */
    public NfcHelper dlnaMonitor;
    /**
     * True when async pre-inflation was not started (config value not "1" or no placeholder); lets
     * the first control show go through instead of being deferred.
     */
    public boolean syncInflate;

    /**
     * Last visibility requested through the audio show event; refreshControls shows the listen
     * button only while this is true.
     */
    public Boolean audioVisible = true;

    public Activity activity;
    /**
     * Snapshot used by onReceiveResponsiveChanged; events whose orientation and screen width and
     * height in dp all match it are ignored.
     */
    public Configuration lastConfiguration;
    public LoginReceiver loginReceiver;
    /**
     * When set, the next login broadcast opens the room page; any broadcast received clears it.
     */
    public boolean loginPendingRefresh;

    /**
     * Checked together with syncInflate in onControlVisibilityChanged; while both are false, show
     * requests stop early after setting pendingToken.
     */
    public boolean shownOnce;

    /**
     * Builds the top view on the plugin's placeholder, picks async or sync inflation from remote
     * config, preloads the guide image, wires the view back to this plugin, registers on the event
     * bus, starts the scanner and registers the login receiver.
     */
    public SmallPlayerTopPlugin(final PlayerContext playerContext, final PluginConfig config) {
        super(playerContext, config);

        player = playerContext.getPlayer();
        final ViewPlaceholder placeholder = mPlayerContext.getPluginManager().getViewPlaceholder(mName);
        topView = new SmallPlayerTopPlugin2(mContext, mPlayerContext.getLayerManager(), mLayerId, R.layout.player_overlay_top, placeholder);
        String configNamespace = "player_plugin_view_opt_config";
        // 异步inflate开关
        String asyncInflateEnablePlugins = ConfigCenter.instance.getConfig("player_plugin_view_opt_config", "player_overlay_top", "1");
        // 异步inflate
        if ("1".equals(asyncInflateEnablePlugins) && placeholder != null) {
            placeholder.setDebug(DebugConfig.isDebug());
            placeholder.setAsyncInflateListener(new TipInflateListener(this));
            placeholder.asyncPreInflate();
        } else {
            syncInflate = true;
        }

        // 请求let_us_look数据
        if (getActivity() != null) {
            // Guide texts stored on the activity under a fixed key; only a FollowGuideTexts
            // instance is used, so any other type or null leaves playItem unchanged.
            Object res = TLogReporter.of(getActivity()).getData("let_us_look_data");
            if (res instanceof FollowGuideTexts) {
                playItem = (FollowGuideTexts) res;
                if (PlayerFeatureFlags.isSelteNexAudioChange()) {
                    if (playItem != null) {
                        // Both sizes are 22dp in pixels; the int cast truncates, so for example
                        // 22dp at density 2.75 gives 60.5, passed as 60.
                        DebugModule.preloadImage(playItem.title, false, (int) DeviceUtils.dpToPx(getActivity(), 22.0F), (int) DeviceUtils.dpToPx(getActivity(), 22.0F));
                    }
                }

            }

        }
        // Starts disabled, so refreshControls hides the title until something sets enabled.
        enabled = false;
        topView.hostPlugin = this;
        topView.setOnInflateListener(this);

        // Registration activates the @Subscribe handlers declared in this class.
        mPlayerContext.getEventBus().register(this);
        mAttachToParent = true;

        activity = playerContext.getActivity();
        if (activity != null) {
            // A copy, so it stays a fixed snapshot even if the resources' configuration object is
            // updated in place later.
            lastConfiguration = new Configuration(activity.getResources().getConfiguration());
            // With the detail performance flag on, scanning is not started here and is left to
            // onSmallActivityResume.
            if (!PlayerFeatureFlags.isDetailPerOpt()) {
                dlnaMonitor = new NfcHelper(activity);

                dlnaMonitor.listener = this;
                dlnaMonitor.startScan(activity);
            }
        }

        // Registered at most once per instance; onActivityDestroy unregisters it and nulls the
        // field.
        if (loginReceiver == null && getActivity() != null) {
            loginReceiver = new LoginReceiver();
            IntentFilter intentFilter = MiscUtils.newIntentFilter("com.youku.action.LOGIN");
            getActivity().registerReceiver(loginReceiver, intentFilter);
        }

    }

    /**
     * Inner class so it can read and clear the plugin's loginPendingRefresh flag.
     */
    public class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.youku.action.LOGIN":
                    if (loginPendingRefresh) {
                        openRoomPage();
                    }
                    break;

            }
            // Cleared after any broadcast, so one login triggers at most one room-page open.
            loginPendingRefresh = false;
        }
    }

    @Override
    public void onControlVisibilityChanged(final boolean isShown) {
        // Reset on every call so a deferred token never outlives the next visibility change.
        pendingToken = null;
        if (isShown) {
            // Async inflation with no show yet let through: the show is deferred by leaving a
            // token and returning, so the bar is not shown on this call.
            if (!shownOnce && !syncInflate) {
                pendingToken = new Object();
                return;
            }

            shownOnce = true;
        }

        if (isShown) {
            if (LoginHelper.isFoldFeatureOn() && activity != null && topView != null) {

                // On foldables with the taskbar showing, the bar stays hidden in both full-screen
                // modes.
                if (LoginHelper.isTaskbarVisible(activity) &&
                        (ModeManager.isFullScreen(mPlayerContext) || ModeManager.isVerticalFullScreen(mPlayerContext))) {
                    topView.hide();
                    return;
                }

            }
        }


        /**
         * 多窗口模式时
         */
        if (activity != null && activity.isInMultiWindowMode()) {
            // In multi-window mode the small-screen check below is skipped; full screen hides the
            // bar only when the top-right entry switch is on.
            if (isShown) {
                if (FeatureSwitch.isTopRightEntryEnabled()) {
                    if (ModeManager.isFullScreen(mPlayerContext)) {
                        topView.hide();
                        return;
                    }
                }
                topView.show();
                refreshControls();
            } else {
                // Hiding is skipped while casting or in audio lock play, so the bar stays up in
                // those modes.
                if (!ModeManager.isDlna(getPlayerContext()) && !PlayerHelper.isAudioLockPlay(mPlayerContext)) {
                    topView.hide();
                }
            }
            return;
        }

        if (ModeManager.isSmallScreen(getPlayerContext())) {
            if (isShown) {
                topView.show();
                refreshControls();
            } else {
                if (!ModeManager.isDlna(getPlayerContext()) && !PlayerHelper.isAudioLockPlay(mPlayerContext)) {
                    topView.hide();
                }
            }
        } else {
            // Any mode other than small screen hides the bar whatever isShown is.
            topView.hide();
        }
        if (DeviceUtils.isTalkbackOn()) {
            if (isShown) {
                if (mPlayerContext != null && mPlayerContext.getEventBus() != null) {
                    // Sent only when the bar is being shown with talkback on; the data is the cast
                    // button's view id.
                    Event tmpEvent = new Event("kubus://player/request/talkback_setDlnaBtnId");
                    tmpEvent.data = R.id.plugin_small_top_dlna_btn;
                    mPlayerContext.getEventBus().post(tmpEvent);
                }
            }
        }
    }

    @Override
    public void onDlnaModeUpdated(boolean isDlna) {
        // The second argument true matches what refreshLockPlayBtn passes when not casting.
        refreshControls();
        if (!isDlna) {
            topView.setListenState(false, true);
        }
    }

    @Override
    public void onScreenLockUpdated(boolean isLocked) {
        // Full screen is left unchanged; in other modes the bar follows the lock, hidden while
        // locked and shown and refreshed when unlocked.
        if (ModeManager.isFullScreen(mPlayerContext)) {
            return;
        }
        if (isLocked) {
            topView.hide();
        } else {
            topView.show();
            refreshControls();
        }
    }

    @Override
    public void onScreenModeUpdated(int screenMode) {
        // The sticky control-visibility event decides: with controls showing, multi-window shows
        // the bar unless the foldable taskbar rule applies, otherwise only mode 0 shows it; with
        // controls hidden, casting or audio lock play keeps the bar outside full screen; every
        // other case hides it.
        Event event = mPlayerContext.getEventBus().getStickyEvent("kubus://player/notification/notify_control_show_change");
        // The cast expects a Boolean payload; onReceiveResponsiveChanged posts Boolean.FALSE on
        // this event.
        if (event != null && (boolean) event.data) {
            if (topView != null && mPlayerContext.getActivity() != null && mPlayerContext.getActivity().isInMultiWindowMode()) {
                if (LoginHelper.isFoldFeatureOn() && LoginHelper.isTaskbarVisible(mPlayerContext.getActivity()) &&
                        (ModeManager.isFullScreen(mPlayerContext) || ModeManager.isVerticalFullScreen(mPlayerContext))) {
                    topView.hideAndReport(false);
                    return;
                }
                topView.showAndReport(false);
                refreshControls();
                return;
            }
            if (screenMode == 0) {
                topView.showAndReport(false);
                refreshControls();
            } else {
                topView.hideAndReport(false);
            }
            return;
        } else {
            if (ModeManager.isDlna(mPlayerContext) || PlayerHelper.isAudioLockPlay(mPlayerContext)) {
                if (ModeManager.isFullScreen(mPlayerContext)) {
                    topView.hideAndReport(false);
                } else {
                    topView.showAndReport(false);
                }
                return;
            }
        }
        topView.hideAndReport(false);
    }

    @Override
    public void onVrStateUpdated() {
        // Re-runs the whole refresh, which is where the VR button's visibility and selection are
        // set.
        refreshControls();

    }

    @Override
    public void onDlnaTipShown(final boolean isShown) {
        showDlnaNotifyTip(isShown);
    }

    public void toggleDlna(boolean trackJumpDlna) {
        // With the DLNA remote bundle installed, it posts a quit request while casting or a
        // small-screen cast request otherwise, with trackJumpDlna as data, then records a click
        // with spm "smallplayer.tv"; without the bundle it navigates to the old-version prompt.
        if (com.youku.android.dynamicfeature.AppBundleHelper.isRemoteBundleInstalled("DLNA")) {
            Event toggleEvent;
            if (ModeManager.isDlna(mPlayerContext)) {
                toggleEvent = new Event("kubus://dlna/notification/request_dlna_quit");
            } else {
                toggleEvent = new Event("kubus://dlna/notification/request_dlna_show_small");
            }
            toggleEvent.data = trackJumpDlna;
            mPlayerContext.getEventBus().post(toggleEvent);

            String item_id = "tv";
            String spm = "smallplayer." + item_id;
            trackClickWithSpmCD(spm, item_id);
        } else {
            new Nav(mContext).k("youku://old_ver_prompt?origUrl=preinstall_dlna_click");
        }
    }

    /**
     * 判断是否显示投屏icon
     */
    public boolean canShowSmallDlna() {
        // Returns false on the first matching blocker: super-res ad shown or pending (checked only
        // when a player exists), DSP page, forbidden by player helper, hidden by scene, fold or
        // pad without their entry flags, disabled by config, policy or device, or talkback on;
        // otherwise true.
        if (player != null) {
            if (PlayerUtils.isSuperResAd(mPlayerContext)
                    || PlayerUtils.isSuperResAdPending(mPlayerContext)
            ) {
                return false;
            }
        }
        boolean isDsp;
        try {
            // 判断是否是DSP页面
            Event event = new Event("kubus://detail/request/is_dsp_page");
            // A non-200 reply counts as not a DSP page; a 200 reply with a null body throws on
            // unboxing, is caught and logged, and also ends with isDsp false.
            Response rep = mPlayerContext.getEventBus().request(event);
            boolean isDspPage = rep.code == 200 ? (Boolean) rep.body : false;
            isDsp = isDspPage;
        } catch (Exception e) {
            Log.e("SmallPlayerTopPlugin", "exception message : ", e);
            isDsp = false;
        }

        if (isDsp) {
            return false;
        }

        if (PlayerHelper.isDlnaForbidden(getPlayerContext())) {
            return false;
        }

        if (SceneUtils.isDlnaHidden(player)) {
            return false;
        }

        if (DeviceUtils.isFoldExpanded() && !PlayerFeatureFlags.isLetUsEntryOnFold()) {
            // 折叠屏扩展屏不显示投屏
            return false;
        }

        if (DeviceUtils.isPad() && !PlayerFeatureFlags.isLetUsEntryOnPad()) {
            // pad不显示投屏
            return false;
        }

        if (ServiceFacade.isDlnaDisabledByConfig(DebugConfig.getAppContext())
                || ServiceFacade.isDlnaDisabledByPolicy(DebugConfig.getAppContext())
                || ServiceFacade.isDlnaDisabledByDevice(DebugConfig.getAppContext())
                || DeviceUtils.isTalkbackOn()) {
            return false;
        }

        return true;
    }

    public boolean isDlnaMode() {
        return ModeManager.isDlna(mPlayerContext);
    }

    public final void showDlnaNotifyTip(boolean isShow) {
        // Does nothing in full screen; the popup is only created when the inflated view is
        // visible, and the check below removes the sticky tip event only after a popup was shown.
        if (ModeManager.isFullScreen(mPlayerContext)) {
            return;
        }
        SmallPlayerTopPlugin2 view = topView;
        Activity currentActivity = activity;
        if (!view.isInflated()) {
            // Inflates on demand, so the visibility check below always has a view to read.
            view.inflate();
        }
        boolean tipShown;
        if (view.mInflatedView.getVisibility() == View.VISIBLE) {
            if (Logger2.debugEnabled) {
                Logger2.debug(LazyInflatedView.TAG, "small show mDevTipsView");
            }
            DlnaTipPopup tipPopup = new DlnaTipPopup(currentActivity, isShow);
            view.tipsPopup = tipPopup;
            tipPopup.anchorView = view.dlnaButton;
            // The popup's handler receives message 0 after 3000 ms.
            tipPopup.handler.sendEmptyMessageDelayed(0, 3000L);
            tipShown = true;
        } else {
            tipShown = false;
        }
        if (tipShown) {
            if (Logger2.debugEnabled) {
                Logger2.debug("SmallPlayerTopPlugin", "ShowDlnaNotifyTip");
            }
            // Removing the sticky event stops refreshControls from replaying the same tip on its
            // next run.
            getPlayerContext().getEventBus().removeStickyEvent("kubus://dlna/notification/show_dlna_notify_tip");
        }
    }

    public void reportExposure(String spm, String event, HashMap<String, String> extend) {
        // Each spm is reported at most once: the first call stores 1 for it, and later calls
        // return here until onNewRequest replaces the map.
        if (clickCounts.containsKey(spm) && clickCounts.get(spm) == 1) {
            return;
        }
        clickCounts.put(spm, 1);

        // Without a caller map a new one is built; with one, vid, uid and showid are written into
        // the caller's map before sending with id 2201.
        if (extend == null) {
            HashMap<String, String> args = new HashMap<>();
            args.put("vid", player.getMediaInfo().getVid());
            args.put("uid", PlanetUtils.getYoukuUid() != null ? PlanetUtils
                    .getYoukuUid() : "");
            args.put("showid", player.getMediaInfo().getShowId());
            PlayerUtHelper.trackEventWithSpm(2201, event, "", "", args, spm);
        } else {
            extend.put("vid", player.getMediaInfo().getVid());
            extend.put("uid", PlanetUtils.getYoukuUid() != null ? PlanetUtils
                    .getYoukuUid() : "");
            extend.put("showid", player.getMediaInfo().getShowId());
            PlayerUtHelper.trackEventWithSpm(2201, event, "", "", extend, spm);
        }
    }


    /**
     * 刷新听视频按钮
     */
    public void refreshLockPlayBtn() {
        // Does nothing before inflation, since lockPlayView only exists afterwards.
        if (!topView.isInflated()) {
            return;
        }
        // The button is offered only when the video allows lock play and is neither cached nor
        // played offline; otherwise it is hidden.
        if (PlayerHelper.canLockPlay(player.getVideoInfo()) && !player.getMediaInfo().isCached() && !PlayerHelper.isOfflinePlay(getPlayerContext())) {
            // Also requires the view not to have lock play disabled and the user not to be in
            // guest mode.
            if (topView.isInflated() && !topView.isLockPlayDisabled() && topView.lockPlayView != null && !app.core.common.api.account.LoginHelper.isGuestMode()) { // 游客模式下不显示
                topView.lockPlayView.setVisibility(View.VISIBLE);
            }
            boolean lockPlayStatus = PlayerHelper.isAudioLockPlay(getPlayerContext());
            // The button is enabled unless casting, and its state mirrors audio lock play.
            boolean b = !ModeManager.isDlna(getPlayerContext());
            if (topView.isInflated()) {
                topView.setListenState(lockPlayStatus, b);
            }
        } else {
            if (topView.isInflated()) {
                TextView lockPlayView = topView.lockPlayView;
                if (lockPlayView != null) {
                    lockPlayView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 刷新上部分控件
     */
    public void refreshControls() {
        // title
        if (enabled) {
            String title = player.getMediaInfo().getTitle();
            // Null or empty titles become "" before being set.
            if (TextUtils.isEmpty(title)) {
                title = "";
            }
            TextView titleView = topView.titleView;
            if (titleView != null) {
                titleView.setText(title);
            }
            if (topView.titleView != null) {
                topView.titleView.setVisibility(View.VISIBLE);
            }
        } else {
            if (topView.titleView != null) {
                topView.titleView.setVisibility(View.GONE);
            }
        }

        // The selteNex update runs only when the audio-change flag is off.
        if (!PlayerFeatureFlags.isSelteNexAudioChange()) {
            if (topView != null) {
                topView.updateSelteNex();
            }

        }

        // VR
        if (isDlnaMode()
                || PluginManager.isDowngradeWithNewApm()
        ) {
            // VR is hidden while casting or under the APM downgrade.
            topView.setVrButtonVisible(false);
        } else {
            // Otherwise it is shown, with its selection matching the switch, only while the VR
            // time count is active.
            if (isVrTimeCountActive()) {
                if (isVrSwitchedOn()) {
                    View vrButton = topView.vrButton;
                    if (vrButton != null) {
                        vrButton.setSelected(true);
                    }
                } else {
                    View vrButton = topView.vrButton;
                    if (vrButton != null) {
                        vrButton.setSelected(false);
                    }
                }
                topView.setVrButtonVisible(true);
            } else {
                topView.setVrButtonVisible(false);
            }
        }

        // 听视频
        if (!isDlnaMode()) {
            // The listen button needs the audio plugin present and enabled, audioVisible true and
            // no FVV mode.
            AbsPlugin audioPlugin = getPlayerContext().getPluginManager().getPlugin("player_audio");
            boolean audioExist = audioPlugin != null && audioPlugin.isEnable();
            if (audioExist && audioVisible && !PlayerUtils4.isFvvMode(mPlayerContext)) {
                // Missing video info hides the button early; the later check also requires video
                // info, so it ends hidden in that case too.
                if (mPlayerContext.getPlayer().getVideoInfo() == null) { // 视频信息可能还没有,不要显示出听视频按钮
                    topView.updateListenVisibility(false);
                }

                boolean enable = false;
                // Asks the audio plugin over the bus; a non-200 reply or an exception leaves
                // enable false, and the event is released in finally either way.
                Event event = new Event("kubus://audio/request/is_player_audio_enable");
                try {
                    Response response = getPlayerContext().getEventBus().request(event);
                    if (response.code == 200) {
                        enable = (Boolean) response.body;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    getPlayerContext().getEventBus().release(event);
                }
                // Even when the audio plugin says it is enabled, offline play and free-flow trial
                // hide the button.
                if (enable && mPlayerContext.getPlayer().getVideoInfo() != null && !PlayerHelper.isOfflinePlay(getPlayerContext()) && !FreeFlowTryOutStatus.isInTryOut()) {
                    topView.updateListenVisibility(true);
                } else {
                    topView.updateListenVisibility(false);
                }

            } else {
                topView.updateListenVisibility(false);
            }
        } else {
            topView.updateListenVisibility(false);
        }

        // 投屏
        try {
            // When the entry is limited, it stays hidden if switched off or if no device is
            // connected.
            if (RemoteConfig.isDlnaEntryLimited() && (RemoteConfig.isDlnaEntryOff() || !isDlnaConnected())) {
                topView.updateDlnaTips(false);
            } else {
                boolean isFvvScreenMode = PlayerUtils4
                        .isFvvMode(mPlayerContext);
                boolean isSuperResAd = PlayerUtils
                        .isSuperResAd(mPlayerContext)
                        || PlayerUtils
                        .isSuperResAdPending(mPlayerContext);
                //有投屏设备已连接或者应用内展示DlnaPlugin时显示投屏入口
                if ((isDlnaConnected() || isPluginEnabled("player_dlna") && getPluginConfig("player_dlna").enabled) &&
                        !PlayerHelper.isOfflinePlay(getPlayerContext()) && !topView.isListenOn() && !ServiceFacade.isDlnaDisabled() && !isFvvScreenMode && !isSuperResAd) {
                    // Reached when a device is connected or the cast plugin is enabled in both
                    // plugin state and config, and none of offline play, listen on, global cast
                    // disable, FVV mode or super-res ad applies.
                    topView.updateDlnaTips(true);
                    //update投屏icon状态
                    topView.setDlnaSelected(isDlnaMode());
                    //弹出投屏推荐气泡
                    Event showEvent = getPlayerContext().getEventBus().getStickyEvent("kubus://dlna/notification/show_dlna_notify_tip");
                    // A pending sticky tip request is replayed now that the cast button is
                    // visible.
                    if (showEvent != null) {
                        showDlnaNotifyTip((boolean) showEvent.data);
                    }
                } else {
                    topView.updateDlnaTips(false);
                }
            }


        } catch (Throwable throwable) {
            // Catching Throwable lets a failure in the cast section still reach the more button
            // and padding updates below.
            throwable.printStackTrace();
        }


        //更多按钮
        boolean isFvvScreenMode = PlayerUtils4
                .isFvvMode(mPlayerContext);
        boolean isSuperResAd = PlayerUtils
                .isSuperResAd(mPlayerContext)
                || PlayerUtils
                .isSuperResAdPending(mPlayerContext);
        // Uses the same exclusions as the cast entry apart from the global cast disable; the
        // button is enabled if the more plugin is live or enabled in config.
        if (!ModeManager.isDlna(mPlayerContext) && !PlayerHelper.isOfflinePlay(getPlayerContext()) && !topView.isListenOn() && !isFvvScreenMode && !isSuperResAd) {
            boolean enable = false;
            AbsPlugin morePlugin = getPlayerContext().getPluginManager().getPlugin("player_small_more");
            if (morePlugin != null
                    && morePlugin.isEnable()) {
                enable = true;
            } else if (isPluginEnabled("player_small_more") && getPluginConfig("player_small_more").enabled) {
                enable = true;
            }
            topView.updateMoreButton(enable);
        } else {
            topView.updateMoreButton(false);
        }
        // Passed an empty Event because updateViewPaddingTop does not read its argument.
        updateViewPaddingTop(new Event());
    }


    /**
     * 任务栏可见时为顶部留出间距
     */
    @Subscribe(eventType = {"kubus://player/notification/notify_control_show_change", "kubus://player/notification/notify_control_top_show_change", "kubus://activity/notification/on_activity_resume"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void updateViewPaddingTop(Event event) {
        // Top padding is 30dp in pixels when taskbar adaptation is on and the taskbar is visible,
        // else 0, with the other three paddings kept. It runs on control-show changes and activity
        // resume, and also at the end of each refreshControls.
        if (topView == null) {
            return;
        }
        int top = 0;
        if (LoginHelper.isTaskbarAdaptOn() && LoginHelper.isTaskbarVisible(activity)) {
            top = DimenUtils.dp2px(30);
        }
        if (top >= 0) {
            RelativeLayout topLayout = topView.plugin_small_top_container;
            if (topLayout != null) {
                topLayout.setPadding(topLayout.getPaddingLeft(), top, topLayout.getPaddingRight(), topLayout.getPaddingBottom());
            }
        }
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_destroy", priority = 2, threadMode = ThreadMode.POSTING)
    public void onActivityDestroy(Event event) {
        // Destroys the plugin first, then unregisters the login receiver and nulls the field so a
        // repeated destroy event does not unregister it again.
        onDestroy();

        if (loginReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(loginReceiver);

            loginReceiver = null;
        }
    }

    @Override
    public void onInflate() {
        // Stores the inflated view as the holder view, then refreshes now that the widgets exist.
        mHolderView = topView.getInflatedView();
        refreshControls();
    }

    @Subscribe(eventType = "kubus://player/notification/on_new_request", priority = 1, threadMode = ThreadMode.POSTING)
    @Override
    public void onNewRequest(Event event) {
        // A new map rather than a clear, so every spm reports its exposure again for the new
        // request.
        clickCounts = new HashMap<String, Integer>();
    }

    @Override
    public void onRealVideoStart() {
        if (Logger2.debugEnabled) {
            Logger2.debug("SmallPlayerTopPlugin", "SHOW_PAY_PAGE");
        }
        if (activity != null) {
            // Both tasks run or are queued on the UI thread in this order: the tip text is cleared
            // to "" first, then the controls are refreshed.
            activity.runOnUiThread(new ShowTipTask(this, ""));
        }
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshControls();
                }
            });
        }
    }

    @Subscribe(eventType = "kubus://detailpage/notification/on_responsive_changed", priority = 1, threadMode = ThreadMode.POSTING)
    public void onReceiveResponsiveChanged(Event event) {
        // Only a Map payload whose configuration is null or unchanged stops here; a null event or
        // any other payload falls through to the sticky hide post, and a changed configuration is
        // stored first.
        if (event != null) {
            Object data = event.data;
            if (data instanceof Map && ((Map) data).containsKey("configuration")) {
                Configuration configuration = (Configuration) ((Map) event.data).get("configuration");
                if (configuration == null) {
                    return;
                }
                // 配置未变化时不处理
                if (lastConfiguration != null && lastConfiguration.orientation == configuration.orientation
                        && lastConfiguration.screenWidthDp == configuration.screenWidthDp
                        && lastConfiguration.screenHeightDp == configuration.screenHeightDp) {
                    return;
                }
                lastConfiguration = new Configuration(configuration);
            }
        }
        // Sticky "controls hidden" event; onScreenModeUpdated reads it when deciding whether to
        // show the bar.
        Event controlEvent = new Event("kubus://player/notification/notify_control_show_change");
        controlEvent.data = Boolean.FALSE;
        mPlayerContext.getEventBus().postSticky(controlEvent);
    }

    @Subscribe(eventType = "kubus://audio/request/show", priority = 1, threadMode = ThreadMode.POSTING)
    public void onRequestAudioModeShow(Event event) {
        // Payload must be a Map with a Boolean under "visible"; the value is applied at once and
        // kept in audioVisible for later refreshes, both only when topView exists.
        final Map data = (Map) event.data;
        if (data != null) {
            Boolean isVisible = (Boolean) data.get("visible");
            if (topView != null) {
                topView.updateListenVisibility(isVisible);
                audioVisible = isVisible;
            }
        }
    }

    @Subscribe(eventType = {"kubus://activity/notification/on_activity_pause"}, priority = 2, threadMode = ThreadMode.POSTING)
    public void onSmallActivityPause(final Event event) {
        if (dlnaMonitor != null) {
            // The listener is detached before the scan stops, so no callback reaches the plugin
            // while paused.
            dlnaMonitor.listener = null;

            dlnaMonitor.stopScan(activity);
        }
    }

    @Subscribe(eventType = {"kubus://activity/notification/on_activity_resume"}, priority = 2, threadMode = ThreadMode.POSTING)
    public void onSmallActivityResume(final Event event) {

        // The restart waits 1500 ms on the shared handler; with the detail performance flag on, a
        // fresh scanner replaces the field here instead of in the constructor.
        AppConfig.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PlayerFeatureFlags.isDetailPerOpt()) {
                    dlnaMonitor = new NfcHelper(activity);
                    dlnaMonitor.listener = SmallPlayerTopPlugin.this;
                    dlnaMonitor.startScan(activity);
                }

                if (dlnaMonitor != null) {
                    dlnaMonitor.listener = SmallPlayerTopPlugin.this;
                    dlnaMonitor.startScan(activity);
                }
            }
        }, 1500);

    }

    /**
     * 埋点，完整场景id
     */
    public void trackClickWithSpmCD(String spmD, String spmCD) {
        // Adds vid, uid (empty when unknown) and showid and sends them with spmCD and spmD; unlike
        // reportExposure, repeated calls are all sent.
        HashMap<String, String> extend = new HashMap<>();
        extend.put("vid", player.getMediaInfo().getVid());
        extend.put("uid", PlanetUtils.getYoukuUid() != null ? PlanetUtils
                .getYoukuUid() : "");
        extend.put("showid", player.getMediaInfo().getShowId());
        PlayerUtHelper.trackWithSpm(spmCD, extend, spmD);
    }

    @Subscribe(eventType = {"kubus://audio/request/response_lock_play_change"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void updateLockPlayBtnState(Event event) {
        // Lock-play changes refresh only the listen button, not the full control set.
        refreshLockPlayBtn();
    }

}
