package com.youku.android.smallvideo.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A single-line title that scrolls sideways without end when it does not fit.
 */
public class SvAutoScrollTextView extends TextView {

    public SvAutoScrollTextView(Context context) {
        this(context, null);
    }

    public SvAutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    /** The marquee runs only on a focused view, so this view always reports focus. */
    @Override
    public boolean isFocused() {
        return true;
    }
}
