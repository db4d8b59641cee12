// Stand-in for the image library's success event (image.loader, an outside image SDK): the
// decoded image of a URL.
package image.loader.event;

import android.graphics.drawable.BitmapDrawable;

public class ImageSuccessEvent extends ImageEvent {
    public final BitmapDrawable drawable;
    /** True for a preview image that a better one follows; this library sends final images only. */
    public final boolean intermediate;

    public ImageSuccessEvent(String url, BitmapDrawable drawable, boolean intermediate) {
        super(url);
        this.drawable = drawable;
        this.intermediate = intermediate;
    }
}
