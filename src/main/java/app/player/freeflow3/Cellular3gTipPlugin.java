/*
 * Shows an interruption tip over the player when playback is about to start, driven entirely by
 * event-bus subscriptions. The constructor builds six prompt handlers, the tip view and a
 * controller chosen by AxpSwitch, then registers the plugin so its @Subscribe methods receive
 * events. onPendingStartIntercept holds playback when free flow is off, configures every handler
 * and the view from the static skipIntercept flag and config values, then shows the view.
 * dismissTip and the connectivity handler undo this through resetTipState. onPlayerInfo reuses the
 * same view for a stall notice, capped by daily and monthly counters in PlayerPreferences;
 * TipPlayClickListener raises the monthly one.
 */
package app.player.freeflow3;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.multiscreen.hotvideo.MultiScreenUtils;
import app.player.freeflow2.CellularInterruptConfig;
import app.core.player.plugin.cellular.data.CellularInterruptHelper;
import app.player.freeflow2.interrupt.InterruptMtopCallback;
import app.freeflow.prompt.AdPrompt;
import app.freeflow.prompt.CellularPrompt;
import app.freeflow.prompt.CommonPlayPrompt;
import app.freeflow.prompt.FreeFlowPrompt;
import app.freeflow.prompt.LinkPrompt;
import app.freeflow.prompt.NotDisturbPrompt;
import app.freeflow.prompt.ToastClosePrompt;
import app.player.helpers.AxpSwitch;
import app.player2.Player;
import app.plugin.config.PluginConfig;
import app.service.ServiceLocator;
import app.core.common.api.account.LoginHelper;
import app.core.service.web.WebLauncher;
import app.util3.PlayerPreferences;
import app.util.time.TimeFormatter;

