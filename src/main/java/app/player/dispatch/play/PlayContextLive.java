package app.player.dispatch.play;

import com.youku.playerservice.axp.axpinterface.PlayDefinition;

/**
 * The live part of a playback request: the stream format the live source is played in.
 */
public class PlayContextLive {
    public PlayDefinition.PlayFormat playFormat = PlayDefinition.PlayFormat.UNKNOWN;
}
