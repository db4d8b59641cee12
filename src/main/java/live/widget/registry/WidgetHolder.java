/*
 * A generic holder bound to track callbacks; it declares no members.
 */
package live.widget.registry;

import app.player.plugin.widget.api.IPlayerTrackCallback;

public class WidgetHolder<T extends IPlayerTrackCallback> {
}
