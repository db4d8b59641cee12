/*
 * A frame layout that hands its touch handling to a ViewDragHelper, built with a
 * SlidingDragCallback that receives this layout and its context. onInterceptTouchEvent lets the
 * helper decide whether to take a gesture away from the children. onTouchEvent feeds it every
 * event, and computeScroll keeps redrawing while the helper settles a released view. The
 * direction, position and flag fields and the SlideCallback are public, so that callback can reach
 * them through the layout.
 */
package com.youku.xadsdk.bootad.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.core.ads.AdConfig;
import ad.boot.dialog.ui.SlidingDragCallback;
import androidx.customview.widget.ViewDragHelper;

public class SlidingLayout extends FrameLayout {

    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    public int slideDirection = 3;//滑动方向
    public int lastX, lastY;
    public int touchStartX, touchStartY;

    public ViewDragHelper viewDragHelper;
    public SlideCallback callback;
    public boolean slideTriggered = false;
    public boolean fullScreenClickAble = false;

    public SlidingLayout(Context context) {
        this(context, null);
    }

    public SlidingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (AdConfig.debugEnabled) {
            String msg = "init: context = " + context;
        }
        // A sensitivity of 1.0 keeps the helper's normal touch slop, so a drag begins at the usual
        // system threshold.
        viewDragHelper = ViewDragHelper.create(this, 1.0f, new SlidingDragCallback(this, context));

    }

    @Override
    public void computeScroll() {
        if (AdConfig.debugEnabled) {
            String msg = "computeScroll: this = " + this;
        }
        // continueSettling(true) advances the settle animation by one step. invalidate then
        // schedules another draw, which calls computeScroll again, until the helper reports that
        // it is done.
        if (viewDragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return viewDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        viewDragHelper.processTouchEvent(ev);
        // Returning true claims the whole gesture, so the helper keeps receiving move and up
        // events after down.
        return true;
    }

    public void setFullScreenClickAble(boolean fullScreenClickAble) {
        this.fullScreenClickAble = fullScreenClickAble;
    }

    public void setSlideCallback(SlideCallback cb) {
        if (AdConfig.debugEnabled) {
            String msg = "setSlideCallback: callback = " + cb;
        }
        this.callback = cb;
    }

    public interface SlideCallback {
        void onSlideChanged(int direction);

        void onSlideCompleted();
    }
}
