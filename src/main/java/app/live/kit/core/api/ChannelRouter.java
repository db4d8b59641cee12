package app.live.kit.core.api;

import app.media.live.widget.plugin.PluginHost;

import java.util.Map;

/**
 * A message channel of a live room (e.g. the "DagoChannel" plugin): a call named by "to"
 * ("addListener", "removeListener", "insertMessage", ...) with its params; the answer goes to
 * onCallback, a failure to onError.
 */
public interface ChannelRouter {
    void dispatch(PluginHost renderer, String to, Map<String, Object> params, ChannelCallback onCallback, ChannelCallback onError);
}
