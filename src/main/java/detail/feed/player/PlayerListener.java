/*
 * Callbacks a player raises for start, pause, completion, stop, position changes and voice
 * changes.
 */
package detail.feed.player;

public interface PlayerListener {
  void onPlayStart();
  void onPlayPause();
  void onComplete();
  void onPlayerStop();
  void onPositionChanged(int curPosition, int totalTime);
  void onVoiceStatusChange(boolean voiceOn);
}
