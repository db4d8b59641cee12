package base.media.live.widgets.engine;

import java.util.Map;

import app.main.live.widgets.api.ResultCallback;
import app.main.live.widgets.api.WidgetContext;

/** A widget that takes method calls from script by name. */
public interface ChannelRouter {
    void invokeFromJs(WidgetContext host, String name, Map<String, Object> data,
            ResultCallback onSuccess, ResultCallback onFailure);
}
