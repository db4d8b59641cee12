package common.feed.home.blur;

import android.content.Context;
import android.graphics.Bitmap;

import app.feedback.BlurTransformation;

import common.image.loader.bitmap.MaterialResult;

/** Blurs loaded cover images (radius and sampling as BlurTransformation). */
public class QualityMapper extends BlurTransformation {
    public QualityMapper(Context context, int radius, int sampling) {
        super(context, radius, sampling);
    }

    /**
     * The blurred copy of source, at the source's size (null for no source). key names the image
     * for the callback; the blur makes its own bitmaps, so supplier is not drawn from.
     */
    public Bitmap apply(String key, MaterialResult supplier, Bitmap source) {
        if (source == null) {
            return null;
        }
        return process(key == null ? "" : key, source);
    }
}
