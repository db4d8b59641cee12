package player.core2;

import app.player.playinfo.PlaySessionHolder;

import com.youku.playerservice.axp.axpinterface.InternalPlayerEventListener;

import java.util.Map;

/**
 * PlayInfo状态事件通知者.
 */
public interface PlayInfoEventListener extends InternalPlayerEventListener {

  /**
   * 播放信息改变事件.
   */
  void onPlayInfoChanged(PlaySessionHolder playSession);
  

  /** The player started or resumed. */
  default void onStart() {}

  /** The play was stopped. */
  default void onStop() {}

  /** The service was released. */
  default void onRelease() {}

  /** A seek left the trial window; position is the seek target. */
  default void onTrialEnd(int position) {}

  /** A quality change ended; qualityMap holds "from" and "to" when known. */
  default void onQualityChangeFinished(boolean success, Map<String, Object> qualityMap) {}

  /** The play position moved, in ms. */
  default void onCurrentPositionUpdate(int position) {}

  /** A named notice of the service (e.g. "onReplacementRequestFinished"). */
  default void onInfo(String name, Map<String, Object> params) {}
}
