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

}
