package feed.player.plugin;

import feed.playback.controller.FeedPlayerInterface;
import feed.playback.controller.VideoHolder;

/**
 * A video holder that hands its plug-in states to the player context it is given rather than to
 * its own player's; the feed controller then sets states on its current context.
 */
public class PluginAdapter extends VideoHolder {

    public PluginAdapter(FeedPlayerInterface player) {
        super(player);
    }
}
