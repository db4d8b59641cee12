/*
 * Callbacks for play start, progress with position and duration, sound changes and completion.
 */
package feed.playback.controller;

public interface PlayerEventListener {
    void onPlayStart();

    void onPositionChanged(int currentPosition, int duration);

    void onVoiceStatusChange(boolean soundStatus);

    void onComplete();
}
