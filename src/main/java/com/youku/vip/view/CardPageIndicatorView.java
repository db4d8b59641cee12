/*
 * Draws a row of page dots in which the current page is shown as a pill three dots wider than the
 * others. setCount changes the dot count and relayouts; setCurrentIndex changes the selected dot
 * and redraws. onMeasure sizes the view to the row width, and onDraw right-aligns the row using
 * the same formula. The sizes are used directly as canvas pixels.
 */
package com.youku.vip.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.hihonor.youku.video.R;

public class CardPageIndicatorView extends View {


    /**
     * Used directly in canvas units, with no density scaling.
     */
    public float dotSize = 7;
    public float dotSpacing = 7;
    public int count = 0;
    public int currentIndex = 0;
    public RectF rect = new RectF();
    /**
     * Read with getInt; the defaults are opaque white and white at alpha 76 of 255.
     */
    public final int pressColor;
    public final int normalColor;
    public Paint normalPaint;
    public Paint pressPaint;

    public CardPageIndicatorView(Context context) {
        this(context, null);
    }

    public CardPageIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardPageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CardPagerIndicator, 0, 0);
        pressColor = typedArray.getInt(R.styleable.CardPagerIndicator_card_dot_press_color, Color.WHITE);
        normalColor = typedArray.getInt(R.styleable.CardPagerIndicator_card_dot_normal_color, Color.argb(76, 255, 255, 255));
        typedArray.recycle();

        normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setColor(normalColor);

        pressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pressPaint.setColor(pressColor);

        normalPaint.setAntiAlias(true);
        pressPaint.setAntiAlias(true);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        // No dots are drawn for zero or one page.
        if (count <= 1) {
            return;
        }
        if (count > 1) {
            // With the defaults and count 3: 7*3 + 7*2 + 7*3 = 56, so the row starts 56 px from
            // the right edge, which is 0 when the view has its measured width.
            float nodeLeft = getWidth() - (int) (dotSpacing * count + dotSize * (count - 1) + dotSize * 3);
            rect.bottom = dotSize;
            rect.left = nodeLeft;
            rect.top = 0;
            rect.right = nodeLeft + dotSize;

            for (int i = 0; i < count; i++) {
                if (i == currentIndex) {
                    float r = dotSize / 2;
                    // The selected slot is widened by 3 * dotSize to the right, and a radius of
                    // half its height rounds its ends; since rect is replaced with the wider one,
                    // later dots shift right.
                    rect = new RectF(rect.left, rect.top, rect.right + dotSize * 3, rect.bottom);
                    canvas.drawRoundRect(rect, r, r, pressPaint);
                } else {
                    // Center of the current slot; unselected dots are circles of diameter dotSize.
                    float cx = rect.right - ((rect.right - rect.left) / 2);
                    float cy = rect.bottom - ((rect.bottom - rect.top) / 2);//圆心
                    canvas.drawCircle(cx, cy, dotSize / 2, normalPaint);
                }
                // Each slot starts dotSpacing after the previous right edge, including the pill's
                // widened edge.
                rect.left = rect.right + dotSpacing;
                rect.right = rect.left + dotSize;
            }

        }


    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width matches the row onDraw lays out, and the height is one dot; the incoming
        // measure specs are ignored.
        int with = (int) (dotSpacing * count + dotSize * (count - 1) + dotSize * 3);
        int height = (int) dotSize;
        setMeasuredDimension(with, height);
    }


    public void setCount(int count) {
        // A relayout is needed only when the count changes, since the width depends on it.
        if (this.count != count) {
            this.count = count;
            requestLayout();
        }
    }

    public void setCurrentIndex(int currentIndex) {
        // Only a redraw is needed; the index is not range-checked, so a value outside 0..count-1
        // draws no pill.
        this.currentIndex = currentIndex;
        invalidate();

    }


}
