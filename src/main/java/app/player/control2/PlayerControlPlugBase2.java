/*
 * Drives a video player's progress bar and play controls. The constructor builds the view through
 * the subclass's createView, subscribes this presenter to the player event bus and listens for
 * skin-change local broadcasts, which onActivityDestroy unregisters. Seek input arrives either
 * straight from the view or as bus events whose "is_gesture" flag routes it to the same start,
 * progress and stop handlers. Those handlers update the time label and mask, and post seek
 * notifications only for non-local seeks. Player callbacks refresh or reset the view on the UI
 * thread, and the report helpers add vid, uid and showid before tracking, with sentEvents
 * suppressing repeats until reset.
 */
package app.player.control2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.vip.center.TimeFormatter;
import app.common.helpers.MiscUtils;
import app.download.model.DownloadInfo2;
import app.format.PlanetUtils;
import app.log3.Logger2;
import lib.app.skin.manager.AppContextHolder;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.main.service.api.task.TaskScheduler;
import app.base.api.config.LoginHelper;
import app.player.detail.utils.DetailPlayerUtils;
import app.player.helpers.AnnounceRunnable;
import app.player.helpers.AxpSwitch;
import app.core.middleware.service.feature.FeatureSwitch;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtHelper;
import app.player.helpers.PlayerUtils2;
import app.player.helpers.PlayerUtils4;
import app.core.player.data.VideoUrlInfo;
import app.player.util3.PlayerUtils;
import app.player2.Player;
import app.player2.FlowPlayer;
import app.plugin.config.PluginConfig;
import app.plugin3.BasePlugin2;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayerbase.plugin.playertracker.PlayerTrackerHelper;
import com.youku.player2.OnSeekListener;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.utils.ToastUtil;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;
import com.yunos.tvhelper.youku.dlna.biz.proj.DlnaProjMgr;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Subclasses supply createView, which the constructor calls, and updateUiState, which runs after
 * every drag stop; all handlers below dereference view without a null check.
 */
public abstract class PlayerControlPlugBase2<V extends PlayControlView> extends PlayControlEventAdapter2 implements BasePresenter, OnSeekListener {
    /**
     * Last known position in milliseconds, set by onCurrentPositionUpdate and by user drags and
     * zeroed by reset; the accessibility delegate seeks 15000 either side of it.
     */
    public int currentPosition;
    public Context context;
    public PluginConfig pluginConfig;
    public Player player;
    public V view;
    /**
     * True between drag start and drag stop; while set, updatePosition leaves the time label and
     * mask alone so playback ticks cannot overwrite the dragged position.
     */
    public boolean tracking = false;
    public int touchProgress;
    /**
     * Maps an event name to 1 once reportEventOnceWithParams has sent it; reset replaces the map,
     * so each new video or replay can report again.
     */
    public HashMap<String, Integer> sentEvents = new HashMap<>();
    public String skinKey;
    /**
     * Set only when the constructor's registration succeeds, so onActivityDestroy never
     * unregisters a receiver that was not registered.
     */
    public boolean receiverRegistered = false;

    /**
     * Fetched by a request event at construction and on each config-update notification; when
     * null, onVVChanged adds no scene arguments.
     */
    public PlayControlUiBean customUiConfig;

    /**
     * Progress of the most recent drag stop, stored before updateUiState runs so the subclass can
     * read it there.
     */
    public int stopProgress;

    public BroadcastReceiver skinChangeReceiver = new SkinChangeReceiver(this);

    /**
     * Holds the presenter weakly so the registered receiver does not keep it reachable, and copies
     * the current skin key into it when the skin-change action arrives; other actions are ignored.
     */
    public static class SkinChangeReceiver extends BroadcastReceiver {
        public WeakReference<PlayerControlPlugBase2> presenterRef;

