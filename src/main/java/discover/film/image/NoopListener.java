/*
 * Stateless handler for failed loads, shared through INSTANCE, that does nothing and returns
 * false.
 */
package discover.film.image;

import image.loader.event.EventHandler;
import image.loader.event.ImageEvent;
import image.loader.event.ImageFailEvent;

public final class NoopListener<T extends ImageEvent> implements EventHandler {
    public static final NoopListener INSTANCE = new NoopListener<>();

    @Override
    public boolean onHappen(ImageEvent event) {
        // The cast throws for any event that is not an ImageFailEvent; null passes.
        ImageFailEvent failEvent = (ImageFailEvent) event;
        return false;
    }
}
