/*
 * Turns view events whose params carry an "event" object into a throttled refresh of the
 * template's helper, using index -1 and the bridge's current render request; the other callback
 * does nothing.
 */
package template.script;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.youku.gaiax.GaiaX;

public class ViewEventHandler implements GaiaX.a_2 {
    public final TemplateBinder.ScriptBridge bridge;

    public ViewEventHandler(TemplateBinder.ScriptBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void a(String componentId, View view, JSONObject absoluteParams) {
        //none implementation
    }

    @Override
    public void b(String componentId, View view, JSONObject absoluteParams) {
        // Non-object event values and a missing helper are ignored, and the request stays null
        // until renderView has run.
        if (absoluteParams.containsKey("event")) {
            final Object event = absoluteParams.get("event");
            if (event instanceof JSONObject) {
                final JSONObject playerEvent = (JSONObject) event;

                TemplateBinder template = bridge.template;
                if (template != null && template.renderer != null) {
                    template.renderer.throttledRefresh(null, playerEvent, -1, bridge.alveNiaRender, new ActionCallback(bridge, playerEvent));
                }
            }
        }
    }
}
