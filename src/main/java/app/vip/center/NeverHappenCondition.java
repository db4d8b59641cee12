package app.vip.center;

import app.image.event.EventHandler;
import app.image.event.Event2;
import app.image.event.ImageFailEvent;

public final class NeverHappenCondition implements EventHandler {
    @Override
    public boolean onHappen(Event2 evt) {
        // Always returns false. The cast throws for events that are not ImageFailEvent.
        ImageFailEvent e = (ImageFailEvent)evt;
        return false;
    }
}
