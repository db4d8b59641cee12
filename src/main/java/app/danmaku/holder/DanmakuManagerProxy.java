/*
 * Wraps one danmaku manager for the holder plugin and forwards player lifecycle calls to it.
 * initManager either resets the current manager or builds a new one, which is a DanmakuPresenter
 * when open rendering is chosen and a DanmakuViewController otherwise. The forwarding methods
 * after it do nothing, or return null or false, while mDanmakuManager is null, so initManager has
 * to run first. The nested ManagerCallback goes to the manager through the services map that
 * buildManagerParams fills in. It holds the proxy weakly and turns the manager's requests into
 * player calls and kubus events on the plugin's player context.
 */
package app.danmaku.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import app.player.helpers.AbrQualityHelper;
import app.player.helpers.PlayerUtils;
import app.danmaku.compose.DanmakuUtils;
import app.danmaku.settings.DanmakuSettings;
import app.danmaku.service.ApiService2;
import app.danmaku.playback.PlayerControl;
import app.danmaku.api.DanmakuUtListener;
import app.danmaku.state.PlayerState;
import app.danmaku.view.DanmakuView2;
import app.danmaku.model.VisibleDanmakuList;
import app.danmaku.log.DanmakuLog;
import app.danmaku.layout.TypesettingInfo;
import app.danmaku.util.ListUtils;
import barrage.tips.DanmuSupportHelper;
import danmaku.data.DanmakuEntry;
import danmaku.settings.panel.SettingPanelPlugin;
import app.player2.Player;
import app.danmaku.receiver.DanmakuManager;
import app.danmaku.receiver.DanmakuViewController;
import app.danmaku.receiver.LineFilterVisitor;
import app.danmaku.receiver.DanmakuHost;
import app.danmaku.receiver.InputPanelOpener;
import app.danmaku.presenter.DanmakuPresenter;
import app.danmaku.compose.DanmakuSession;
import app.danmaku.config.DanmakuReportInfo;
import app.core.service.ServiceLocator;
import app.danmaku.core.timeline.DanmakuTimeline;
import app.danmaku.core.timeline.DanmakuDebugSink;
import app.danmaku.core.timeline.DanmakuDebugReporter;
import app.core.middleware.service.feature.FeatureSwitch;
import app.danmaku.services.ServiceRegistry;
import app.video.component.api.DanmakuStateService;
import app.core.context.holder.AppContextHolder;
import app.common.helpers.MiscUtils;
import app.core.config.AdAppConfig;
import app.LogTags;
import app.util3.PlayerPreferences;
import app.util3.UrlUtils;
import app.log3.Logger2;

import com.alibaba.fastjson.JSONObject;
import com.ut.device.UTDevice;
import com.youku.danmaku.core.base.DanmakuCoreApi;
import com.youku.danmaku.core.base.DanmakuMode;
import com.youku.danmaku.core.bus.DanmakuEvent;
import com.youku.danmaku.core.bus.DanmakuEventResponse;
import com.youku.danmaku.core.common.DanamkuEventModel;
import com.youku.danmaku.engine.danmaku.model.android.DanmakuContext;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.service.download.DownloadInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

// Owns the DanmakuManager of the danmaku holder plugin and forwards player calls to it.
public class DanmakuManagerProxy implements DanmakuUtListener {
    /**
     * Log tag used by enableScrollComment and by initManager's debug logging.
     */
    public static final String TAG = "d0";
    /**
     * Current manager. It is null until the first initManager; later calls to initManager either
     * reset it in place or replace it.
     */
    public DanmakuManager mDanmakuManager;
    /**
     * Owning plugin, which supplies the player context, the player, the holder view and the ad
     * list. Most methods dereference it without a check, so it must be set before they run.
     */
    public DanmakuHolderPlugin mPresenter;
    /**
     * Recomputed by the callback's refreshDanmakuState: true when the danmaku switch is on for the
     * player source, or the video is in go-show mode.
     */
    public boolean mIsPlayable = true;
    /**
     * Copied into the manager's sameStylePlugin at the end of every initManager, so a new value
     * reaches the manager only on the next init.
     */
    public InputPanelOpener mDanmakuCallback;
    /**
     * Once enableScrollComment sets this, nothing in this class sets it back to false.
     * buildManagerParams copies it into every later DanmakuHost.
     */
    public boolean mIsScrollComment = false;
    /**
     * The current manager's danmakuSdkConfig, cached at the end of initManager. It stays null
     * before the first init, and onUtEvent passes it on as it is.
     */
    public DanmakuSession mDanmakuConfig;
    /**
     * True exactly when the current manager is a DanmakuPresenter. On the reset path the flag is
     * taken from the reused manager's type; on the create path the flag decides which type is
     * built.
     */
    public boolean mIsOpenRender;
    /**
     * Set in initManager for local videos or small-video sources, and read back through
     * ManagerCallback.isGuideDanmakuShown.
     */
    public boolean mIsShowGuideDanmaku = false;

    @Override
    public void onUtEvent(String value) {
        // Hands the keyword to ListUtils together with whatever config the latest initManager
        // cached, which may still be null.
        ListUtils.reportKeyword(value, mDanmakuConfig);
    }

    /**
     * PlayerState handed to the manager so it can drive the player and the event bus. The weak
     * reference keeps the manager's copy from holding the proxy alive. Every method returns
     * quietly, or returns false, null or -1, once the proxy has been collected.
     */
    public static class ManagerCallback implements PlayerState {
        public final WeakReference<DanmakuManagerProxy> holderRef;

        public ManagerCallback(DanmakuManagerProxy holder) {
            this.holderRef = new WeakReference<>(holder);
        }

        @Override
        public void showFullscreenH5(String url, int color, String background) {
            // Formats the URL before posting the fullscreen H5 request. Color and background are
            // added to the same map by MiscUtils.putIntAndString under the keys passed there, and
            // the event goes to the plugin's player context bus.
            DanmakuManagerProxy manager = this.getHolder();
            if (manager != null) {
                String fullUrl = UrlUtils.format(url);
                AbsPlugin plugin = manager.mPresenter;
                Event event = new Event("kubus://detail/request/request_fullscreen_h5_show");
                HashMap map = MiscUtils.newParamMap("url", fullUrl);
                MiscUtils.putIntAndString(color, map, "width", "corlor", background);
                event.data = map;
                plugin.mPlayerContext.getEventBus().post(event);
            }
        }

