/*
 * Image-load event handler that shows a successful load's bitmap drawable in the view it was built
 * with and always returns true. A null event or a null drawable leaves the view unchanged.
 */
package discover.film.image;

import android.graphics.drawable.BitmapDrawable;

import com.youku.resource.widget.YKImageView;

import image.loader.event.EventHandler;
import image.loader.event.ImageEvent;
import image.loader.event.ImageSuccessEvent;

public final class ImageDrawableSetter<T extends ImageEvent> implements EventHandler {
    public final YKImageView imageView;

    public ImageDrawableSetter(YKImageView imageView) {
        super();
        this.imageView = imageView;
    }

    @Override
    public boolean onHappen(ImageEvent event) {
        // Any event that is not an ImageSuccessEvent makes this cast throw, as in
        // DrawableCacheWriter.
        ImageSuccessEvent successEvent = (ImageSuccessEvent) event;
        if (successEvent != null) {
            BitmapDrawable drawable1 = successEvent.drawable;
            if (drawable1 != null) {
                imageView.setImageDrawable(drawable1);
            }
        }
        return true;
    }
}
