package app.evnelor.trumpet.superpop;

import com.youku.evnelor.view.superpop.SuperTrumpetView;
import com.youku.gaiax.GaiaX;

import app.core.template.event.gesture.GaiaXEvent;

/**
 * Template events of the super trumpet's small bubble: the button counts as a click, the close
 * action hides the bubble and reports the close (message 1).
 */
public class SuperTrumpetEventListener implements GaiaX.d_2 {

    public final SuperTrumpetView view;

    public SuperTrumpetEventListener(SuperTrumpetView view) {
        this.view = view;
    }

    @Override
    public void onEvent(GaiaXEvent event) {
        if ("button".equals(event.action)) {
            view.reportClick(false);
        } else if ("close-layout".equals(event.action)) {
            view.sendDelayedMessage(0, 1);
        }
    }
}
