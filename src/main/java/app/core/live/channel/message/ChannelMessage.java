package app.core.live.channel.message;

import planet.channel.message.model.McMessage;

/** One message of the live message channel: id, type and payload as in {@link McMessage}. */
public class ChannelMessage extends McMessage {
}