import com.hihonor.youku.video.R;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.view.OnInflateListener;
import com.youku.player2.plugin.cellular.data.model.CellularInterruptInfo;
import com.youku.player2.plugin.cellular.data.request.XStarMtopRequest;
import com.youku.playerservice.PlayVideoInfo;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Cellular3gTipPlugin extends AbsPlugin implements OnInflateListener {
    /**
     * Static, so it is shared by every plugin instance; the next onPendingStartIntercept copies it
     * and resets it to false, so one setting affects only one pending start.
     */
    public static boolean skipIntercept = false;
    public Player player;
    public FreeFlowPrompt firstStateHandler;
    public FreeFlowPrompt secondStateHandler;
    public NotDisturbPrompt tipTriggerHandler;
    public FreeFlowPrompt thirdStateHandler;
    public ToastClosePrompt interceptHandler;
    public LinkPrompt playHandler;
    /**
     * When true, playback is paused and started by posting request events on the bus instead of
     * calling player.stop() or player.start() directly.
     */
    public boolean smoothSwitchEnabled;
    public CellularTipView tipView;
    public BaseFreeFlowController tipController;
    /**
     * Set from the free-flow state in onPendingStartIntercept and consumed once by
     * onRealVideoStart.
     */
    public boolean waitingRealStart;

    public Cellular3gTipPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        this.firstStateHandler = new CellularPrompt(this);
        this.secondStateHandler = new AdPrompt(this);
        this.tipTriggerHandler = new NotDisturbPrompt(this);
        this.thirdStateHandler = new CommonPlayPrompt(this);
        this.interceptHandler = new ToastClosePrompt(this);
        this.playHandler = new LinkPrompt(this);
        // True only when the looked-up value is exactly "1"; any other value selects direct player
        // stop and start calls.
        this.smoothSwitchEnabled = "1".equals(OrangeConfigImpl.a.a("FreeFlowSdkConfigTechnical", "smoothSwitchDomain", "1"));
        player = playerContext.getPlayer();
        tipView = new CellularTipView(playerContext.getActivity(), playerContext.getLayerManager(), mLayerId,
                mPlayerContext.getPluginManager().getViewPlaceholder(mName));
        tipView.plugin = this;
        mAttachToParent = true;
        tipView.setOnInflateListener(this);
        // Both strategies are obtained through getOrCreate with this plugin, and the choice is
        // made once, at construction.
        if (AxpSwitch.isEnabled(playerContext)) {
            tipController = Player4gStrategy.getOrCreate(this);
        } else {
            tipController = Player3gStrategyWithoutContext.getOrCreate(this);
        }
        // Without this registration none of the @Subscribe handlers below would be called.
        mPlayerContext.getEventBus().register(this);
    }

    /**
     * Returns false if today's counter is already at least 1, if the user is logged in or the
     * auto-select preference is set, or if this month's counter is at least 3; otherwise true
     * unless the current definition equals 3. Example: today 0, month 2, logged out, definition 1
     * gives true; month 3 gives false.
     */
    public final boolean canShowCartongTip() {
        if (PlayerPreferences.getIntWithDefault("today_3g4g_loading_end_cartong", 0) >= 1) {
            return false;
        } else if (LoginHelper.isLoggedIn() || PlayerPreferences.getBooleanWithDefault("login_user_cartong_select_auto", false)) {
            return false;
        } else if (PlayerPreferences.getIntWithDefault("month_3g4g_loading_end_cartong", 0) >= 3) {
            return false;
        } else {
            return this.player.getMediaInfo().getDefinition() != 3;
        }
    }

    /**
     * Resets the tip state before hiding, so the continue-play events are posted and the
     * controller resumes even while the view is being removed. When playing vertically it also
     * clears the static feedsInterceptAllowed flag, which every controller shares.
     */
    public final void dismissTip(boolean isForceDismiss) {
        resetTipState();
        tipView.hide();
        tipController.showInterceptPage = false;
        if (MultiScreenUtils.isPlayingVertical(this)) {
            BaseFreeFlowController.feedsInterceptAllowed = false;
        }
    }

    /**
     * Posts the continue-play and data-tip request events, then lets the controller continue
     * playback through continuePlay2.
     */
    public final void resetTipState() {
        postEvent(new Event("kubus://flow/request/play_3g_tip_continue_play"));
        postEvent(new Event("kubus://flow/request/show_3g_data_tip"));
        tipController.continuePlay2();
    }

    /**
     * Any Throwable from the bus is swallowed, so a failed post never interrupts the caller's
     * remaining steps.
     */
    public final void postEvent(Event event) {
        try {
            mPlayerContext.getEventBus().post(event);
        } catch (Throwable e) {
        }
    }

    /**
     * Tries the scheme first and returns as soon as an activity starts for it; only an empty
     * scheme or a failed launch falls back to url, which is then opened either as a full web view
     * or as a half-screen H5 panel.
     */
    public final void openPaymentPage(String url, boolean urlInHalfScreen, String scheme) {
        String.format("3g4g 打断页面，点击购买, url:%s, urlInHalfScreen:%b, scheme:%s",
                url, urlInHalfScreen, scheme);

        // Both sizes stay 0 when the container is missing or not yet measured; a zero size skips
        // the size injection below and forces the full web view in the fallback.
        int containerWidth = 0;
        int containerHeight = 0;
        View container = this.getPlayerContext().getActivity().findViewById(R.id.half_screen_container);
        if (container != null) {
            containerWidth = container.getMeasuredWidth();
            containerHeight = container.getMeasuredHeight();
        }

        String.format("halfContainerWidth%dhalfContainerHeight%d", containerWidth, containerHeight);
        if (scheme != null && scheme.length() > 0) {
            // Only half-screen payment schemes get the container size, and only when both
            // dimensions were measured as positive.
            if (scheme.startsWith("youku://payment/halfscreen") && containerWidth > 0 && containerHeight > 0) {
                // Adds an empty params={} when absent, joined with & if the scheme already has a
                // query and with ? otherwise.
                if (!scheme.contains("params=")) {
                    if (scheme.contains("?")) {
                        scheme = MiscUtils.appendParam(new StringBuilder(scheme), "&", "params=", "{}");
                    } else {
                        scheme = MiscUtils.appendParam(new StringBuilder(scheme), "?", "params=", "{}");
                    }
                }

                // Everything after the first "params=" is treated as one JSON object, so params
                // must be the last part of the scheme for the parse to succeed.
                int i = scheme.indexOf("params=");
                int start = "params=".length() + i;
                String schemeHead = scheme.substring(0, start);
                String paramsText = scheme.substring(start);

                // Example: params={"a":1} with a 720x400 container becomes
                // {"a":1,"width":720,"height":400} (key order may vary); on a JSON error the text
                // is left unchanged.
                try {
                    JSONObject paramsJson = new JSONObject(paramsText);
                    paramsJson.put("width", containerWidth);
                    paramsJson.put("height", containerHeight);
                    paramsText = paramsJson.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                scheme = MiscUtils.concatParts(schemeHead, paramsText);
            }

            // Any failure, such as no activity handling the URI, falls through to the url fallback
            // instead of returning.
            try {
                Uri uri = Uri.parse(scheme);
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                this.getPlayerContext().getActivity().startActivity(intent);
                return;
            } catch (Throwable e) {
            }
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        // The half-screen H5 request is used only when the caller asked for it and the container
        // height is positive; otherwise the web launcher opens url.
        if (!urlInHalfScreen || containerHeight <= 0) {
            ServiceLocator.get(WebLauncher.class).goWebView(mContext, url);
        } else {
            Event event = new Event("kubus://detail/request/request_small_h5_show");
            event.data = MiscUtils.buildEventData(1, "value", url);
            postEvent(event);
        }
    }

    /**
     * Refreshes all six handlers in a fixed order; callers change handler flags first so each
     * refresh sees the new values.
     */
    public final void resetHandlers() {
        firstStateHandler.refreshPrompt();
        secondStateHandler.refreshPrompt();
        tipTriggerHandler.refreshPrompt();
        thirdStateHandler.refreshPrompt();
        interceptHandler.refreshPrompt();
        playHandler.refreshPrompt();
    }

    @Override
    public View getHolderView() {
        // Caches the tip view's view on first call, so later calls return the same instance.
        if (mHolderView == null) {
            mHolderView = tipView.getView();
        }
        return mHolderView;
    }

    @Subscribe(
            eventType = {"kubus://tip3g/request/is_showing_player_3g_tip"},
            priority = 1,
            threadMode = ThreadMode.MAIN
    )
    public void isPlayer3gTipShowing(Event event) {
        // Answers true only when the view exists and is VISIBLE; a view that has not been created
        // yet answers false.
        mPlayerContext.getEventBus()
                .response(event, tipView.getView() != null && tipView.getView().getVisibility() == View.VISIBLE);
    }

    @Subscribe(
            eventType = {"kubus://flow/notification/on_connect_wifi"},
            priority = 1,
            threadMode = ThreadMode.MAIN
    )
    public void onConnectChanged(Event event) {
        // In multi-screen mode the tip is reset and hidden even if it is not showing; in other
        // modes only a showing tip is dismissed.
        if (ModeManager.isInMultiScreenMode(getPlayerContext())) {
            resetTipState();
            tipView.hide();
            postEvent(new Event("kubus://flow/request/hide_player_cover"));
        } else if (tipView != null && tipView.isShow()) {
            resetTipState();
            tipView.hide();
            postEvent(new Event("kubus://flow/request/hide_player_cover"));
        }

    }

    @Override
    public void onInflate() {
        tipView.refreshUi();
    }

    @Subscribe(
            eventType = {"kubus://multiscreen/notification/notify_multi_screen_exited"},
            priority = 1,
            threadMode = ThreadMode.MAIN
    )
    public void onMutiScreenExited(Event event) {
        // Unlike dismissTip, this does not call resetTipState, so no continue-play events are
        // posted.
        if (tipView.isShow()) {
            tipView.hideSilently();
            tipView.resetView();
        }
    }

    @Subscribe(
            eventType = {"kubus://player/notification/on_new_request"},
            priority = 1,
            threadMode = ThreadMode.MAIN
    )
    public void onNewRequest(Event event) {
        // A request whose play_video_info has fromgo set to true leaves the tip alone; if the data
        // is not a HashMap or the entry is missing, the exception is swallowed and the tip is
        // hidden anyway.
        try {
            PlayVideoInfo playVideoInfo = (PlayVideoInfo) ((HashMap) event.data).get("play_video_info");
            playVideoInfo.getBoolean("fromgo", false);
            if (playVideoInfo.getBoolean("fromgo", false)) {
                return;
            }
        } catch (Exception e) {
        }

        tipView.hide();
        // The not-disturb checkbox exists only after inflation, so it is reset only then.
        if (tipView.isInflated()) {
            tipView.notDisturbCheck.setChecked(false);
        }
    }

    @Subscribe(
            eventType = {"kubus://flow/request/play_3g_tip_pengding_start"},
            priority = 1,
            threadMode = ThreadMode.MAIN
    )
    public void onPendingStartIntercept(Event event) {
        MiscUtils.startBuilder("onPendingStartIntercept: data:").append(event.data).toString();

        // With free flow on, playback is left running and waitingRealStart becomes true; with it
        // off, the event data selects how playback is held and waitingRealStart becomes false.
        boolean freeFlowOn = MultiScreenUtils.isFreeFlowEnabled();
        if (freeFlowOn) {
            freeFlowOn = true;
        } else {
            freeFlowOn = false;
            // When the data equals the marker string, the controller's playStarted is set and only
            // ads are paused. "DoNotStopFromIntercept" marks the current video info instead. Any
            // other data pauses or stops playback, depending on smoothSwitchEnabled.
            tipController.playStarted = "切流导致打断".equals(event.data);
            if (tipController.playStarted) {
                postEvent(new Event("kubus://advertisement/request/pause_no_ad"));
            } else if ("DoNotStopFromIntercept".equals(event.data)) {
                if (player.getCurrentVideoInfo() != null) {
                    player.getCurrentVideoInfo().f.put("is3GtipIntercept", Boolean.TRUE);
                }
            } else {
                if (smoothSwitchEnabled) {
                    postEvent(new Event("kubus://player/request/pause"));
                } else {
                    player.stop();
                }
            }

            postEvent(new Event("kubus://advertisement/request/hide_pause_ad"));
            postEvent(new Event("kubus://flow/notification/play_3g_tip_pending"));
        }

        CellularInterruptInfo info = CellularInterruptHelper.info;

        // The request is fired with its callback and not awaited; the tip is set up and shown
        // without its result.
        new XStarMtopRequest().doMtopRequest(new InterruptMtopCallback());
        // The flag applies to this request only, so it is read before being reset
        boolean wasSkipIntercept = skipIntercept;
        // False whenever skipIntercept was set or the multi-screen check throws.
        boolean foretatesAllowed;
        if (!wasSkipIntercept) {
            try {
                foretatesAllowed = MultiScreenUtils.canShowMultiScreen(this);
            } catch (Throwable e) {
                foretatesAllowed = false;
            }
        } else {
            foretatesAllowed = false;
        }
        skipIntercept = false;
        // Boolean.valueOf yields true only for "true" in any letter case; any other string,
        // including null, gives false without throwing.
        String showOneWeekNotInterceptString = OrangeConfigImpl.a.a("FreeFlowTryOut", "showOneWeekNotIntercept", "true");
        boolean showOneWeekNotIntercept = false;
        try {
            showOneWeekNotIntercept = Boolean.valueOf(showOneWeekNotInterceptString);
        } catch (Throwable e) {
        }

        // The detail layout needs both the ad image and the ad text configured and the host
        // activity to be exactly the named detail activity class.
        boolean isDetail = !TextUtils.isEmpty(CellularInterruptConfig.cellularInterruptAdImg)
                && !TextUtils.isEmpty(CellularInterruptConfig.cellularInterruptAdText)
                && "com.youku.ui.activity.DetailActivity".equals(mPlayerContext.getActivity().getClass().getName());
        // The first, third, intercept and play handlers are always activated; the ad handler is
        // active only on the detail layout, and the trigger handler follows the one-week config
        // with both screen-size pending flags set.
        firstStateHandler.setActive(true);
        secondStateHandler.setActive(isDetail);
        tipTriggerHandler.active = showOneWeekNotIntercept;
        tipTriggerHandler.smallScreenPending = true;
        tipTriggerHandler.fullScreenPending = true;
        thirdStateHandler.setActive(true);
        interceptHandler.setActive(true);
        playHandler.setActive(true);
        playHandler.foretasteShown = foretatesAllowed;
        playHandler.linkShown = wasSkipIntercept;
        // Handlers refresh after their flags change, and the view fields are copied before
        // refreshUi and show, so the shown tip reflects this request only.
        resetHandlers();
        waitingRealStart = freeFlowOn;
        tipView.freeFlowOn = freeFlowOn;
        tipView.detailPage = isDetail;
        tipView.multiScreenAllowed = foretatesAllowed;
        tipView.skipIntercept = wasSkipIntercept;
        tipView.oneWeekNotIntercept = showOneWeekNotIntercept;
        tipView.refreshUi();
        tipView.show();
        // Posted after show, so the loading indicator is hidden only once the tip is on screen.
        postEvent(new Event("kubus://loading/request/hide_loaing_view"));
        postEvent(new Event("kubus://flow/notification/play_3g_tip_pending_loaded"));
    }

    @Subscribe(
            eventType = {"kubus://player/notification/on_player_info"},
            priority = 1,
            threadMode = ThreadMode.MAIN
    )
    public void onPlayerInfo(Event event) {
        if (event.data != null) {
            // The map must hold an Integer under "what"; a missing key throws on unboxing, and
            // only the value 1004 is handled.
            Map<String, Object> map = (Map) event.data;
            int what = (Integer) map.get("what");
            if (what == 1004) {
                // Compared with 3 below by unboxing, so a null arg1 throws there.
                Integer value = (Integer) map.get("arg1");
                String log = "MEDIA_INFO_END_LOADING called value  = " + value;

                // Saves the day-date key for the daily counter, then resets the monthly counter to
                // 0 when the stored yyyy_MM string differs from the current one, so the cap of 3
                // in canShowCartongTip counts per calendar month.
                TimeFormatter.saveDate(
                        "today_3g4g_loading_end_cartong",
                        "ShowCartongDayDate");
                SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy_MM");
                String month = MiscUtils.formatDate(monthFormat);
                if (!month.equals(PlayerPreferences.getString("ShowCartongMonthDate"))) {
                    PlayerPreferences.putString("ShowCartongMonthDate", month);
                    PlayerPreferences.putInt("month_3g4g_loading_end_cartong", 0);
                }

                // The notice is considered when arg1 is 3 or when the config file exists at that
                // path.
                if (value == 3 || MiscUtils.fileExists("/sdcard/youku/player_orange_cartong_config.txt")) {
                    canShowCartongTip();
                    // Shown only if the view is not already on screen and the caps allow it;
                    // cartongShown makes TipPlayClickListener take its stall branch.
                    if (!tipView.getView().isShown() && canShowCartongTip()) {
                        tipView.show();
                        tipView.cartongShown = true;
                        tipView.titleText.setVisibility(View.VISIBLE);
                        tipView.titleText.setText("运营商限速导致当前播放不稳定");
                        tipView.leftButton.setVisibility(View.VISIBLE);
                        tipView.leftButton.setText("知道了");
                        tipView.rightButton.setVisibility(View.VISIBLE);
                        tipView.rightButton.setText("开启智能播放");
                        tipView.notDisturbCheck.setVisibility(View.GONE);
                        tipView.subTipView.setVisibility(View.GONE);
                        postEvent(new Event("kubus://advertisement/request/pause_no_ad"));
                        postEvent(new Event("kubus://player/request/hide_control"));
                        // Only the left button gets the play listener here; the right button keeps
                        // whatever listener it already had.
                        tipView.leftButton.setOnClickListener(new TipPlayClickListener(tipView));
                        // Raises today's counter, so the daily cap of 1 blocks any further notice
                        // that day.
                        PlayerPreferences.putInt(
                                "today_3g4g_loading_end_cartong",
                                PlayerPreferences.getIntWithDefault("today_3g4g_loading_end_cartong", 0) + 1);
                    }

                    // Posted whenever the condition holds, even when the notice itself was not
                    // shown.
                    postEvent(new Event("kubus://loading/request/hide_loaing_view"));
                }
            }
        }
    }

    @Subscribe(
            eventType = {"kubus://player/notification/on_real_video_start"},
            priority = 1,
            threadMode = ThreadMode.POSTING
    )
    public void onRealVideoStart(Event event) {
        // Runs on the posting thread, not necessarily the main thread. The flag is cleared before
        // onRealStart, so only the first real start after a pending start notifies the view.
        if (waitingRealStart) {
            waitingRealStart = false;
            tipView.onRealStart(true);
        }

    }

    @Subscribe(
            eventType = {"kubus://player/notification/on_screen_mode_changed"},
            priority = 1,
            threadMode = ThreadMode.MAIN
    )
    public void onScreenModeChange(Event event) {
        // All handlers are refreshed on every mode change; a showing tip is hidden quietly and
        // reset, without posting continue-play events.
        resetHandlers();
        if (tipView.isShow()) {
            tipView.hideSilently();
            tipView.resetView();
        }
    }
}
