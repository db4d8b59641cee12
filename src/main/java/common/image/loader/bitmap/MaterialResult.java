package common.image.loader.bitmap;

import android.graphics.Bitmap;

/**
 * Hands out the bitmaps image processors draw into (new ones of the asked size and config);
 * blurMode is the shared instance the feed's blur uses.
 */
public class MaterialResult implements ImageProcessor.ProcessorContext {
    public static final MaterialResult blurMode = new MaterialResult();

    @Override
    public Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), config == null ? Bitmap.Config.ARGB_8888 : config);
    }
}
