/*
 * Turns a finished touch trace into at most one slide report. The base view measures each gesture,
 * and notifyTouchUp here decides whether that gesture counts. With full-screen click enabled, any
 * touch-up reports 2. Otherwise direction 1 tests the horizontal offset and direction 2 the
 * vertical offset against 55 dp, or the straight trace length against 120 dp, and a pass reports
 * 1.
 */
package com.youku.xadsdk.bootad.view.component;

import android.content.Context;
import android.util.AttributeSet;

import ad.weex.util.AdHelper;

/**
 * 开屏：滑动互动手势view
 */
public class SlideTouchTraceView extends TouchTraceView {

    public int slideDirection = 3;//滑动方向
    public SlideTouchListener listener;
    public boolean fullScreenClickAble = false;
    public boolean slideTriggered = false;

    public SlideTouchTraceView(Context context) {
        super(context);
    }

    public SlideTouchTraceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideTouchTraceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void notifyTouchUp(int touchOffsetX, int touchOffsetY, int traceLength) {
        // After the first report, every later touch-up returns here, because the flag is latched.
        if (slideTriggered) {
            return;
        }
        // Full-screen click mode ignores distance entirely, and it latches the flag even when no
        // listener is set.
        if (fullScreenClickAble) {
            slideTriggered = true;
            if (listener != null) {
                listener.onSlide(2);
            }
            return;
        }
        if (listener == null || context == null) {
            return;
        }
        // The default direction 3 matches neither branch, so no slide fires until
        // setSlideDirection picks 1 or 2. Example: an offset of 40 dp across and 100 dp down gives
        // a length of about 108 dp; direction 1 fails both tests, while direction 2 passes on the
        // vertical offset.
        if (slideDirection == 1) {
            if (Math.abs(touchOffsetX) >= AdHelper.dpToPx(context, 55.0F)
                    || this.traceLength >= AdHelper.dpToPx(context, 120.0F)) {
                slideTriggered = true;
                listener.onSlide(1);
            }
        } else if (slideDirection == 2) {
            if (Math.abs(touchOffsetY) >= AdHelper.dpToPx(context, 55.0F)
                    || this.traceLength >= AdHelper.dpToPx(context, 120.0F)) {
                slideTriggered = true;
                listener.onSlide(1);
            }
        }
    }

    @Override
    public void notifyTouchDown() {
        if (listener != null) {
            listener.onTouchDown();
        }
    }

    public int getSlideDirection() {
        return slideDirection;
    }

    public void setFullScreenClickAble(boolean fullScreenClickAble) {
        this.fullScreenClickAble = fullScreenClickAble;
    }

    public void setSlideDirection(int direction) {
        this.slideDirection = direction;
    }

    public void setTouchInteractionCallBack(SlideTouchListener cb){
        this.listener = cb;
    }

    public interface SlideTouchListener {
        void onTouchDown();

        void onSlide(int direction);
    }

    /**
     * These numbers match the dp thresholds in notifyTouchUp, but that method uses its own
     * literals, so changing one does not change the other.
     */
    public int getDefaultDirectionSlideDistance() {
        return 55;
    }

    public int getDefaultAllSlideDistance() {
        return 120;
    }
}
