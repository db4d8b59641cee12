package app.evnelor.trumpet.letter;

import com.youku.evnelor.view.push.OpenPersonalLetterView;
import com.youku.gaiax.GaiaX;

import app.core.template.event.gesture.GaiaXEvent;

/**
 * Template events of the personal-letter layer: the button turns the push switch on and closes the
 * layer, the close action only closes it.
 */
public class LetterEventListener implements GaiaX.d_2 {

    public final OpenPersonalLetterView view;

    public LetterEventListener(OpenPersonalLetterView view) {
        this.view = view;
    }

    @Override
    public void onEvent(GaiaXEvent event) {
        if ("button".equals(event.action)) {
            view.reported = true;
            view.setPushSwitch();
            view.closeOnce();
        } else if ("close-layout".equals(event.action)) {
            view.closeOnce();
        }
    }
}
