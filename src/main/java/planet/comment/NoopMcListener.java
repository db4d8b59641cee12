/*
 * Channel event listener that ignores every event; the fragment passed to the constructor is not
 * stored.
 */
package planet.comment;

import com.youku.live.messagechannel.callback.MCChannelEvent;
import com.youku.starchat.StarChatFragment;

import java.util.Map;

import planet.channel.message.listener.McEventListener;

public class NoopMcListener implements McEventListener {
  public NoopMcListener(StarChatFragment fragment) {
  }

  @Override public void onEvent(MCChannelEvent event, String message, Map<String, Object> map) {
  }
}
