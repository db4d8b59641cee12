package app.video.detail.playend.cover;

import app.module.detail.playend.snapshot.CoverImageRequest;
import image.loader.ImageLoader;
import image.loader.ImageRequest;
import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageSuccessEvent;

/**
 * Preloads a detail cover itself (no snapshot): the loaded image is handed to the views waiting
 * for this url, as a snapshot request's would be.
 */
public class CoverImageLoader extends CoverImageRequest {

    public CoverImageLoader(String url) {
        super(url);
        this.imageUrl = url;
        this.resolvedUrl = url;
    }

    /**
     * Starts loading the cover, through the memory cache when useCache, else around it; listener
     * (may be null) hears the load's outcome as well.
     */
    public void loadImage(boolean useCache, final EventHandler<Event2> listener) {
        ImageRequest load = ImageLoader.getInstance().load(imageUrl);
        if (!useCache) {
            load.disableCache();
        }
        load.successListener = new EventHandler<Event2>() {
            @Override
            public boolean onHappen(Event2 event) {
                if (event instanceof ImageSuccessEvent) {
                    cachedResult = ((ImageSuccessEvent) event).drawable;
                    setDrawable(((ImageSuccessEvent) event).drawable);
                }
                return listener == null || listener.onHappen(event);
            }
        };
        load.failListener = new EventHandler<Event2>() {
            @Override
            public boolean onHappen(Event2 event) {
                skipped = true;
                return listener == null || listener.onHappen(event);
            }
        };
        load.start();
    }
}
