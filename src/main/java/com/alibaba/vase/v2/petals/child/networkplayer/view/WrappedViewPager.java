/*
 * A ViewPager that can stop its parent from intercepting drags along a chosen axis and that sizes
 * its height to its tallest child. dispatchTouchEvent records the down point, compares total
 * horizontal and vertical travel on each move, and asks the parent not to intercept when the
 * drag's main axis is an enabled one; the request is lifted on up or cancel. Both flags start
 * false, leaving touch handling unchanged until a setter enables one.
 */
package com.alibaba.vase.v2.petals.child.networkplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.viewpager.widget.ViewPager;

public class WrappedViewPager extends ViewPager {

    public boolean dispatchWithoutParentHorizontal = false;
    public boolean dispatchWithoutParentVertical = false;

    public WrappedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Origin of the current gesture; every later move is measured from here, not from the previous
     * move.
     */
    public float downX;
    public float downY;

    // Keeps the parent from intercepting drags in the enabled directions
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int ac = ev.getAction();
        if (dispatchWithoutParentHorizontal || dispatchWithoutParentVertical) {
            ViewParent vp = getParent();
            if (vp != null) {
                if (ac == MotionEvent.ACTION_DOWN) {
                    this.downX = ev.getX();
                    this.downY = ev.getY();
                } else if (ac == MotionEvent.ACTION_MOVE) {
                    float moveX = ev.getX();
                    float moveY = ev.getY();
                    // Ties count as vertical: from down (100,100) a move to (160,120) travels 60
                    // across and 20 down, so it is horizontal.
                    boolean isHorizontal = Math.abs(downX - moveX) > Math.abs(downY - moveY);
                    if (dispatchWithoutParentHorizontal && isHorizontal) {
                        vp.requestDisallowInterceptTouchEvent(true);
                    }
                    if (dispatchWithoutParentVertical && !isHorizontal) {
                        vp.requestDisallowInterceptTouchEvent(true);
                    }
                }
                // Lifts the request so the parent may intercept the next gesture.
                if (ac == MotionEvent.ACTION_CANCEL || ac == MotionEvent.ACTION_UP) {
                    vp.requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        // The pager always receives the event; only the parent's interception changes.
        return super.dispatchTouchEvent(ev);
    }

    // Wraps the pager height to its tallest child
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // First pass runs ViewPager's own measuring before the children are measured again for
        // height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // Child width is the pager width minus horizontal padding, floored at 0, with the incoming
        // mode: 1080 wide with 24 padding on each side gives 1032.
        int child1WidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, w - getPaddingLeft() - getPaddingRight()), MeasureSpec.getMode(widthMeasureSpec));
        int finalMeasureHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            // A height spec of 0 is UNSPECIFIED, so each child reports its natural height.
            v.measure(child1WidthSpec, 0);
            int childHeight = v.getMeasuredHeight();
            if (childHeight > finalMeasureHeight) {
                finalMeasureHeight = childHeight;
            }
        }
        // With no children, or all of height 0, the incoming height spec is kept; children of 300
        // and 420 make the pager exactly 420 tall.
        if (finalMeasureHeight != 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(finalMeasureHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setDispatchWithoutParentHorizontal(boolean dispatchWithoutParentHorizontal) {
        this.dispatchWithoutParentHorizontal = dispatchWithoutParentHorizontal;
    }

    public void setDispatchWithoutParentVertical(boolean dispatchWithoutParentVertical) {
        this.dispatchWithoutParentVertical = dispatchWithoutParentVertical;
    }

}
