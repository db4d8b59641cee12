/*
 * Draws the view's text through a three-stop horizontal linear gradient and slides that gradient
 * across the text to give a repeating shine. onSizeChanged builds the gradient once, on the first
 * size with a non-zero measured width, and installs it on the text paint. onDraw then shifts it by
 * a fifth of the width per frame and schedules the next frame 100 ms later.
 */
package com.youku.player2.plugin.dolby;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/*
* 杜比文字扫光动画
* */
public class DolbyTextView extends TextView {
    public int viewWidth = 0;
    public Paint paint;
    public LinearGradient gradient;
    public Matrix matrix;
    public int translateX = 0;

    public DolbyTextView(Context context) {
        super(context);
    }

    public DolbyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (matrix != null) {
            translateX += viewWidth / 5;
            // With width 100 the offset goes 20, 40 … 200, then 220 exceeds 200 and wraps to -100,
            // starting the sweep again left of the text.
            if (translateX > viewWidth * 2) {
                translateX = -viewWidth;
            }
            matrix.setTranslate(translateX, 0);
            gradient.setLocalMatrix(matrix);
            postInvalidateDelayed(100);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (viewWidth == 0) {
            viewWidth = getMeasuredWidth();
            if (viewWidth > 0) {
                paint = getPaint();
                gradient = new LinearGradient(0, 0, viewWidth, 0, new int[]{0x7FF7C3A7, 0xFFF7C3A7, 0x7FF7C3A7}, null, Shader.TileMode.CLAMP);
                paint.setShader(gradient);
                matrix = new Matrix();
            }
        }
    }
}
