/*
 * Turns horizontal drags into an integer angle offset clamped to half of maxVideoAngle on each
 * side, draws it through two FVVDrawView children and text labels, and reports each change as a
 * 0..1 fraction through FVVCallback. Touches reach onTouch, which records the gesture phase in
 * action and feeds a GestureDetector whose listener changes offsetAngle on scroll; outside code
 * can drive the same path through setActionStart, setActionDragging and setActionEnd. updateOffset
 * is the single point that clamps, skips repeats of the last reported angle and phase, updates the
 * views and fires the callback. The angle panel appears while scrolling and is hidden on a single
 * tap or 500 ms after a release through the shared hideTask.
 */
package com.youku.live.dago.oneplayback.player.plugins.fvv.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.player.live.room.playback.ui.plugins.fvv.callback.FVVCallback;

import com.hihonor.youku.video.R;

public class FVVContentLayout extends FrameLayout implements View.OnTouchListener {

    public View angleVisibleView;
    public TextView offsetAngleView;//当前偏移角度
    public FVVDrawView shadowView;
    public FVVDrawView strokeView;
    public GestureDetector gestureDetector;
    public TextView leftEdgeView;
    public TextView rightEdgeView;

    public FVVCallback ffvCallback;

    /**
     * Starts at FVV_AUTO, which onFinishInflate treats as not yet configured and so skips its
     * initial view setup; setMaxVideoAngle replaces it. Half of it, by integer division, bounds
     * offsetAngle on each side, e.g. 45 gives -22..22.
     */
    public int maxVideoAngle = 10000;
    public int offsetAngle = 0;
    /**
     * Together with lastAction, holds the last angle and phase reported; the initial values differ
     * from the starting offset 0 and phase ACTION_UP, so the first updateOffset goes through.
     */
    public int lastOffsetAngle = -10000;
    public boolean touchEnabled = true;

    /**
     * Phase passed to the callback: ACTION_DOWN at start, ACTION_UP at end, and -1 while dragging,
     * which is not a MotionEvent constant.
     */
    public int action = MotionEvent.ACTION_UP;
    public int lastAction = -2;

    public FVVContentLayout(Context context) {
        this(context, null);
    }

