/*
 * Player layer that hosts the series panel. It keeps the player context, creates one
 * SeriesPluginController bound to itself on first request and returns that same one afterwards,
 * and adds fold-screen padding to its view each time it is shown while the device is in hovered
 * fold mode.
 */
package app.series.panel;

import android.view.ViewGroup;

import app.player.util.PlayerHelper;
import app.video.player.base.layer.impl.BaseListLayer;
import app.video.player.base.view.OverlayPlugin;
import app.plugin.config.PluginConfig;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.ViewPlaceholder;

import app.layer.ViewProvider;

public class SeriesPluginLayer extends BaseListLayer {
    public SeriesPluginController controller;

    public PlayerContext playerContext;

    public SeriesPluginLayer(PlayerContext context, ViewProvider<ViewGroup> parent, String pluginName, int inflateId, ViewPlaceholder placeHolderID, PluginConfig pluginConfig) {
        super(context, parent, pluginName, inflateId, placeHolderID, pluginConfig);
        this.playerContext = context;
    }

    @Override
    public void show() {
        // The padding runs after super.show() on every show while hovered mode holds, so it is
        // reapplied rather than remembered.
        super.show();
        if (ModeManager.isFoldScreenOnHoveredMode(playerContext)) {
            PlayerHelper.applyFoldScreenPadding(getView());
        }
    }

    @Override
    public OverlayPlugin createController() {
        // Reusing the controller keeps its panels and panelShown state. The controller reads this
        // layer's extras and basePlugin.
        if (null == this.controller) {
            controller = new SeriesPluginController(getContext(), this);
        }
        return controller;
    }
}
