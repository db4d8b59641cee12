/*
 * Serves as a shared, stateless listener for image-load failures that takes no action and returns
 * false; a non-failure event throws ClassCastException at the cast.
 */
package app.card.background;

import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageFailEvent;

public final class NoOpEventListener<T extends Event2> implements EventHandler {
    public static final NoOpEventListener instance = new NoOpEventListener<>();

    @Override
    public boolean onHappen(Event2 anEvent) {
        ImageFailEvent imageFailEvent = (ImageFailEvent) anEvent;
        return false;
    }
}
