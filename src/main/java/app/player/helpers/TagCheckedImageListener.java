/*
 * Image-load success handler that puts the loaded bitmap into an ImageView only when the view's
 * tag still matches the tag it was created with. This way a late result does not replace an image
 * the view now shows for another request. It returns false.
 */
package app.player.helpers;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageSuccessEvent;

public final class TagCheckedImageListener implements EventHandler {
    public final ImageView imageView;
    public final int expectedTag;

    public TagCheckedImageListener(ImageView imageView, int expectedTag) {
        this.imageView = imageView;
        this.expectedTag = expectedTag;
    }

    @Override
    public boolean onHappen(Event2 event) {
        ImageSuccessEvent successEvent = (ImageSuccessEvent) event;
        BitmapDrawable drawable = successEvent.drawable;
        // A success without a drawable leaves the view unchanged.
        if (drawable != null) {
            // The tag must be an Integer or null, or the cast throws. A null tag is accepted, and
            // comparing tag with expectedTag unboxes the Integer, so values are compared rather
            // than object identities.
            Integer tag = (Integer) imageView.getTag();

            // Only apply the bitmap if the view was not re-tagged for another image meanwhile
            if (tag == null || tag == expectedTag) {
                Bitmap bitmap = drawable.getBitmap();
                imageView.setImageBitmap(bitmap);
            }
        }

        return false;
    }
}
