package app.player.dispatch.play;

/**
 * What a playback is started with; a live playback carries its live context, others null.
 */
public class PlayParams {
    public PlayContextLive liveContext;
}
