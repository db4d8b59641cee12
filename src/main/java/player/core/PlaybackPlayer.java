/*
 * Player that can also report whether playback is currently running.
 */
package player.core;

public interface PlaybackPlayer extends Player {

    boolean isPlaying();
}