    public FVVContentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public FVVContentLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Looks up the children by id and, only if setMaxVideoAngle ran before inflation finished,
     * applies that range and the current offset to the draw views and labels; a range set earlier
     * could not reach the children then because they were still null. The font load is wrapped so
     * a missing asset only logs. touchEnabled starts true, so the touch listener and gesture
     * detector are attached here by default.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        angleVisibleView = findViewById(R.id.fvv_angle_visible_view);
        offsetAngleView = findViewById(R.id.ffv_offset_angle_view);
        leftEdgeView = findViewById(R.id.ffv_left_edge_view);
        rightEdgeView = findViewById(R.id.ffv_right_edge_view);
        shadowView = findViewById(R.id.ffv_shadow_view);
        strokeView = findViewById(R.id.ffv_stroke_view);
        if (maxVideoAngle != FVV_AUTO) {
            shadowView.reset(maxVideoAngle, false);
            strokeView.reset(maxVideoAngle, false);
            shadowView.setAngle(offsetAngle);
            strokeView.setAngle(offsetAngle);

            // Integer division: a range of 45 labels the edges -22° and 22°.
            int leftAngle = -maxVideoAngle / 2;
            int rightAngle = maxVideoAngle / 2;

            if (leftEdgeView != null) {
                leftEdgeView.setText(leftAngle + "°");
            }
            if (rightEdgeView != null) {
                rightEdgeView.setText(rightAngle + "°");
            }
            offsetAngleView.setText("" + offsetAngle + "°");
        }
        try {
            Typeface mtypeNumber = Typeface.createFromAsset(this.getContext().getAssets(), "Akrobat-Bold.ttf");
            leftEdgeView.setTypeface(mtypeNumber);
            rightEdgeView.setTypeface(mtypeNumber);
            offsetAngleView.setTypeface(mtypeNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (touchEnabled) {
            setEnableTouch(touchEnabled);
        }
    }

    /**
     * Sets the phase without calling updateOffset; it is reported on the next update.
     */
    public void setAction(int action) {
        this.action = action;
    }

    /**
     * These three setters set the phase and report at once; if neither angle nor phase changed
     * since the last report, updateOffset returns without calling back.
     */
    public void setActionStart(boolean drag) {
        this.action = MotionEvent.ACTION_DOWN;
        updateOffset(drag);
    }

    public void setActionDragging(boolean drag) {
        this.action = -1;
        updateOffset(drag);
    }

    public void setActionEnd(boolean drag) {
        this.action = MotionEvent.ACTION_UP;
        updateOffset(drag);
    }

    public int getCurrentOffsetAngle() {
        return offsetAngle;
    }

    public int getMaxVideoAngle() {
        return maxVideoAngle;
    }

    public void setFFVMode(int mode) {
        setMaxVideoAngle(mode);
    }

    /**
     * Also resets the angle to 0 and refreshes with isDragging true; if the last report was
     * already angle 0 with the same phase, updateOffset returns early and no callback fires.
     */
    public void setMaxVideoAngle(int maxVideoAngle) {
        this.maxVideoAngle = maxVideoAngle;
        this.offsetAngle = 0;
        if (shadowView != null) {
            shadowView.reset(this.maxVideoAngle, true);
        }
        if (strokeView != null) {
            strokeView.reset(this.maxVideoAngle, true);
        }
        int leftAngle = -this.maxVideoAngle / 2;
        int rightAngle = this.maxVideoAngle / 2;
        if (leftEdgeView != null) {
            leftEdgeView.setText(leftAngle + "°");
        }
        if (rightEdgeView != null) {
            rightEdgeView.setText(rightAngle + "°");
        }
        updateOffset(true);
    }

    /**
     * Acts only when the panel is GONE, so repeated calls during a scroll do nothing more; an
     * INVISIBLE panel is left as it is.
     */
    public void showAngleView() {
        if (this.angleVisibleView != null && this.angleVisibleView.getVisibility() == View.GONE) {
            this.angleVisibleView.setVisibility(View.VISIBLE);
            this.setBackgroundColor(0x00000000);
        }
    }

    /**
     * Also drops any pending hideTask so a scheduled hide cannot fire after this explicit one.
     */
    public void hideAngleView() {
        if (this.angleVisibleView != null) {
            this.angleVisibleView.setVisibility(View.GONE);
        }
        this.setBackgroundColor(0x00000000);
        removeCallbacks(hideTask);
    }

    public void refreshOffset(boolean isDragging) {
        updateOffset(isDragging);
    }

    /**
     * Clamps offsetAngle in place into [-maxVideoAngle/2, maxVideoAngle/2], so callers may add any
     * step before calling. The edge labels are shown only when the angle is exactly CENTER_VALUE.
     */
    public final void updateOffset(boolean isDragging) {
        if (offsetAngle >= maxVideoAngle / 2) {
            offsetAngle = maxVideoAngle / 2;
        }
        if (offsetAngle <= -maxVideoAngle / 2) {
            offsetAngle = -maxVideoAngle / 2;
        }
        // Skips all view and callback work when both angle and phase match the last report, e.g. a
        // drag held at the limit keeps hitting the clamp and changes nothing.
        if (lastOffsetAngle == offsetAngle && lastAction == action) {
            return;
        }
        lastOffsetAngle = offsetAngle;
        lastAction = action;
        if (shadowView != null) {
            shadowView.setAngle(offsetAngle);
        }
        if (strokeView != null) {
            strokeView.setAngle(offsetAngle);
        }
        if (offsetAngle == CENTER_VALUE) {
            if (leftEdgeView != null) {
                leftEdgeView.setVisibility(View.VISIBLE);
            }
            if (rightEdgeView != null) {
                rightEdgeView.setVisibility(View.VISIBLE);
            }
        } else {
            if (leftEdgeView != null) {
                leftEdgeView.setVisibility(View.GONE);
            }
            if (rightEdgeView != null) {
                rightEdgeView.setVisibility(View.GONE);
            }
        }
        if (offsetAngleView != null) {
            offsetAngleView.setText(offsetAngle + "°");
        }
        if (ffvCallback != null) {
            // With a zero range the percent below would be 0/0, NaN, so the callback is skipped;
            // the views and last values have already been updated.
            if (maxVideoAngle == 0) {
                return;
            }
            // Maps the angle to 0..1 across the range: with maxVideoAngle 90, -45 gives 0, 0 gives
            // 0.5 and 45 gives 1; with 45 the clamp at 22 gives about 0.989.
            float percent = ((offsetAngle + maxVideoAngle  * 1.0f/ 2) * 1.0f) / maxVideoAngle;
            ffvCallback.onOffsetChanged(action, percent, offsetAngle, isDragging);
        }
    }

    /**
     * Posts only when the panel is visible; hideTask runs 500 ms later on the UI thread, while
     * onHideDelay is called right away.
     */
    public final void scheduleHide() {
        if (angleVisibleView != null && angleVisibleView.getVisibility() == View.VISIBLE) {
            postDelayed(hideTask, 500);
            if (ffvCallback != null) {
                ffvCallback.onHideDelay();
            }
        }
    }

    public Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            hideAngleView();
        }
    };

    /**
     * 开关触摸手势
     *
     * @param enableTouch
     */
    public void setEnableTouch(boolean enableTouch) {
        // The detector is created once and kept when touch is turned off, so re-enabling reuses
        // it; only the listener is detached.
        touchEnabled = enableTouch;
        if (touchEnabled) {
            this.setOnTouchListener(this);
            if (gestureDetector == null) {
                gestureDetector = new GestureDetector(getContext(), new FVVGestureListener());
            }
        } else {
            this.setOnTouchListener(null);
        }
    }

    public void setFFVCallback(FVVCallback ffvCallback) {
        this.ffvCallback = ffvCallback;
    }

    /**
     * Never intercepts; it only watches for an ACTION_UP passing through, so a release schedules
     * the hide even when a child consumes the touch.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (MotionEvent.ACTION_UP == ev.getAction()) {
            scheduleHide();
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * MOVE only marks the phase as dragging; the angle change and report come from onScroll
     * through the gesture detector, which receives every event after this switch. Returns true
     * while enabled so the rest of the gesture keeps arriving.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!touchEnabled) {
            return false;
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                setActionStart(false);
                break;
            case MotionEvent.ACTION_MOVE:
                this.action = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Release or cancel reports ACTION_UP, notifies the callback, ends the scroll so
                // the next drag fires onScrollStart again, and starts the delayed hide.
                setActionEnd(false);
                if (ffvCallback != null) {
                    ffvCallback.onActionUp(event);
                }
                scrolling = false;
                scheduleHide();
                break;
        }
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        return touchEnabled;
    }

    /**
     * True from the first onScroll of a gesture until its release or cancel in onTouch.
     */
    public boolean scrolling = false;

    public class FVVGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (ffvCallback != null) {
                ffvCallback.onDoubleClick();
            }
            return true;
        }

        /**
         * A tap hides the panel at once rather than waiting for the delayed hide.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (ffvCallback != null) {
                ffvCallback.onSingleTap();
            }
            hideAngleView();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float
                distanceY) {
            // Fires onScrollStart once per gesture, passing the down event.
            if (!scrolling) {
                scrolling = true;
                if (ffvCallback != null) {
                    ffvCallback.onScrollStart(e1);
                }
            }
            // Only mostly horizontal movement changes the angle; a mostly vertical scroll still
            // returns true but does nothing.
            if (Math.abs(distanceX) > Math.abs(distanceY)) {
                // This evaluates to 0, so the base factor becomes 0.3; it then shrinks for smaller
                // ranges: below 30 it is 0.075, below 45 it is 0.1, below 60 it is 0.12, below 90
                // it is 0.15, and 90 or more keeps 0.3.
                float dPercent = Math.abs(0) / 2000;
                if (dPercent == 0) {
                    dPercent = 0.3f;
                } else if (dPercent > 0.4f) {
                    dPercent = 0.4f;
                }
                if (maxVideoAngle < 30) {
                    dPercent /= 4f;
                } else if (maxVideoAngle < 45) {
                    dPercent /= 3f;
                } else if (maxVideoAngle < 60) {
                    dPercent /= 2.5f;
                } else if (maxVideoAngle < 90) {
                    dPercent /= 2f;
                }
                // distanceX is the previous x minus the current x, so moving the finger left
                // raises the angle. Example: range 180 and distanceX 10 give 0.3 * 10 = 3 degrees;
                // range 20 and distanceX 5 give 0.375, truncated to 0 and raised to 1 below.
                int datImageIndex = (int) (dPercent * distanceX);
                // Any movement of at least one pixel changes the angle by at least one degree in
                // its direction.
                if (datImageIndex == 0 && Math.abs(distanceX) >= 1) {
                    if (distanceX < 0) {
                        datImageIndex = -1;
                    } else {
                        datImageIndex = 1;
                    }
                }
                // Cancels a pending hide so the panel stays up while dragging, then reports
                // through updateOffset with the current phase, normally -1 set by onTouch.
                if (datImageIndex != 0) {
                    removeCallbacks(hideTask);
                    showAngleView();
                    offsetAngle = offsetAngle + datImageIndex;
                    updateOffset(false);
                }
            }
            return true;
        }

    }

    /**
     * Matches the initial maxVideoAngle; onFinishInflate uses it to tell whether a range has been
     * set.
     */
    private static final int FVV_AUTO = 10000;

    /**
     * Angle at which the edge labels are shown.
     */
    private static final int CENTER_VALUE = 0;
}
