/*
 * Decides whether the full-screen top view shows the carrier free-flow panel and icon, what they
 * say, and what a tap on the panel does. updateFreeFlowPanel is the main path: it checks the gates
 * in isFreeFlowEnabled, screen mode, video source and the free-flow SDK result, then writes icon,
 * panel, text and click listener onto the shared control panel view. It also records isFreeFlow
 * and isWifi, which getFreeFlowKey and the inner click listener read later, so those give
 * default-state results until updateFreeFlowPanel has passed the carrier check. updateFreeFlowIcon
 * posts the gate result on the player's event bus.
 */
package app.player.overlay2;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.discover.util.DiscoverUtil;
import app.core.player.plugin.cellular.data.CellularInterruptHelper;
import app.core.middleware.service.feature.FeatureSwitch;
import app.player2.Player;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.platform.api.config.RemoteConfig;
import app.base.service.common.debug.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.util3.PlayerUtils;

import com.taobao.tao.log.TLog;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.phone.freeflow.YKFreeFlowResult;
import com.youku.phone.freeflow.YoukuFreeFlowApi;
import com.youku.phone.freeflow.model.CarrierType;
import com.youku.playerservice.data.SdkVideoInfo;

public class FreeFlowHelper {
    public final PlayerContext playerContext;
    public final Player player;

    public final FullScreenTopPresenter playerLayer;
    /**
     * One listener instance is reused for every panel update; updateFreeFlowPanel rewrites its
     * state each time it gets past the carrier check.
     */
    public FreeFlowClickListener clickListener = new FreeFlowClickListener();
    public final FullScreenPlayerTopView controlPanel;
    /**
     * Copied from the last free-flow SDK result; false until updateFreeFlowPanel sees a known
     * carrier.
     */
    public boolean isFreeFlow;
    /**
     * Network type captured at the same point as isFreeFlow, and also false until then.
     */
    public boolean isWifi;
    /**
     * Uptime in milliseconds of the last toast shown by the click listener, used to throttle it;
     * starts at zero.
     */
    public long lastToastTime;

    /**
     * Reads the context from the presenter and the player from that context, so the presenter must
     * return a non-null context here or construction throws.
     */
    public FreeFlowHelper(FullScreenTopPresenter p, FullScreenPlayerTopView d) {
        this.playerLayer = p;
        this.playerContext = p.getPlayerContext();
        this.controlPanel = d;
        this.player = this.playerContext.getPlayer();
    }

    /**
     * Tracking key sent with panel clicks: a fixed key while free flow is active, otherwise a
     * prefix followed by the Wi-Fi or cellular tip URL from CellularInterruptHelper, chosen by
     * isWifi.
     */
    public String getFreeFlowKey() {
        if (this.isFreeFlow) {
            return "20140699.manual.mianliu.other_other";
        }
        StringBuilder sb = MiscUtils.newBuilder("20140699.manual.mianliu.url_");
        sb.append(this.isWifi ? CellularInterruptHelper.getInstance().getPlayingTipWifiUrl() : CellularInterruptHelper.getInstance().getPlayingTipCellularUrl());
        return sb.toString();
    }

    /**
     * True only when function "58" is enabled on the presenter, the remote toggle equals "1"
     * ignoring case, DiscoverUtil reports no special network type, and elder mode is off; the
     * checks stop at the first false.
     */
    public boolean isFreeFlowEnabled() {
        if (playerLayer.isFuncEnable("58")) {
            // The remote value is fetched into a static field, defaulting to "1", and reused on
            // later calls while the field stays non-null.
            if (FeatureSwitch.newFreeFlowToggleShow == null) {
                FeatureSwitch.newFreeFlowToggleShow = RemoteConfig.getConfig("new_youku_player_config", "enable_new_free_flow_toggle_show", "1");
            }
            if (DebugConfig.isDebug()) {
                MiscUtils.logWithValue(MiscUtils.newBuilder("isEnableNewFreeFlowToggleShow: value = "), FeatureSwitch.newFreeFlowToggleShow, "PlayerOrangeConfig");
            }
            return "1".equalsIgnoreCase(FeatureSwitch.newFreeFlowToggleShow) && !DiscoverUtil.isSpecialNetworkType(this.controlPanel.mContext) && !ServiceFacade.isElderMode();
        }
        return false;
    }

    public void updateFreeFlowIcon() {
        boolean iconHidden = !isFreeFlowEnabled();
        PlayerContext playerContext = this.playerContext;
        // The event data is the negation of isFreeFlowEnabled; with no context or no bus the event
        // is simply not posted.
        EventBus eventBus = playerContext != null ? playerContext.getEventBus() : null;
        if (eventBus == null) {
            return;
        }
        Event event = new Event("kubus://flow/request/set_enable_free_flow_icon_show");
        event.data = Boolean.valueOf(iconHidden);
        eventBus.post(event);
    }

