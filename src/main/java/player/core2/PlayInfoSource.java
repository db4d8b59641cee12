package player.core2;

import app.player.module.ModuleManager;
import app.player.playinfo.PlaySession;
import app.stream.MediaStream;

import android.view.Surface;

import app.media.monitor.MonitorBus;

import com.youku.playerservice.axp.axpinterface.InternalPlayerEventListener;
import com.youku.playerservice.axp.axpinterface.PlayerAction;

import java.util.Map;

/**
 * 定义PlayerInfo的生产者.
 */
public interface PlayInfoSource extends Engine {

  /**
   * Despite the name, this returns a ModuleManager, not a PlaySession.
   */
  ModuleManager getPlayerSession();

  PlaySession getCurrentPlayInfo();

  void addEventListener(InternalPlayerEventListener listener);

  PlaySession getPlayInfoByKey(String key);

  void setPlayerSettings(MediaStream settings);

  void setVideoId(String videoId);

  void setPlayInfo(PlaySession playInfo);

  void stop();

  /** Stops playback on the worker thread's request (the StopTask). */
  void stopPlayback();

  void setPlaySpeed(float speed);

  /** Passes a key/value notification down to the engine. */
  void putExtra(String key, Object value);

  void changeVideoSize(int width, int height);

  /** Skips the pre-roll ad; count is the number of ads skipped. */
  void skipPreAd(int count, boolean flag);

  /** The monitor of this engine. */
  MonitorBus getMonitorBus();

  /** Sets the listener that hears this engine's callbacks first. */
  void setEventListener(InternalPlayerEventListener listener);

  /** Hands engine callbacks to the listeners. */
  PlayerEventDispatcher getEventDispatcher();

  Object handleCommand(String command, Map<String, Object> params);

  Object invokeAction(PlayerAction action, Map<String, Object> params);

  void start();

  void pause();

  void release();

  void seekTo(int position, boolean needHeader);

  boolean isPaused();

  boolean isStarted();

  boolean isBuffering();

  long getCurrentPosition();

  int getDuration();

  double getPlaySpeed();

  void setDisplay(Surface surface);

  void setVolume(float volume);

  float getVolume();

  void setMuted(boolean muted);

  boolean isMuted();

  void setLooping(boolean looping);

  void setZoom(int zoomType, double zoomX, double zoomY, double zoomValue);

  float getCurrentZoomScale();

  int getVideoWidth();

  int getVideoHeight();

  /** Applies a render filter; answers the engine's result, negative when not applied. */
  int setFilter(int filterId, Map<String, String> params);

  void setPlaybackParam(int paramType, String paramValue);

  void setColorAdjust(int adjustType, float value1, float value2, float value3, float value4);

  /** Switches the audio track in place to the one named trackName. */
  void switchTo(String trackName);

}
