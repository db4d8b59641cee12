package app.danmaku.scale;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * The shade behind a widened view: a gradient from transparent at the added edge to dark,
 * running left to right (orientation 0) or top to bottom (orientation 1).
 */
public class ScaleBackgroundDrawable extends Drawable {
    public int orientation;
    public float[] stops = {0.0f, 0.17f, 1.0f};
    public int[] colors = {0, 0xE6000000, 0xE6000000};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty()) {
            return;
        }
        float endX = orientation == 0 ? bounds.right : bounds.left;
        float endY = orientation == 0 ? bounds.top : bounds.bottom;
        paint.setShader(new LinearGradient(bounds.left, bounds.top, endX, endY, colors, stops, Shader.TileMode.CLAMP));
        canvas.drawRect(bounds, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
