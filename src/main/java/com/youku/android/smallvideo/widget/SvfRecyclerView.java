package com.youku.android.smallvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The small-video feed list. While forbidTouch is set (clear mode, expanded panels) it takes no
 * touches, so the list cannot be scrolled. clearMode is read by the item layouts it holds.
 */
public class SvfRecyclerView extends RecyclerView {
    public boolean forbidTouch;
    public boolean clearMode;

    public SvfRecyclerView(Context context) {
        super(context);
    }

    public SvfRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SvfRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return !forbidTouch && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return !forbidTouch && super.onTouchEvent(e);
    }
}
