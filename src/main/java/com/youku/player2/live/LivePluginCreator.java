/*
 * Builds the live player's plugins by name: each recognised config name yields one plugin bound to
 * the given PlayerContext, and LivePlayerView uses this factory whenever no other creator has been
 * supplied. The ad plugin is the only one given extra setup after construction.
 */
package com.youku.player2.live;

import app.ad.plugin.AdPresenterPlugin;
import app.player2.PlayerPlugin;
import com.youku.oneplayerbase.plugin.requestloading.RequestLoadingPlugin;
import app.vr.plugin.VrPlugin;
import app.core.plugin.runtime.PluginFactory;
import app.plugin.config.PluginConfig;

import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.newdetail.business.player.plugin.orientation.DetailOrientationPlugin;
import com.youku.player2.plugin.playerbuffer.PlayerBufferingPlugin;
import com.youku.player2.plugin.watermark.WaterMarkPlugin;

public class LivePluginCreator implements PluginFactory {

    @Override
    public AbsPlugin create(PlayerContext paramPlayerContext, PluginConfig paramPluginConfig) {
        AbsPlugin absPlugin = null;
        // Matching is on the exact config name string; a null name throws NullPointerException in
        // this switch.
        switch (paramPluginConfig.name) {
            case "player":
                absPlugin = new PlayerPlugin(paramPlayerContext, paramPluginConfig);
                break;
            case "player_buffering":
                absPlugin = new PlayerBufferingPlugin(paramPlayerContext, paramPluginConfig);
                break;
            case "advertisement":
                AdPresenterPlugin plugin = new AdPresenterPlugin(paramPlayerContext, paramPluginConfig);
                absPlugin = plugin;
                // Set after construction, so the ad presenter is returned with its full-screen
                // flag locked.
                plugin.mFullScreenLocked = true;
                break;
            case "player_request_loading":
                absPlugin = new RequestLoadingPlugin(paramPlayerContext, paramPluginConfig);
                break;
            case "player_vr":
                absPlugin = new VrPlugin(paramPlayerContext, paramPluginConfig);
                break;
            case "player_water_mark":
                absPlugin = new WaterMarkPlugin(paramPlayerContext, paramPluginConfig);
                break;
            case "orientation_control":
                absPlugin = new DetailOrientationPlugin(paramPlayerContext, paramPluginConfig);
                break;
            // Unrecognised names fall through and return null rather than throwing.
            default:
                break;
        }
        return absPlugin;
    }

}
