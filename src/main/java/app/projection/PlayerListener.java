/*
 * Receives playback events from a projection session: media and state changes carry a
 * PlaybackState2 snapshot, while volume, mute, rate, position, buffering and repeat mode arrive as
 * single values.
 */
package app.projection;

import app.projection.event.PlaybackState2;

public interface PlayerListener {
    void onMediaChanged(String mediaId, PlaybackState2 state);
    void onMediaLoaded(PlaybackState2 state);
    void onStateUpdated(PlaybackState2 state);
    void onStopped(PlaybackState2 state);
    void onVolumeMutedChanged(boolean muted);
    void onVolumeChanged(int volume);
    void onRateChanged(float rate);
    void onPositionChanged(int position);
    void onBufferedPositionChanged(int bufferedPosition);
    void onRepeatModeChanged(String repeatMode);
}
