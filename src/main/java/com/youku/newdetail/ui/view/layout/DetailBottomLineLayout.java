package com.youku.newdetail.ui.view.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The row under the detail page's tab bar that holds suspended labels, with a one-pixel divider
 * line along its bottom that can be shown or hidden.
 */
public class DetailBottomLineLayout extends LinearLayout {
    private final Paint linePaint = new Paint();
    private boolean lineVisible = true;

    public DetailBottomLineLayout(Context context) {
        super(context);
        init();
    }

    public DetailBottomLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        linePaint.setColor(0x1A000000);
        setWillNotDraw(false);
    }

    public void setLineVisibility(boolean visible) {
        if (lineVisible != visible) {
            lineVisible = visible;
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (lineVisible) {
            int h = getHeight();
            canvas.drawRect(0, h - 1, getWidth(), h, linePaint);
        }
    }
}
