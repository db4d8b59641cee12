/*
 * Fills its bounds with a linear gradient from transparent to increasingly opaque black,
 * horizontal by default or vertical after setOrientation(1). setAlpha only stores the value;
 * draw() scales each color's alpha channel by it before building the shader. A colors array with a
 * single entry is painted as a flat rectangle instead of a gradient.
 */
package app.player.effects;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class GradientMaskDrawable extends Drawable {

    public Paint paint;
    public int[] colors;
    public float[] stops;
    public int orientation = 0;
    public int alpha = 255;

    public GradientMaskDrawable() {
        colors = new int[]{0, 0x99000000, 0xB3000000, 0xE6000000};
        stops = new float[]{0f, 0.225f, 0.298f, 1f};
        paint = new Paint();
    }

    /**
     * 设置渐变方向。默认为从左到右方向
     *
     * @param orientation 渐变方向。取值：0 为水平方向，1 为竖直方向
     */
    public void setOrientation(int orientation) {
        // Any value other than 0 or 1 is ignored, and the previous orientation is kept.
        if (orientation != 0 &&
                orientation != 1) {
            return;
        }
        this.orientation = orientation;
    }

    @Override
    public void draw(Canvas canvas) {

        int[] colors = this.colors;
        // An alpha of 255 or one outside 0 to 254 leaves the colors as they are; otherwise each
        // color's alpha byte is scaled. For example, with alpha 128 the color 0x99000000 has alpha
        // 153, and 153 × 128/255 ≈ 76.8 truncates to 76, giving 0x4C000000 with the RGB bits
        // unchanged.
        if (this.colors != null && this.colors.length > 0 && this.alpha >= 0 && this.alpha < 255) {
            final int N = this.colors.length;
            double mask = this.alpha / (double) 0xff;
            colors = new int[N];
            for (int i = 0; i < N; i++) {
                colors[i] = (((int) ((this.colors[i] >>> 24) * mask)) << 24) | (this.colors[i] & 0x00FFFFFF);
            }
        }
        if (colors == null) {
            return;
        }

        if (colors.length == 1) {
            // fill with single color
            paint.setColor(colors[0]);
            canvas.drawRect(getBounds(), paint);
        } else {
            // fill with gradient shader
            Rect rect = getBounds();
            int w = rect.width();
            int h = rect.height();

            if (orientation == 0) {
                // horizontally
                LinearGradient shader = new LinearGradient(0, 0, w, 0, colors, stops, Shader.TileMode.CLAMP);
                paint.setShader(shader);
                canvas.drawRect(rect, paint);
            } else {
                // vertically
                LinearGradient shader = new LinearGradient(0, 0, 0, h, colors, stops, Shader.TileMode.CLAMP);
                paint.setShader(shader);
                canvas.drawRect(rect, paint);
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // stored and applied to the colors in draw()
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
