/*
 * Relays channel events the same way as McDispatchRelay. It logs the event, then posts
 * delegate.onEvent with the same event, message and map to the main thread.
 */
package planet.comment;

import com.youku.live.messagechannel.callback.MCChannelEvent;

import java.util.Map;

import planet.channel.message.listener.McEventListener;

public final class McEventRelay implements McEventListener {
  public final McEventListener delegate;

  public McEventRelay(McEventListener delegate) {
    this.delegate = delegate;
  }

  @Override public void onEvent(final MCChannelEvent event, final String message, final Map<String, Object> map) {
    StarChatUtils.logInfo(StarChatUtils.MC_TAG, "onEvent " + event);
    // The map is passed by reference, so changes made to it before the posted call runs are seen
    // by the delegate.
    UiHandler.mainHandler.post(new Runnable() {
      @Override public void run() {
        delegate.onEvent(event, message, map);
      }
    });
  }
}
