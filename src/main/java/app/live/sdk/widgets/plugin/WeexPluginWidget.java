package app.live.sdk.widgets.plugin;

import app.player.plugin.impl.BaseWidget;

/**
 * A Weex widget of a room page; shouldRemove: it belongs to the room shown before and is taken
 * out of the page when another room is loaded.
 */
public class WeexPluginWidget extends BaseWidget {
    public boolean shouldRemove;
}
