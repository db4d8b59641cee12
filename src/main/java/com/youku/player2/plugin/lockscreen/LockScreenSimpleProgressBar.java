/*
 * Draws a horizontal bar whose filled width is progress/max of the view's width, shaded by a
 * gradient from startColor to endColor. setMax and setProgress store a value and invalidate the
 * view, and onDraw rebuilds the gradient and the bar on each pass. init copies the colors into the
 * colors array once, so later changes to the startColor or endColor fields do not reach the
 * drawing.
 */
package com.youku.player2.plugin.lockscreen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import app.util3.ColorConstants;

public class LockScreenSimpleProgressBar extends View {

    public int progress;
    public int max = 100;
    public int startColor = ColorConstants.getSecondaryColor();
    public int endColor = ColorConstants.getSecondaryColor();

    public Paint paint;
    public Rect bounds = new Rect();
    public float[] positions;
    public int[] colors;

    public LockScreenSimpleProgressBar(Context context) {
        super(context);
        init();
    }

    public LockScreenSimpleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LockScreenSimpleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        paint = new Paint();
        colors = new int[3];
        positions = new float[3];
        colors[0] = startColor;
        colors[1] = endColor;
        colors[2] = endColor;
        positions[0] = 0;
        positions[1] = 0.5f;
        positions[2] = 1;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (getWidth() != 0 && getHeight() != 0) {
            // Nothing is drawn at zero progress, and the max check avoids a division by zero.
            if (progress != 0 && max != 0) {
                // Example: with width 400, progress 30 and max 100, positions[1] is 0.3 and x is
                // 120. The gradient spans those 120 pixels, reaches endColor at 36 pixels, and
                // holds it to the end.
                positions[1] = 1.f * progress / max;
                int x = (int) (getWidth() * positions[1]);

                Shader rainbow = new LinearGradient(0, 0, x, 0, colors, positions, Shader.TileMode.CLAMP);
                paint.setShader(rainbow);

                bounds.set(0, 0, x, getHeight());
                canvas.drawRect(bounds, paint);
            }
        }
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
