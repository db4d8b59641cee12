/*
 * Abstract base for the mobile-data playback tip, marked deprecated. On a pending-start request,
 * it either stops playback and shows the tip view with an estimate of the data left to play, or
 * requests a data tip instead. The constructor registers with the event bus, builds the view
 * through createView and links the view back to this presenter, so subclasses must be
 * Player3gTipPresenter instances whose views are Player3gTipView. The flags alwaysShow,
 * freeFlowTryOut and firstPending choose which path runs. A wifi connection or a new request hides
 * the view, and screen-mode changes toggle backView.
 */
package player.tip.presenter;

import android.app.Activity;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.player2.Player;
import lib.player.sdk.stream.StreamInfo;
import app.core.player.plugins.tip.Player3gTipPresenter;
import app.player.freeflow3.Player3gTipView;
import app.plugin.config.PluginConfig;
import app.core.stats.StatsReporter;
import app.logging.core.Logger2;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.view.OnInflateListener;
import com.youku.phone.freeflow.FreeFlowTryOutStatus;

import java.util.HashMap;

/**
 * 引导提示plugin抽象层
 */
@Deprecated
public abstract class Player3gTipPlugin<V extends TipView> extends AbsPlugin implements TipPresenter, OnInflateListener {
    private final static String TAG = "Player3gTipPluginBase";
    public Activity activity;
    public boolean alwaysShow = true;// 是否常态显示, true表示为常态
    /**
     * show3gTip overwrites this with the quality of the stream used for the data estimate.
     */
    public int defaultQuality = 5; // 最近一次流量播放的画质
    public V view;
    public Player player;
    public boolean tipShown = false;
    public boolean tipClicked = false;
    public boolean playPaused = false;
    public boolean playPending = false;
    public boolean needRecover = false;
    public boolean dataTipShown = false;
    public boolean freeFlowTryOut = false;
    /**
     * Lets a free-flow try-out force the tip only on the first pending start after freeFlowTryOut
     * is set.
     */
    public boolean firstPending = true;

