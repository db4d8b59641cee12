package app.core.preview.callback.engine;

import app.core.plugin.runtime.PluginFactory;

import com.youku.oneplayerbase.plugin.OnePlayerBaseDefaultCreator;

/**
 * The plug-in factory of the pop preview player: one instance serves every plug-in name the
 * preview loads (player, loading, mute, small control, gesture ...), built by name as the
 * one-player base builds them.
 */
public class Engine extends OnePlayerBaseDefaultCreator implements PluginFactory {
}
