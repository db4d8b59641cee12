package app.danmaku.holder.decorator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import bitmap.decorator.BaseBitmapDecorator;

/**
 * Draws an overlay (the shared danmaku) into a given rectangle of the screen shot, scaled to fit
 * it. The screen shot must be mutable; it is drawn on in place and returned.
 */
public class ScreenShotOverlayDecorator extends BaseBitmapDecorator {
    public final Bitmap overlay;
    public final Rect dstRect;

    public ScreenShotOverlayDecorator(Bitmap overlay, Rect dstRect) {
        this.overlay = overlay;
        this.dstRect = dstRect;
    }

    @Override
    public Bitmap doProcess(Bitmap src) {
        if (src == null || overlay == null || !src.isMutable()) {
            return src == null ? null : (src.isMutable() ? src : null);
        }
        if (canvas == null) {
            canvas = new Canvas(src);
        }
        canvas.drawBitmap(overlay, null, dstRect, new Paint(Paint.FILTER_BITMAP_FLAG));
        return src;
    }
}
