package com.youku.discover.presentation.sub.newdiscover.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

/** One end (top or bottom) of the discover page's left header: a column of function items. */
public class YKVerticalHeaderFunctionZone extends YKHeaderFunctionZone {

    public YKVerticalHeaderFunctionZone(Context context) {
        this(context, null);
    }

    public YKVerticalHeaderFunctionZone(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }
}
