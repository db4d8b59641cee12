/*
 * Draws a linear gradient over the drawable's whole bounds. setColors supplies the colors and
 * optional stops, orientation picks the edges or corners the gradient runs between, and
 * gradientRatio narrows diagonal gradients horizontally. draw builds a new LinearGradient from
 * these on every call and paints one rectangle with the stored alpha and color filter; with no
 * colors nothing is drawn. setColors, setAlpha and setColorFilter invalidate the drawable, but
 * assigning orientation or gradientRatio directly does not.
 */
package app.feed.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.annotation.NonNull;

/**
 * See {@link #setColors(int[] colors, float[] positions)}
 */

public class GradientBackground extends Drawable {
    /**
     * Paint shared by all draws; draw replaces its shader each time.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;

    @Override
    public int getOpacity() {
        // Reported as translucent whatever colors are set.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // Setting the same filter again skips the redraw.
        if (colorFilter == cf) {
            return;
        }

        colorFilter = cf;
        invalidateSelf();
    }

    /**
     * Drawable alpha in the 0 to 255 range, fully opaque by default; draw scales it before
     * applying it to the paint.
     */
    public int alpha = 255;
    public ColorFilter colorFilter;
    public final RectF gradientRect = new RectF();
    /**
     * When non-null this needs at least two entries, because LinearGradient requires them.
     */
    public int[] colors;
    public float[] positions;

    /**
     * Fraction of the width cut from both sides for the four diagonal orientations only; e.g.
     * width 200 and ratio 0.25 make x run from left+50 to right-50, and 0 runs corner to corner.
     */
    public float gradientRatio = 0.0f;

    @Override
    public void setAlpha(int value) {
        if (alpha == value) {
            return;
        }

        alpha = value;
        invalidateSelf();
    }

    /**
     * 两个参数都不为null且长度不一致时忽略本次设置.
     *
     * @param colors:    渐变颜色
     * @param positions: 与颜色一一对应的渐变位置, 可为null
     */
    public void setColors(int[] colors, float[] positions) {
        // For example, 3 colors with 2 positions are ignored and the previous arrays are kept;
        // null positions let LinearGradient space the colors evenly.
        if (colors != null && positions != null && colors.length != positions.length) {
            return;
        }

        this.colors = colors;
        this.positions = positions;
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        final Rect bounds = getBounds();

        // The gradient rectangle equals the bounds, since every inset is zero.
        gradientRect.set(bounds.left + 0.0f, bounds.top + 0.0f, bounds.right - 0.0f, bounds.bottom - 0.0f);

        if (colors != null) {
            float left = gradientRect.left;
            float top = gradientRect.top;
            float right = gradientRect.right;
            float bottom = gradientRect.bottom;
            // Start and end points: TOP_BOTTOM keeps x fixed for a vertical gradient, LEFT_RIGHT
            // keeps y fixed for a horizontal one.
            switch (orientation) {
                case TOP_BOTTOM:
                    left = gradientRect.left;
                    top = gradientRect.top;
                    right = left;
                    bottom = gradientRect.bottom;
                    break;
                case LEFT_RIGHT:
                    left = gradientRect.left;
                    top = gradientRect.top;
                    right = gradientRect.right;
                    bottom = top;
                    break;
                // Same horizontal line as LEFT_RIGHT, but starting at the right edge.
                case RIGHT_LEFT:
                    left = gradientRect.right;
                    top = gradientRect.top;
                    right = gradientRect.left;
                    bottom = top;
                    break;
                // The height factor is zero, so diagonal gradients always span the full height and
                // only x is pulled in by gradientRatio.
                case TL_BR:
                    left = gradientRect.left + gradientRect.width() * gradientRatio;
                    top = gradientRect.top + gradientRect.height() * 0;
                    right = gradientRect.right - gradientRect.width() * gradientRatio;
                    bottom = gradientRect.bottom - gradientRect.height() * 0;
                    break;
                case BL_TR:
                    left = gradientRect.left + gradientRect.width() * gradientRatio;
                    top = gradientRect.bottom - gradientRect.height() * 0;
                    right = gradientRect.right - gradientRect.width() * gradientRatio;
                    bottom = gradientRect.top + gradientRect.height() * 0;
                    break;
                case TR_BL:
                    left = gradientRect.right - gradientRect.width() * gradientRatio;
                    top = gradientRect.top + gradientRect.height() * 0;
                    right = gradientRect.left + gradientRect.width() * gradientRatio;
                    bottom = gradientRect.bottom - gradientRect.height() * 0;
                    break;
                // Vertical gradient running from the bottom edge up to the top.
                case BOTTOM_TOP:
                    left = gradientRect.left;
                    top = gradientRect.bottom;
                    right = left;
                    bottom = gradientRect.top;
                    break;
                case BR_TL:
                    left = gradientRect.right - gradientRect.width() * gradientRatio;
                    top = gradientRect.bottom - gradientRect.height() * 0;
                    right = gradientRect.left + gradientRect.width() * gradientRatio;
                    bottom = gradientRect.top + gradientRect.height() * 0;
                    break;

            }

            // CLAMP repeats the first and last colors beyond the two end points.
            Shader shader = new LinearGradient(left, top, right, bottom, colors, positions, Shader.TileMode.CLAMP);
            paint.setShader(shader);
        } else {
            // Without colors the shader is cleared and nothing is drawn.
            paint.setShader(null);
            return;
        }

        // Empty bounds draw nothing, although the shader has already been set.
        if (gradientRect.isEmpty()) {
            return;
        }
        final Paint paint = this.paint;
        paint.setColorFilter(colorFilter);
        // Scales the paint alpha by alpha/256 with a rounding bump: 255 gives (256*255)>>8 = 255,
        // and 128 gives (129*128)>>8 = 64.
        paint.setAlpha((alpha + (alpha >> 7)) * alpha >> 8);
        // A shader is always set on this path, so the rectangle is drawn whenever the bounds are
        // not empty.
        if (paint.getColor() != 0 || (colorFilter != null || paint.getShader() != null)) {
            canvas.drawRect(gradientRect, paint);
        }
    }
}
