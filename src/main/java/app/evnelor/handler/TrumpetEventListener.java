package app.evnelor.handler;

import com.youku.evnelor.view.EvneLorTrumpetView;

import app.platform.image.Event2;
import app.platform.image.EventHandler;
import app.platform.image.ImageFailEvent;

/**
 * Dismisses the trumpet view when image loading fails. The cast requires that only ImageFailEvent
 * instances reach this handler.
 */
public class TrumpetEventListener implements EventHandler {

    public final EvneLorTrumpetView trumpetView;

    public TrumpetEventListener(EvneLorTrumpetView evneLorTrumpetView) {
        this.trumpetView = evneLorTrumpetView;
    }

    @Override
    public boolean onHappen(Event2 event) {
        ImageFailEvent imageFailEvent = (ImageFailEvent) event;
        EvneLorTrumpetView.dismissOnce(this.trumpetView);
        return true;
    }
}