        @Override
        public void requestSmallH5(String value) {
            DanmakuManagerProxy manager = this.getHolder();
            if (manager != null) {
                // Checks both the context and its bus, so a plugin without a context silently
                // drops the request instead of throwing.
                if (manager.mPresenter.getPlayerContext() != null && manager.mPresenter.getPlayerContext().getEventBus() != null) {
                    Event event = new Event("kubus://detail/request/request_small_h5_show");
                    event.data = MiscUtils.newParamMap("value", value);
                    manager.mPresenter.getPlayerContext().getEventBus().post(event);
                }
            }
        }

        @Override
        public void pauseVideo() {
            DanmakuManagerProxy manager = this.getHolder();
            if (manager != null) {
                boolean logEnabled = Logger2.debugEnabled;
                // While the player is playing, this posts a pause_no_ad request rather than
                // pausing directly. Only a present player that is not playing gets pause() called
                // here.
                if (manager.mPresenter.player != null && manager.mPresenter.player.isPlaying()) {
                    MiscUtils.postEvent("kubus://advertisement/request/pause_no_ad", manager.mPresenter.getPlayerContext().getEventBus());
                } else if (manager.mPresenter.player != null) {
                    manager.mPresenter.player.pause();
                }
                // The three notifications are posted whether or not the player existed:
                // orientation_disable, hide_control and func_hide. resumeVideo posts the matching
                // orientation_enable.
                if (manager.mPresenter.getPlayerContext() != null) {
                    MiscUtils.postEvent("kubus://screen/notification/orientation_disable", manager.mPresenter.getPlayerContext().getEventBus());
                    MiscUtils.postEvent("kubus://player/request/hide_control", manager.mPresenter.getPlayerContext().getEventBus());
                    MiscUtils.postEvent("kubus://function/notification/func_hide", manager.mPresenter.getPlayerContext().getEventBus());
                }
            }
        }

        @Override
        public void pausePlayback() {
            DanmakuManagerProxy manager = this.getHolder();
            if (manager != null) {
                boolean logEnabled = Logger2.debugEnabled;
                // Unlike pauseVideo, this pauses the player directly and posts no events.
                if (manager.mPresenter.player != null) {
                    manager.mPresenter.player.pause();
                }
            }
        }

        @Override
        public void startVideo() {
            DanmakuManagerProxy manager = this.getHolder();
            if (manager != null) {
                boolean logEnabled = Logger2.debugEnabled;
                // Starts the player only; resumeVideo also posts orientation and system UI events.
                if (manager.mPresenter.player != null) {
                    manager.mPresenter.player.start();
                }
            }
        }

        @Override
        public void resumeVideo() {
            DanmakuManagerProxy manager = this.getHolder();
            if (manager != null) {
                boolean logEnabled = Logger2.debugEnabled;
                // Starts the player, then re-enables orientation changes, undoing pauseVideo's
                // orientation_disable. The system UI hide is only posted in fullscreen.
                if (manager.mPresenter.player != null) {
                    manager.mPresenter.player.start();
                }
                MiscUtils.postEvent("kubus://screen/notification/orientation_enable", manager.mPresenter.getPlayerContext().getEventBus());
                if (ModeManager.isFullScreen(manager.mPresenter.getPlayerContext())) {
                    MiscUtils.postEvent("kubus://systemui/notification/system_ui_hide", manager.mPresenter.getPlayerContext().getEventBus());
                }
            }
        }

        @Override
        public void updateControlVisibility(boolean forceHide) {
            DanmakuManagerProxy manager = this.getHolder();
            // Does nothing when forceHide is true. Otherwise it reads the sticky control-show
            // event and, only if that event currently says shown, replaces it with a sticky FALSE.
            // A missing or FALSE sticky leaves the bus untouched.
            if (manager != null && !forceHide) {
                PlayerContext playerContext = manager.mPresenter.getPlayerContext();
                boolean isShown = false;
                if (playerContext != null && manager.mPresenter.getPlayerContext().getEventBus() != null) {
                    Event stickyEvent = manager.mPresenter.getPlayerContext().getEventBus().getStickyEvent("kubus://player/notification/notify_control_show_change");
                    if (stickyEvent != null && (Boolean) stickyEvent.data) {
                        isShown = true;
                    }
                }
                if (isShown) {
                    Event sticky = new Event("kubus://player/notification/notify_control_show_change");
                    sticky.data = Boolean.FALSE;
                    manager.mPresenter.getPlayerContext().getEventBus().postSticky(sticky);
                }
            }
        }

        @Override
        public void refreshDanmakuState() {
            DanmakuManagerProxy manager = this.getHolder();
            if (manager != null) {
                String tag = LogTags.TAG;
                boolean logEnabled = Logger2.debugEnabled;
                // Uses the same switch-or-go-show test as isDanmakuShowing, but without checking
                // that the video supports danmaku.
                manager.mIsPlayable = AbrQualityHelper.isDanmuSwitchOn(AbrQualityHelper.getPlayerSource(manager.mPresenter.getPlayerContext())) || DanmuSupportHelper.isGoShowMode(manager.mPresenter.player.getCurrentVideoInfo());
                // Re-initialises the holder view, re-registers observables and republishes the
                // word view state before the manager is resumed, so the resumed manager works
                // against the refreshed view.
                manager.mPresenter.initDanmakuHolderView();
                manager.mPresenter.sendEventToRegisterObservables();
                manager.mPresenter.postWordViewState();
                if (!(manager.mPresenter == null || manager.mPresenter.player == null)) {
                    // Resumes only when the video supports danmaku and a manager exists. Otherwise
                    // the state is refreshed but the manager stays as it was.
                    if (DanmuSupportHelper.isSupportedByVideo(manager.mPresenter.player.getCurrentVideoInfo(), manager.mPresenter.player.getVideoInfo(), manager.mPresenter.downloadInfo, manager.mPresenter.offlineFlag) && manager.mDanmakuManager != null) {
                        manager.mDanmakuManager.resume();
                    }
                }
            }
        }

        @Override
        public String getPlayerParams() {
            DanmakuManagerProxy manager = this.getHolder();
            if (manager != null) {
                // Returns the plugin's parameter string, or null once the proxy is gone.
                return manager.mPresenter.getPlayerParameterString();
            }
            return null;
        }

        @Override
        public void postStickyEvent(Event event) {
            DanmakuManagerProxy manager = this.getHolder();
            if (manager != null) {
                // Posts sticky on the plugin's context bus; the context is not null-checked here.
                manager.mPresenter.getPlayerContext().getEventBus().postSticky(event);
            }
        }

