package common.image.loader.bitmap;

import android.graphics.Bitmap;

/** A step that turns a loaded image's bitmap into the one shown (e.g. a fade or a blur). */
public interface ImageProcessor {
    /** Hands out the bitmaps a processor draws its result into. */
    interface ProcessorContext {
        Bitmap createBitmap(int width, int height, Bitmap.Config config);
    }

    /** The processed bitmap of the image loaded from key; new bitmaps come from context. */
    Bitmap transform(String key, ProcessorContext context, Bitmap bitmap);

    /** Names the processing, so results of different steps are told apart. */
    String getId();
}
