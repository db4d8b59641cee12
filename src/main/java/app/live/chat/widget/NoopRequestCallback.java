/*
 * A request callback that ignores the response; its constructor does not keep the presenter it is
 * given.
 */
package app.live.chat.widget;

import com.youku.live.dsl.network.IRequestCallback;
import com.youku.live.dsl.network.IResponse;

public class NoopRequestCallback implements IRequestCallback {
    public NoopRequestCallback(final LiveChatWidget presenter) {
    }

    @Override
    public void onCallback(IResponse data) {

    }
}
