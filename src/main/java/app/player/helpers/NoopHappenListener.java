package app.player.helpers;

import app.image.event.Event2;
import app.image.event.EventHandler;
import app.image.event.ImageFailEvent;

/**
 * Ignores image load failures. The cast throws for any event that is not an ImageFailEvent.
 */
public final class NoopHappenListener implements EventHandler {
    @Override
    public boolean onHappen(Event2 event) {
        ImageFailEvent failEvent = (ImageFailEvent) event;
        return false;
    }
}
