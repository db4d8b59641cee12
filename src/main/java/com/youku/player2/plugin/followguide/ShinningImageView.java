/*
 * Image view that sweeps a diagonal white highlight over its image while the animating flag is
 * set. onSizeChanged rebuilds the gradient paint for each new size. onDraw draws the image, then
 * paints the shifted gradient over it with SRC_ATOP so only pixels the image already drew are lit.
 * It then reschedules itself after invalidateInterval milliseconds.
 */
package com.youku.player2.plugin.followguide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ShinningImageView extends AppCompatImageView {
    public int viewWidth, viewHeight;
    public Paint paint;
    public LinearGradient gradient;
    public Matrix matrix;
    public int translateX = 0;
    /**
     * Gates the sweep: while false, onDraw draws only the image and schedules no further frames.
     */
    public boolean animating = false;
    public int invalidateInterval = 300;

    public ShinningImageView(Context context) {
        super(context);
    }

    public ShinningImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShinningImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (matrix != null && animating) {
            // With width 200 the offset steps by 40; after reaching 400 the next step gives 440,
            // which wraps to -200.
            translateX += viewWidth / 5;//移动的常量值，越大滑动越快。这个值根据需要调整
            if (translateX > viewWidth * 2) {
                translateX = -viewWidth;
            }
            matrix.setTranslate(translateX, 0);
            gradient.setLocalMatrix(matrix);
            canvas.drawPaint(paint);
            postInvalidateDelayed(invalidateInterval);//启动定时器进行动画重绘
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (viewWidth != w || viewHeight != h) {
            viewWidth = w;
            viewHeight = h;
            if (viewWidth > 0) {
                paint = new Paint();
                // The gradient runs from the top-left to the bottom-right corner with stops
                // symmetric about the middle, so the brightest band sits at its centre.
                gradient = new LinearGradient(0, 0, viewWidth, viewHeight, new int[] {
                        0x00ffffff, 0x22ffffff,
                        0x88ffffff, 0x22ffffff,
                        0x00ffffff, }, new float[]{
                        0f, 0.2f,
                        0.5f, 0.8f,
                        1.0f}, Shader.TileMode.CLAMP);
                paint.setShader(gradient);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
                matrix = new Matrix();
            }

        }
    }

    public void setInvalidateInterval(int invalidateInterval) {
        // Zero or negative intervals are ignored, keeping the previous value, which is 300 ms by
        // default.
        if (invalidateInterval <= 0) {
            return;
        }
        this.invalidateInterval = invalidateInterval;
    }
}
