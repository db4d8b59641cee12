package app.ad.anim.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/** Draws one element's image with the element's matrix and paint. */
public class Renderer {
    public final Bitmap bitmap;

    public Renderer(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** A renderer of the image, or null without one. */
    public static Renderer of(Bitmap bitmap) {
        return bitmap == null ? null : new Renderer(bitmap);
    }

    /** @param elapsedTime how long the element has lived (ms); an image looks the same throughout */
    public void draw(Canvas canvas, Matrix matrix, Paint paint, long elapsedTime) {
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, matrix, paint);
        }
    }
}