    public Player3gTipPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        player = playerContext.getPlayer();
        activity = playerContext.getActivity();
        // Registration happens before the view exists, so a handler that fires during construction
        // would see view still null.
        mPlayerContext.getEventBus().register(this);
        // createView runs inside this constructor, so fields a subclass sets in its own
        // constructor are not yet assigned when it is called.
        view = createView(playerContext);
        ((Player3gTipView) view).presenter = (Player3gTipPresenter) this;
        mAttachToParent = true;// 自动填充到上层
    }

    /**
     * 创建view
     */
    public abstract V createView(PlayerContext playerContext);

    /**
     * 显示3G提示
     */
    public void show3gTip() {
        // Playback stops before the tip appears, and the pending notification tells other plugins
        // that playback is waiting on the tip.
        player.stop();
        MiscUtils.postEvent("kubus://flow/notification/play_3g_tip_pending", mPlayerContext.getEventBus());

        ((Player3gTipView) view).show();
        refreshVisibility();
        // Without a cover plugin, the tip layout supplies its own loading background.
        if (!getPlayerContext().getPluginManager().hasPlugin("player_cover")) {
            Logger2.log(TAG, "use default background");
            ((Player3gTipView) view).tipLayout.setBackgroundResource(R.drawable.player_small_loading_view_bg);
        }
        int currentQuality = player.getMediaInfo().getCurrentQuality();
        int currentProgress = player.getMediaInfo().getProgress();
        int duration = player.getMediaInfo().getDuration();
        final String currentLangCode = player.getMediaInfo().getLanguageCode();
        Logger2.log(TAG, "on3gPlay show3GTipsView currentQuality=" + currentQuality + " progress=" + currentProgress + " duration="
                + duration + " currentLangCode=" + currentLangCode);

        StreamInfo matchedStream = null;

        // When the current quality is not 9, this looks up the quality-5 stream in the current
        // language and falls back to the current stream; at quality 9, it uses the current stream
        // directly. With no video info, matchedStream stays null.
        if (currentQuality != 9) {
            if (player.getVideoInfo() != null) {
                matchedStream = player.getVideoInfo().findStream(mContext,
                        5, currentLangCode);
                if (matchedStream == null) {
                    matchedStream = player.getMediaInfo().getCurrentStream();
                }
            }
        } else {
            matchedStream = player.getMediaInfo().getCurrentStream();
        }
        if (matchedStream == null) {
            ((Player3gTipView) view).showFreeFlowTip(0, -1, isVideoEligible());
        } else {
            defaultQuality = matchedStream.quality;
            // Estimates the megabytes left to play as stream size times the remaining fraction of
            // duration, divided by 1024 twice. Example: size 209715200, duration 100000 and
            // progress 25000 give 209715200 × 75000 / 100000 = 157286400 bytes, which is 150.0.
            float savePercent = matchedStream.size * (duration - currentProgress) * 1.0f / duration / 1024.0f / 1024.0f;
            Logger2.log(TAG, "on3gPlay show3GTipsView DefaultQuality=" + defaultQuality + " save=" + savePercent);
            // Estimates under 0.1 are shown the same way as the no-stream case, with zero and
            // quality -1.
            if (savePercent < 0.1f) {
                ((Player3gTipView) view).showFreeFlowTip(0, -1, isVideoEligible());
            } else
                ((Player3gTipView) view).showFreeFlowTip(savePercent, defaultQuality, isVideoEligible());
        }
    }

    /**
     * 开流量时下刷新view的显示
     */
    public final void refreshVisibility() {
        // Small screen hides backView and other modes show it; either change applies only while
        // the tip is showing.
        if (ModeManager.isSmallScreen(getPlayerContext())) {
            Player3gTipView tipView = (Player3gTipView) view;
            if (tipView.isShow()) {
                tipView.setVisibility(tipView.backView, View.GONE);
            }
        } else {
            Player3gTipView tipView = (Player3gTipView) view;
            if (tipView.isShow()) {
                tipView.setVisibility(tipView.backView, View.VISIBLE);
            }
        }
    }

    /**
     * 当前视频信息的判断结果，无视频信息时为false
     */
    public final boolean isVideoEligible() {
        // Missing video info counts as not eligible.
        return player.getVideoInfo() != null ? player.getVideoInfo().isEligible() : false;
    }

    /**
     * 更新提示状态
     */
    public abstract void updateTipState(int clickType);

    @Override
    public void onInflate() {
        refreshVisibility();
    }

    @Subscribe(eventType = "kubus://flow/notification/on_connect_wifi", threadMode = ThreadMode.POSTING, priority = 1, sticky = true)
    public void onConnectWifi(Event event) {
        // Acts only while the tip view is visible; hiding also requests that the player cover be
        // hidden.
        if (view != null && view.getView().getVisibility() == View.VISIBLE) {
            Logger2.log(TAG, "change to wifi, hide 3g tip");
            view.hide();
            mPlayerContext.getEventBus().post(new Event("kubus://flow/request/hide_player_cover"));
            // Both hide paths pass -1 to updateTipState; what that value means is left to the
            // subclass.
            updateTipState(-1);
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_new_request", threadMode = ThreadMode.POSTING, priority = 1)
    public void onNewRequest(Event event) {
        view.hide();
    }

    @Subscribe(eventType = "kubus://flow/request/play_3g_tip_pengding_start", threadMode = ThreadMode.POSTING, priority = 1)
    public void onPendingStartIntercept(Event event) {
        Logger2.log(TAG, "onPendingStartIntercept:" + alwaysShow + " data:" + event.data);
        // Event data "mustShow3gTip" forces the tip on.
        if ("mustShow3gTip".equals(event.data)) {
            alwaysShow = true;
        }

        // During a try-out, the first pending start clears firstPending and sets alwaysShow, so
        // this and later pending starts all show the tip.
        boolean pendingForFreeFlow = freeFlowTryOut && firstPending;
        if (pendingForFreeFlow) {
            firstPending = false;
            alwaysShow = true;
        }

        if (alwaysShow || pendingForFreeFlow) {
            show3gTip();
        } else {
            // Otherwise playback is not stopped; a data tip is requested instead.
            mPlayerContext.getEventBus().post(new Event("kubus://flow/request/show_3g_data_tip"));
            updateTipState(-1);
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", threadMode = ThreadMode.POSTING, priority = 1)
    public void onScreenModeChange(Event event) {
        // Modes 1 and 2 show backView, mode 0 hides it and other values do nothing, each only when
        // the view is inflated and the tip is showing; the data must be an Integer.
        switch ((int) event.data) {
            case 1:
                if (view.isInflated()) {
                    Player3gTipView tipView = (Player3gTipView) view;
                    if (tipView.isShow()) {
                        tipView.setVisibility(tipView.backView, View.VISIBLE);
                    }
                }
                break;
            case 2:
                if (view.isInflated()) {
                    Player3gTipView tipView = (Player3gTipView) view;
                    if (tipView.isShow()) {
                        tipView.setVisibility(tipView.backView, View.VISIBLE);
                    }
                }
                break;
            case 0:
                if (view.isInflated()) {
                    Player3gTipView tipView = (Player3gTipView) view;
                    if (tipView.isShow()) {
                        tipView.setVisibility(tipView.backView, View.GONE);
                    }
                }
                break;
            default:
                break;

        }
    }

    /**
     * 上报流量按钮统计数据
     */
    public void reportPlay(String ypp_a, String arg1, String into, String objectCase) {
        // Builds the parameters from spm, the optional object_case and url, and the player's vid
        // and showid, then sends them as event 2201 on "page_playpage" with arg1.
        HashMap<String, String> p = MiscUtils.newMap("spm", ypp_a);
        if (objectCase != null)
            p.put("object_case", objectCase);

        MiscUtils.putVideoParam(player, p, "vid");
        MiscUtils.putVideoParam(player, p, "showid");
        if (into != null) {
            p.put("url", into);
        }
        StatsReporter.sendEvent("page_playpage", 2201, arg1, "", "", p);
    }

    @Subscribe(eventType = "kubus://flow/notification/FREE_FLOE_TRY_OUT_STATE_CHANGED", threadMode = ThreadMode.POSTING, priority = 1)
    public void onFreeFlowTryOutStateChanged(Event event) {
        // The flag is only ever set true here; this class never clears it.
        if (FreeFlowTryOutStatus.b()) {
            freeFlowTryOut = true;
        }
    }

}
