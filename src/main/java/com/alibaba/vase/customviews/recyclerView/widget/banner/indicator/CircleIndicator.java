/*
 * Draws a row of circles, one per page. The selected circle has diameter selectedWidth and color
 * selectedColor; the rest use normalWidth and normalColor. onMeasure sizes the view to fit the row
 * and sets the shared center line that onDraw uses. With one page or none, nothing is drawn.
 */
package com.alibaba.vase.customviews.recyclerView.widget.banner.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * 圆形指示器
 */
public class CircleIndicator extends BaseIndicator {

    public int normalRadius;   // 默认指示器半径
    public int selectedRadius; // 选中时指示器半径
    public int centerY;    // 指示器钝点Y坐标

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Initial radii taken from the config. Integer halving drops the remainder, so a width of
        // 15 gives a radius of 7.
        normalRadius = config.normalWidth / 2;
        selectedRadius = config.selectedWidth / 2;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (config.count <= 1) {
            return;
        }
        // cursor is the left edge of the current dot. Each step advances by that dot's width plus
        // spacing, so the circle center lands at cursor + radius.
        float cursor = 0;
        int width;
        float radius;
        for (int i = 0; i < config.count; i++) {
            paint.setColor(config.currentIndex == i ? config.selectedColor : config.normalColor);
            width = config.currentIndex == i ? config.selectedWidth : config.normalWidth;
            radius = config.currentIndex == i ? selectedRadius : normalRadius;
            // 绘制圆形指示器
            canvas.drawCircle(cursor + radius, centerY, radius, paint);
            cursor += (width + config.spacing);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (config.count <= 1) {
            return;
        }
        normalRadius = config.normalWidth / 2;
        selectedRadius = config.selectedWidth / 2;
        // Every center uses the larger radius as its y, which centers the smaller dots vertically
        // in a view as tall as the larger width.
        centerY = Math.max(selectedRadius, normalRadius);
        int normalCount = config.count - 1;
        // Example: count 3, spacing 8, selectedWidth 16 and normalWidth 10 give 2*8 + 16 + 2*10 =
        // 52 wide and 16 high.
        int measuredWidth = normalCount * config.spacing + config.selectedWidth + normalCount * config.normalWidth;
        int measuredHeight = Math.max(config.normalWidth, config.selectedWidth);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
