package app.immersion.pullguide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.youku.android.oneimmrflow.ItemCard;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.onefeed.player.plugin.fullimmr.ZalnoRixCardData;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayerbase.plugin.playertracker.PlayerTrackerHelper;

import java.util.HashMap;
import java.util.Map;

import app.main.immr.flow.CardContainer;
import app.main.immr.flow.FlowContainer;
import app.player.helpers.PlayerUtHelper;

/**
 * The player of an immersive flow: one player view that moves into the card the flow makes
 * current and plays that card. It listens on the player's bus, adds its report params to the vv
 * start and end reports, and reports the exposure of each card it is bound to.
 */
public class RecommendPlayerController {
    /** The player's view, moved into the current card's container. */
    public final View playerView;
    public PlayerContext playerContext;
    /** The flow's shared state; set when the flow is built. */
    public FlowContainer<ZalnoRixCardData> host;
    /** The next start of sound fades in from silence (once). */
    public boolean needFadeIn = true;
    private final EventBus eventBus;

    /** eventBus is the bus to listen on; null listens on the player context's bus. */
    public RecommendPlayerController(View playerView, PlayerContext playerContext, EventBus eventBus) {
        this.playerView = playerView;
        this.playerContext = playerContext;
        this.eventBus = eventBus != null ? eventBus : playerContext != null ? playerContext.getEventBus() : null;
        if (this.eventBus != null && !this.eventBus.isRegistered(this)) {
            this.eventBus.register(this);
        }
    }

    /** The card became the current one: the player moves into it. */
    public void bindData(ZalnoRixCardData data, ItemCard<ZalnoRixCardData> card, boolean fromScroll) {
        attachCard(card);
    }

    /** Moves the player view into the card's container (out of the card it was in). */
    public void attachCard(ItemCard<ZalnoRixCardData> card) {
        FrameLayout container = card == null ? null : card.getCardContainer();
        if (container == null || playerView == null || playerView.getParent() == container) {
            return;
        }
        if (playerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
        }
        container.addView(playerView, getCardLayoutParams());
    }

    /** How the player view sits in a card: filling its container. */
    public ViewGroup.LayoutParams getCardLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** The player is (or stops being) in use: its view shows only while it is. */
    public void updatePlayerState(boolean playing) {
        if (playerView != null) {
            playerView.setVisibility(playing ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /** Silences the player's sound, or lets it sound again. */
    public void setMute(boolean mute) {
        if (playerContext != null && playerContext.getPlayer() != null) {
            playerContext.getPlayer().setMute(mute);
        }
    }

    /** The flow's first cards are in (data: its items); a subclass may start playing. */
    public void onVideoReady(Object data) {
    }

    /**
     * Reports the exposure (2201) of the card: its report data, decorated by decorateExtend, with
     * the default params.
     */
    public void onItemExposure(ItemCard<ZalnoRixCardData> card) {
        Object report = card == null || card.data == null ? null : card.data.getReportExtend();
        if (!(report instanceof ReportExtend)) {
            return;
        }
        ReportExtend extend = (ReportExtend) report;
        decorateExtend(extend, card);
        HashMap<String, String> params = new HashMap<>();
        params.put("spm", extend.spm);
        params.put("scm", extend.scm);
        params.put("track_info", extend.trackInfo);
        putDefaultParams(params);
        PlayerUtHelper.trackEvent(2201, extend.pageName, extend.arg1 != null ? extend.arg1 : extend.spm, "", params);
    }

    /** Adds the params every exposure of this flow carries. */
    public void putDefaultParams(HashMap<String, String> params) {
    }

    /** Adjusts the card's report data (its spm) before the exposure is sent. */
    public void decorateExtend(ReportExtend reportExtend, ItemCard<ZalnoRixCardData> card) {
    }

    /** Adds this flow's params to the vv start report. */
    public void addVvStartParams(Map<String, String> params) {
    }

    /** Adds this flow's params to the vv end report. */
    public void addVvEndParams(Map<String, String> params) {
    }

    @Subscribe(eventType = {"kubus://analytics/notification/on_vv_start"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onVvStart(Event event) {
        if (playerContext != null) {
            Map<String, String> params = new HashMap<>();
            addVvStartParams(params);
            PlayerTrackerHelper.updateVVStartArgs(playerContext, params);
        }
    }

    @Subscribe(eventType = {"kubus://analytics/notification/on_vv_end"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onVvEnd(Event event) {
        if (playerContext != null) {
            Map<String, String> params = new HashMap<>();
            addVvEndParams(params);
            PlayerTrackerHelper.updateVVEndArgs(playerContext, params);
        }
    }
}
