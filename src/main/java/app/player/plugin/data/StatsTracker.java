/*
 * A marker type that adds nothing to the player track callback interface.
 */
package app.player.plugin.data;

import app.player.plugin.widget.api.IPlayerTrackCallback;

public interface StatsTracker extends IPlayerTrackCallback {
}
