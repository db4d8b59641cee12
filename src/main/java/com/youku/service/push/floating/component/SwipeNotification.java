package com.youku.service.push.floating.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The banner of the push floating window: taps reach its content; a swipe up or sideways (past
 * the touch slop, more than a quarter of its height up or of its width sideways) tells swipeListener.
 */
public class SwipeNotification extends FrameLayout {

    /** Hears the banner being swiped away. */
    public interface SwipeListener {
        void onSwiped();
    }

    public SwipeListener swipeListener;
    private final int touchSlop;
    private float downX;
    private float downY;

    public SwipeNotification(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            downY = ev.getRawY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return Math.abs(ev.getRawX() - downX) > touchSlop || downY - ev.getRawY() > touchSlop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = Math.abs(event.getRawX() - downX);
            float dy = downY - event.getRawY();
            if ((dx > getWidth() / 4f || dy > getHeight() / 4f) && swipeListener != null) {
                swipeListener.onSwiped();
            }
        }
        return true;
    }
}
