/*
 * Draws a row of rounded bars, one per page, all rectHeight tall. The selected bar is
 * selectedWidth wide and filled with a horizontal gradient from gradientStart to gradientEnd. The
 * other bars are normalWidth wide in normalColor. onMeasure sizes the view to the row; with one
 * page or none, neither method does more than the View defaults.
 */
package com.alibaba.vase.customviews.recyclerView.widget.banner.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

/**
 * 长方形指示器
 */

public class RectangleIndicator extends BaseIndicator {

    /**
     * Separate paint for the selected bar, so setting its shader does not affect the plain paint
     * used for the other bars.
     */
    public Paint gradientPaint;
    /**
     * Reused for every bar on each draw pass.
     */
    public RectF rect = new RectF();

    public RectangleIndicator(Context context) {
        this(context, null);
    }

    public RectangleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectangleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gradientPaint = new Paint();
        gradientPaint.setAntiAlias(true);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (config.count <= 1) {
            return;
        }
        int width;
        float cursor = 0;
        for (int i = 0; i < config.count; i++) {
            paint.setColor(config.currentIndex == i ? config.selectedColor : config.normalColor);
            width = config.currentIndex == i ? config.selectedWidth : config.normalWidth;
            rect.set(cursor, 0, cursor + width, config.rectHeight);
            // The cursor advances before the bar is drawn, but rect already holds this bar's
            // bounds, so the drawing is unaffected.
            cursor += (width + config.spacing);
            if (config.currentIndex == i) {

                // Built anew on each draw because it spans this bar's left and right edges, which
                // move with the selected index. CLAMP holds the end colors beyond that span.
                LinearGradient mLinearGradient = new LinearGradient(rect.left, 0f, rect.right, 0f,
                                                                    config.gradientStart, config.gradientEnd, Shader.TileMode.CLAMP);
                gradientPaint.setShader(mLinearGradient);
                // Draws with gradientPaint and selectedRadius, so the selectedColor set on paint
                // above does not show on this bar.
                canvas.drawRoundRect(rect, config.selectedRadius, config.selectedRadius, gradientPaint);


            } else {
                canvas.drawRoundRect(rect, config.normalRadius, config.normalRadius, paint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (config.count <= 1) {
            return;
        }
        int normalCount = config.count - 1;
        // The row holds one selected bar, count-1 normal bars and count-1 gaps. For example, count
        // 4, spacing 6, selectedWidth 20 and normalWidth 8 give 18 + 20 + 24 = 62.
        int measuredWidth = normalCount * config.spacing + config.selectedWidth + normalCount * config.normalWidth;
        int measuredHeight = config.rectHeight;
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
