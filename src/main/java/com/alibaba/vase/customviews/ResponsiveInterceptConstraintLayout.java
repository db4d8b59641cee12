/*
 * A responsive constraint layout that intercepts every touch event, so its children never receive
 * touches and each gesture goes to this layout's own touch handling.
 */
package com.alibaba.vase.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.youku.responsive.widget.ResponsiveConstraintLayout;

public class ResponsiveInterceptConstraintLayout extends ResponsiveConstraintLayout {
    public ResponsiveInterceptConstraintLayout(Context context) {
        super(context);
    }

    public ResponsiveInterceptConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResponsiveInterceptConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Returning true from ACTION_DOWN onward means no child ever gets the gesture.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
