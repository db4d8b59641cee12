package planet.channel.message.listener;

import planet.channel.message.model.McMessage;

/** Receives the messages the message channel dispatches. */
public interface McDispatchListener {
    void onDispatch(McMessage message);
}
