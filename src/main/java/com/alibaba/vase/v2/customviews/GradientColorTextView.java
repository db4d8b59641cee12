/*
 * Text view that paints its glyphs with a vertical linear gradient from startColor to endColor. It
 * rebuilds the shader on each layout pass that changes its bounds.
 */
package com.alibaba.vase.v2.customviews;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.youku.resource.widget.YKTextView;

public class GradientColorTextView extends YKTextView {
    public int startColor = 0xFFFFF5E6;
    public int endColor = 0xFFFFD79D;

    public GradientColorTextView(Context context) {
        this(context, null);
        startColor = 0xFFFFF5E6;
        endColor = 0xFFFFD79D;
    }

    public GradientColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A layout pass with unchanged bounds keeps the existing shader.
        if (!changed) {
            return;
        }
        TextPaint paint = getPaint();
        if (null == paint) {
            return;
        }
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // The gradient spans one line height, from ascent to descent, starting at y 0. CLAMP holds
        // endColor below that, so in multi-line text the later lines show the end color.
        Shader gradient = new LinearGradient(0f, 0f, 0f,
                   fontMetrics.descent - fontMetrics.ascent, startColor, endColor, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
    }
}
