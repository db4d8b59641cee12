package lib.player.ups.model;

/**
 * The playback settings kept with a video's info; nothing is read from it yet.
 */
public class PlaybackConfig {
}
