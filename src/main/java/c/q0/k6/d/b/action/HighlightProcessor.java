/*
 * Handles highlight events by passing the event's view, params and component to
 * ActionRouter.processHighlight with a callback. Each highlight delivered to that callback is run
 * through the root action handler and then reported with the event's params. Data callbacks are
 * ignored.
 */
package c.q0.k6.d.b.action;

import core.app.dynamic.container.config.renderer.ActionRouter;
import core.app.dynamic.container.helper.HighlightCallback;
import app.main.dynamic.core.util.FileUtil;
import core.app.template.process.event.GaiaXDataEvent;

import com.alibaba.fastjson.JSONObject;
import com.youku.gaiax.GaiaX;
import com.youku.upgc.dynamic.gaiax.config.model.extend.Hightlight;

public class HighlightProcessor implements GaiaX.b_2 {

    public final ActivityActionHandler.RootActionHandler handler;

    public HighlightProcessor(ActivityActionHandler.RootActionHandler handler) {
        this.handler = handler;
    }

    @Override
    public Object process(final GaiaXDataEvent event) {
        // The anonymous callback captures the event, so the report uses the params of the event
        // that started this highlight.
        return ActionRouter.processHighlight(event.view, event.params, event.component, new HighlightCallback() {
            @Override
            public void onData(JSONObject data) {

            }

            @Override
            public void onHighlight(Hightlight light) {
                // The action is handled before the report is sent.
                handler.handleAction(light.action);
                FileUtil.reportHighlight(light, event.params);
            }
        });
    }
}
