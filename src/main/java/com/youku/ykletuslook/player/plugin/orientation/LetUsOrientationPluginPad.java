package com.youku.ykletuslook.player.plugin.orientation;

import app.plugin.config.PluginConfig;

import com.youku.newdetail.business.player.plugin.orientation.DetailOrientationPlugin;
import com.youku.oneplayer.PlayerContext;

/**
 * Orientation plugin of the watch-together room on pads and large screens. It is the player's
 * orientation plugin (DetailOrientationPlugin); on these devices the room page has no orientation
 * handling of its own beyond it.
 */
public class LetUsOrientationPluginPad extends DetailOrientationPlugin {

    public LetUsOrientationPluginPad(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
    }
}
