package app.core.plugin.load.config;

import app.player.switches.AsyncPluginLoadSwitch;

/** How the player's plug-ins load. */
public class PluginLoadConfig {
    /** Whether plug-ins load off the main thread; the same as AsyncPluginLoadSwitch.isEnabled. */
    public static boolean isAsyncLoad() {
        return AsyncPluginLoadSwitch.isEnabled();
    }
}
