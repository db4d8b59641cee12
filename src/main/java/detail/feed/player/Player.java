/*
 * Defines the player contract that OnePlayerProxy drives: playing with a context and params,
 * start, stop, pause, mute and release, plus type, state and position queries.
 */
package detail.feed.player;

import android.content.Context;

public interface Player {
  int getType();
  boolean isPlaying();
  boolean isPrepared();
  boolean play(Context context, PlayParams playParams);
  void stop();
  void pause();
  void start();
  void mute(boolean status);
  void release();
  void setOnPlayerListener(PlayerListener playerListener);
  int getCurrentPosition();
}
