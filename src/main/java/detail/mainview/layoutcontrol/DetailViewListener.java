/*
 * Nests a builder that turns int color, stroke, shadow and padding fields into a Drawable: callers
 * set the fields, padding through setPadding, then call build. Colors, stroke style and shadow are
 * fixed into paints at build time. The drawable reads padding and stroke width from the builder at
 * each draw, so later changes to those still apply.
 */
package detail.mainview.layoutcontrol;

/**
 * Marker interface of the detail page's main view listeners; holds the bubble background builder.
 */
public interface DetailViewListener {

    /**
     * Builds a bubble background: a filled rectangle with an optional stroke and a drop shadow,
     * inset by the padding that leaves room for the shadow.
     */
    class Builder {
        /**
         * Colors are ARGB ints passed straight to Paint.setColor; fillColor is also used as the
         * base of the shadow.
         */
        public int fillColor;
        public int strokeColor;
        public int strokeWidth;
        public int shadowColor;
        public int shadowRadius;
        public int shadowOffsetX;
        public int shadowOffsetY;
        public int paddingLeft;
        public int paddingTop;
        public int paddingRight;
        public int paddingBottom;

        public void setPadding(int left, int top, int right, int bottom) {
            paddingLeft = left;
            paddingTop = top;
            paddingRight = right;
            paddingBottom = bottom;
        }

        public android.graphics.drawable.Drawable build() {
            final Builder b = this;
            final android.graphics.Paint fill = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
            fill.setColor(b.fillColor);
            // A radius of 0 or less means no shadow. The shadow is set only on the fill paint, so
            // the stroke casts none.
            if (b.shadowRadius > 0) {
                fill.setShadowLayer(b.shadowRadius, b.shadowOffsetX, b.shadowOffsetY, b.shadowColor);
            }
            final android.graphics.Paint stroke = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
            stroke.setStyle(android.graphics.Paint.Style.STROKE);
            stroke.setColor(b.strokeColor);
            stroke.setStrokeWidth(b.strokeWidth);
            return new android.graphics.drawable.Drawable() {
                @Override
                public void draw(android.graphics.Canvas canvas) {
                    android.graphics.Rect bounds = getBounds();
                    // Padding shrinks the drawn rect, e.g. bounds 0,0,100,60 with 8 on every side
                    // draws 8,8,92,52, leaving room for the shadow.
                    android.graphics.RectF rect = new android.graphics.RectF(bounds.left + b.paddingLeft, bounds.top + b.paddingTop,
                            bounds.right - b.paddingRight, bounds.bottom - b.paddingBottom);
                    canvas.drawRect(rect, fill);
                    // Paint treats width 0 as a hairline, so this check stops a zero-width stroke
                    // from being drawn.
                    if (b.strokeWidth > 0) {
                        canvas.drawRect(rect, stroke);
                    }
                }

                @Override
                public void setAlpha(int alpha) {
                    // Alpha and the color filter go to both paints, so the fill and the border
                    // fade together.
                    fill.setAlpha(alpha);
                    stroke.setAlpha(alpha);
                }

                @Override
                public void setColorFilter(android.graphics.ColorFilter colorFilter) {
                    fill.setColorFilter(colorFilter);
                    stroke.setColorFilter(colorFilter);
                }

                @Override
                public int getOpacity() {
                    // Always TRANSLUCENT, since padding and shadow leave transparent pixels.
                    return android.graphics.PixelFormat.TRANSLUCENT;
                }

                @Override
                public boolean getPadding(android.graphics.Rect padding) {
                    // Reports the same padding, so a view using this as its background pads its
                    // content by it.
                    padding.set(b.paddingLeft, b.paddingTop, b.paddingRight, b.paddingBottom);
                    return true;
                }
            };
        }
    }
}
