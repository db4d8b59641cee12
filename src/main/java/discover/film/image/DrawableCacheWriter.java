/*
 * Image-load event handler that stores a successful load's drawable in the shared cache held by
 * ImageCacheHolder, under the key given at construction, and always returns false from onHappen.
 */
package discover.film.image;

import android.graphics.drawable.Drawable;

import image.loader.event.EventHandler;
import image.loader.event.ImageEvent;
import image.loader.event.ImageSuccessEvent;

public final class DrawableCacheWriter<T extends ImageEvent> implements EventHandler {
    public final String cacheKey;

    public DrawableCacheWriter(String cacheKey) {
        super();
        this.cacheKey = cacheKey;
    }

    @Override
    public boolean onHappen(ImageEvent event) {
        // The cast throws ClassCastException for any event that is not an ImageSuccessEvent; a
        // null event passes the cast and is ignored.
        ImageSuccessEvent successEvent = (ImageSuccessEvent) event;
        if (successEvent != null) {
            Drawable drawable = successEvent.drawable;
            if (drawable != null) {
                DrawableLruCache cache = ImageCacheHolder.cache;
                cache.put(cacheKey, drawable);
            }
        }
        return false;
    }
}
