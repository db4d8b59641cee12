package app.player.plugin.widget.api;

/**
 * The options a widget was configured with, read by key with a default for missing keys.
 */
public interface WidgetOptions {
    String getString(String key, String defValue);

    boolean getBoolean(String key, boolean defValue);
}
