package app.media.middleware.service.vic;

import app.plugin.config.PluginConfig;

import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

/**
 * What the video interaction (VIC) module offers the player: plugins it builds itself, by plugin name. The implementation
 * (com.youku.vic.VICProviderImpl) is loaded by class name.
 */
public interface VicProvider {

    /** Builds the VIC plugin named pluginName, or null for a name it does not know. */
    AbsPlugin createPlugin(String pluginName, PlayerContext playerContext, PluginConfig config);

    /** Builds the VIC plugin that drives the player itself. */
    AbsPlugin createVicPlayerPlugin(String pluginName, PlayerContext playerContext, PluginConfig config);

    /** A new builder of the data of a normal switch (an entrance the player shows). */
    SwitchVOBuilder newNormalSwitchVOBuilder();

    /** The map as the JSON text the VIC requests carry (null for no map). */
    default String convertMapToDataStr(java.util.Map map) {
        return map == null ? null : com.alibaba.fastjson.JSON.toJSONString(map);
    }

    /** Builds the data of a switch the player shows. */
    interface SwitchVOBuilder {
    }
}
