/*
 * Wraps another dispatch listener. It logs each message id on the calling thread, then posts the
 * delegate call to UiHandler.mainHandler. The delegate therefore runs on the main thread, in the
 * order the messages were posted.
 */
package planet.comment;

import app.common.helpers.MiscUtils;
import planet.channel.message.listener.McDispatchListener;
import planet.channel.message.model.McMessage;

public final class McDispatchRelay implements McDispatchListener {
  public final McDispatchListener delegate;

  public McDispatchRelay(McDispatchListener delegate) {
    this.delegate = delegate;
  }

  @Override public void onDispatch(final McMessage message) {
    StarChatUtils.logInfo(StarChatUtils.MC_TAG, MiscUtils.logBuilder("onDispatch ").append(message.msgId).toString());
    // 转到主线程分发
    UiHandler.mainHandler.post(new Runnable() {
      @Override public void run() {
        delegate.onDispatch(message);
      }
    });
  }
}
