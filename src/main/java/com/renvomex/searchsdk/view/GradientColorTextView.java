/*
 * Text view that paints its glyphs with a vertical gradient from startColor at the top to
 * endColor, through a LinearGradient shader on its TextPaint. The gradient spans one line height
 * (descent minus ascent) from y=0 and is clamped below that, so any further lines take endColor.
 */
package com.renvomex.searchsdk.view;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class GradientColorTextView extends AppCompatTextView {

    public int startColor = 0xFFFFF5E6;
    public int endColor = 0xFFFFD79D;

    public GradientColorTextView(Context context) {
        this(context, null);
    }

    public GradientColorTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The shader is rebuilt only on a layout that changed, so new startColor or endColor
        // values show after the next such layout.
        if (changed) {
            TextPaint textPaint = getPaint();
            if (textPaint != null) {
                Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                Shader shader = new LinearGradient(0,0,0,(fontMetrics.descent-fontMetrics.ascent), startColor, endColor,
                        Shader.TileMode.CLAMP);
                textPaint.setShader(shader);
            }
        }


    }
}
