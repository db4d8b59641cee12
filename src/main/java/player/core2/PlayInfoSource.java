package player.core2;

import app.player.module.ModuleManager;
import app.player.playinfo.PlaySession;
import app.stream.MediaStream;

import com.youku.playerservice.axp.axpinterface.InternalPlayerEventListener;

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

}
