/*
 * Creates plugins for a player context: the name "player" yields a PlayerPlugin, and any other
 * name goes to the base default creator.
 */
package detail.feed.player;

import app.player2.PlayerPlugin;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayerbase.plugin.OnePlayerBaseDefaultCreator;

import com.youku.oneplayer.plugin.AbsPlugin;
import app.plugin.config.PluginConfig;

public class PlayerViewCreator extends OnePlayerBaseDefaultCreator {
    @Override
    public AbsPlugin create(PlayerContext playerContext, PluginConfig pluginConfig) {
        String name = pluginConfig.name;
        byte index = -1;
        AbsPlugin plugin;
        // The hash case is only a first filter and the equals check confirms the name. The case
        // falls through into default, so every name reaches the index switch, and index stays -1
        // when nothing matches.
        switch(name.hashCode()) {
            case -985752863:
                if (name.equals("player")) {
                    index = 0;
                }
            default:
                switch(index) {
                    case 0:
                        plugin = new PlayerPlugin(playerContext, pluginConfig);
                        break;
                    default:
                        plugin = null;
                }

                // A null plugin, meaning any name other than "player", is handed to the
                // superclass.
                return plugin != null ? plugin : super.create(playerContext, pluginConfig);
        }
    }
}
