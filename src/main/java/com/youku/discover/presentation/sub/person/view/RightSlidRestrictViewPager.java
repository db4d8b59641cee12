package com.youku.discover.presentation.sub.person.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager that can be limited to one swipe direction: RIGHT lets only a finger moving right (back
 * to earlier pages) turn pages, LEFT only one moving left, NONE none, ALL both.
 */
public class RightSlidRestrictViewPager extends ViewPager {

    public enum SwipeDirection {
        ALL, LEFT, RIGHT, NONE
    }

    public SwipeDirection allowedDirection = SwipeDirection.ALL;
    public float lastX;

    public RightSlidRestrictViewPager(Context context) {
        super(context);
    }

    public RightSlidRestrictViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAllowedSwipeDirection(SwipeDirection direction) {
        allowedDirection = direction == null ? SwipeDirection.ALL : direction;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isSwipeAllowed(ev) && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isSwipeAllowed(ev) && super.onTouchEvent(ev);
    }

    /** Whether this move goes in an allowed direction; a down event is always let through. */
    public boolean isSwipeAllowed(MotionEvent event) {
        if (allowedDirection == SwipeDirection.ALL) {
            return true;
        }
        if (allowedDirection == SwipeDirection.NONE) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float diffX = event.getX() - lastX;
            if (diffX > 0 && allowedDirection == SwipeDirection.LEFT) {
                return false;
            }
            if (diffX < 0 && allowedDirection == SwipeDirection.RIGHT) {
                return false;
            }
        }
        return true;
    }
}
