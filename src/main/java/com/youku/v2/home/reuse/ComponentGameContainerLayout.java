/*
 * A frame layout that decides, for each touch gesture, whether its parent may intercept it. With
 * forbidHorizontalScroll set, it claims the gesture on down and gives it back when the finger
 * moves mainly vertically, so the parent can still scroll vertically while horizontal swipes stay
 * with the game. With disallowInterceptOutside set, it claims the whole gesture from down until up
 * or cancel. When both are set, forbidHorizontalScroll wins, and in every case the event is then
 * dispatched normally.
 */
package com.youku.v2.home.reuse;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewParent;

import app.common.helpers.MiscUtils;
import game.adapter.GameLog;
import app.fold.util.DisplayUtils;

import com.youku.gameresolver.view.NoTouchFrameLayout;

public class ComponentGameContainerLayout extends NoTouchFrameLayout {

    public boolean forbidHorizontalScroll = false;
    /**
     * Down position in view coordinates, used by later move events of the same gesture to measure
     * how far the finger traveled.
     */
    public float downX;
    public float downY;

    public boolean disallowInterceptOutside;

    public ComponentGameContainerLayout(Context context) {
        super(context);
    }

    public final void requestParentDisallowIntercept(boolean disallow) {
        // Without a parent there is no one to notify, so the request is dropped.
        ViewParent viewParent = getParent();
        if (viewParent != null) {
            viewParent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (forbidHorizontalScroll) {
            // getAction() is compared without masking, so multi-touch pointer actions reach none
            // of these cases and change nothing.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    requestParentDisallowIntercept(true);
                    downX = event.getX();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    requestParentDisallowIntercept(false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Example: a move of 20dp down and 5dp sideways exceeds 15dp and is mainly
                    // vertical, so the parent may intercept again. A move of 30dp sideways and
                    // 10dp down keeps the parent blocked.
                    float deltaY = Math.abs(event.getY() - downY);
                    float deltaX = Math.abs(event.getX() - downX);
                    // a mainly vertical move hands the gesture back to the parent
                    boolean verticalMove = deltaY > DisplayUtils.dpToPx(getContext(), 15.0F)
                                       && deltaY > deltaX;
                    if (verticalMove) {
                        requestParentDisallowIntercept(false);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    requestParentDisallowIntercept(false);
                    break;
            }
            return super.dispatchTouchEvent(event);
        } else if (disallowInterceptOutside) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // The parent is blocked for the whole gesture whatever direction it takes;
                    // only up or cancel release it.
                    requestParentDisallowIntercept(true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    requestParentDisallowIntercept(false);
                    break;
                default:
                    break;
            }
            return super.dispatchTouchEvent(event);
        } else {
            return super.dispatchTouchEvent(event);
        }
    }

    /**
     * Read on each dispatch, so a change applies from the next touch event.
     */
    public void setmForbidHorizontalScroll(boolean forbidHorizontalScroll) {
        this.forbidHorizontalScroll = forbidHorizontalScroll;
    }

    public void setDisallowInterceptTouchEventOutside(boolean disallowInterceptOutside) {
        if (GameLog.enabled) {
            MiscUtils.logFlag("setDisallowInterceptTouchEventOutside() - disallow:", disallowInterceptOutside, "ComponentGameContainerLayout");
        }

        this.disallowInterceptOutside = disallowInterceptOutside;
    }
}
