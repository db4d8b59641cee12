package app.core.live.dago.playback;

/**
 * The extra play info handed to the player with a preloaded start (as JSON under the video info's
 * "playExtraJson"): the preloaded play url.
 */
public class PlayExtraInfo {
    public String text;
}
