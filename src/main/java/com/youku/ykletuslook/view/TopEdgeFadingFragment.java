/*
 * Lays out its children like a FrameLayout and fades them out toward its top edge. Each child is
 * drawn into an offscreen layer, and then a vertical gradient is painted over the top fadeHeight
 * pixels with DST_OUT. That erases child pixels in proportion to the gradient's alpha.
 * onSizeChanged records the size and rebuilds the gradient, and drawChild also builds it when no
 * size or gradient exists yet.
 */
package com.youku.ykletuslook.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.util3.PlayerUtils;

public class TopEdgeFadingFragment extends FrameLayout {
    public int fadeHeight;

    public Paint fadePaint;

    public int[] gradientColors;

    public float[] gradientPositions;

    public LinearGradient gradient;
    public int viewWidth;
    public int viewHeight;

    public TopEdgeFadingFragment(Context context) {
        this(context, null);
    }

    public TopEdgeFadingFragment(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TopEdgeFadingFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The gradient runs from opaque black at the top to transparent at fadeHeight, and under
        // DST_OUT only its alpha matters. Content is therefore fully removed at the top, about
        // half removed midway, and untouched from fadeHeight down.
        gradientColors = new int[]{0xFF000000, 0x00000000};
        gradientPositions = new float[]{0.0f, 1.0f};


        fadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fadePaint.setStyle(Paint.Style.FILL);
        fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        fadeHeight = (int) PlayerUtils.dpToPx(context, 60);
    }

    public final void updateGradient() {
        gradient = new LinearGradient(0, 0, 0, fadeHeight, gradientColors, gradientPositions, Shader.TileMode.CLAMP);
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (viewHeight == 0 || gradient == null) {
            updateGradient();
        }
        // The offscreen layer limits the erase to this child's pixels, leaving whatever is already
        // drawn behind the view intact.
        int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

        boolean flag = super.drawChild(canvas, child, drawingTime);

        // 用渐变擦除顶部区域，形成淡出效果
        fadePaint.setShader(gradient);
        canvas.drawRect(0, 0, viewWidth, fadeHeight, fadePaint);

        canvas.restoreToCount(count);
        return flag;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getWidth();
        viewHeight = getHeight();

        updateGradient();
    }
}
