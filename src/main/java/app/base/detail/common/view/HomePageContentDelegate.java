package app.base.detail.common.view;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.view.View;

import androidx.core.view.ViewCompat;

import app.detail.select.RoundRectDrawable;

/**
 * The shadowed card background of the detail page's cards: a rounded rectangle with a fill, an
 * optional stroke, a soft shadow (drawn by {@link RoundRectDrawable}) and the padding it gives the
 * view's content. Sizes are pixels.
 */
public class HomePageContentDelegate {

    /** How to draw the background. */
    public static class Builder {
        public int backgroundColor;
        /** 0: a (rounded) rectangle. */
        public int shape;
        public int strokeColor;
        public int strokeWidth;
        public int shadowColor = 0x0F000000;
        /** Blur of the shadow; shadowSize is its other name (the larger of both counts). */
        public int shadowRadius;
        public int shadowSize;
        /** Offset of the shadow; shadowOffset moves it down as offsetY does. */
        public int offsetX;
        public int offsetY;
        public int shadowOffset;
        public int cornerRadius;
        public final Rect padding = new Rect();

        /** Corners top-left, top-right, bottom-right, bottom-left; drawn with the largest one. */
        public void setCornerRadii(int topLeft, int topRight, int bottomRight, int bottomLeft) {
            cornerRadius = Math.max(Math.max(topLeft, topRight), Math.max(bottomRight, bottomLeft));
        }

        public void setPadding(int left, int top, int right, int bottom) {
            padding.set(left, top, right, bottom);
        }

        public Drawable build() {
            RoundRectDrawable.Builder spec = new RoundRectDrawable.Builder();
            spec.radius = cornerRadius;
            spec.color = backgroundColor;
            spec.strokeColor = strokeWidth > 0 ? strokeColor : 0;
            spec.shadowColor = shadowColor;
            spec.shadowSize = Math.max(shadowRadius, shadowSize);
            spec.shadowOffsetLeft = offsetX;
            spec.shadowOffsetTop = offsetY != 0 ? offsetY : shadowOffset;
            final Rect contentPadding = new Rect(padding);
            return new DrawableWrapper(spec.build()) {
                @Override
                public boolean getPadding(Rect out) {
                    out.set(contentPadding);
                    return (contentPadding.left | contentPadding.top | contentPadding.right | contentPadding.bottom) != 0;
                }
            };
        }
    }

    /** Gives the view the shadowed background (drawn in software, as shadow layers need). */
    public static void applyShadow(View view, Drawable background) {
        if (view == null) {
            return;
        }
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(view, background);
    }
}
