package app.detail.select;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * A card background: a rounded rectangle with a fill, an optional one-pixel stroke and a soft
 * shadow around it. The shadow is drawn with a shadow layer, so its view draws in software.
 * Sizes are pixels.
 */
public class RoundRectDrawable extends Drawable {

    /** How to draw it: corner radius, fill colour, shadow size and the shadow's offset. */
    public static class Builder {
        public int radius;
        public int color;
        public int shadowSize;
        public int shadowOffsetLeft;
        public int shadowOffsetTop;
        public int strokeColor = Color.TRANSPARENT;
        public int shadowColor = 0x0F000000;

        public RoundRectDrawable build() {
            return new RoundRectDrawable(this);
        }
    }

    private final Builder spec;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private RoundRectDrawable(Builder spec) {
        this.spec = spec;
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(spec.color);
        if (spec.shadowSize > 0) {
            fillPaint.setShadowLayer(spec.shadowSize, spec.shadowOffsetLeft, spec.shadowOffsetTop, spec.shadowColor);
        }
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(1);
        strokePaint.setColor(spec.strokeColor);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int inset = spec.shadowSize;
        rect.set(bounds.left + inset - Math.min(0, spec.shadowOffsetLeft),
                bounds.top + inset - Math.min(0, spec.shadowOffsetTop),
                bounds.right - inset - Math.max(0, spec.shadowOffsetLeft),
                bounds.bottom - inset - Math.max(0, spec.shadowOffsetTop));
        canvas.drawRoundRect(rect, spec.radius, spec.radius, fillPaint);
        if (Color.alpha(spec.strokeColor) != 0) {
            canvas.drawRoundRect(rect, spec.radius, spec.radius, strokePaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        fillPaint.setAlpha(alpha);
        strokePaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /** Gives view the rounded, stroked and shadowed background. */
    public static void applyRoundRect(View view, int fillColor, int strokeColor, int radius, int shadowColor,
                                      int shadowSize, int shadowOffsetLeft, int shadowOffsetTop) {
        if (view == null) {
            return;
        }
        Builder builder = new Builder();
        builder.radius = radius;
        builder.color = fillColor;
        builder.strokeColor = strokeColor;
        builder.shadowColor = shadowColor;
        builder.shadowSize = shadowSize;
        builder.shadowOffsetLeft = shadowOffsetLeft;
        builder.shadowOffsetTop = shadowOffsetTop;
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(view, builder.build());
    }

    public static void setRoundRect(View view, int fillColor, int strokeColor, int radius, int shadowColor,
                                    int shadowSize, int shadowOffsetLeft, int shadowOffsetTop) {
        applyRoundRect(view, fillColor, strokeColor, radius, shadowColor, shadowSize, shadowOffsetLeft, shadowOffsetTop);
    }

    public static void setRoundRectBackground(View view, int fillColor, int strokeColor, int radius, int shadowColor,
                                              int shadowSize, int shadowOffsetLeft, int shadowOffsetTop) {
        applyRoundRect(view, fillColor, strokeColor, radius, shadowColor, shadowSize, shadowOffsetLeft, shadowOffsetTop);
    }
}
