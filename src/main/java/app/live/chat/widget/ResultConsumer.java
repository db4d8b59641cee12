/*
 * A channel callback that discards every result; its constructor ignores the presenter it is
 * given.
 */
package app.live.chat.widget;

import app.live.kit.core.api.ChannelCallback;

import java.util.Map;

public class ResultConsumer implements ChannelCallback {
        public ResultConsumer(LiveChatWidget presenter) {
        }

    @Override
    public void onResult(Map<String, Object> result) {

    }
}
