/*
 * Event handler that casts each event to ImageFailEvent and always answers false; any other event
 * type throws ClassCastException.
 */
package app.vip.center;

import image.loader.event.EventHandler;
import image.loader.event.Event2;
import image.loader.event.ImageFailEvent;

public final class NeverHappenCondition implements EventHandler {
    @Override
    public boolean onHappen(Event2 evt) {
        ImageFailEvent e = (ImageFailEvent)evt;
        return false;
    }
}
