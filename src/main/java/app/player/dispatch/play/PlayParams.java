package app.player.dispatch.play;

/**
 * What a playback is started with; a live playback carries its live context, others null.
 */
public class PlayParams {
    public PlayContextLive liveContext;
    /** What its play-info request was made with; null when none was made. */
    public PlayRequestParams requestParams;
}
