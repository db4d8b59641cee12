/*
 * Fades the top edge of each child to transparent. The child is drawn into an offscreen layer,
 * then a full-width band fadeSize pixels tall is painted over it with DST_OUT and a vertical
 * black-to-transparent gradient. onSizeChanged builds that gradient and caches the width, and
 * drawChild depends on both. Before the first size change the band has zero width and nothing is
 * erased.
 */
package com.youku.player2.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.util3.PlayerUtils;

/**
 * 在子 View 的顶部边缘绘制一个渐隐蒙版。
 */
public class EdgeFadingFragment extends FrameLayout {

    public Paint fadePaint;
    public int fadeSize;
    /**
     * Under DST_OUT only the source alpha counts: opaque black at the top erases the child fully,
     * and transparent at fadeSize leaves it untouched.
     */
    public int[] gradientColors = {Color.BLACK, Color.TRANSPARENT};
    public float[] gradientPositions = {0, 1};

    public int viewWidth;

    public EdgeFadingFragment(Context context) {
        this(context, null);
    }

    public EdgeFadingFragment(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public EdgeFadingFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        fadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fadePaint.setStyle(Paint.Style.FILL);
        fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        fadeSize = (int) PlayerUtils.dpToPx(context, 60);
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // The layer keeps DST_OUT confined to this child's pixels instead of erasing what is
        // already on the canvas beneath.
        int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

        boolean ret = super.drawChild(canvas, child, drawingTime);
        canvas.drawRect(0, 0, viewWidth, fadeSize, fadePaint);
        canvas.restoreToCount(save);
        return ret;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient runs from y=0 to y=fadeSize, and CLAMP holds the end colors outside that
        // span.
        LinearGradient fadeGradient = new LinearGradient(0, 0, 0, fadeSize,
                gradientColors,  gradientPositions, Shader.TileMode.CLAMP);
        fadePaint.setShader(fadeGradient);
        viewWidth = getWidth();
        getHeight();

    }
}
