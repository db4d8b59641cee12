/*
 * Plugin that owns the surface background layer and shows it only while the player view type is 0
 * or 3. The constructor creates and inflates the layer, hooks its SurfaceView when a switch allows
 * it, and sets the first visibility. After that, replace-view-type events on the event bus repeat
 * the visibility check on the main thread.
 */
package app.player.surface;

import android.view.SurfaceView;
import android.view.View;

import app.plugin.config.PluginConfig;
import app.plugin3.BasePlugin2;
import app.core.remote.api.switches.BackInterceptManager;

import com.hihonor.youku.video.R;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.sopalladium.fix.SurfaceViewHook;

public class SurfacePresenter extends BasePlugin2 implements BasePresenter {
    /**
     * Stays null when the constructor returns early, and refreshVisibility then does nothing.
     */
    public LazyInflatedView backgroundView;

    public SurfacePresenter(final PlayerContext mPlayerContext, final PluginConfig pluginConfig) {
        super(mPlayerContext, pluginConfig);
        // Unless the lookup returns "1", which is also its default, the plugin neither registers
        // on the event bus nor creates the layer.
        if (!"1".equals(OrangeConfigImpl.a.a("planet_config","isEnableSurface", "1"))) {return;}
        mPlayerContext.getEventBus().register(this);
        backgroundView = new SurfaceBackgroundView(mPlayerContext.getContext(), mPlayerContext.getLayerManager(), this.mLayerId, R.layout.surface_background_plugin_layout,
                mPlayerContext.getPluginManager().getViewPlaceholder(this.mName));
        // The layer is inflated at once instead of lazily, so its SurfaceView can be found right
        // below.
        backgroundView.inflate();
        // The hook is on by default and skipped only when this switch reads false.
        if (BackInterceptManager.getBoolean("danmakuMaskSurfaceViewHookEnabled", true)) {
            final View view = backgroundView.getView();
            if (view != null) {
                final SurfaceView surfaceView = view.findViewById(R.id.danmaku_mask_sfv);
                if (surfaceView != null) {
                    SurfaceViewHook.hook(surfaceView);
                }
            }
        }
        // Sets the first visibility from the current config, since no event may arrive before
        // playback.
        refreshVisibility();
    }

    @Subscribe(eventType = "kubus://player/request/request/request_replace_player_view_type", priority = 0, threadMode = ThreadMode.MAIN)//线程与事件监听
    public void replacePlayerViewType(Event event) {
        // A null event is ignored; any other event triggers a fresh check of the current config.
        if (event == null) {return;}
        refreshVisibility();
    }

    public final void refreshVisibility() {
        if (backgroundView == null) {return;}
        final PlayerContext playerContext = getPlayerContext();
        // A missing context or config counts as not a surface type, so the layer is hidden.
        boolean isSurfaceViewType =
                playerContext != null &&
                        playerContext.getPlayerConfig() != null && (
                        playerContext.getPlayerConfig().playerViewType == 0 ||
                                3 == playerContext.getPlayerConfig().playerViewType);
        if (isSurfaceViewType) {
            backgroundView.show();
        } else {
            backgroundView.hide();
        }
    }
}
