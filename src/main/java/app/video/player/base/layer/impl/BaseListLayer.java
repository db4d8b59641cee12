package app.video.player.base.layer.impl;

import android.view.View;
import android.view.ViewGroup;

import app.layer.ViewProvider;
import app.plugin.config.PluginConfig;
import app.plugin3.BaseLazyView;
import app.plugin3.BasePlugin2;
import app.video.player.base.view.OverlayPlugin;

import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.ViewPlaceholder;

import java.util.HashMap;
import java.util.Map;

/**
 * A lazily inflated player layer whose content is run by a controller: the layer passes its
 * inflation, show, hide and refresh to the controller that createController gives.
 */
public abstract class BaseListLayer<P> extends BaseLazyView {
    /** The data the plugin hands the controller, by name. */
    public Map<String, Object> extras = new HashMap<>();

    /** The plugin that owns the layer. */
    public BasePlugin2 basePlugin;

    /** The owning plugin, typed for a layer that works with its own presenter. */
    public P plugin;

    /** The controller given to the layer when none is created by createController. */
    public OverlayPlugin overlayPlugin;

    public BaseListLayer(PlayerContext context, ViewProvider<ViewGroup> parent, String layerId, int layoutId,
            ViewPlaceholder placeholder, PluginConfig pluginConfig) {
        super(context.getContext(), parent, layerId, layoutId, placeholder, pluginConfig);
    }

    /**
     * The controller of the layer's content; each call gives the same one. Null for a layer that
     * runs its content itself.
     */
    public OverlayPlugin createController() {
        return overlayPlugin;
    }

    @Override
    public void onInflate(View inflatedView) {
        if (createController() != null) {
            createController().onInflate(inflatedView);
        }
    }

    @Override
    public void show() {
        super.show();
        if (createController() != null) {
            createController().show();
        }
    }

    @Override
    public void hide() {
        if (isInflated() && createController() != null) {
            createController().hide();
        }
        super.hide();
    }

    /** Hands the controller a piece of data under this name. */
    public void putData(String key, Object value) {
        extras.put(key, value);
    }

    /** Has the controller rebind the layer's data. */
    public void refreshView() {
        if (isInflated() && createController() != null) {
            createController().refreshSeries();
        }
    }

    /** Tells the controller that the player's screen mode changed. */
    public void onModeChanged() {
        if (isInflated() && createController() != null) {
            createController().onModeChanged();
        }
    }
}
