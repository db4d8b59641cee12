package feed.playback.controller;

import android.view.View;

import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.PluginManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds what one inline feed player hands its player context: the plug-in creators, and the
 * plug-in states (a state of View.VISIBLE enables the plug-in, any other disables it).
 */
public class VideoHolder {
    /** The reason under which this holder disables a plug-in in the PluginManager. */
    private static final int REASON_HOLDER = 0x7f00;

    private final FeedPlayerInterface player;
    private final Map<String, Object> creators = new HashMap<>();

    public VideoHolder(FeedPlayerInterface player) {
        this.player = player;
    }

    public Map<String, Object> getCreators() {
        return this.creators;
    }

    public PlayerContext getPlayerContext() {
        return this.player != null ? this.player.getPlayerContext() : null;
    }

    public void setPluginState(PlayerContext playerContext, String pluginName, int state) {
        if (playerContext == null || pluginName == null) {
            return;
        }
        PluginManager pluginManager = playerContext.getPluginManager();
        if (pluginManager == null) {
            return;
        }
        if (state == View.VISIBLE) {
            pluginManager.enablePlugin(pluginName, REASON_HOLDER);
        } else {
            pluginManager.disablePlugin(pluginName, REASON_HOLDER);
        }
    }
}
