package com.youku.gameresolver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Frame layout that swallows every touch unless interceptTouch is true. The default is false, so
 * it ignores touches from creation.
 */
public class NoTouchFrameLayout extends FrameLayout {

    public boolean interceptTouch = false;

    public NoTouchFrameLayout(Context context) {
        super(context);
    }

    public NoTouchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoTouchFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Touch events are only passed on while the flag is set; otherwise they are dropped.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (interceptTouch) {
            return super.dispatchTouchEvent(ev);
        }
        return false;
    }

    /**
     * Despite the name, true lets touches reach the children and false makes the whole subtree
     * untouchable.
     */
    public void setIsInterceptTouchEvent(boolean isInterceptTouchEvent) {
        interceptTouch = isInterceptTouchEvent;
    }

    /** Same as setIsInterceptTouchEvent: true lets touches reach the children. */
    public void setIsDispatchTouchEvent(boolean dispatch) {
        setIsInterceptTouchEvent(dispatch);
    }
}
