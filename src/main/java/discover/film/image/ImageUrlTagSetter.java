/*
 * Handler for a failed image load that reloads the view from the URL string stored in its tag
 * under key -10188, and always returns true.
 */
package discover.film.image;

import com.youku.resource.widget.YKImageView;

import image.loader.event.EventHandler;
import image.loader.event.ImageEvent;
import image.loader.event.ImageFailEvent;

public final class ImageUrlTagSetter<T extends ImageEvent> implements EventHandler {
    public final YKImageView imageView;

    public ImageUrlTagSetter(YKImageView imageView) {
        super();
        this.imageView = imageView;
    }

    @Override
    public boolean onHappen(ImageEvent event) {
        ImageFailEvent failEvent = (ImageFailEvent) event;
        YKImageView imageView = this.imageView;
        // falls back to the url kept in the view's tag
        Object object = imageView.getTag(-10188);
        // A missing tag or one that is not a String passes null to setImageUrl.
        imageView.setImageUrl(object instanceof String ? (String) object : null);
        return true;
    }
}
