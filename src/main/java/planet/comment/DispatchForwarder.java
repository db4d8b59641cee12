/*
 * Passes each message from the channel to the static StarChatFragment.handleDispatch, together
 * with the fragment captured at construction.
 */
package planet.comment;

import com.youku.starchat.StarChatFragment;

import planet.channel.message.listener.McDispatchListener;
import planet.channel.message.model.McMessage;

public class DispatchForwarder implements McDispatchListener {
  public final StarChatFragment fragment;

  public DispatchForwarder(StarChatFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onDispatch(McMessage message) {
    StarChatFragment.handleDispatch(fragment, message);
  }
}