        @Override
        public boolean isGuideDanmakuShown() {
            DanmakuManagerProxy manager = this.getHolder();
            // False both when the proxy is gone and when initManager did not flag a guide danmaku.
            return manager != null && manager.mIsShowGuideDanmaku;
        }

        @Override
        public int requestRealPosition() {
            DanmakuManagerProxy manager = this.getHolder();
            if (manager != null) {
                // Passes the raw player position and the bus through DanmakuUtils.getRealPosition
                // with the flag false. It returns -1 when the proxy is gone.
                PlayerContext context = manager.mPresenter.getPlayerContext();
                int currentPosition = context.getPlayer().getCurrentPosition();
                return DanmakuUtils.getRealPosition(context.getEventBus(), currentPosition, false);
            }
            return -1;
        }

        @Override
        public boolean isMultiScreen() {
            DanmakuManagerProxy manager = this.getHolder();
            // False when the proxy is gone; otherwise ModeManager decides from the plugin's
            // context.
            return manager != null && ModeManager.isInMultiScreenMode(manager.mPresenter.getPlayerContext());
        }

        @Override
        public int getCurrentPosition() {
            DanmakuManagerProxy manager = this.getHolder();
            // Raw player position with no adjustment, unlike requestRealPosition; -1 when the
            // proxy is gone.
            return manager != null ? manager.mPresenter.getPlayerContext().getPlayer().getCurrentPosition() : -1;
        }

        @Override
        public void openDanmaku() {
            DanmakuManagerProxy manager = this.getHolder();
            if (manager != null) {
                // Delegates to the proxy, which posts a danmaku_open request rather than opening
                // anything itself.
                manager.openDanmaku();
            }
        }

        @Override
        public void postEvent(Event event) {
            DanmakuManagerProxy manager = this.getHolder();
            // Plain post on the plugin's context bus, with no null check on the context.
            if (manager != null) {
                manager.mPresenter.getPlayerContext().getEventBus().post(event);
            }
        }

