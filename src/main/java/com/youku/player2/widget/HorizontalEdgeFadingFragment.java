/*
 * Fades the left and right edges of each child to transparent. The child is drawn into an
 * offscreen layer, then two bands fadeSize pixels wide are painted over it with DST_OUT, each with
 * its own horizontal gradient. onSizeChanged caches the size and rebuilds both gradients.
 * drawChild also rebuilds them itself while the width is still 0 or a gradient is missing.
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

public class HorizontalEdgeFadingFragment extends FrameLayout {

    public Paint fadePaint;
    public int fadeSize;

    public int viewWidth,viewHeight;

    public int[] leftColors = {Color.BLACK, Color.TRANSPARENT};
    /**
     * Mirror of leftColors, so the right band erases most at the outer edge.
     */
    public int[] rightColors = { Color.TRANSPARENT,Color.BLACK};
    public float[] positions = {0, 1};

    public LinearGradient leftGradient, rightGradient;

    public HorizontalEdgeFadingFragment(Context context) {
        this(context, null);
    }

    public HorizontalEdgeFadingFragment(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HorizontalEdgeFadingFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        fadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fadePaint.setStyle(Paint.Style.FILL);
        fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        fadeSize = (int) PlayerUtils.dpToPx(context, 40);
    }

    /**
     * Example: a width of 1080 and a fadeSize of 120 put the right gradient from x=960 to x=1080;
     * with a width of 0 it falls at negative x.
     */
    public final void updateGradients() {
        leftGradient = new LinearGradient(0, 0, fadeSize, 0,
                leftColors,  positions, Shader.TileMode.CLAMP);

        rightGradient = new LinearGradient(viewWidth - fadeSize, 0, viewWidth, 0,
                rightColors, positions, Shader.TileMode.CLAMP);
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if(viewWidth == 0 || leftGradient ==null || rightGradient ==null) {
            updateGradients();
        }
        int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        boolean ret = super.drawChild(canvas, child, drawingTime);
        // One paint serves both bands, so its shader is swapped before each rect.
        fadePaint.setShader(leftGradient);
        canvas.drawRect(0, 0, fadeSize, viewHeight, fadePaint);
        fadePaint.setShader(rightGradient);
        canvas.drawRect(viewWidth - fadeSize, 0, viewWidth, viewHeight, fadePaint);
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
        viewWidth = getWidth();
        // The gradients depend on viewWidth, so they are rebuilt after it is updated.
        viewHeight = getHeight();

        updateGradients();
    }
}
