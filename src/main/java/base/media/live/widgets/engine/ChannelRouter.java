package base.media.live.widgets.engine;

import java.util.Map;

import app.main.live.widgets.api.ResultCallback;
import app.main.live.widgets.api.WidgetContext;

/** A widget that takes method calls from script by name. */
public interface ChannelRouter {
    void invokeFromJs(WidgetContext host, String name, Map<String, Object> data,
            ResultCallback onSuccess, ResultCallback onFailure);

    /** The same call made from native code with the room's host (passed on when it is a widget context). */
    default void route(app.media.live.widget.plugin.PluginHost host, String name, Map<String, Object> data,
            ResultCallback onSuccess, ResultCallback onFailure) {
        invokeFromJs(host instanceof WidgetContext ? (WidgetContext) host : null, name, data, onSuccess, onFailure);
    }
}
