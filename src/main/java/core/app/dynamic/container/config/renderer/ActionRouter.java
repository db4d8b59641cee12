package core.app.dynamic.container.config.renderer;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.youku.upgc.dynamic.gaiax.config.model.extend.Hightlight;

import core.app.dynamic.container.helper.HighlightCallback;

/** Wires the clicks of a template's nodes to the card's actions. */
public final class ActionRouter {

    private ActionRouter() {
    }

    /**
     * A node's params pass through: a node whose params carry a "highlight" (an object with its
     * action) tells the callback of that highlight when its view is clicked; otherwise a node whose
     * params carry "data" hands that data on when clicked. Returns the params unchanged.
     */
    public static Object processHighlight(View view, final JSONObject params, JSONObject component, final HighlightCallback callback) {
        if (view == null || params == null || callback == null) {
            return params;
        }
        final JSONObject highlight = params.getJSONObject("highlight");
        final JSONObject data = params.getJSONObject("data");
        if (highlight == null && data == null) {
            return params;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (highlight != null) {
                    callback.onHighlight(highlight.toJavaObject(Hightlight.class));
                } else {
                    callback.onData(data);
                }
            }
        });
        return params;
    }
}
