/*
 * Image-load event handler that puts the loaded drawable into the ImageView given at construction.
 */
package ad.boot.dialog.ui;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import app.ads.vb.AdConfig;
import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageSuccessEvent;

public class ImageEventListener implements EventHandler {

    public final ImageView imageView;

    public ImageEventListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean onHappen(Event2 event) {
        // Only ImageSuccessEvent may be delivered here; any other Event2 subtype would throw
        // ClassCastException at this cast.
        ImageSuccessEvent imageSuccessEvent = (ImageSuccessEvent) event;
        if (AdConfig.DEBUG) {
            String tag = "onHappen: success event = " + imageSuccessEvent;
        }
        if (imageSuccessEvent != null) {
            BitmapDrawable drawable = imageSuccessEvent.drawable;
            // Intermediate results are skipped, so the view only ever receives the final image,
            // and a null drawable leaves the current one in place.
            if (drawable != null && !imageSuccessEvent.intermediate) {
                this.imageView.setImageDrawable(drawable);
            }
        }
        return false;
    }
}