        public SkinChangeReceiver(PlayerControlPlugBase2 presenter) {
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.youku.skinmanager.action.changeskin":
                    PlayerControlPlugBase2 presenter = presenterRef.get();
                    // The presenter may already have been collected, in which case the broadcast
                    // is dropped.
                    if (null != presenter) {
                        presenter.skinKey = AppContextHolder.getInstance().getSkinKey();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The view is created and bound to this presenter before the bus registration, because the
     * subscribed handlers use view as soon as events can reach them.
     */
    public PlayerControlPlugBase2(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
        this.pluginConfig = config;
        context = playerContext.getContext();
        player = playerContext.getPlayer();
        view = createView(playerContext);
        view.setPresenter(this);
        mPlayerContext.getEventBus().register(this);

        skinKey = AppContextHolder.getInstance().getSkinKey();
        customUiConfig = (PlayControlUiBean) PlayerUtils.requestEvent(playerContext, new Event("kubus://player/request/request_get_play_control_custom_ui_config"));

        if (app.log3.Logger2.debugEnabled) {
            app.log3.Logger2.logVerbose("PlayerControlPlugBase", "registerChangeSkinReceiver()");
        }
        // A registration failure is logged and swallowed; receiverRegistered then stays false, so
        // the destroy handler skips unregistering.
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.youku.skinmanager.action.changeskin");
            LocalBroadcastManager.getInstance(getPlayerContext().getActivity()).registerReceiver(skinChangeReceiver, intentFilter);
            receiverRegistered = true;
        } catch (Exception e) {
            if (app.log3.Logger2.debugEnabled) {
                app.log3.Logger2.logErrorWithTag("PlayerControlPlugBase", app.common.helpers.MiscUtils.concatThrowable("registerChangeSkinReceiver() - caught exception:", e));
            }
            e.printStackTrace();
        }
        mAttachToParent = true;
    }

    public abstract V createView(PlayerContext playerContext);

    /**
     * 切换播放/暂停状态
     */
    public void togglePlayPause() {
        // In DLNA mode the local player is not touched; the toggle is requested over the event bus
        // instead.
        if (ModeManager.isDlna(mPlayerContext)) {
            //dlna
            MiscUtils.postEvent("kubus://dlna/request/toggle_dlna_play_pause_status", mPlayerContext.getEventBus());
        } else {
            // 手动暂停
            if (player.isPlaying()) {
                view.setSeekEnabled(true);
                // For an ISV video only a pause notification is posted, and the method returns
                // before pausing the player or cancelling auto-hide.
                if (PlayerUtils2.isIsvVideo(mPlayerContext)) {
                    PlayerContext playerContext = mPlayerContext;
                    if (null != playerContext) {
                        EventBus eventBus = playerContext.getEventBus();
                        if (null != eventBus) {
                            eventBus.post(new Event("kubus://interact/notification/notify_pause_isv_play"));
                        }
                    }
                    return;
                }
                // With AxpSwitch on and a FlowPlayer, the pause goes out as a request event
                // carrying isUserPause=1 on the flow's own player context, rather than calling
                // pause directly.
                if (AxpSwitch.isEnabled() && player instanceof FlowPlayer) {
                    HashMap params = MiscUtils.mapOf("isUserPause", "1");
                    PlayerUtils.postEventWithData(((FlowPlayer) player).flow.playerContext, "kubus://player/request/pause", params);
                } else {
                    player.pause();
                }
                // Auto-hide is cancelled so the controls stay on screen while paused.
                MiscUtils.postEvent("kubus://player/notification/cancel_auto_hide_control", mPlayerContext.getEventBus());
            } else {
                // 手动播放
                view.setTrackVisible(true);
                player.start();
                continueShowControl();
            }
        }
    }

    @Subscribe(eventType = {"kubus://analytics/notification/on_vv_start", "kubus://analytics/notification/on_vv_end"},
        threadMode = ThreadMode.POSTING,
        priority = 1)
    public void onVVChanged(Event event) {
        // Both the scene config and the player context are needed to build the tracker arguments.
        if (customUiConfig == null || mPlayerContext == null) {
            return;
        }
        // Each VV start and end pushes the custom UI config's id and title into the tracker's
        // common arguments as sceneid and scenename.
        HashMap<String, String> params = new HashMap<>();
        params.put("sceneid", customUiConfig.id);
        params.put("scenename", customUiConfig.title);
        if ("kubus://analytics/notification/on_cache_vv_start".equals(event.type)) {
            PlayerTrackerHelper.updateCommonArgs(mPlayerContext, params);
        } else {
            PlayerTrackerHelper.updateCommonArgs(mPlayerContext, params);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_completion"}, threadMode = ThreadMode.MAIN, priority = 1)
    public void onCompletion(Event event) {
        if (null != player && null != view) {
            updatePlayPauseIcon();
        }
    }

    /**
     * Showing also calls refreshView, so the duration, position and icons are current whenever the
     * controls appear.
     */
    @Override
    public void onControlVisibilityChanged(boolean visible) {
        if (visible) {
            view.show();
            refreshView();
        } else {
            view.hide();
        }
    }

    @Override
    public boolean onPlayerError(MediaPlayer player, int what, int extra) {
        return false;
    }

    /**
     * 进度条开始拖动时触发
     */
    @Override
    public void onStartTrackingTouch(int progress, boolean islocalSeek) {
        touchProgress = progress;
        tracking = true;
        view.setGestureEnabled(true);
        if (islocalSeek) {
            boolean isShowControl = true;
            Event event1 = mPlayerContext.getEventBus().getStickyEvent("kubus://player/notification/notify_control_show_change");
            if (event1 != null && event1.data != null) {
                isShowControl = (Boolean) event1.data;
            }
            if (isShowControl && ModeManager.isSmallScreen(mPlayerContext)) {
                MiscUtils.postEvent("kubus://player/request/hide_control", mPlayerContext.getEventBus());
            } else if (isShowControl) {
                MiscUtils.postEvent("kubus://player/request/show_control", mPlayerContext.getEventBus());
            }
        } else {
            MiscUtils.postEvent("kubus://player/request/show_control", mPlayerContext.getEventBus());
        }
        if (islocalSeek) {
            return;
        }
        DetailPlayerUtils.notifySeekStart(mPlayerContext.getEventBus(), progress, false);
    }

    /**
     * 更新播放进度与缓冲进度
     */
    public void updatePosition(int i) {
        SdkVideoInfo sdkVideoInfo = player.getVideoInfo();
        if (DebugConfig.isDebug()) {
            app.log3.Logger2.logVerbose("PlayerControlPlugBase", app.common.helpers.MiscUtils.concatInt("setCurrentPosition:", i));
        }
        if (sdkVideoInfo != null) {
            if (!tracking) {
                int duration = player.getMediaInfo().getDuration();
                if (i >= duration) {
                    view.setMaskColor(duration);
                    view.setTitle(TimeFormatter.formatTime(duration));
                } else {
                    view.setMaskColor(i);
                    view.setTitle(TimeFormatter.formatTime(i));
                }
            }
            if (sdkVideoInfo.isUsingLocalUps()) {
                if (sdkVideoInfo.isDownloading()) {
                    DownloadInfo2 downloadInfo = (DownloadInfo2) sdkVideoInfo.customParams.get("downloadInfo");
                    if (downloadInfo != null) {
                        view.setPosition((int) (sdkVideoInfo.getFpsValue() * downloadInfo.getProgress()));
                    }
                } else {
                    view.setPosition(sdkVideoInfo.getFpsValue());
                }
            }
        }
    }


    @Override
    public void onProgressChanged(int progress, boolean fromUser, boolean islocalSeek) {
        // Changes are ignored unless the view reports a drag. A view class compiled without
        // isDragging throws AbstractMethodError, which is caught so the change is treated as a
        // drag.
        try {
            if (!view.isDragging()) {
                return;
            }
        } catch (AbstractMethodError e) {
        }
        // Only user changes move the label, mask and currentPosition and keep the controls
        // visible; local seeks stop before the seek-changed notification.
        if (fromUser) {
            if (app.log3.Logger2.debugEnabled) {
                app.log3.Logger2.logVerbose("PlayerControlPlugBase", app.common.helpers.MiscUtils.concatInt("OnSeekBarChangeListener().onProgressChanged().progress:", progress));
            }
            String timeStr = TimeFormatter.formatTime(progress);
            view.setTitle(timeStr);
            currentPosition = progress;
            view.setMaskColor(progress);
            continueShowControl();
            if (islocalSeek) {
                return;
            }
            DetailPlayerUtils.notifySeekChanged(mPlayerContext.getEventBus(), progress, false);
        }
    }

    @Override
    public void onTrackingPressDown(int progress, boolean fromUser) {
        touchProgress = progress;
    }

    /**
     * Ends the drag state. The continue-show request is skipped in DLNA mode, and updateUiState
     * runs after stopProgress is stored.
     */
    @Override
    public void onStopTrackingTouch(int progress, boolean islocalSeek) {
        tracking = false;
        view.setGestureEnabled(false);
        view.setTrackVisible(false);
        if (!ModeManager.isDlna(mPlayerContext)) {
            MiscUtils.postEvent("kubus://player/request/show_control_continue", mPlayerContext.getEventBus());
        }
        this.stopProgress = progress;
        updateUiState();

        // For a local seek nothing is posted; with TalkBack enabled, the new time is announced on
        // the player container after 500 ms.
        if (islocalSeek) {
            View playerContainerView = mPlayerContext.getPlayerContainerView();
            String sk_time = TimeFormatter.formatTime(progress);
            if (playerContainerView != null) {
                if (DeviceUtils.isTalkBackEnabled()) {
                    playerContainerView.postDelayed(new AnnounceRunnable(playerContainerView, sk_time), 500);
                }
            }
        } else {
            // The seek is blocked only when the network is unavailable, the URL info has a cache
            // limit, the target is past the cached position and no download record exists. For
            // example, a duration of 600 s and a cached position of 120000 give 120 < 600, so
            // progress 150000 is blocked. In that case the no-cache event and toast replace the
            // seek-stop notification.
            PlayerContext playerContext = mPlayerContext;
            boolean haNocache = false;
            String TAG3 = PlayerHelper.TAG;
            VideoUrlInfo videoUrlInfo = PlayerUtils2.getVideoUrlInfo(playerContext);
            if (videoUrlInfo != null && videoUrlInfo.hasCacheLimit()) {
                int listDuration = videoUrlInfo.getDurationSeconds();
                int listCanCache = videoUrlInfo.getCachedPosition();
                if (!DeviceUtils.isNetworkAvailable()) {
                    // 无网络时拖动到未缓存且未下载的位置
                    if (listCanCache / 1000 < listDuration && progress > listCanCache && mPlayerContext.getPlayer() != null && mPlayerContext.getPlayer().getVideoInfo() != null) {
                        if (com.youku.service.download.DownloadManager.getInstance().getDownloadInfo(mPlayerContext.getPlayer().getVideoInfo().getVideoId()) == null) {
                            haNocache = true;
                        }
                    }
                }
            }
            if (haNocache) {
                MiscUtils.postEvent("kubus://player/notification/no_web_no_cache", mPlayerContext.getEventBus());
                PlayerUtils4.showCustomToast(context, context.getResources().getString(R.string.has_not_cache_here));
            } else {
                DetailPlayerUtils.notifySeekStop(mPlayerContext.getEventBus(), progress, false);
            }
        }
    }

    /**
     * Does nothing in DLNA mode; otherwise the playing state hides the track and the paused state
     * disables seeking.
     */
    public void updatePlayPauseIcon() {

        if (!ModeManager.isDlna(mPlayerContext)) {
            if (player.isPlaying()) {
                view.setTrackVisible(false);
            } else {
                view.setSeekEnabled(false);
            }
        }
    }

    public void continueShowControl() {
        MiscUtils.postEvent("kubus://player/request/show_control_continue", mPlayerContext.getEventBus());
    }

    /**
     * Needs the player context, host activity and player. When window-mode checking is off, only
     * multi-window mode without the feature switch blocks fullscreen. When it is on, small windows
     * are blocked. Split screens are allowed for full-width splits with the feature and device
     * support; with support but no full-width split, PlayerUtils decides; without support they are
     * blocked. Each block shows a toast.
     */
    public void toggleFullScreen() {
        PlayerContext playerContext = mPlayerContext;
        Activity activity = getHostActivity();
        Player player = this.player;
        if (playerContext != null && activity != null && player != null) {
            boolean doFullScreen = true;
            if (!LoginHelper.isWindowModeCheckEnabled()) {
                if (activity.isInMultiWindowMode() && !FeatureSwitch.isMultiWindowFullScreenEnabled()) {
                    doFullScreen = false;
                    ToastUtil.showToast(activity, "分屏模式暂不支持全屏播放");
                }
            } else if (LoginHelper.isSmallWindow(activity)) {
                doFullScreen = false;
                ToastUtil.showToast(activity, "小窗模式暂不支持全屏播放");
            } else if (LoginHelper.isSplitScreen(activity)) {
                if (LoginHelper.isSplitFeatureOn() && LoginHelper.isSplitDeviceSupported() && LoginHelper.isFullWidthSplit(activity)) {
                    doFullScreen = true;
                } else if (LoginHelper.isSplitFeatureOn() && LoginHelper.isSplitDeviceSupported()) {
                    if (!PlayerUtils.isSplitFullScreenAllowed(playerContext)) {
                        doFullScreen = false;
                        ToastUtil.showToast(activity, "分屏模式暂不支持全屏播放");
                    }
                } else {
                    doFullScreen = false;
                    ToastUtil.showToast(activity, "分屏模式暂不支持全屏播放");
                }
            }
            // DLNA posts a dlna_full_screen notification; otherwise vertical media switches to
            // screen mode 2 and everything else to mode 1.
            if (doFullScreen) {
                if (ModeManager.isDlna(playerContext)) {
                    Event event = new Event("kubus://player/notification/dlna_full_screen");
                    if (playerContext.getEventBus() != null) {
                        playerContext.getEventBus().post(event);
                    }
                } else if (player.getMediaInfo() != null && player.getMediaInfo().isVertical()) {
                    ModeManager.changeScreenMode(playerContext, 2);
                } else {
                    ModeManager.changeScreenMode(playerContext, 1);
                }
            }
        }
    }

    /**
     * Builds a fresh map. vid and showid are added only when non-null, uid becomes an empty string
     * when absent, and the event is tracked under id 2101.
     */
    public void reportSpmEvent(String spm, String event) {
        HashMap<String, String> params = MiscUtils.mapOf("spm", spm);
        String vid = safeGetVid();
        if (vid != null) {
            params.put("vid", vid);
        }

        params.put("uid", PlanetUtils.getYoukuUid() != null ? PlanetUtils.getYoukuUid() : "");

        String sid = safeGetSid();
        if (sid != null) {
            params.put("showid", sid);
        }

        PlayerUtHelper.trackEvent(2101, event, "", "", params);
    }

    /**
     * Writes spm, vid, uid and showid into the caller's map when one is given, so the caller sees
     * those entries afterwards.
     */
    public void reportEvent(String spm, String event, HashMap<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("spm", spm);
        String vid = safeGetVid();
        if (vid != null) {
            params.put("vid", vid);
        }
        params.put("uid", PlanetUtils.getYoukuUid() != null ? PlanetUtils.getYoukuUid() : "");
        String sid = safeGetSid();
        if (sid != null) {
            params.put("showid", sid);
        }

        PlayerUtHelper.trackEvent(2101, event, "", "", params);
    }

    public void reportSpm(String regionSpm, String event) {
        reportSpmEvent(getSpm(regionSpm), event);
    }

    public void reportEventOnce(String event, String spm) {
        reportEventOnceWithParams(event, spm, null);
    }

    /**
     * Sends each event name at most once until reset, marking it before sending. The caller's map,
     * when given, receives the ids and spm, and tracking uses id 2201 rather than 2101.
     */
    public void reportEventOnceWithParams(String event, String spm, Map<String, String> params) {
        if (sentEvents.containsKey(event) && sentEvents.get(event) == 1) {
            return;
        }
        sentEvents.put(event, 1);
        Map<String, String> controlsDict = params;
        if (controlsDict == null) {
            controlsDict = new HashMap<>();
        }
        String vid = safeGetVid();
        if (vid != null) {
            controlsDict.put("vid", vid);
        }

        controlsDict.put("uid", PlanetUtils.getYoukuUid() != null ? PlanetUtils.getYoukuUid() : "");
        String sid = safeGetSid();
        if (sid != null) {
            controlsDict.put("showid", sid);
        }

        controlsDict.put("spm", spm);
        PlayerUtHelper.trackEvent(2201, event, "", "", controlsDict);
    }

    /**
     * Re-fetches the config through the same request the constructor used, replacing the previous
     * value, which may become null.
     */
    @Subscribe(eventType = {"kubus://player/notify/notify_update_play_control_custom_ui_config"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void onPlayControlCustomUiConfigUpdate(Event event) {
        if (app.log3.Logger2.debugEnabled) {
            app.log3.Logger2.logVerbose("PlayerControlPlugBase", "onPlayControlCustomUiConfigUpdate");
        }
        customUiConfig = (PlayControlUiBean) PlayerUtils.requestEvent(mPlayerContext, new Event("kubus://player/request/request_get_play_control_custom_ui_config"));
    }

    /**
     * Refreshes only when video info exists and the player is not muted; the refresh is posted to
     * the UI thread because this callback may arrive elsewhere.
     */
    @Override
    public void onRealVideoStart() {
        if (player.getVideoInfo() != null && !player.isMuted()) {
            PlayerContext playerContext = mPlayerContext;
            if (null != playerContext && null != playerContext.getActivity()) {
                mPlayerContext.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshView();
                    }
                });
            }
        }
    }

    /**
     * A finished seek resets the track visibility exactly as onStart does.
     */
    @Override
    public void onSeekCompleted() {
        onStart();
    }

    @Override
    public void onStart() {
        view.setTrackVisible(false);
    }

    public abstract void updateUiState();

    /**
     * New URL info triggers a refresh on the UI thread; without an activity nothing is refreshed.
     */
    @Override
    public void onVideoUrlInfo(VideoUrlInfo videoUrlInfo) {
        PlayerContext playerContext = mPlayerContext;
        if (playerContext != null && playerContext.getActivity() != null) {
            mPlayerContext.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshView();
                }
            });
        }
    }

