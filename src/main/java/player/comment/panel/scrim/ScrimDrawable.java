/*
 * Fills its bounds with a horizontal linear gradient, placing the colors at the matching stops;
 * with exactly one color it fills the bounds flat instead. Start and end x are given to the
 * constructor, and -1 for both means the gradient spans the bounds.
 */
package player.comment.panel.scrim;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class ScrimDrawable extends Drawable {

    /**
     * Stored by setAlpha and read on each draw.
     */
    public int alpha = 255;

    /**
     * Paired with colors index by index, so both arrays must keep the same length for
     * LinearGradient.
     */
    public float[] stops = {0f, 0.225f, 0.298f, 1f};
    public int[] colors = {0, 0x99000000, 0xB3000000, 0xE6000000};

    public ScrimDrawable(int startColor, int endColor) {
        super();
        this.gradientStart = startColor;
        this.gradientEnd = endColor;

        // Both insets start at zero; draw never reads them.
        this.leftInset = this.topInset = 0;
    }

    public int leftInset;
    public int topInset;

    public int gradientStart;
    public int gradientEnd;

    @Override
    public void draw(Canvas canvas) {

        if (null != colors && colors.length > 0) {
            if (alpha>= 0 && alpha<255) {
                int len = colors.length;
                double currentAlpha = (int)(alpha*0.1/255);
                for(int i = 0; i<len; i++){
                    int newAplha = (int)((colors[i] >> 24)*currentAlpha);
                    newAplha = newAplha << 24;
                    colors[i] = newAplha + (colors[i] << 8);
                }
            }
        }

        if(null == colors)
            return;

        if(colors.length == 1) {
            paint.setColor(colors[0]);
            canvas.drawRect(getBounds(), paint);
            return;
        }
        Rect bounds = getBounds();

        int width = bounds.width();
        int height = bounds.height();
        // The pair -1, -1 is replaced with 0 and the bounds width, e.g. 0 to 720 for 720 px
        // bounds; the values are stored, so later draws keep this span even if the width changes.
        if (gradientStart == -1 && gradientEnd == -1) {
            gradientStart = 0;
            gradientEnd = width;
        }

        // CLAMP repeats the edge colors beyond the gradient's start and end x.
        LinearGradient shader = new LinearGradient(gradientStart, 0, gradientEnd, 0, colors, stops, Shader.TileMode.CLAMP);
        paint.setShader(shader);

        canvas.drawRect(bounds, paint);
    }
    public Paint paint = new Paint();
    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the gradient colors carry alpha.
        return PixelFormat.TRANSLUCENT;
    }

}
