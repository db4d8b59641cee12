/*
 * Frame layout that refuses touch events for itself and all its children while its first child is
 * fully transparent. The parent then treats those events as unhandled.
 */
package com.alibaba.vase.v2.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class VideoFrameLayout extends FrameLayout {

    public VideoFrameLayout(Context context) {
        super(context);
    }

    public VideoFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //第一个子View完全透明时不分发触摸事件
        if (getChildCount() > 0) {
            View playView = getChildAt(0);
            // Only an alpha of exactly 0 blocks touches, so any nonzero alpha lets events through.
            // A layout with no children dispatches normally.
            if (playView != null && playView.getAlpha() == 0f) {
                return false;
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
