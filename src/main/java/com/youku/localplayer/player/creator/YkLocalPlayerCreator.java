/*
 * Builds the local player's plugin for a given config name. Seven names are each matched to a
 * specific plugin class, built with the same player context and config. Any other name is handed
 * to the inherited creator.
 */
package com.youku.localplayer.player.creator;

import app.player.fullscreen2.FullScreenCanvasPlugin;
import yk.local.player.cover.LocalPlayerCoverPlugin;
import app.player.local.control.LocalPlaybackController;
import app.player.local.topbar.TopPlugin;
import app.player.more.MorePlugin;
import app.plugin.config.PluginConfig;

import com.youku.localplayer.plugin.orientation.YkLocalPlayerOrientationPlugin;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayerbase.plugin.gesture.ZoomPlugin;
import com.youku.player2.config.DefaultCreator;

/**
 * 按照本地播放业务，新增不同的view
 */
public class YkLocalPlayerCreator extends DefaultCreator {
    public YkLocalPlayerCreator() {
        super(true);
    }

    @Override
    public AbsPlugin create(PlayerContext pc, PluginConfig cfg) {
        AbsPlugin plugin = null;
        // Names are matched exactly and case-sensitively. A null name would make the string switch
        // throw NullPointerException.
        switch (cfg.name) {
            case "player_back":
                plugin = new FullScreenCanvasPlugin(pc, cfg);
                break;
            case "player_full_screen_top":
                plugin = new TopPlugin(pc, cfg);
                break;

            case "player_more":
                plugin = new MorePlugin(pc, cfg);
                break;
            case "player_full_control":
                plugin = new LocalPlaybackController(pc, cfg);
                break;
            case "player_zoom_plugin":
                plugin = new ZoomPlugin(pc, cfg);
                break;
            case "player_cover":
                plugin = new LocalPlayerCoverPlugin(pc, cfg);
                break;
            case "orientation_control":
                plugin = new YkLocalPlayerOrientationPlugin(pc, cfg);
                break;

            default:
                break;
        }
        // Only the default branch leaves plugin null, since every named case assigns a newly
        // constructed object. So only unmatched names reach the parent's create.
        if (plugin != null) {
            return plugin;
        }

        return super.create(pc, cfg);
    }
}
