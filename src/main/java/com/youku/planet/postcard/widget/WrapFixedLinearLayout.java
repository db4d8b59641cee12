package com.youku.planet.postcard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The publisher row of a comment card: name and badges side by side, as wide as they need. */
public class WrapFixedLinearLayout extends LinearLayout {
    public WrapFixedLinearLayout(Context context) {
        this(context, null);
    }

    public WrapFixedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(android.view.Gravity.CENTER_VERTICAL);
    }
}
