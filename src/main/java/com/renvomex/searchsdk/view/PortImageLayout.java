/*
 * Keeps a 2:3 portrait shape: the height is always set to 1.5 times whatever width the parent
 * allows.
 */
package com.renvomex.searchsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PortImageLayout extends RelativeLayout {
    public PortImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PortImageLayout(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        // A measured width of 200 gives an exact height of 300; integer division rounds down, so a
        // width of 201 gives 301.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec((childWidthSize * 3) / 2, MeasureSpec.EXACTLY);
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
