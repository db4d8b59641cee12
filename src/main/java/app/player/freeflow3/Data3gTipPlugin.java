/*
 * Shows a short-lived cellular-data tip over the player, with an estimate of how many megabytes
 * the rest of the current video will use. A show request on the event bus may display the tip at
 * once. If the player is not playing, the controls are visible, an ad or cover is on screen or
 * another top tip is showing, it sets tipPending instead, and the tip is retried when real
 * playback starts or the controls hide. tipPending is cleared when the tip is shown or a new
 * request begins. Each display is hidden after three seconds through a main-thread handler.
 */
package app.player.freeflow3;

import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.multiscreen.hotvideo.MultiScreenUtils;
import app.core.player.plugin.cellular.data.CellularInterruptHelper;
import app.player.helpers.PlayerHelper;
import app.player.util3.PlayerUtils;
import app.player2.Player;
import app.plugin.config.PluginConfig;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.util3.Logger2;

import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.view.OnInflateListener;
import com.youku.phone.freeflow.FreeFlowTryOutStatus;

import java.util.HashMap;

public class Data3gTipPlugin extends AbsPlugin implements OnInflateListener {

    public Player player;

    public Data3gTipView tipView;

    public Handler mainHandler;

    /**
     * Set when a show request had to be deferred; read by onRealVideoStart and
     * onScreenLockVisibility.
     */
    public boolean tipPending = false;

    /**
     * Sends custom event 2201 on page_playpage with the spm, the tip text as object_case, and the
     * video and show ids from the player; nothing is sent while the player is null.
     */
    public final void trackTipExposure(String pageSPM, String controlName, String objectCase) {
        Player player2 = this.player;
        if (player2 != null) {
            HashMap utParams = MiscUtils.mapOf("spm", pageSPM, "object_case", objectCase);
            app.player.util3.PlayerUtils.putVideoId(player2, utParams, "vid");
            app.player.util3.PlayerUtils.putShowId(player2, utParams, "showid");
            ServiceFacade.utCustomEvent("page_playpage", 2201, controlName, "", "", utParams);
        }
    }

