package base.media.live.widgets.engine.listener;

import app.main.live.widgets.api.WidgetContext;
import app.player.plugin.impl.WidgetConfig;
import com.youku.live.widgets.model.template.WidgetModel;

/** A widget initialised with its host, its model from the room template and its config. */
public interface DataListener {
    void initWithData(WidgetContext host, WidgetModel widgetModel, WidgetConfig widgetConfig);
}
