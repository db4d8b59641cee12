/*
 * A ControlShowListener that holds the plugin reference and declares no methods of its own.
 */
package app.screenshot.upload;

import app.player.helpers.ControlShowListener;

public class ScreenShotPluginRef implements ControlShowListener {
    public final ScreenShotOptPlugin plugin;

    public ScreenShotPluginRef(ScreenShotOptPlugin plugin2) {
        plugin = plugin2;
    }

}
