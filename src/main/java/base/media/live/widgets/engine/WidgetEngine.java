package base.media.live.widgets.engine;

import app.media.live.widget.plugin.PluginHost;

/**
 * The widget engine of a live room as seen by its widgets: the plugin host plus engine
 * properties ("key_enable_auto_orientation", "playerCoreInfo"), which are kept with the room's
 * shared data so the other widgets and their listeners see them.
 */
public interface WidgetEngine extends PluginHost {
    default void setProperty(String key, Object value) {
        putData(key, value);
    }
}