        @Override
        public void dumpDanmakuViewState() {
            // Placeholder recorded wherever an object in the chain is missing.
            String isNil = "is null";
            DanmakuManagerProxy manager = this.getHolder();
            try {
                if (DanmakuDebugSink.call != null) {
                    JSONObject json = new JSONObject();
                    json.put("danmakuManagerProxy", manager != null ? "not null" : isNil);
                    json.put("presenter", (manager == null || manager.mPresenter == null) ? isNil : "not null");
                    String content = json.toJSONString();
                    if (Logger2.debugEnabled) {
                        Logger2.logVerbose("DanmakuHolderPlugin", "callback showDanmakuParentView=" + content);
                    }
                    DanmakuDebugReporter.report(4097, content, false);
                }
            } catch (Exception e) {
            }
            if (manager != null) {
                DanmakuHolderPlugin presenter = manager.mPresenter;
                if (presenter != null) {
                    try {
                        // Stays empty when there is no player or no video info.
                        String vid = "";
                        Player player = presenter.player;
                        if (player != null) {
                            SdkVideoInfo videoInfo = player.getVideoInfo();
                            if (videoInfo != null) {
                                vid = videoInfo.getVideoId();
                            }
                        }
                        org.json.JSONObject state = new org.json.JSONObject();
                        state.put("videoId", vid);
                        state.put("plugin isEnable", presenter.isEnable());
                        StringBuilder before = new StringBuilder().append("before isShow=");
                        LazyInflatedView holderView = presenter.danmakuView;
                        // Captures the show state before the repairs below, so ViewBefore and
                        // ViewAfter can be compared.
                        state.put("ViewBefore", before.append(holderView != null ? (Object) Boolean.valueOf(holderView.isShow()) : isNil).toString());
                        LazyInflatedView inflatedHolder = presenter.danmakuView;
                        if (inflatedHolder != null) {
                            state.put("isInflated", inflatedHolder.isInflated());
                            ViewGroup parent = presenter.danmakuView.getParent();
                            if (parent != null) {
                                int width = parent.getWidth();
                                int height = parent.getHeight();
                                state.put("HolderView parent show", parent.isShown());
                                state.put("HolderView parent visible", parent.getVisibility() == View.VISIBLE);
                                state.put("HolderView parent", parent.getClass().getSimpleName());
                                state.put("HolderView parent size", width + "," + height);
                                ViewParent topParent = parent.getParent();
                                // A ViewParent need not be a View, for example at the root of the
                                // window hierarchy. In that case the grandparent fields are simply
                                // left out.
                                if (topParent instanceof View) {
                                    View view = (View) topParent;
                                    int topWidth = view.getWidth();
                                    int topHeight = view.getHeight();
                                    state.put("TopParent show", view.isShown());
                                    state.put("TopParent id", view.getId());
                                    state.put("TopParent visible", view.getVisibility() == View.VISIBLE);
                                    state.put("TopParent", view.getClass().getSimpleName());
                                    state.put("TopParent size", topWidth + "," + topHeight);
                                }
                                // Side effect of the dump: the parent becomes VISIBLE when it is
                                // not shown. isShown also turns false when an ancestor is hidden,
                                // so this step alone does not guarantee the parent becomes shown.
                                if (!parent.isShown()) {
                                    parent.setVisibility(View.VISIBLE);
                                }
                            }
                            View inflatedView = presenter.danmakuView.getInflatedView();
                            if (inflatedView != null) {
                                int width = inflatedView.getWidth();
                                int height = inflatedView.getHeight();
                                state.put("InflatedView show", inflatedView.isShown());
                                state.put("InflatedView visible", inflatedView.getVisibility() == View.VISIBLE);
                                state.put("InflatedView", inflatedView.getClass().getSimpleName());
                                state.put("InflatedView size", width + "," + height);
                            }
                            FrameLayout danmakuHolder = presenter.danmakuView.danmakuHolder;
                            if (danmakuHolder != null) {
                                int width = danmakuHolder.getWidth();
                                // Width and height are read separately, but both come from the
                                // same danmakuHolder.
                                int height = presenter.danmakuView.danmakuHolder.getHeight();
                                state.put("DanmakuViewHolder show", presenter.danmakuView.danmakuHolder.isShown());
                                state.put("DanmakuViewHolder visible", presenter.danmakuView.danmakuHolder.getVisibility() == View.VISIBLE);
                                state.put("DanmakuViewHolder size", width + "," + height);
                            }
                            FrameLayout emojiContainer = presenter.danmakuView.emojiContainer;
                            if (emojiContainer != null) {
                                state.put("EmojiHolder show", emojiContainer.isShown());
                            }
                        }
                        LazyInflatedView shownHolder = presenter.danmakuView;
                        // Shows the holder if it is hidden. This runs whether or not a debug sink
                        // exists.
                        if (shownHolder != null && !shownHolder.isShow()) {
                            presenter.danmakuView.show();
                        }
                        StringBuilder after = new StringBuilder().append("after isShow=");
                        LazyInflatedView afterHolder = presenter.danmakuView;
                        // Read after the show() call above, so it reflects any repair.
                        state.put("ViewAfter", after.append(afterHolder != null ? Boolean.valueOf(afterHolder.isShow()) : isNil).toString());
                        // Only the reporting is gated by the sink; the repairs above have already
                        // been applied.
                        if (DanmakuDebugSink.call != null) {
                            String content = state.toString();
                            if (Logger2.debugEnabled) {
                                Logger2.logVerbose("DanmakuHolderPlugin", "showDanmakuViewForBug=" + content);
                            }
                            DanmakuDebugReporter.report(4098, content, false);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }

        @Override
        public void onPlayerBackClick() {
            DanmakuManagerProxy manager = this.getHolder();
            // The back click is only forwarded in vertical fullscreen or normal fullscreen. In
            // other modes it is dropped.
            if (manager != null && (ModeManager.isVerticalFullScreen(manager.mPresenter.getPlayerContext()) || ModeManager.isFullScreen(manager.mPresenter.getPlayerContext()))) {
                MiscUtils.postEvent("kubus://player/notification/on_player_back_click", manager.mPresenter.getPlayerContext().getEventBus());
            }
        }

        public final DanmakuManagerProxy getHolder() {
            // Returns null after the proxy has been garbage-collected; every caller checks for
            // that.
            return this.holderRef.get();
        }
    }

    public void enableScrollComment() {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, MiscUtils.prefixedBuilder("proxy get NOTICE_DANMAKU_DISABLE_VERTICAL_SHOW event, manager=").append(this.mDanmakuManager).toString());
        }
        // The proxy flag affects the configs built later. Setting both the manager's field and its
        // SDK config makes the current manager see scroll-comment mode right away.
        this.mIsScrollComment = true;
        DanmakuManager manager = this.mDanmakuManager;
        if (manager != null) {
            if (DanmakuLog.debug) {
                manager.danmakuSdkConfig.getUploadTitle();
            }
            manager.scrollComment = true;
            manager.danmakuSdkConfig.scrollComment = true;
        }
    }

    public void openDanmaku() {
        boolean logEnabled = Logger2.debugEnabled;
        // Only posts the open request on the plugin's bus; the result depends on whoever handles
        // danmaku_open.
        MiscUtils.postEvent("kubus://danmaku/request/danmaku_open", this.mPresenter.getPlayerContext().getEventBus());
    }

    public boolean canShowDanmaku(PlayVideoInfo playInfo, SdkVideoInfo videoInfo, DownloadInfo downloadInfo, boolean offline) {
        String source = AbrQualityHelper.getPlayerSource(this.mPresenter.getPlayerContext());
        // The video must support danmaku, and in addition either the switch is on for the source
        // or the video is in go-show mode. With the switch off but go-show on, the result is true;
        // an unsupported video gives false whatever the switch says.
        return DanmuSupportHelper.isSupportedByVideo(playInfo, videoInfo, downloadInfo, offline) && (AbrQualityHelper.isDanmuSwitchOn(source) || DanmuSupportHelper.isGoShowMode(playInfo));
    }

    public final int getPresenterHashCode() {
        if (this.mPresenter != null) {
            // Used only in debug logging to tell presenters apart; -1 stands for no presenter.
            return this.mPresenter.hashCode();
        }
        return -1;
    }

    public Map<String, String> getDisplayParams() {
        // Builds the display report map, or returns null without a manager. The timing values are
        // only filled in when disappearMonitor is a DanmakuTimeline; otherwise all three are 0.
        long total;
        long tail;
        long front;
        String container;
        if (this.mDanmakuManager != null) {
            HashMap<String, String> map = new HashMap<>();
            if (this.mDanmakuManager.disappearMonitor instanceof DanmakuTimeline) {
                // front is offsets.head plus headDelay plus tailDelay; tail is offsets.tail plus
                // headPadding plus tailPadding. Each is then multiplied by 1000, so with
                // offsets.head 2, headDelay 1 and tailDelay 1, front becomes 4000.
                int headOffset = this.mDanmakuManager.disappearMonitor.offsets.head + this.mDanmakuManager.disappearMonitor.headDelay + this.mDanmakuManager.disappearMonitor.tailDelay;
                int tailOffset = this.mDanmakuManager.disappearMonitor.offsets.tail + this.mDanmakuManager.disappearMonitor.headPadding + this.mDanmakuManager.disappearMonitor.tailPadding;
                total = this.mDanmakuManager.disappearMonitor.totalDuration * 1000;
                front = headOffset * 1000;
                tail = tailOffset * 1000;
            } else {
                front = 0;
                tail = 0;
                total = 0;
            }
            map.put("a", String.valueOf(front));
            map.put("b", String.valueOf(tail));
            map.put("d", DanmakuSettings.SettingsHolder.DanmakuSettingsValues.openRender ? "1" : "0");
            // Falls back to 9 when displayType is null.
            map.put("e", String.valueOf(this.mDanmakuManager.displayType != null ? this.mDanmakuManager.displayType.intValue() : 9));
            map.put("f", "11");
            DanmakuEvent event = new DanmakuEvent("danmakubus://setting_panel/get_display_param");
            try {
                // Synchronous request to the setting panel over the manager's own danmaku bus. The
                // container becomes line-area: line "3" with no area gives "3-0.00", and an empty
                // line gives "-1" in front. A non-200 code, a body that is not a Map, or an
                // exception all leave it empty.
                DanmakuEventResponse response = this.mDanmakuManager.danmakuSdkConfig.eventBus.request(event);
                if (response.mCode != 200 || !(response.mBody instanceof Map)) {
                    container = "";
                } else {
                    Map data = (Map) response.mBody;
                    String line = (String) data.get("line");
                    String area = (String) data.get("area");
                    if (TextUtils.isEmpty(line)) {
                        line = "-1";
                    }
                    StringBuffer sb = new StringBuffer();
                    sb.append(line);
                    sb.append("-");
                    if (TextUtils.isEmpty(area)) {
                        area = "0.00";
                    }
                    sb.append(area);
                    container = sb.toString();
                }
            } catch (Exception e) {
                DanmakuLog.log("Danmaku_SETTING", "DANMAKU_SETTING_PANEL_PLUGIN_GET_DISPLAY_AREA exception message : " + e.getMessage());
                container = "";
            } finally {
                // Releases the request event on every path, including after a failed request.
                this.mDanmakuManager.danmakuSdkConfig.eventBus.release(event);
            }
            // MiscUtils.putStringAndLong adds the container and total under the key strings passed
            // here.
            MiscUtils.putStringAndLong(map, "gh", container, total, "i");
            return map;
        }
        return null;
    }

    public void showDanmaku() {
        if (this.mDanmakuManager != null) {
            // No-op without a manager, as with the other plain forwarders below.
            this.mDanmakuManager.show();
        }
    }

    public boolean hasManager() {
        return this.mDanmakuManager != null;
    }

    public void release() {
        if (this.mDanmakuManager != null) {
            // Only hides the danmaku. mDanmakuManager stays set, so later forwarding calls still
            // reach the same manager.
            this.mDanmakuManager.hideDanmaku();
        }
    }

    public void hideDialog() {
        if (this.mDanmakuManager != null) {
            DanmakuManager manager = this.mDanmakuManager;
            DanmakuEvent danmakuEvent = new DanmakuEvent();
            danmakuEvent.mType = "danmakubus://input/hide_dialog";
            // Goes out on the manager's danmaku bus, not the player's kubus bus.
            manager.danmakuSdkConfig.eventBus.post(danmakuEvent);
        }
    }

    /**
     * Decides whether to reuse or replace the manager, then prepares and resets or constructs it.
     * Afterwards it records the render flag, attaches the callback and caches the config. Both
     * branches leave mDanmakuManager non-null, which the last three lines rely on.
     */
    public final void initManager(PlayVideoInfo playInfo, SdkVideoInfo videoInfo, int startTime, long startPlayTime, List<DanamkuEventModel> eventModelList) {
        boolean openRender = false;
        // Local videos and small-video sources get the guide danmaku flag.
        this.mIsShowGuideDanmaku = PlayerUtils.isLocalVideo(playInfo) || (this.mPresenter != null && DanmakuUtils.isSmallVideoSource(this.mPresenter.getPlayerContext()));
        boolean debug = Logger2.debugEnabled;
        if (debug) {
            Logger2.logVerbose(TAG, MiscUtils.prefixedBuilder("initManagerNew->mIsShowGuideDanmaku=").append(this.mIsShowGuideDanmaku).toString());
        }
        // Open rendering is a candidate only when the feature switch is on and the player view
        // type is 0 or 3. A missing context or config gives false.
        if (FeatureSwitch.isOn(FeatureSwitch.getValue("danmakuOpenRenderSwitch", "1"))) {
            PlayerContext playerContext = this.mPresenter.getPlayerContext();
            openRender = playerContext != null && playerContext.getPlayerConfig() != null && (playerContext.getPlayerConfig().playerViewType == 0 || 3 == playerContext.getPlayerConfig().playerViewType);
        }
        // The global force-disable overrides the feature switch.
        if (DanmakuUtils.forceDisableOpenRender) {
            openRender = false;
        }
        PlayerContext playerContext = this.mPresenter.getPlayerContext();
        // A non-empty event list forces danmaku on when it is off and the video is not in go-show
        // mode. The preference is written as 1 under small_video_danmu_switch when the source is
        // exactly "2.4", and under danmu_switch for any other source, including null or empty. A
        // sticky button-state event is also posted.
        if (eventModelList != null && eventModelList.size() > 0) {
            String source = AbrQualityHelper.getPlayerSource(playerContext);
            if (!AbrQualityHelper.isDanmuSwitchOn(source) && !DanmuSupportHelper.isGoShowMode(this.mPresenter.player.getCurrentVideoInfo())) {
                PlayerPreferences.putInt((TextUtils.isEmpty(source) || !"2.4".equals(source)) ? "danmu_switch" : "small_video_danmu_switch", 1);
                DanmuSupportHelper.refreshDanmaku(this.mPresenter.getPlayerContext());
                Event event = new Event("kubus://danmaku/notification/danmaku_btn_state_update");
                Map<String, Object> data = new HashMap<>();
                data.put("view_visibility", 0);
                data.put("view_enable", true);
                data.put("danmaku_mode", DanmakuMode.NORMAL);
                data.put("is_simplest_danmaku_enabled", DanmakuSettings.SettingsHolder.DanmakuSettingsValues.simplestEnabled);
                event.data = data;
                this.mPresenter.getPlayerContext().getEventBus().postSticky(event);
            }
        }
        // Runs before any DanmakuHost is built, so buildManagerParams below already copies
        // mIsScrollComment as true.
        if (DanmakuUtils.isSmallVideoSource(this.mPresenter.getPlayerContext()) && FeatureSwitch.isOn(FeatureSwitch.getValue("enableScrollComment", "1"))) {
            enableScrollComment();
        }
        // The existing manager is reused unless simplest mode is enabled and the stored openRender
        // setting differs from the flag just computed. For example, a manager with simplestEnabled
        // true, stored openRender true and computed false is replaced.
        if (this.mDanmakuManager != null && (!DanmakuSettings.SettingsHolder.DanmakuSettingsValues.simplestEnabled || DanmakuSettings.SettingsHolder.DanmakuSettingsValues.openRender == openRender)) {
            if (debug) {
                int presenterHashCode = getPresenterHashCode();
                String vid = videoInfo.getVideoId();
                String managerVid = this.mDanmakuManager.getVid();
                boolean logEnabled = Logger2.debugEnabled;
            }
            DanmakuManager danmakuManager = this.mDanmakuManager;
            boolean isPresenter = danmakuManager instanceof DanmakuPresenter;
            // On reuse the flag follows the actual type of the manager, not the computed
            // candidate. The reset passes -1 in place of startTime.
            openRender = isPresenter;
            danmakuManager.reset(buildManagerParams(playInfo, videoInfo, -1, startPlayTime, eventModelList, isPresenter));
            // Notifies the state service only if one is registered.
            if (ServiceLocator.get(DanmakuStateService.class) != null) {
                ServiceLocator.get(DanmakuStateService.class).notifyChanged(true);
            }
        } else {
            if (debug) {
                Logger2.logVerbose("DanmakuHolderPlugin", "create DanmakuManager,hashCode=" + getPresenterHashCode() + ", vid=" + videoInfo.getVideoId() + ",isOpenRender=" + openRender);
            }
            // In this branch a non-null manager can only exist when simplestEnabled is true, so
            // this releases whichever manager is being replaced.
            if (DanmakuSettings.SettingsHolder.DanmakuSettingsValues.simplestEnabled && this.mDanmakuManager != null) {
                this.mDanmakuManager.release();
            }
            PlayerContext context = this.mPresenter.getPlayerContext();
            EventBus eventBus = context != null ? context.getEventBus() : null;
            // The default display area and the static weak context reference in DanmakuUtils are
            // both set before the new manager is constructed. The reference is cleared to null
            // when there is no context.
            DanmakuUtils.calculateDefaultDisplayArea(context);
            if (context != null) {
                DanmakuUtils.playerContextRef = new WeakReference<>(context);
            } else {
                DanmakuUtils.playerContextRef = null;
            }
            // true builds a DanmakuPresenter and false a DanmakuViewController. Both receive the
            // player bus, which may be null.
            if (openRender) {
                this.mDanmakuManager = new DanmakuPresenter(buildManagerParams(playInfo, videoInfo, startTime, startPlayTime, eventModelList, openRender), eventBus);
            } else {
                this.mDanmakuManager = new DanmakuViewController(buildManagerParams(playInfo, videoInfo, startTime, startPlayTime, eventModelList, openRender), eventBus);
            }
            if (ServiceLocator.get(DanmakuStateService.class) != null) {
                ServiceLocator.get(DanmakuStateService.class).notifyChanged(true);
            }
        }
        // Runs for both branches; the reset branch has already replaced openRender with the
        // manager's type.
        this.mIsOpenRender = openRender;
        this.mDanmakuManager.sameStylePlugin = this.mDanmakuCallback;
        this.mDanmakuConfig = this.mDanmakuManager.danmakuSdkConfig;
    }

    public final DanmakuReportInfo createReportInfo(SdkVideoInfo videoInfo) {
        // Builds report identity fields from the video info, which must be non-null.
        String utdid;
        DanmakuReportInfo reportInfo = new DanmakuReportInfo();
        String streamKey = "";
        try {
            // If reading the device id throws, utdid falls back to the same empty string that also
            // serves as the default stream key.
            utdid = UTDevice.getUtdid(AppContextHolder.context);
        } catch (Exception e) {
            utdid = streamKey;
        }
        reportInfo.utdid = utdid;
        reportInfo.appKey = AdAppConfig.appKey;
        reportInfo.videoId = videoInfo.getVideoId();
        reportInfo.encodeId = videoInfo.getEncodeId();
        reportInfo.categoryId = String.valueOf(videoInfo.getCategoryId());
        reportInfo.uid = videoInfo.getUid();
        reportInfo.showId = videoInfo.showId;
        // The stream key stays empty when there is no current stream.
        if (videoInfo.currentStream != null) {
            streamKey = videoInfo.currentStream.streamTypeName;
        }
        reportInfo.streamKey = streamKey;
        return reportInfo;
    }

    public final DanmakuHost buildManagerParams(PlayVideoInfo playInfo, SdkVideoInfo videoInfo, int startTime, long startPlayTime, List<DanamkuEventModel> eventModelList, boolean isOpenRender) {
        // Collects everything a manager needs into a new DanmakuHost. mPresenter, its player
        // context and danmakuView are all dereferenced without checks.
        DanmakuHost config = new DanmakuHost();
        config.context = this.mPresenter.getPlayerContext().getActivity();
        DanmakuHolderView v = this.mPresenter.danmakuView;
        config.overlayLayout = v.danmakuHolder;
        config.container = v.holderPanel;
        config.subLayout = v.emojiContainer;
        config.danmakuLayout = v.interactPanelHolder;
        config.gameLayout = v.gameHolder;
        config.likeLayout = v.likeEffectHolder;
        config.appKey = AdAppConfig.appKey;
        config.rawVideoId = videoInfo.getVideoId();
        config.encodeId = videoInfo.getEncodeId();
        // Go-show fields are only set when the feature is on; otherwise goShowEnabled keeps the
        // DanmakuHost default. With mode "1", vid missing and start "12000", the result is
        // goShowVid "" and start position 12000.
        if (FeatureSwitch.isFeatureOn()) {
            String goShowMode = playInfo.extraParams.get("YKBarrageGoShowMode");
            boolean isGoShow = "1".equals(goShowMode == null ? "0" : goShowMode);
            if (isGoShow) {
                String goShowVid = playInfo.extraParams.get("YKBarrageGoShowVid");
                if (goShowVid == null) {
                    goShowVid = "";
                }
                config.goShowVid = goShowVid;
                String goShowStartTime = playInfo.extraParams.get("YKBarrageGoShowStartCurrentPosition");
                if (goShowStartTime == null) {
                    goShowStartTime = "0";
                }
                // Long.parseLong throws NumberFormatException on a non-numeric start value, and
                // that propagates out through initManager.
                config.goShowStartPosition = Long.parseLong(goShowStartTime);
            }
            config.goShowEnabled = isGoShow;
        }
        config.uid = videoInfo.getUid();
        config.categoryId = videoInfo.getCategoryId();
        config.programName = videoInfo.showId;
        config.isOffline = DanmuSupportHelper.isOfflineVideo(playInfo);
        config.fpsValue = videoInfo.getFpsValue();
        config.openGlEnabled = isOpenRender;
        List<DanmakuEntry> advList = this.mPresenter.advInfoList;
        List<JSONObject> outs = new ArrayList<>();
        // advInfoList must be non-null. Null entries are skipped, mAdvDuration takes the entry's
        // endTime, and the offset is always 0.
        for (DanmakuEntry info : advList) {
            if (info != null) {
                JSONObject adv = new JSONObject();
                adv.put("mAdvId", info.content);
                adv.put("mAdvStartTime", Long.valueOf(info.startTime));
                adv.put("mAdvDuration", Long.valueOf(info.endTime));
                adv.put("mAdvOffsetStartTime", Long.valueOf(0L));
                outs.add(adv);
            }
        }
        config.advList = outs;
        // Receives -1 on the reset path and the caller's startTime when creating.
        config.index = startTime;
        config.initTime = startPlayTime;
        HashMap map = new HashMap();
        // Each build registers a fresh ManagerCallback under PlayerState.class, so every reset or
        // new manager gets its own weak link back to this proxy.
        map.put(PlayerState.class, new ManagerCallback(this));
        config.services = map;
        config.danmakuEvents = eventModelList;
        config.videoTag = this.mPresenter != null ? DanmakuUtils.getDanmakuType(this.mPresenter.getPlayerContext()) : "danmakuVideo";
        config.scrollComment = this.mIsScrollComment;
        // Small-video handling applies to small-video sources and also to phone stream mode.
        config.smallVideo = (this.mPresenter != null && DanmakuUtils.isSmallVideoSource(this.mPresenter.getPlayerContext())) || videoInfo.isPhoneStreamMode();
        config.localVideo = PlayerUtils.isLocalVideo(playInfo);
        if (videoInfo.currentStream != null) {
            config.streamKey = videoInfo.currentStream.streamTypeName;
        }
        config.feedCard = DanmakuUtils.isFeedCard(this.mPresenter.getPlayerContext());
        return config;
    }

    public boolean isDanmakuShowing() {
        // True when a manager exists and either the switch is on or go-show mode is active. It
        // does not look at the view's actual visibility, and any exception, for example from a
        // missing player, yields false.
        try {
            if (this.mDanmakuManager != null) {
                if (!AbrQualityHelper.isDanmuSwitchOn(AbrQualityHelper.getPlayerSource(this.mPresenter.getPlayerContext()))) {
                    if (!DanmuSupportHelper.isGoShowMode(this.mPresenter.player.getCurrentVideoInfo())) {
                        return false;
                    }
                }
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Stores the new mode on the SDK config first. Only a real change then posts mode_changing
     * with the new mode, applies the mode's display settings, and finally posts mode_changed with
     * the old mode. Setting the same mode again posts nothing.
     */
    public void onDanmakuModeChanged(DanmakuMode mode) {
        if (this.mDanmakuManager != null) {
            DanmakuManager manager = this.mDanmakuManager;
            boolean debug = Logger2.debugEnabled;
            if (debug) {
                Logger2.logVerbose("DanmakuManagerNew", "onDanmakuModeChanged() - danmakuMode:" + mode);
            }
            DanmakuMode oldMode = manager.danmakuSdkConfig.mode;
            manager.danmakuSdkConfig.mode = mode;
            if (oldMode != mode) {
                DanmakuEvent changedEvent = new DanmakuEvent("danmakubus://mode_changing_msg", mode);
                manager.danmakuSdkConfig.eventBus.post(changedEvent);
                if (mode == DanmakuMode.SIMPLEST) {
                    Logger2.logVerbose("DanmakuManagerNew", "onEnterSimplestMode()");
                    DanmakuView2 danmakuView = manager.danmakuCoreApi.getDanmakuView();
                    // Simplest mode needs the view, the context and its typesetting info. If any
                    // of them is missing, it logs and changes nothing.
                    DanmakuContext context = danmakuView != null ? manager.danmakuCoreApi.getDanmakuContext() : null;
                    if (danmakuView != null && context != null) {
                        TypesettingInfo info = context.getTypesettingInfo();
                        if (info == null) {
                            Logger2.logVerbose("DanmakuManagerNew", "onEnterSimplestMode() - invalid DanmakuCoreApi, do nothing");
                        } else {
                            // Resets the speed to 1.0 and the opacity to 0.85 before filtering, so
                            // the simplest layout always uses these defaults.
                            DanmakuSettings.SettingsHolder.DanmakuSettingsValues.speedFactor = 1.0f;
                            DanmakuUtils.setDanmakuScale(context, 1.0f);
                            Logger2.logVerbose("DanmakuManagerNew", "onEnterSimplestMode() - set speed factor to default");
                            DanmakuUtils.setDanmakuAlpha(manager.danmakuSdkConfig, 0.85f);
                            Logger2.logVerbose("DanmakuManagerNew", "onEnterSimplestMode() - set opacity to default");
                            int lineCount = info.getLineCount();
                            VisibleDanmakuList danmakus = danmakuView.getCurrentVisibleDanmakus();
                            // Filtering needs visible danmakus and a positive line count.
                            // LineFilterVisitor is given the line count from typesetting.
                            if (danmakus == null || lineCount <= 0) {
                                Logger2.logVerbose("DanmakuManagerNew", "onEnterSimplestMode() - no visible danmaku, do nothing");
                            } else {
                                if (debug) {
                                    Logger2.logVerbose("DanmakuManagerNew", MiscUtils.concatWithInt("onEnterSimplestMode() - lineCount:", lineCount));
                                }
                                danmakus.accept(new LineFilterVisitor(manager, lineCount, context, danmakuView));
                            }
                        }
                    } else {
                        Logger2.logVerbose("DanmakuManagerNew", "onEnterSimplestMode() - invalid DanmakuCoreApi, do nothing");
                    }
                } else {
                    Logger2.logVerbose("DanmakuManagerNew", "onEnterNormalMode()");
                    DanmakuContext danmakuContext = manager.danmakuCoreApi.getDanmakuContext();
                    SettingPanelPlugin plugin = (SettingPanelPlugin) manager.plugins.get("Danmaku_Setting_Panel_Plugin");
                    if (!(danmakuContext == null || plugin == null)) {
                        // Restores the panel's speed and opacity, but only values that differ from
                        // the defaults by more than 1e-6. A speed of 1.5 is applied; a speed of
                        // 1.0, or a null panel presenter, leaves the current value alone. A
                        // missing context or panel plugin skips both.
                        float speedFactor = plugin.presenter != null ? plugin.presenter.danmuSpeed : 1.0f;
                        if (Math.abs(speedFactor - 1.0f) > 1e-06) {
                            DanmakuSettings.SettingsHolder.DanmakuSettingsValues.speedFactor = speedFactor;
                            DanmakuUtils.setDanmakuScale(danmakuContext, speedFactor);
                            Logger2.logVerbose("DanmakuManagerNew", "onEnterNormalMode() - use speed setting");
                        }
                        float alphaFactor = plugin.getAlpha();
                        if (Math.abs(alphaFactor - 0.85f) > 1e-06) {
                            DanmakuUtils.setDanmakuAlpha(manager.danmakuSdkConfig, alphaFactor);
                            Logger2.logVerbose("DanmakuManagerNew", "onEnterNormalMode() - use opacity setting");
                        }
                    }
                }
                // Carries the old mode, whereas mode_changing carried the new one.
                DanmakuEvent modeChangedEvent = new DanmakuEvent("danmakubus://mode_changed_msg", oldMode);
                manager.danmakuSdkConfig.eventBus.post(modeChangedEvent);
            }
        }
    }

    public void releaseView() {
        if (this.mDanmakuManager != null) {
            DanmakuCoreApi api = this.mDanmakuManager.danmakuCoreApi;
            // Pauses, releases and clears the core view in that order, and keeps the manager
            // itself. It does nothing when there is no core API or view.
            if (api != null && api.getDanmakuView() != null) {
                this.mDanmakuManager.danmakuCoreApi.getDanmakuView().pause();
                this.mDanmakuManager.danmakuCoreApi.getDanmakuView().release();
                this.mDanmakuManager.danmakuCoreApi.getDanmakuView().clear();
            }
        }
    }

    public void pauseDanmaku() {
        DanmakuManager manager = this.mDanmakuManager;
        if (manager != null) {
            try {
                // A logging failure is printed and does not stop the pause.
                ServiceRegistry.get(ApiService2.class).log("YKDanmaku.LifeCycle", "begin pauseDanmaku! vid=" + manager.danmakuSdkConfig.getUploadTitle() + ", isOffline=" + manager.danmakuSdkConfig.isOffline);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (DanmakuLog.debug) {
                manager.danmakuSdkConfig.getUploadTitle();
            }
            DanmakuTimeline timeline = manager.disappearMonitor;
            // Every plugin is paused on every call.
            for (PlayerControl plugin : manager.plugins.values()) {
                plugin.pause();
            }
            DanmakuView2 danmakuView = manager.danmakuCoreApi.getDanmakuView();
            // The view itself is paused only when it is prepared and not already paused, so
            // repeated calls do not pause it twice. The manager's paused flag is set just before.
            if (danmakuView != null && danmakuView.isPrepared() && !danmakuView.isPaused()) {
                manager.paused = true;
                danmakuView.pause();
                try {
                    ServiceRegistry.get(ApiService2.class).log("YKDanmaku.LifeCycle", "danmakuView.pause! vid=" + manager.danmakuSdkConfig.getUploadTitle() + ", isOffline=" + manager.danmakuSdkConfig.isOffline);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void resumeDanmaku() {
        if (this.mDanmakuManager != null) {
            this.mDanmakuManager.resume();
        }
    }

    public void setScrollSpeed(double scale) {
        if (this.mDanmakuManager != null) {
            float speed = (float) scale;
            // Clamps the speed: 0 or a negative value becomes 1.0, not a minimum, and anything
            // above 3 becomes 3.0. For example 5.0 gives 3.0 and 0.5 stays 0.5.
            if (speed <= 0.0f) {
                speed = 1.0f;
            } else if (speed > 3.0f) {
                speed = 3.0f;
            }
            DanmakuManager danmakuManager = this.mDanmakuManager;
            if (danmakuManager.danmakuCoreApi != null) {
                danmakuManager.danmakuCoreApi.setScrollSpeedFor(speed);
            }
            // The speed-changed event is posted even when there is no core API to apply the speed
            // to.
            DanmakuEvent event = new DanmakuEvent("danmakubus://custom_effect_player_speed_changed");
            event.mData = Float.valueOf(speed);
            danmakuManager.danmakuSdkConfig.eventBus.post(event);
        }
    }

    public void stopDanmaku() {
        if (this.mDanmakuManager != null) {
            // Plain forward; the manager is kept afterwards.
            this.mDanmakuManager.stop();
        }
    }

    public void drainPendingDanmakus() {
        DanmakuManager manager = this.mDanmakuManager;
        if (manager != null) {
            LinkedList<String> firstBatch = new LinkedList<>();
            LinkedList<String> secondBatch = new LinkedList<>();
            LinkedList<String> thirdBatch = new LinkedList<>();
            LinkedList<String> fourthBatch = new LinkedList<>();
            LinkedList<String> fifthBatch = new LinkedList<>();
            LinkedList<String> sixthBatch = new LinkedList<>();
            int size;
            int sequence;
            // Copy the queued report columns under the lock, then flush them outside it.
            synchronized (manager.likeLock) {
                size = manager.pendingLikeKeys.size();
                int secondSize = manager.pendingLikeIds.size();
                int thirdSize = manager.pendingLikeCounts.size();
                // Only the key, id and count columns are compared. size is the shortest of the
                // three: keys 5, ids 5 and counts 4 give size 4, and the fifth key and id are
                // dropped by the clears below. The other three columns must hold at least size
                // entries, or subList throws.
                if (secondSize != size || size != thirdSize) {
                    size = Math.min(Math.min(secondSize, size), thirdSize);
                }
                if (size > 0) {
                    // addAll copies the elements. This is needed because subList views become
                    // invalid once the source lists are cleared below.
                    firstBatch.addAll(manager.pendingLikeKeys.subList(0, size));
                    secondBatch.addAll(manager.pendingLikeIds.subList(0, size));
                    thirdBatch.addAll(manager.pendingLikeCounts.subList(0, size));
                    fourthBatch.addAll(manager.pendingLikeTypes.subList(0, size));
                    fifthBatch.addAll(manager.pendingLikeBizTypes.subList(0, size));
                    sixthBatch.addAll(manager.pendingLikeFollows.subList(0, size));
                }
                // The sequence is read under the same lock as the columns, so it matches the
                // batch.
                sequence = manager.lastOrientationLock;
                // All six columns are cleared even when size is 0, so mismatched leftovers never
                // carry over to the next drain.
                manager.pendingLikeKeys.clear();
                manager.pendingLikeIds.clear();
                manager.pendingLikeCounts.clear();
                manager.pendingLikeTypes.clear();
                manager.pendingLikeBizTypes.clear();
                manager.pendingLikeFollows.clear();
            }
            if (size > 0) {
                // Reports outside the lock from the private copies, and only when there is
                // something to send.
                manager.reportLikeBatch(size, sequence, firstBatch, secondBatch, thirdBatch, fourthBatch, fifthBatch, sixthBatch);
            }
        }
    }

}
