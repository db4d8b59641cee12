/*
 * Builds a new OwnerGesturePlugin for the plugin runtime on each create call, passing the player
 * context and config unchanged.
 */
package c.q0.l7.o.e.ownergesture;

import com.youku.oneplayer.plugin.AbsPlugin;
import app.core.plugin.runtime.PluginFactory;
import app.plugin.config.PluginConfig;

import com.youku.oneplayer.PlayerContext;

public class OwnerGestureFactory implements PluginFactory {

    public OwnerGestureFactory() {
    }

    @Override
    public AbsPlugin create(PlayerContext playerContext, PluginConfig config) {
        return new OwnerGesturePlugin(playerContext, config);
    }
}
