package app.core.playflow.track.event;

import app.core.player.arch.action.ActionResult;

/**
 * A play-flow result shown by the video or one of the player's plugins.
 */
public class PluginEvent extends ActionResult {

    public PluginEvent(String target, String name) {
        super(target, name);
    }
}
