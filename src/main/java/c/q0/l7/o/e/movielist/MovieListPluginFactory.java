/*
 * Builds a new MovieListPlugin for the plugin runtime on each create call, passing the player
 * context and config unchanged.
 */
package c.q0.l7.o.e.movielist;

import com.youku.oneplayer.plugin.AbsPlugin;
import app.core.plugin.runtime.PluginFactory;
import app.plugin.config.PluginConfig;

import com.youku.oneplayer.PlayerContext;

public class MovieListPluginFactory implements PluginFactory {

    public MovieListPluginFactory() {
    }

    @Override
    public AbsPlugin create(PlayerContext playerContext, PluginConfig config) {
        return new MovieListPlugin(playerContext, config);
    }
}
