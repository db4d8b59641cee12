/*
 * Image-loader success handler that removes the just-loaded image's URL from the image cache, then
 * returns false.
 */
package app.player.helpers;

import image.loader.ImageLoader;
import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageSuccessEvent;

public final class CacheRemoveCallback implements EventHandler {
	@Override
	public boolean onHappen(Event2 event) {
		// The cast means this handler only works as a success listener; any other event type
		// throws ClassCastException.
		ImageSuccessEvent onCutImageSuccess = (ImageSuccessEvent) event;
		String imageUrlTinyCut = onCutImageSuccess.url;
		ImageLoader.instance().clearCache(imageUrlTinyCut, false);
		return false;
	}
}
