/*
 * Image-load failure handler that dismisses the trumpet view through
 * EvneLorTrumpetView.dismissOnce and always returns true.
 */
package app.evnelor.handler;

import com.youku.evnelor.view.EvneLorTrumpetView;

import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageFailEvent;

public class TrumpetEventListener implements EventHandler {

    public final EvneLorTrumpetView trumpetView;

    public TrumpetEventListener(EvneLorTrumpetView evneLorTrumpetView) {
        this.trumpetView = evneLorTrumpetView;
    }

    @Override
    public boolean onHappen(Event2 event) {
        // The cast assumes only ImageFailEvent instances arrive here; any other Event2 would throw
        // ClassCastException.
        ImageFailEvent imageFailEvent = (ImageFailEvent) event;
        EvneLorTrumpetView.dismissOnce(this.trumpetView);
        return true;
    }
}