    @Override
    public void onPlayVideoInfo(PlayVideoInfo playVideoInfo) {
        reset();
    }

    /**
     * Runs on the UI thread. If the context has no activity, nothing is reset, including
     * sentEvents.
     */
    public final void reset() {
        if (null != mPlayerContext.getActivity()) {
            mPlayerContext.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    currentPosition = 0;
                    view.setMaskColor(0);
                    view.setTitle(TimeFormatter.formatTime(0L));
                    sentEvents = new HashMap<>();
                }
            });
        }
    }

    /**
     * 设置player组件信息
     */
    public void refreshView() {
        if(player == null){
            return;
        }
        if (ModeManager.isDlna(mPlayerContext)) {
            try {
                if (player != null
                    && ModeManager.isDlna(mPlayerContext)
                    && ((DlnaProjMgr) DlnaApiBu.api().proj()).stat != DlnaPublic.DlnaProjStat.IDLE) {
                    int totalTime = ((DlnaProjMgr) DlnaApiBu.api().proj()).getCurReq().mDuration;
                    String time = TimeFormatter.formatTime(totalTime);
                    view.setIdText(time);
                    view.setBufferProgress(totalTime);
                    view.setPosition(0);
                }
            } catch (Exception e) {
                app.log3.Logger2.logErrorWithTag("PlayerControlPlugBase", app.common.helpers.MiscUtils.appendThrowable(e, app.common.helpers.MiscUtils.newBuilder("refreshView e:")));
            }
        } else {
            int totalTime = player.getDuration();
            String time = TimeFormatter.formatTime(totalTime);

            view.setIdText(time);
            if (player.getVideoInfo() != null) {
                SdkVideoInfo videoInfo = player.getVideoInfo();
                if (totalTime > 0) {
                    videoInfo.duration = totalTime;
                }
            }
            view.setBufferProgress(player.getMediaInfo().getDuration());
            view.setPosition(0);
            updatePlayPauseIcon();
        }
    }

    /**
     * Resolves the holder view once and caches it; a lazily inflated view supplies its inflated
     * view, and any other view supplies getView.
     */
    @Override
    public View getHolderView() {
        if (mHolderView == null && view != null) {
            if (view instanceof LazyInflatedView) {
                mHolderView = ((LazyInflatedView) view).getInflatedView();
            } else {
                mHolderView = view.getView();
            }
        }

        return mHolderView;
    }


    @Subscribe(eventType = "kubus://activity/notification/on_activity_destroy", priority = 1, threadMode = ThreadMode.POSTING)
    public void onActivityDestroy(Event Event) {
        if (app.log3.Logger2.debugEnabled) {
            app.log3.Logger2.logVerbose("PlayerControlPlugBase", app.common.helpers.MiscUtils.newBuilder("unregisterChangeSkinReceiver() + hasRegister:").append(receiverRegistered).toString());
        }
        // Unregisters only what the constructor registered, and any failure is logged rather than
        // thrown.
        if (receiverRegistered) {
            try {
                LocalBroadcastManager.getInstance(getPlayerContext().getActivity()).unregisterReceiver(skinChangeReceiver);
            } catch (Exception e) {
                if (app.log3.Logger2.debugEnabled) {
                    app.log3.Logger2.logErrorWithTag("PlayerControlPlugBase", app.common.helpers.MiscUtils.concatThrowable("unregisterChangeSkinReceiver() - caught exception:", e));
                }
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onMidAdStart(int midAdType) {
        return false;
    }

    @Override
    public void onPause() {
        view.setSeekEnabled(false);
    }

    /**
     * 进度变化
     */
    @Subscribe(eventType = "kubus://player/notification/on_seek_changed", priority = 1, threadMode = ThreadMode.POSTING)
    public void onProgressChanged(Event event) {
        Map map = (Map) event.data;
        Integer progress = (Integer) map.get("progress");
        Boolean isGesture = (Boolean) map.get("is_gesture");
        if (isGesture) {
            onProgressChanged(progress, true, isGesture);
        }
    }

    @Override
    public void onCurrentPositionUpdate(int currentPosition, int playableDuration) {
        Logger2.logVerbose("PlayerControlPlugBase", MiscUtils.concatInt("onCurrentPositionUpdate:=", currentPosition));
        this.currentPosition = currentPosition;
        if (view.isShow()) {
            updatePosition(currentPosition);
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_seek_start", priority = 1, threadMode = ThreadMode.MAIN)
    public void onStartTrackingTouch(Event event) {
        Map map = (Map) event.data;
        Integer progress = (Integer) map.get("progress");
        Boolean isGesture = (Boolean) map.get("is_gesture");
        touchProgress = progress != null ? progress : currentPosition;
        if (isGesture) {
            onStartTrackingTouch(touchProgress, isGesture);
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_seek_stop", priority = 1, threadMode = ThreadMode.MAIN)
    public void onStopTrackingTouch(Event event) {
        Map map = (Map) event.data;
        Integer progress = (Integer) map.get("progress");
        Boolean isGesture = (Boolean) map.get("is_gesture");
        if (isGesture) {
            onStopTrackingTouch(progress, isGesture);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_replay"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void onReplay(Event event) {
        reset();
    }


    /**
     * The event data is cast and unboxed directly as the DLNA draggable flag for the seek bar.
     */
    @Subscribe(eventType = "kubus://notify/dlna/seekbar/clickable", threadMode = ThreadMode.POSTING, priority = 1)
    public void onSeekbarClickable(Event event) {
        if (event == null) {
            return;
        }
        boolean isCan = (Boolean) event.data;
        view.setDraggable(isCan);
    }
}
