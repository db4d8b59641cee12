package com.yunos.tvhelper.ui.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame that is as tall as its content but never taller than the height set on it; a height of
 * zero or less sets no limit.
 */
public class AtmostLayout extends FrameLayout {

    private int atmostHeight;

    public AtmostLayout(Context context) {
        super(context);
    }

    public AtmostLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AtmostLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAtmostHeight(int height) {
        if (atmostHeight != height) {
            atmostHeight = height;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (atmostHeight > 0) {
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            int size = MeasureSpec.getSize(heightMeasureSpec);
            if (mode == MeasureSpec.UNSPECIFIED || size > atmostHeight) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(atmostHeight, MeasureSpec.AT_MOST);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
