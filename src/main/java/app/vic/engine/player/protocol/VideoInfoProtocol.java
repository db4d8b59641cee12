package app.vic.engine.player.protocol;

import app.vic.engine.player.info.BaseVideoInfo;

/** What the player tells the interaction engine about the video being played. */
public interface VideoInfoProtocol {

    /** The current video, or null when none plays. */
    BaseVideoInfo queryVideoInfo();
}
