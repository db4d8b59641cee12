package com.youku.vic;

import app.media.middleware.service.vic.VicProvider;
import app.plugin.config.PluginConfig;

import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.vic.network.vo.NormalSwitchVO;

/**
 * The video interaction (VIC) module's provider, loaded by class name. It builds the switch data a
 * business posts for its entrance; the VIC player plugins are not part of this app, so it knows no
 * plugin name.
 */
public class VICProviderImpl implements VicProvider {

    @Override
    public AbsPlugin createPlugin(String pluginName, PlayerContext playerContext, PluginConfig config) {
        return null;
    }

    @Override
    public AbsPlugin createVicPlayerPlugin(String pluginName, PlayerContext playerContext, PluginConfig config) {
        return null;
    }

    @Override
    public SwitchVOBuilder newNormalSwitchVOBuilder() {
        return new NormalSwitchVOBuilder();
    }

    /** Builds a normal switch: the caller fills switchVO and posts it. */
    public static class NormalSwitchVOBuilder implements SwitchVOBuilder {
        public final NormalSwitchVO switchVO = new NormalSwitchVO();
    }
}
