package com.youku.discover.presentation.sub.newdiscover.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

/** One side (left or right) of the discover header: a horizontal row of function items. */
public class YKHeaderFunctionZone extends LinearLayout {

    public YKHeaderFunctionZone(Context context) {
        this(context, null);
    }

    public YKHeaderFunctionZone(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }
}
