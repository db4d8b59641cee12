/*
 * Caps the height at maxHeight when it is positive by replacing the incoming height spec with
 * AT_MOST maxHeight before measuring, so children get up to that many pixels; otherwise the
 * parent's spec passes through unchanged.
 */
package com.renvomex.searchsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SokuLinearLayout extends LinearLayout {
    public int maxHeight = -1;

    public SokuLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = heightMeasureSpec;
        if (maxHeight > 0)
            expandSpec = MeasureSpec.makeMeasureSpec(maxHeight,
                    MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
}
