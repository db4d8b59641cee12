/*
 * Routes GaiaX template events for one DynamicCorner by their action string. A "background-parent"
 * action is handled as a content click. A "close-layout" action reports a click close to
 * PopMonitor and then calls sendDelayed(2, 0L) on the corner.
 */
package app.evnelor.alvenia;

import com.youku.gaiax.GaiaX;
import com.youku.evnelor.view.custom.DynamicCorner;

import app.evnelor.util2.PopMonitor;

import app.core.template.event.gesture.GaiaXEvent;

public class DynamicCornerEventListener implements GaiaX.d_2 {
    public final DynamicCorner dynamicCorner;
    public DynamicCornerEventListener(DynamicCorner dynamicCorner) {
        this.dynamicCorner = dynamicCorner;
    }

    @Override
    public void onEvent(GaiaXEvent alveNiaEvent) {
        String type = alveNiaEvent.action;
        // A null action throws NullPointerException at this switch, and any action that matches
        // neither case has no effect.
        switch (type) {
            case "background-parent":
                dynamicCorner.onContentClick();
                break;

            case "close-layout":
                PopMonitor.getInstance().onClose(dynamicCorner.baseConfigItem, "click");
                dynamicCorner.sendDelayed(2, 0L);
                break;
        }
    }
}
