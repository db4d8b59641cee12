/*
 * Filters events coming from a rendered template and forwards only those whose data has event
 * "custom" to the owning container, together with the name taken from the event's params.
 */
package app.babyinfo.alvenia;

import app.core.debug.api.config.DebugConfig;
import app.core.template.event.gesture.GaiaXEvent;

import com.alibaba.fastjson.JSONObject;
import com.youku.gaiax.GaiaX;

import kotlin.jvm.internal.Intrinsics;

public final class AlveNiaEventListener implements GaiaX.d_2 {
    public final BaseAlveNiaContainer owner;

    public AlveNiaEventListener(BaseAlveNiaContainer owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(GaiaXEvent eventParams) {
        Intrinsics.checkNotNullParameter(eventParams, "eventParams");
        String name = null;
        JSONObject eventData = eventParams.data;
        // Missing data leaves event null, so nothing is forwarded; a custom event without params
        // is still forwarded with both name and params null, which the step views' name checks
        // then ignore.
        String event = eventData == null ? null : eventData.getString("event");
        JSONObject eventData2 = eventParams.data;
        JSONObject params = eventData2 == null ? null : eventData2.getJSONObject("params");
        if ("custom".equals(event)) {
            BaseAlveNiaContainer container = this.owner;
            if (params != null) {
                name = params.getString("name");
            }
            container.onCustomEvent(name, params);
        }
        if (DebugConfig.isDebug()) {
            eventParams.toString();
        }
    }
}
