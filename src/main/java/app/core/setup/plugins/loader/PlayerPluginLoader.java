package app.core.setup.plugins.loader;

import com.youku.oneplayer.PlayerContext;
import com.youku.player2.config.DefaultCreator;

/**
 * Lets a player make the app's standard plug-ins: the plug-ins its own factories do not make come
 * from the default creator.
 */
public class PlayerPluginLoader {
    public static void load(PlayerContext playerContext) {
        if (playerContext != null && playerContext.getDefaultCreator() == null) {
            playerContext.setDefaultCreator(new DefaultCreator());
        }
    }

    /** The same as load. */
    public static void prepare(PlayerContext playerContext) {
        load(playerContext);
    }
}
