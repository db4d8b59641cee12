package c.q0.l7.o.e.movielist;

import app.video.pluginframework.core.Plugin2;
import app.video.pluginframework.core.PluginFactory;
import app.plugin.config.PluginConfig;

import com.youku.oneplayer.PlayerContext;

public class MovieListPluginFactory implements PluginFactory {

    public MovieListPluginFactory() {
    }

    /**
     * Each call yields a new MovieListPlugin bound to the given player context.
     */
    @Override
    public Plugin2 create(PlayerContext playerContext, PluginConfig config) {
        return new MovieListPlugin(playerContext, config);
    }
}
