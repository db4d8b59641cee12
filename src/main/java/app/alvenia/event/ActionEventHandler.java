/*
 * Converts the JSON payload of a GaiaX event into an Action and passes it, with the context from
 * DebugConfig, to DebugModule.reportActionClick. Events with no data are ignored.
 */
package app.alvenia.event;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Action;
import com.youku.gaiax.GaiaX;
import com.youku.gaiax.provider.module.js.AlveNiaCustomDialogView;

import java.util.Objects;

import app.core.template.event.gesture.GaiaXEvent;
import app.core.debug.api.config.DebugConfig;

public class ActionEventHandler implements GaiaX.d_2 {
    public final AlveNiaCustomDialogView view;

    public ActionEventHandler(AlveNiaCustomDialogView alveNiaCustomDialogView) {
        this.view = alveNiaCustomDialogView;
    }

    @Override
    public void onEvent(GaiaXEvent alveNiaEvent) {
        // Throws NullPointerException if the handler was built with a null view.
        Objects.requireNonNull(this.view);
        JSONObject eventData = alveNiaEvent.data;
        if (eventData != null) {
            Action action = null;
            // If the payload does not convert, the exception is printed and the report still goes
            // out with a null action.
            try {
                action = eventData.toJavaObject(Action.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            DebugModule.reportActionClick(DebugConfig.getContext(), action, null);
        }
    }
}
