package app.core.live.channel.callback;

import app.core.live.channel.message.ChannelMessage;

/** Receives the messages the live message channel dispatches. */
public interface DispatchCallback {
    void onDispatch(ChannelMessage msg);
}
