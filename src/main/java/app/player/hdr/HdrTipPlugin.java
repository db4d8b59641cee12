/*
 * Shows an HDR trial tip over the player when requested over the event bus and keeps the tip's
 * position in step with the screen mode and the control bar's visibility. The constructor builds a
 * lazily inflated HdrTipView2, makes the plugin its presenter and inflate listener, and registers
 * on the bus. The plugin unregisters when the player is destroyed. While laying out, the view
 * calls back into isHdrAvailable and isHdrVisible. hdrRetryShown records whether the last request
 * was to show or to hide, and it gates relayout when the controls change.
 */
package app.player.hdr;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.player2.Player;

import app.plugin.config.PluginConfig;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.view.OnInflateListener;

/**
 * HDR 提示页
 */
public class HdrTipPlugin extends AbsPlugin implements HdrPresenter, OnInflateListener {
    /**
     * Holds the HTML-coloured message, built once here and rendered again on every show request.
     */
    public TextBuilderHolder hdrMessage;

    public HdrTipView2 tipView;
    public Player player;

    public Activity activity;

    /**
     * Set by the show request and cleared by the hide request. onControlShowChange ignores events
     * while it is false.
     */
    public boolean hdrRetryShown = false;
    public View.OnClickListener clickListener;

    public HdrTipPlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
        new Handler(Looper.getMainLooper());

        hdrMessage = new TextBuilderHolder(MiscUtils.concatToBuilder("<font color=#F7C3A7>", "VIP尊享HDR试用即将结束，开通VIP会员", "</font>"));
        new StringBuilder().append("<font color=#F7C3A7>").append("为什么HDR画质如此清晰").append("</font>");

        // The tip view is placed using the placeholder registered under this plugin's name. Its
        // child view fields stay null until it inflates.
        tipView = new HdrTipView2(playerContext.getActivity(), playerContext.getLayerManager(), config.name, playerContext.getPluginManager().getViewPlaceholder(mName));
        mAttachToParent = true;
        player = playerContext.getPlayer();
        tipView.presenter = this;
        tipView.setOnInflateListener(this);
        activity = playerContext.getActivity();
        // This registration pairs with the unregister call in onDestroy.
        playerContext.getEventBus().register(this);
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the tip posts the VIP-payment jump request and then hides the tip.
                MiscUtils.postEvent("kubus://player/request/jump_hdr_vip_pay", mPlayerContext.getEventBus());
                tipView.hide();
            }
        };
    }

    @Override
    public boolean isHdrVisible() {
        //只有全屏才有
        return ModeManager.isFullScreen(getPlayerContext());
    }

    @Override
    public boolean isHdrAvailable() {
        // Reads the last sticky control-show event. The result is false when no such event has
        // been posted, or when its payload is false.
        Event event = mPlayerContext.getEventBus().getStickyEvent("kubus://player/notification/notify_control_show_change");
        if (event != null && (Boolean) event.data) {
            return true;
        }
        return false;
    }


    @Subscribe(eventType = "kubus://cover/request/request_hdr_tip_show", threadMode = ThreadMode.POSTING, priority = 1)
    public void onShowHdrtip(Event event) {

    }

    @Override
    public void onInflate() {
        // Once the view inflates, its root becomes this plugin's holder view.
        mHolderView = tipView.getInflatedView();
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_release", threadMode = ThreadMode.MAIN, priority = 1)
    public void onRelease(Event event) {
        tipView.hide();
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_destroy", threadMode = ThreadMode.POSTING, priority = 1)
    public void onDestroy(Event event) {
        if (mPlayerContext != null) {
            mPlayerContext.getEventBus().unregister(this);
        }
    }


    @Subscribe(eventType = "kubus://cover/request/request_hdr_retry_tip_show", threadMode = ThreadMode.MAIN, priority = 1)
    public void onShowHdrRetryTip(Event event) {
        hdrRetryShown = true;
        // The tip is shown first. Its text and icon views are null-checked because they are
        // assigned only in onInflate.
        tipView.show();
        TextView messageText = tipView.messageText;
        if (messageText != null) {
            // Html.fromHtml turns the font tag into a coloured span.
            messageText.setText(Html.fromHtml(hdrMessage.builder.toString()));
        }
        TextView iconText = tipView.iconText;
        if (iconText != null) {
            // The icon-font text is hidden and the image icon is shown in its place.
            iconText.setVisibility(View.GONE);
        }
        ImageView iconImage = tipView.iconImage;
        if (iconImage != null) {
            iconImage.setVisibility(View.VISIBLE);
        }
        tipView.controlLayout.setOnClickListener(clickListener);
    }

    @Subscribe(eventType = "kubus://cover/request/request_hdr_retry_tip_hide", threadMode = ThreadMode.MAIN, priority = 1)
    public void onHideHdrRetryTip(Event event) {
        hdrRetryShown = false;
        if (tipView.isShow()) {
            tipView.hide();
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", threadMode = ThreadMode.POSTING, priority = 1)
    public void onScreenModeChange(Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("TopTipPlugin", "======onScreenModeChange======");
        }

        // 0 使用小屏布局，1、2 使用全屏布局
        Integer screenMode = (Integer) event.data;
        if (screenMode == null) {
            return;
        }
        // Mode 0 gives the small layout and modes 1 and 2 give the full-screen layout; any other
        // value leaves the layout unchanged. Relayout happens only when the tip is inflated and
        // showing, and passing false for animShow lets the slide animation play.
        switch (screenMode) {
            case 0:
                if (tipView.isInflated() && tipView.isShow()) {
                    tipView.updateLayout(false, false);
                }
                break;
            case 1:
            case 2:
                if (tipView.isInflated() && tipView.isShow()) {
                    tipView.updateLayout(true, false);
                }
                break;
        }
    }

    @Subscribe(eventType = "kubus://player/notification/notify_control_show_change", threadMode = ThreadMode.POSTING, priority = 1)
    public void onControlShowChange(Event event) {
        if (!hdrRetryShown) {
            return;
        }
        if (tipView.isInflated() && tipView.isShow()) {
            // The full-screen flag comes from ModeManager, because this event's payload is the
            // control visibility, not the mode.
            tipView.updateLayout(ModeManager.isFullScreen(getPlayerContext()), false);
        }
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("TopTipPlugin", "======onControlShowChange======");
        }
    }
}
