/*
 * Image-load failure handler that casts the incoming event to a failure event, ignores it and
 * returns false.
 */
package app.player.helpers;

import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageFailEvent;

public final class NoopHappenListener implements EventHandler {
    @Override
    public boolean onHappen(Event2 event) {
        ImageFailEvent failEvent = (ImageFailEvent) event;
        return false;
    }
}
