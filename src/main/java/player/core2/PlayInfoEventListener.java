package player.core2;

import app.player.playinfo.PlaySessionHolder;

import com.youku.playerservice.axp.axpinterface.InternalPlayerEventListener;

/**
 * PlayInfo状态事件通知者.
 */
public interface PlayInfoEventListener extends InternalPlayerEventListener {

  /**
   * 播放信息改变事件.
   */
  void onPlayInfoChanged(PlaySessionHolder playSession);
  
}
