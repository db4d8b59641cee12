// Stand-in for the image library's success event (image.loader, an outside image SDK): the
// decoded image of a URL.
package image.loader.event;

import android.graphics.drawable.BitmapDrawable;

public class ImageSuccessEvent extends ImageEvent {
    public final BitmapDrawable drawable;
    /** True for a preview image that a better one follows; this library sends final images only. */
    public final boolean intermediate;
    /** Whether the image came from the memory cache rather than a fresh load. */
    public boolean fromCache;
    /** The same as fromCache: delivered at once from memory. */
    public boolean immediate;
    public boolean cached;
    /** This library keeps no disk or secondary cache: these stay false. */
    public boolean fromDisk;
    public boolean fromSecondary;
    /** A success event carries a decoded image: never failed (see ImageFailEvent for failures). */
    public final boolean failed = false;
    /** The same as intermediate. */
    public final boolean isPlaceholder;
    public final boolean isIntermediate;
    /** This library computes no palette of the image: never done. */
    public final boolean paletteDone = false;
    /** The same image as drawable. */
    public final BitmapDrawable bitmap;

    public ImageSuccessEvent(String url, BitmapDrawable drawable, boolean intermediate) {
        super(url);
        this.drawable = drawable;
        this.intermediate = intermediate;
        this.isPlaceholder = intermediate;
        this.isIntermediate = intermediate;
        this.bitmap = drawable;
    }

    /** The same event for an image loaded into the target view. */
    public ImageSuccessEvent(String url, BitmapDrawable drawable, boolean intermediate, android.widget.ImageView target) {
        this(url, drawable, intermediate);
        this.target = target;
    }

    public BitmapDrawable getDrawable() {
        return drawable;
    }
}