    /**
     * Every exit ends in setFreeFlowPanel, hiding the panel with a null key unless one of the last
     * branches shows it.
     */
    public void updateFreeFlowPanel() {
        boolean isFreeFlowEnabled = isFreeFlowEnabled();
        if (DebugConfig.isDebug()) {
            MiscUtils.logValue("updateFreeFlowPanel: result = ", isFreeFlowEnabled, "FreeFlowHelper");
        }
        if (!isFreeFlowEnabled) {
            this.controlPanel.setFreeFlowPanel(false, null);
            return;
        }
        // Outside full screen, or in browse mode, control skips to the final hide at the end of
        // the method.
        if (ModeManager.isFullScreen(this.playerContext)) {
            PlayerContext playerContext = this.playerContext;
            // A missing context or activity lets the update proceed; browse mode is checked only
            // when an activity exists.
            if (playerContext == null || playerContext.getActivity() == null || !ServiceFacade.isBrowseMode(this.playerContext.getActivity())) {
                Player player = this.player;
                SdkVideoInfo videoInfo = player != null ? player.getVideoInfo() : null;
                // Videos whose info reports isUsingLocalUps never show the panel.
                if (videoInfo != null && videoInfo.isUsingLocalUps()) {
                    this.controlPanel.setFreeFlowPanel(false, null);
                    return;
                }
                YKFreeFlowResult freeFlowResult = YoukuFreeFlowApi.getFreeFlowResult("onDemand");
                if (DebugConfig.isDebug()) {
                    Log.e("FreeFlowHelper", "updateFreeFlowPanel: result = " + freeFlowResult);
                }
                // No SDK result, or an UNKNOWN carrier below, hides the panel and leaves
                // isFreeFlow and isWifi at their previous values.
                if (freeFlowResult == null) {
                    this.controlPanel.setFreeFlowPanel(false, null);
                    return;
                }
                CarrierType carrierType = freeFlowResult.getCarrierType();
                if (DebugConfig.isDebug()) {
                    Log.e("FreeFlowHelper", "updateFreeFlowPanel: carrierType = " + carrierType);
                }
                if (carrierType == CarrierType.UNKNOWN) {
                    this.controlPanel.setFreeFlowPanel(false, null);
                    return;
                }
                // From here the helper's state is overwritten, so getFreeFlowKey and the click
                // listener follow this result.
                boolean isFreeFlow = freeFlowResult.isFreeFlow();
                this.isFreeFlow = isFreeFlow;
                if (DebugConfig.isDebug()) {
                    MiscUtils.logWithFlag(MiscUtils.newBuilder("updateFreeFlowPanel: isFreeFlow = ").toString(), isFreeFlow, "FreeFlowHelper");
                }
                boolean wifi = DeviceUtils.isWifi();
                this.isWifi = wifi;
                FreeFlowClickListener freeFlowClickListener = this.clickListener;
                // Tracking key for clicks: free flow picks the intro key, otherwise Wi-Fi picks
                // the lead_wifi key and cellular the lead key; for example, free flow off on
                // cellular gives "fullplayer.mianliu_lead".
                String tipKey = "fullplayer.mianliu_lead_wifi";
                String introKey = "fullplayer.mianliu_intro";
                freeFlowClickListener.isFreeFlow = this.isFreeFlow;
                if (isFreeFlow) {
                    tipKey = "fullplayer.mianliu_intro";
                } else if (!wifi) {
                    tipKey = "fullplayer.mianliu_lead";
                }
                freeFlowClickListener.tipKey = tipKey;
                // The icon image comes from the carrier type; the icon is visible (0, VISIBLE)
                // only during free flow and otherwise removed from layout (8, GONE).
                int toastIconRes = carrierType.toastIconRes;
                FullScreenPlayerTopView fullScreenPlayerTopView = this.controlPanel;
                boolean showIcon = this.isFreeFlow;
                ImageView imageView = fullScreenPlayerTopView.freeFlowIcon;
                if (imageView != null) {
                    imageView.setImageResource(toastIconRes);
                }
                FullScreenPlayerTopView fullScreenPlayerTopView2 = this.controlPanel;
                ImageView iconView = fullScreenPlayerTopView2.freeFlowIcon;
                if (iconView != null) {
                    iconView.setVisibility(showIcon ? 0 : 8);
                }
                TLog.loge("YoukuPlayer", "FreeFlowHelper", MiscUtils.newBuilder("updateFreeFlowPanel, mCurrentIsFlow:").append(this.isFreeFlow).append("  isWifi:").append(this.isWifi).append("  carrierType:").append(carrierType).toString());
                // On Wi-Fi the panel shows only when free flow is off and PlayerUtils.isDspPage is
                // false.
                if (this.isWifi) {
                    String panelKey = this.isFreeFlow ? introKey : "fullplayer.mianliu_lead_wifi";
                    if (DebugConfig.isDebug()) {
                        Log.e("FreeFlowHelper", "update when wifi ");
                    }
                    if (this.isFreeFlow) {
                        this.controlPanel.setFreeFlowPanel(false, null);
                    } else if (PlayerUtils.isDspPage(this.playerContext)) {
                        this.controlPanel.setFreeFlowPanel(false, null);
                    } else {
                        // Showing the panel also wires the shared click listener and an auto-test
                        // tag onto the panel view, then sets and reveals the text.
                        this.controlPanel.setFreeFlowPanel(true, panelKey);
                        FullScreenPlayerTopView fullScreenPlayerTopView3 = this.controlPanel;
                        FreeFlowClickListener listener = this.clickListener;
                        View view = fullScreenPlayerTopView3.freeFlowPanel;
                        if (view != null) {
                            view.setOnClickListener(listener);
                            app.player.util.PlayerUtils.setViewAutoTestTag(view, "fullplayer.mianliu_lead");
                        }
                        String playingTipWifiText = this.isFreeFlow ? "免流中" : CellularInterruptHelper.getInstance().getPlayingTipWifiText();
                        FullScreenPlayerTopView fullScreenPlayerTopView4 = this.controlPanel;
                        TextView textView = fullScreenPlayerTopView4.freeFlowText;
                        if (textView != null) {
                            textView.setText(playingTipWifiText);
                        }
                        this.controlPanel.setFreeFlowTextVisible(true);
                    }
                } else {
                    // On cellular the panel also shows during free flow, unless this is a DSP
                    // page; free flow uses the intro key and a fixed text, otherwise the lead key
                    // and the cellular tip text.
                    String panelKey = this.isFreeFlow ? introKey : "fullplayer.mianliu_lead";
                    if (DebugConfig.isDebug()) {
                        Log.e("FreeFlowHelper", "update when 4G ");
                    }
                    if (PlayerUtils.isDspPage(this.playerContext)) {
                        this.controlPanel.setFreeFlowPanel(false, null);
                    } else {
                        this.controlPanel.setFreeFlowPanel(true, panelKey);
                        FullScreenPlayerTopView fullScreenPlayerTopView5 = this.controlPanel;
                        FreeFlowClickListener listener = this.clickListener;
                        View view = fullScreenPlayerTopView5.freeFlowPanel;
                        if (view != null) {
                            view.setOnClickListener(listener);
                            app.player.util.PlayerUtils.setViewAutoTestTag(view, "fullplayer.mianliu_lead");
                        }
                        String playingTipCellularText = this.isFreeFlow ? "免流中" : CellularInterruptHelper.getInstance().getPlayingTipCellularText();
                        FullScreenPlayerTopView fullScreenPlayerTopView6 = this.controlPanel;
                        TextView textView = fullScreenPlayerTopView6.freeFlowText;
                        if (textView != null) {
                            textView.setText(playingTipCellularText);
                        }
                        this.controlPanel.setFreeFlowTextVisible(true);
                        // A free-flow session on the MOBILE carrier keeps the panel but hides its
                        // text again right after it was made visible.
                        if (this.isFreeFlow && CarrierType.MOBILE == carrierType) {
                            this.controlPanel.setFreeFlowTextVisible(false);
                        }
                    }
                }
                // Returning here skips the final hide, which only the not-full-screen and
                // browse-mode cases reach.
                return;
            }
        }
        this.controlPanel.setFreeFlowPanel(false, null);
    }

