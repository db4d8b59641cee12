package com.youku.localplayer.plugin.orientation;

import app.plugin.config.PluginConfig;

import com.youku.newdetail.business.player.plugin.orientation.DetailOrientationPlugin;
import com.youku.oneplayer.PlayerContext;

/**
 * The local player's orientation control ("orientation_control"): the screen follows the device
 * and the player's full-screen changes as in the detail page's player.
 */
public class YkLocalPlayerOrientationPlugin extends DetailOrientationPlugin {

    public YkLocalPlayerOrientationPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
    }
}
