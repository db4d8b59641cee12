/*
 * Shows and hides two mask views inside a lazily inflated overlay, driven by event-bus
 * notifications. A control-bar show/hide notice toggles the control mask. A visibility change from
 * any plugin named in the whitelist toggles the half mask. The inClusterMode flag is set and
 * cleared by the cluster-screen enter/exit handlers, and while it is set the control mask is left
 * alone. Just before multi-screen mode is entered from fullscreen, the control mask is hidden.
 * Handlers inflate the view on first use, and the inflate callback publishes the inflated root as
 * mHolderView.
 */
package app.player.overlay;

import android.view.View;

import app.core.middleware.service.feature.FeatureSwitch;
import app.plugin3.BasePlugin2;
import app.core.player.view.PluginViewState;
import app.plugin.config.PluginConfig;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.OnInflateListener;

import java.util.Arrays;
import java.util.List;

public class MaskPlugin extends BasePlugin2 implements OnInflateListener {
    /**
     * The layout is inflated lazily, so controlView and halfView stay null until inflate() has
     * run.
     */
    public final MaskView maskView;
    /**
     * Read only by onControlChange; while true, control-bar notices no longer change the control
     * mask.
     */
    public boolean inClusterMode;

    /**
     * Compared exactly against PluginViewState.pluginName; only state changes from these plugins
     * move the half mask.
     */
    public static final List<String> VISIBLE_PLUGIN_NAMES = Arrays.asList("series", "share", "player_more",
            "player_speed", "danmuku_setting", "watch_someone", "cache_fragment", "player_language_settings",
            "player_quality_settings", "recommend_list", "assist_setting_plugin", "weakcolor_plugin",
            "smallvideo_player_speed", "player_fullgaiax_container", "player_alvenia_container",
            "player_tidbits_alvenia_container", "player_svip_alvenia_container");

    public MaskPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        maskView = new MaskView(mContext, playerContext.getLayerManager(), pluginConfig.viewName,
                playerContext.getPluginManager().getViewPlaceholder(mName));
        mAttachToParent = true;

        // Inflation, whether triggered here or through the placeholder, calls back onInflate so
        // mHolderView points at the inflated root.
        maskView.setOnInflateListener(this);
        playerContext.getEventBus().register(this);
    }

    @Subscribe(eventType = {"kubus://player/notification/notify_control_show_change"},
            threadMode = ThreadMode.MAIN, priority = 1)
    public void onControlChange(Event event) {
        // With the feature switch off, or in multi-screen mode, control-bar notices are ignored
        // entirely and nothing is inflated.
        if (!FeatureSwitch.isEnabled() || ModeManager.isInMultiScreenMode(mPlayerContext)) {
            return;
        }
        if (!(event.data instanceof Boolean)) {
            return;
        }
        // The first accepted notice inflates the layout so the control mask exists.
        if (maskView.controlView == null) {
            maskView.inflate();
        }
        // Inflation has already happened by this point, so a notice during cluster mode still
        // inflates the layout but leaves its visibility unchanged.
        if (inClusterMode) {
            return;
        }
        // The payload true shows the mask and false hides it with GONE, so it takes no layout
        // space.
        if ((Boolean) event.data) {
            maskView.controlView.setVisibility(View.VISIBLE);
        } else {
            maskView.controlView.setVisibility(View.GONE);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/enter_clusterscreen_mode"},
            threadMode = ThreadMode.MAIN, priority = 1)
    public void onEnterClusterScreenMode(Event event) {
        // The flag is set before hiding, so later control-bar notices cannot show the mask again
        // until exit clears it.
        inClusterMode = true;
        View maskControlView;
        if (maskView != null && (maskControlView = maskView.controlView) != null) {
            if (maskControlView.getVisibility() == View.VISIBLE) {
                maskControlView.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/exit_clusterscreen_mode"},
            threadMode = ThreadMode.MAIN, priority = 1)
    public void onExitClusterScreenMode(Event event) {
        inClusterMode = false;
    }

    @Override
    public void onInflate() {
        mHolderView = maskView.getInflatedView();
    }

    @Subscribe(eventType = {"kubus://multiscreen/notification/notify_multi_screen_will_enter"},
            threadMode = ThreadMode.POSTING, priority = 1)
    public void onMultiScreenWillEnter(Event event) {
        // Delivered on the posting thread rather than the main thread, and acts only in
        // fullscreen, inflating first if needed so the control mask can be hidden.
        if (ModeManager.isFullScreen(mPlayerContext)) {
            if (maskView != null) {
                if (maskView.controlView == null) {
                    maskView.inflate();
                }
                maskView.controlView.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(eventType = {"kubus://player/notify/plugin_view_state_change"}, threadMode = ThreadMode.MAIN, priority = 1)
    public void onPluginViewStateChange(Event event) {
        if (!FeatureSwitch.isEnabled()) {
            return;
        }
        // The half mask changes only for whitelisted plugin names; other plugins' state changes
        // return before any inflation.
        if (event.data == null) return;
        if (event.data instanceof PluginViewState) {
            final PluginViewState state = (PluginViewState) event.data;
            boolean isVisible = false;
            try {
                isVisible = VISIBLE_PLUGIN_NAMES.contains(state.pluginName);
            } catch (Throwable ignore) {}
            if (!isVisible) {return;}
            if (maskView.halfView == null) {
                maskView.inflate();
            }
            // The half mask follows the reported plugin's visible flag: shown while that panel is
            // shown, GONE otherwise.
            if (state.visible) {
                maskView.halfView.setVisibility(View.VISIBLE);
            } else {
                maskView.halfView.setVisibility(View.GONE);
            }
        }
    }
}
