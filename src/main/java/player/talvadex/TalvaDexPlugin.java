/*
 * Plugin that owns a lazily inflated tip view and keeps it in line with other player UI through
 * event bus subscriptions. It answers a request about whether the tip is currently visible. It
 * hides the tip when the quality tip is reported visible, or not reported at all, and when the
 * player controls are shown. It also adjusts the tip's top margin when the screen mode changes.
 * The tip view holds a back reference to this plugin, so its click handler can reach the player
 * context and player.
 */
package player.talvadex;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.player2.Player;
import app.player.util3.PlayerUtils;
import app.plugin.config.PluginConfig;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

import java.util.HashMap;

public class TalvaDexPlugin extends AbsPlugin {
    public TalvaDexTipView tipView;
    public Player player;

    public TalvaDexPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        new Handler(Looper.getMainLooper());
        // Uses mLayerId and mName, which have already been set by the time the superclass
        // constructor has run.
        this.tipView = new TalvaDexTipView(playerContext.getContext(), playerContext.getLayerManager(), this.mLayerId, this.mPlayerContext.getPluginManager().getViewPlaceholder(this.mName));
        // Must be set before the tip is shown or clicked, because show() and the click listener
        // both dereference it.
        this.tipView.plugin = this;
        this.mAttachToParent = true;
        this.player = playerContext.getPlayer();
        // Registration comes last, after tipView is assigned, because the subscribed handlers use
        // it.
        playerContext.getEventBus().register(this);
    }

    @Override
    public View getHolderView() {
        // Taken from the tip view's inflated view on first request and cached afterwards.
        if (this.mHolderView == null && this.tipView != null) {
            this.mHolderView = this.tipView.getInflatedView();
        }
        return this.mHolderView;
    }

    @Subscribe(eventType = {"kubus://eyesProtection/request/is_showing_protect_eyes_tip"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void isChangeQualityTipShowing(Event event) {
        boolean isShowing = false;
        // Counts as showing only if the view exists and is VISIBLE. The answer goes back to the
        // requester through response().
        if (this.tipView.getView() != null && this.tipView.getView().getVisibility() == View.VISIBLE) {
            isShowing = true;
        }
        this.mPlayerContext.getEventBus().response(event, Boolean.valueOf(isShowing));
    }

    @Subscribe(eventType = {"kubus://quality/notification/quality_tip_visible_changed"}, priority = 3, threadMode = ThreadMode.POSTING)
    public void onQualityTipVisibilityChange(Event event) {
        if (event == null || event.data == null) {
            return;
        }
        Boolean visible = (Boolean) ((HashMap) event.data).get("visible");
        // Thanks to short-circuiting, the quality request is sent only when visible is exactly
        // false, while null or true hides the tip at once. For example, if visible is false and
        // the request answers false, the tip stays as it is.
        if (visible == null || visible.booleanValue() || PlayerUtils.requestBooleanByName(this.mPlayerContext, "kubus://quality/request/is_showing_change_quality_tip")) {
            this.tipView.hide();
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/notify_control_show_change"}, priority = 3, threadMode = ThreadMode.POSTING)
    public void onScreenLockVisibility(Event event) {
        // event.data is cast without a null check, so the event must carry a Boolean. A value of
        // true hides the tip.
        if (((Boolean) event.data).booleanValue()) {
            this.tipView.hide();
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_new_request"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onNewRequest(Event event) {
    }

    @Subscribe(eventType = {"kubus://player/notification/on_screen_mode_changed"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onScreenModeChange(Event event) {
        Integer screenMode = (Integer) event.data;
        if (screenMode != null) {
            // Mode 0 gets the zero margin that setLayout uses for small screen, modes 1 and 2 get
            // the larger top margin, and other values or null change nothing.
            switch (screenMode.intValue()) {
                case 0:
                    this.tipView.setLayout(true);
                    return;
                case 1:
                case 2:
                    this.tipView.setLayout(false);
                    return;
                default:
                    return;
            }
        }
    }

    @Override // com.youku.oneplayer.plugin.AbsPlugin
    public void onStart() {
        super.onStart();
        this.player.getCurrentState();
    }
}
