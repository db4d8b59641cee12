/*
 * Handles tracking events by reading the "ut" object from the event params and passing the view
 * and the params, with parameters built from that object, to ClickTracker.track. The constructor
 * keeps nothing.
 */
package c.q0.k6.d.b.action;

import android.view.View;

import app.core.dynamic.gaiax.action.ClickTracker;
import app.main.dynamic.core.util.FileUtil;
import app.core.template.event.gesture.GaiaXTrackEvent;

import com.alibaba.fastjson.JSONObject;
import com.youku.gaiax.GaiaX;

public class UtReportHandler implements GaiaX.l_2 {

    public UtReportHandler(ActivityActionHandler.RootActionHandler handler) {
    }

    @Override
    public void a(GaiaXTrackEvent event) {

        // Null or empty params end the call before any lookup, so nothing is tracked for such
        // events.
        if (event.params == null || event.params.isEmpty()) {
            return;
        }

        JSONObject ut = FileUtil.getJsonObject(event.params, "ut");
        View view = event.view;
        int position = event.index != null ? event.index : 0;
        ClickTracker.track(view, event.params, ClickTracker.buildParams(null, ut));
    }
}
