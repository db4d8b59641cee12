package com.youku.newdetail.ui.view.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.youku.newdetail.ui.view.SimpleTabLayout;

/**
 * The detail page's tab bar: a SimpleTabLayout with a divider line along its bottom (color and
 * visibility set by the page) and the type of the selected tab.
 */
public class DetailTabLayout extends SimpleTabLayout {
    private final Paint linePaint = new Paint();
    private boolean lineVisible = true;
    private int rightEdgeEffectColor;

    public DetailTabLayout(Context context) {
        super(context);
        linePaint.setColor(0x1F999999);
    }

    public DetailTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(0x1F999999);
    }

    public void setLineVisibility(boolean visible) {
        lineVisible = visible;
        invalidate();
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    /** The color of the fading edge shown when the tabs scroll past the right side. */
    public void setRightEdgeEffectColor(int color) {
        this.rightEdgeEffectColor = color;
        invalidate();
    }

    @Override
    public int getSolidColor() {
        return rightEdgeEffectColor != 0 ? rightEdgeEffectColor : super.getSolidColor();
    }

    /** The tag (tab type) of the selected tab, or null when none is selected or it has no tag. */
    public String getSelectType() {
        Tab tab = getTabAt(getSelectedTabPosition());
        return tab == null ? null : tab.tag;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (lineVisible) {
            int h = getHeight();
            canvas.drawRect(getScrollX(), h - 1, getScrollX() + getWidth(), h, linePaint);
        }
    }
}
