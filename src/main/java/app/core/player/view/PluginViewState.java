package app.core.player.view;

/**
 * A plugin's view was shown or hidden; posted with the plugin view state change event.
 */
public class PluginViewState {
    public final boolean visible;
    public final String pluginName;

    public PluginViewState(boolean visible, String pluginName) {
        this.visible = visible;
        this.pluginName = pluginName;
    }
}
