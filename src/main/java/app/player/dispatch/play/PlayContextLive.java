package app.player.dispatch.play;

import com.youku.playerservice.axp.axpinterface.PlayDefinition;

/**
 * The live part of a playback request: the stream format the live source is played in.
 */
public class PlayContextLive {
    /** The live room's id. */
    public String id;
    public PlayDefinition.PlayFormat playFormat = PlayDefinition.PlayFormat.UNKNOWN;
}
