package com.youku.resource.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The app's text button (a YKTextView used as a button). */
public class YKButton extends YKTextView {

    public YKButton(Context context) {
        super(context);
    }

    public YKButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YKButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
