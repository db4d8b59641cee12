package planet.channel.message.listener;

import com.youku.live.messagechannel.callback.MCChannelEvent;

import java.util.Map;

/** Receives the message channel's own events (opened, closed, failed) with a message and details. */
public interface McEventListener {
    void onEvent(MCChannelEvent event, String message, Map<String, Object> map);
}
