package app.ui.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A rounded card background with a soft shadow around it: the card (fill and stroke) is drawn
 * inset by the shadow radius, with the shadow offset by (offsetX, offsetY).
 */
public class ShadowDrawable extends Drawable {
    private final Builder style;
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF cardRect = new RectF();
    private final Path path = new Path();

    /** The look of the background. Corner radii are top-left, top-right, bottom-right, bottom-left. */
    public static class Builder {
        public int bgColor;
        public int strokeColor;
        public int strokeWidth;
        public int shadowColor;
        public int shadowRadius;
        public int offsetX;
        public int offsetY;
        public final float[] cornerRadii = new float[8];

        public Builder setCornerRadii(int topLeft, int topRight, int bottomRight, int bottomLeft) {
            cornerRadii[0] = cornerRadii[1] = topLeft;
            cornerRadii[2] = cornerRadii[3] = topRight;
            cornerRadii[4] = cornerRadii[5] = bottomRight;
            cornerRadii[6] = cornerRadii[7] = bottomLeft;
            return this;
        }

        public ShadowDrawable build() {
            return new ShadowDrawable(this);
        }
    }

    /**
     * The same look given by single fields: colors[0] is the fill, the four radii are the corners.
     * Only the rounded rectangle (shapeType 1) is drawn.
     */
    public static class DrawableBuilder {
        public final int[] colors = new int[1];
        public int strokeWidth;
        public int strokeColor;
        public int topLeftRadius;
        public int topRightRadius;
        public int bottomRightRadius;
        public int bottomLeftRadius;
        public int shadowColor;
        public int shadowRadius;
        public int offsetX;
        public int offsetY;
        public int shapeType = 1;
        /** When set, the radius of all four corners. */
        public int cornerRadius;

        public ShadowDrawable build() {
            Builder builder = new Builder();
            builder.bgColor = colors[0];
            builder.strokeWidth = strokeWidth;
            builder.strokeColor = strokeColor;
            builder.shadowColor = shadowColor;
            builder.shadowRadius = shadowRadius;
            builder.offsetX = offsetX;
            builder.offsetY = offsetY;
            if (cornerRadius != 0) {
                builder.setCornerRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
            } else {
                builder.setCornerRadii(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius);
            }
            return builder.build();
        }
    }

    public ShadowDrawable(Builder style) {
        this.style = style;
        fillPaint.setColor(style.bgColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(style.strokeColor);
        strokePaint.setStrokeWidth(style.strokeWidth);
        shadowPaint.setColor(style.bgColor);
        if (style.shadowRadius > 0) {
            shadowPaint.setShadowLayer(style.shadowRadius, style.offsetX, style.offsetY, style.shadowColor);
        }
    }

    /** Gives the view this background; the shadow needs software drawing. */
    public static void setShadowBackground(View view, Drawable drawable) {
        if (view == null) {
            return;
        }
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.setBackground(drawable);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        int inset = style.shadowRadius;
        cardRect.set(bounds.left + inset - style.offsetX, bounds.top + inset - style.offsetY,
                bounds.right - inset - style.offsetX, bounds.bottom - inset - style.offsetY);
        path.reset();
        path.addRoundRect(cardRect, style.cornerRadii, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        if (style.shadowRadius > 0) {
            canvas.drawPath(path, shadowPaint);
        }
        canvas.drawPath(path, fillPaint);
        if (style.strokeWidth > 0) {
            canvas.drawPath(path, strokePaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        fillPaint.setAlpha(alpha);
        strokePaint.setAlpha(alpha);
        shadowPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
