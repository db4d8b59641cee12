package app.plugin3.base;

import app.plugin.config.PluginConfig;
import app.plugin3.BasePlugin2;
import app.video.player.base.layer.impl.BaseListLayer;

import com.youku.oneplayer.PlayerContext;

/**
 * A player plugin whose content is a list layer: the layer is made when the plugin is made, and
 * knows the plugin as its owner.
 */
public abstract class BaseListPlugin extends BasePlugin2 {

    /** The plugin's layer, kept by createPluginView. */
    public BaseListLayer listLayer;

    public BaseListPlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
        BaseListLayer layer = createPluginView();
        if (layer != null) {
            layer.basePlugin = this;
        }
    }

    /**
     * The plugin's layer. Called from this constructor, before the subclass's own constructor
     * body runs, so it keeps the layer in a field without an initializer; later calls give the
     * same layer.
     */
    public abstract BaseListLayer createPluginView();
}
