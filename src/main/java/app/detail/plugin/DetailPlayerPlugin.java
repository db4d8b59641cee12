/*
 * A player plugin that adds nothing to AbsPlugin except setting mAttachToParent to true.
 */
package app.detail.plugin;

import app.plugin.config.PluginConfig;

import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

public class DetailPlayerPlugin extends AbsPlugin {

    public DetailPlayerPlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
        mAttachToParent = true;
    }
}
