/*
 * Maps media-session transport controls onto the headset helper's player. Pause and play both go
 * to togglePlayback. Skip-to-next posts a play-next request on the player context's event bus.
 */
package app.detail.display;

import android.media.session.MediaSession;

import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.oneplayer.PlayerContext;

import java.util.HashMap;

public class MediaSessionCallback extends MediaSession.Callback {

  public final HeadsetHelper helper;

  public MediaSessionCallback(HeadsetHelper param) {
    helper = param;
  }

  @Override
  public void onPause() {
    super.onPause();

    HeadsetHelper.togglePlayback(helper);
  }


  @Override
  public void onPlay() {
    super.onPlay();
    HeadsetHelper.togglePlayback(helper);
  }

  @Override
  public void onSkipToNext() {
    // With no player context or event bus, the skip request is dropped silently.
    super.onSkipToNext();

    PlayerContext ctx = helper.playerContext;
    if (ctx != null && ctx.getEventBus() != null) {
      EventBus eventBus = ctx.getEventBus();
      Event event = new Event("kubus://player/request/play_next");
      HashMap<String, Object> hashMap = new HashMap<>();
      // The request carries value false in its data map.
      hashMap.put("value", false);
      event.data = hashMap;
      eventBus.post(event);
    }
  }
}