    public final void showDataTipNow() {
        if (MultiScreenUtils.isSpecialScreen(getPlayerContext())) {
            return;
        }
        // Because && binds tighter than ||, the tip is skipped only when a quality-change tip is
        // showing and the definition is 99 or a known stream code; every other case shows it.
        if (this.player.getMediaInfo().getDefinition() != 99 && !PlayerHelper.isKnownStreamCode(this.player.getMediaInfo().getDefinition()) || !PlayerUtils.requestBooleanByName(this.mPlayerContext, "kubus://quality/request/is_showing_change_quality_tip")) {
            int currentQuality = this.player.getMediaInfo().getDefinition();
            int current = this.player.getMediaInfo().getPosition();
            int duration = this.player.getMediaInfo().getDuration();
            // Stays 0 when there is no stream info, which makes the estimate 0 (or NaN for a zero
            // duration), so the generic text below is chosen.
            long sizeTotal = 0;
            if (this.player.getMediaInfo().getStreamInfo() != null) {
                sizeTotal = this.player.getMediaInfo().getStreamInfo().size;
            }
            Logger2.debug("DetailPlay3gDataTipPlugin", MiscUtils.concatToBuilder("show3gDataTip currentQuality=", currentQuality, " progress=", current, " duration=").append(duration).append(" sizeCurrent=").append(sizeTotal).toString());
            // Takes the stream size's share for the remaining time, then converts it to megabytes.
            // For a size of 104857600 at position 300000 of a 600000 duration: 104857600 * 300000
            // / 600000 = 52428800, and dividing twice by 1024 gives 50.0.
            float leftFlow = ((float) (sizeTotal * ((long) (duration - current)))) * 1.0f;
            float leftFlow2 = (((leftFlow / ((float) duration)) / 1024.0f) / 1024.0f);
            boolean isFullScreen = ModeManager.isFullScreen(this.mPlayerContext);
            CharSequence text;
            // A data try-out overrides the estimate, using the orient try-out tips or the default
            // try-out text.
            if (FreeFlowTryOutStatus.isInTryOut()) {
                if (FreeFlowTryOutStatus.getTryoutType() == FreeFlowTryOutStatus.TryoutType.ORIENT) {
                    text = CellularInterruptHelper.getOrientTryout().getTips();
                } else {
                    text = CellularInterruptHelper.getDefaultTryout().getMiddleTopText();
                }
            } else if (leftFlow2 > 0.0f) {
                if (isFullScreen) {
                    text = Html.fromHtml(MiscUtils.newBuilder("<big>正在使用移动流量,当前视频消耗<font color=#0D9BFF>").append(MultiScreenUtils.formatOneDecimal(leftFlow2)).append("M</font></big>").toString());
                } else {
                    text = Html.fromHtml(MiscUtils.newBuilder("正在使用移动流量,当前视频消耗<font color=#0D9BFF>").append(MultiScreenUtils.formatOneDecimal(leftFlow2)).append("M</font>").toString());
                }
            } else {
                text = Html.fromHtml("正在使用移动流量观看");
            }
            // Exposure is logged before display, with a different spm for the full and small
            // player and the shown text as the case.
            if (isFullScreen) {
                trackTipExposure("a2h08.8165823.fullplayer.cellular_toast", "ShowContent", text.toString());
            } else {
                trackTipExposure("a2h08.8165823.smallplayer.cellular_toast", "ShowContent", text.toString());
            }
            Data3gTipView data3gTipView = this.tipView;
            // tipText is only assigned in the view's onInflate, so inflation has to happen before
            // setText.
            if (!data3gTipView.isInflated()) {
                data3gTipView.inflate();
            }
            data3gTipView.tipText.setText(text);
            data3gTipView.show();
            data3gTipView.setLayout(ModeManager.isSmallScreen(data3gTipView.plugin.mPlayerContext));
            // Dropping earlier callbacks cancels a previous pending hide, so a repeated show stays
            // up for the full 3000 ms.
            this.mainHandler.removeCallbacksAndMessages(null);
            this.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tipView.hide();
                }
            }, 3000);
            return;
        }
        Logger2.debug("DetailPlay3gDataTipPlugin", "3g开启杜比、HDR提示 isShowingChangeQualityTip");
    }

    /**
     * Asks the bus whether an ad is showing. Only a 200 response is read, any exception counts as
     * not showing, and the event is released on every path.
     */
    public boolean isAdShowing() {
        boolean show = false;
        Event event = new Event("kubus://advertisement/request/is_ad_showing");
        try {
            Response response = this.mPlayerContext.getEventBus().request(event);
            if (response.code == 200) {
                show = (Boolean) response.body;
            }
            return show;
        } catch (Exception e) {
            Logger2.e("DetailPlay3gDataTipPlugin", "exception message : " + e.getMessage());
            return false;
        } finally {
            this.mPlayerContext.getEventBus().release(event);
        }
    }

    /**
     * Reads the last sticky control-visibility notification; with none, or no data, the controls
     * are assumed visible, which defers a pending tip.
     */
    public final boolean isControlShowing() {
        Event showEvent = this.mPlayerContext.getEventBus().getStickyEvent("kubus://player/notification/notify_control_show_change");
        if (!(showEvent == null || showEvent.data == null)) {
            return ((Boolean) showEvent.data).booleanValue();
        }
        return true;
    }

    public boolean isMidAdShowing() {
        boolean show = false;
        Event event = new Event("kubus://advertisement/request/is_mid_ad_showing");
        try {
            Response response = this.mPlayerContext.getEventBus().request(event);
            if (response.code == 200) {
                show = (Boolean) response.body;
            }
            return show;
        } catch (Exception e) {
            Logger2.e("DetailPlay3gDataTipPlugin", "exception message : " + e.getMessage());
            return false;
        } finally {
            this.mPlayerContext.getEventBus().release(event);
        }
    }

    @Subscribe(eventType = {"kubus://player/request/request_hide_all_top_tips"}, priority = 4, threadMode = ThreadMode.MAIN)
    public void hideAllTopTips(Event event) {
        // Only a visible tip is hidden, and tipPending is cleared only in that case.
        if (this.tipView.getView() != null && this.tipView.getView().getVisibility() == View.VISIBLE) {
            this.tipView.hide();
            this.tipPending = false;
        }
    }

    @Subscribe(eventType = {"kubus://tip3g/request/is_showing_player_3g_data_tip"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void isPlayer3gDataTipShowing(Event event) {
        // Answered synchronously on the posting thread; false whenever the tip has no view yet.
        this.mPlayerContext.getEventBus().response(event, Boolean.valueOf(this.tipView.getView() != null && this.tipView.getView().getVisibility() == View.VISIBLE));
    }

    @Override
    public void onInflate() {
        mHolderView = tipView.getInflatedView();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_new_request"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onNewRequest(Event event) {
        // A new playback request drops any deferred tip and hides one already shown.
        this.tipPending = false;
        Data3gTipView data3gTipView = this.tipView;
        if (data3gTipView != null) {
            data3gTipView.hide();
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onRealVideoStart(Event event) {
        // Only the control check is repeated here, unlike the full set of checks used when the
        // controls hide.
        if (this.tipPending && !isControlShowing()) {
            Logger2.debug("DetailPlay3gDataTipPlugin", "onRealVideoStart show3gDataTip");
            showDataTipNow();
            this.tipPending = false;
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/notify_control_show_change"}, priority = 4, threadMode = ThreadMode.MAIN)
    public void onScreenLockVisibility(Event event) {
        // True means the controls became visible, which hides the tip; false re-runs the deferral
        // checks before showing a pending tip.
        if (((Boolean) event.data).booleanValue()) {
            this.tipView.hide();
        } else if (this.tipPending && this.player.isPlaying() && !isAdShowing() && !isMidAdShowing() && !PlayerUtils.requestBooleanByName(this.mPlayerContext, "kubus://cover/request/is_showing_player_cover") && !PlayerUtils.requestBooleanByName(this.mPlayerContext, "kubus://player/request/request_is_top_tip_showing")) {
            Logger2.debug("DetailPlay3gDataTipPlugin", "ON_CONTROL_VISIBILITY_CHANGE show3gDataTip");
            showDataTipNow();
            this.tipPending = false;
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_screen_mode_changed"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onScreenModeChange(Event event) {
        Integer mode = (Integer) event.data;
        if (mode != null) {
            int intValue = mode.intValue();
            // Mode 0 gets the small-screen layout and modes 1 and 2 the larger top margin; other
            // values leave the layout unchanged.
            if (intValue != 0) {
                if (intValue == 1 || intValue == 2) {
                    this.tipView.setLayout(false);
                }
            } else {
                this.tipView.setLayout(true);
            }
        }
    }

    @Subscribe(eventType = {"kubus://flow/request/show_3g_data_tip"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void show3gDataTip(Event event) {
        Logger2.debug("DetailPlay3gDataTipPlugin", "tend to show3gDataTip");
        Player player2 = this.player;
        // Any blocking condition marks the tip pending instead of showing it now; a null player
        // also lands here.
        if (player2 == null || !player2.isPlaying() || isControlShowing() || isAdShowing() || isMidAdShowing() || PlayerUtils.requestBooleanByName(this.mPlayerContext, "kubus://cover/request/is_showing_player_cover") || PlayerUtils.requestBooleanByName(this.mPlayerContext, "kubus://player/request/request_is_top_tip_showing")) {
            this.tipPending = true;
            return;
        }
        Logger2.debug("DetailPlay3gDataTipPlugin", "start to show3gDataTip");
        showDataTipNow();
        this.tipPending = false;
    }

    public Data3gTipPlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
        // Bound to the main looper, so the delayed hide runs on the UI thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.tipView = new Data3gTipView(playerContext.getContext(), playerContext.getLayerManager(), this.mLayerId, this.mPlayerContext.getPluginManager().getViewPlaceholder(this.mName));
        // The view reaches back through this reference for the player context when choosing its
        // layout.
        this.tipView.plugin = this;
        this.tipView.setOnInflateListener(this);
        this.player = playerContext.getPlayer();
        // Registering here makes every @Subscribe handler live as soon as the plugin is built.
        playerContext.getEventBus().register(this);
        this.mAttachToParent = true;
    }
}
