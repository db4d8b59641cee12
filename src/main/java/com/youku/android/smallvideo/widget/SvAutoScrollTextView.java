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

    /** How long each title of the list stays before the next one shows, in milliseconds. */
    public static final long SWITCH_INTERVAL_MS = 3000L;

    public final java.util.ArrayList<CharSequence> titles = new java.util.ArrayList<>();
    public int titleIndex;

    private final Runnable nextTitle = new Runnable() {
        @Override
        public void run() {
            if (titles.size() > 1) {
                titleIndex = (titleIndex + 1) % titles.size();
                setText(titles.get(titleIndex));
                postDelayed(this, SWITCH_INTERVAL_MS);
            }
        }
    };

    /** Shows the titles in turn, the first at once, each for SWITCH_INTERVAL_MS. */
    public void setList(java.util.List<? extends CharSequence> list) {
        removeCallbacks(nextTitle);
        titles.clear();
        if (list != null) {
            titles.addAll(list);
        }
        titleIndex = 0;
        setText(titles.isEmpty() ? null : titles.get(0));
        if (titles.size() > 1) {
            postDelayed(nextTitle, SWITCH_INTERVAL_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextTitle);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(nextTitle);
        if (titles.size() > 1) {
            postDelayed(nextTitle, SWITCH_INTERVAL_MS);
        }
    }
}