    /**
     * Handles taps on the panel using the isFreeFlow and tipKey that updateFreeFlowPanel copied
     * in: it first reports the click with the tracking key, then either shows a throttled
     * free-flow toast or requests the purchase page.
     */
    public class FreeFlowClickListener implements View.OnClickListener {
        public boolean isFreeFlow;
        public String tipKey = null;

        @Override
        public void onClick(View view) {
            EventBus eventBus = null;
            if (this.tipKey != null) {
                FullScreenTopPresenter fullScreenTopPresenter = FreeFlowHelper.this.playerLayer;
                String key = this.tipKey;
                // The second tracking value comes from the presenter's displayAdjuster rather than
                // from this helper, and is null when that field is null.
                FreeFlowHelper freeFlowHelper = fullScreenTopPresenter.displayAdjuster;
                fullScreenTopPresenter.trackButtonClick(key, freeFlowHelper == null ? null : freeFlowHelper.getFreeFlowKey(), "free_flow_btn_click", null);
            }
            if (this.isFreeFlow) {
                FreeFlowHelper helper = FreeFlowHelper.this;
                // Show the free-flow toast at most once every two seconds
                long uptimeMillis = SystemClock.uptimeMillis();
                // For example, a toast at uptime 10000 blocks a click at 11500 and allows one at
                // 12000; a blocked click does nothing else.
                if (uptimeMillis - helper.lastToastTime >= 2000) {
                    helper.lastToastTime = uptimeMillis;
                    YoukuFreeFlowApi.toast();
                    return;
                }
                return;
            }
            // Without free flow the tap posts the buy-page request; with no context or bus nothing
            // is posted.
            PlayerContext playerContext = FreeFlowHelper.this.playerContext;
            if (playerContext != null) {
                eventBus = playerContext.getEventBus();
            }
            if (eventBus != null) {
                MiscUtils.postEvent("kubus://flow/request/go_buy_free_flow_page", eventBus);
            }
        }
        /**
         * Private, so only FreeFlowHelper creates it, through its clickListener field.
         */
        private FreeFlowClickListener() {
        }
    }
}
