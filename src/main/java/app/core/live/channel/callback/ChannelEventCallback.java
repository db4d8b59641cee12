package app.core.live.channel.callback;

import planet.channel.message.listener.McEventListener;

/** Receives the live message channel's own events; the same callback as {@link McEventListener}. */
public interface ChannelEventCallback extends McEventListener {
}
