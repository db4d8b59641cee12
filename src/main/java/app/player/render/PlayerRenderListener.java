/*
 * Tracks whether the player is in a playing state. On real video start, language change or quality
 * change, it posts a render-changed event carrying that state to the player's event bus. The last
 * reported state is held in renderActive, which starts false.
 */
package app.player.render;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.player.helpers.PlayerHelper;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;

/**
 * 监听播放事件，在播放器渲染状态变化时抛出事件
 */
public class PlayerRenderListener {

  public PlayerContext playerContext;
  public boolean renderActive = false;

  public PlayerRenderListener(PlayerContext playerContext) {
    this.playerContext = playerContext;
  }

  @Subscribe(eventType = {
      "kubus://player/notification/on_real_video_start",
      "kubus://player/notification/on_change_language",
      "kubus://player/notification/on_quality_change_success"
  }, priority = 1, threadMode = ThreadMode.POSTING)
  public void handleEvent(Event event) {
    boolean curSystemPlayer = PlayerHelper.isPlayingState(playerContext);
    boolean enableDebug = Logger2.debugEnabled;

    if (enableDebug) Logger2.logVerbose("PlayerRender", MiscUtils.newBuilder("[handleEvent] event : ").append(event.type).append(", isCurrentSystemPlayer : ").append(curSystemPlayer).toString());

    // Only a change is posted: the first event while playing posts true, and later events with the
    // same state post nothing; a null playerContext still updates renderActive.
    if(renderActive != curSystemPlayer) {
      renderActive = curSystemPlayer;
      if (enableDebug) Logger2.logVerbose("PlayerRender", "[handleEvent] post event : player render changed");
      if(playerContext != null) {
        Event newEvent = new Event("kubus:////player/notification/request/player/render/changed");
        newEvent.data = renderActive;
        playerContext.getEventBus().post(newEvent);
      }
    }

  }

}
