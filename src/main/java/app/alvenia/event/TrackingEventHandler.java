/*
 * Turns a GaiaX track event into a map of string parameters and hands it to ServiceFacade.track
 * with the event's view and the tag "all_tracker". The parameters come from the Action's report
 * extension when the event data converts to an Action. Otherwise the map starts empty. Events that
 * lack either a view or data are dropped before any conversion.
 */
package app.alvenia.event;

import android.text.TextUtils;

import app.core.template.event.gesture.GaiaXTrackEvent;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Action;
import com.youku.gaiax.GaiaX;
import com.youku.gaiax.provider.module.js.AlveNiaCustomDialogView;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import c.q0.u2.api.app.stream.ServiceFacade;

public class TrackingEventHandler implements GaiaX.l_2 {
    public final AlveNiaCustomDialogView view;

    public TrackingEventHandler(AlveNiaCustomDialogView alveNiaCustomDialogView) {
        this.view = alveNiaCustomDialogView;
    }

    @Override
    public void a(GaiaXTrackEvent alveNiaTrackEvent) {
        Objects.requireNonNull(this.view);
        if (alveNiaTrackEvent.view != null && alveNiaTrackEvent.data != null) {
            Action action = null;
            try {
                action = alveNiaTrackEvent.data.toJavaObject(Action.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An empty map has no spm either, so the fallback below stores the string "null" as
            // arg1, because null + "" yields "null".
            Map<String, String> buildItemParams = action != null ? DebugModule.buildItemParams(action.getReportExtend(), null) : new HashMap<>();
            // Fall back to the spm value when no arg1 is given
            if (TextUtils.isEmpty(buildItemParams.get("arg1"))) {
                buildItemParams.put("arg1", buildItemParams.get("spm") + "");
            }
            ServiceFacade.track(alveNiaTrackEvent.view, buildItemParams, "all_tracker");
        }
    }
}
