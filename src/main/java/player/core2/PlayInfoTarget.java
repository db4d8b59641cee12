/*
 * Lists what a caller can run against the player: the steps from prepare through release, seeking,
 * speed, volume, mute, looping, zoom, filter, colour and mode settings, and reads of position,
 * duration, video size and play state. Many of the same method names and signatures also appear on
 * PlayInfoSource.
 */
package player.core2;

import android.view.Surface;

import app.media.monitor.MonitorBus;

import com.youku.playerservice.axp.axpinterface.PlayerAction;

import java.util.Map;

/**
 * The player service as its callers see it: playback commands and settings, queued onto the
 * service's worker where they change state.
 */
public interface PlayInfoTarget extends Engine {

  /**
   * Two speed setters exist here: updatePlaySpeed takes a float, like PlayInfoSource.setPlaySpeed,
   * while setPlaySpeed below takes a double and pairs with getPlaySpeed.
   */
  void updatePlaySpeed(float speed);
  void putValue(String key, Object value);
  void changeVideoSize(int width, int height);
  Object handleCommand(String command, Map<String, Object> params);
  void seekTo(int position, boolean needHeader);
  void setZoom(int zoomType, double zoomX, double zoomY, double zoomValue);
  void prepare();
  void start();
  void stop();
  void pause();
  void release();
  void setPlaySpeed(double speed);
  double getPlaySpeed();
  void setDisplay(Surface surface);
  void setVolume(float volume);
  void setMuted(boolean muted);
  float getVolume();
  boolean isMuted();
  void setLooping(boolean looping);
  boolean isPaused();
  boolean isStarted();
  long getCurrentPosition();
  int getDuration();
  float getCurrentZoomScale();
  int getVideoWidth();
  int getVideoHeight();
  boolean isBuffering();
  MonitorBus getMonitorBus();
  int setFilter(int filterId, Map<String, String> params);
  void applyMode(int modeId, boolean enabled);
  Object invokeAction(PlayerAction action, Map<String, Object> params);
  void setPlaybackParam(int paramType, String paramValue);
  void setColorAdjust(int adjustType, float matrixValue1, float matrixValue2, float matrixValue3, float matrixValue4);

}
