/*
 * Touch layer for free-view video: horizontal drags become an offset angle kept within plus or
 * minus maxVideoAngle/2. The angle is drawn by two FVVDrawView arcs and text labels, and reported
 * to the GestureCallback as a 0 to 1 ratio. onTouch handles raw events first: a second finger
 * going down or up starts or ends pinch zoom through player event-bus messages, while
 * single-pointer events set touchAction and feed the VelocityTracker. It then passes events to the
 * GestureDetector, whose TouchGestureListener moves currentAngle in onScroll. updateAngle clamps
 * the angle, refreshes the views and notifies the callback, but only when the angle or touchAction
 * changed since its last run.
 */
package com.youku.player2.plugin.fvv.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.base.service.common.debug.DebugConfig;
import app.common.helpers.MiscUtils;
import app.log4.Logger2;
import app.player.gesture.FvvPlugin;
import app.player.gesture.api.GestureCallback;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayerbase.plugin.gesture.GestureDetector;

import java.util.HashMap;

public class FVVContentLayout extends FrameLayout implements View.OnTouchListener {

    public FVVDrawView strokeView;

    public FVVDrawView shadowView;

    public View angleView; // angle 范围显示区域

    public TextView offsetAngleView;// 画面当前偏离的角度

    public TextView leftEdgeView; // 左边界角度

    public TextView rightEdgeView; // 右边界角度

    /**
     * Source of the PlayerContext whose event bus carries the zoom events; all zoom code skips
     * silently while it is null.
     */
    public FvvPlugin presenter;

    // 最大支持偏转角度的范围 0-maxVideoAngle
    public int maxVideoAngle = 10000;

    // 当前偏移角度[-maxAngle/2 , maxAngle/2]
    public int currentAngle = 0;

    /**
     * Last angle pushed to the views and callback. It starts at -10000, outside the default
     * clamped range of plus or minus 5000, so the first updateAngle call always counts as a
     * change.
     */
    public int lastAngle = -10000;

    // 手势检测
    public GestureDetector gestureDetector;

    // 是否处理事件
    public boolean enableTouch = true;

    public GestureCallback callback;

    /**
     * True from a second finger going down until a second finger lifts. While set, onTouch skips
     * touchAction and velocity handling, and onScroll leaves the angle alone.
     */
    public boolean isZooming;

    // angle view 延时隐藏
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    /**
     * Obtained on ACTION_DOWN and recycled on ACTION_UP, so it is null outside a gesture and
     * onScroll then uses zero velocity.
     */
    public VelocityTracker velocityTracker;

    /**
     * 0 after ACTION_DOWN, -1 during moves and 1 after ACTION_UP; it is sent to the callback with
     * each angle change.
     */
    public int touchAction = 1;

    /**
     * -2 matches none of the touchAction values, so the first updateAngle call fires even when the
     * angle is unchanged.
     */
    public int lastTouchAction = -2;

    /**
     * Receives gestures from the GestureDetector created in setEnableTouch, and reads and writes
     * the enclosing layout's state directly.
     */
    public class TouchGestureListener extends GestureDetector.OnGestureListener {

        @Override
        public void onScale(int type, double ratio, double focusX, double focusY) {
            if (FVVContentLayout.this.presenter == null) return;
            PlayerContext playerContext = FVVContentLayout.this.presenter.getPlayerContext();
            if (playerContext != null) {
                DisplayMetrics displayMetrics = FVVContentLayout.this.getResources().getDisplayMetrics();
                int width = displayMetrics.widthPixels;
                int height = displayMetrics.heightPixels;
                Event event = new Event("kubus://player/video/zoom");
                HashMap hashMap = new HashMap();
                hashMap.put("type", Integer.valueOf(type));
                // Focus coordinates are normalised by the display size, not the view size: focusX
                // 540 on a 1080 px wide display gives x 0.5.
                hashMap.put("x", Double.valueOf(focusX / ((double) width)));
                hashMap.put("y", Double.valueOf(focusY / ((double) height)));
                hashMap.put("ratio", Double.valueOf(ratio));
                event.data = hashMap;
                playerContext.getEventBus().post(event);
            }
        }

        @Override
        public boolean onDoubleTap(MotionEvent motionEvent) {
            GestureCallback gestureCallback = FVVContentLayout.this.callback;
            // With no callback set, a double tap is always reported as handled.
            return gestureCallback != null ? gestureCallback.isGestureAllowed() : true;
        }

        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
            float factor;
            // During a pinch the base scroll handling runs and the angle stays put.
            if (FVVContentLayout.this.isZooming) {
                super.onScroll(motionEvent, motionEvent2, distanceX, distanceY);
                return true;
            }
            // Only mostly horizontal drags turn the video; vertical ones are ignored but still
            // consumed.
            if (Math.abs(distanceX) > Math.abs(distanceY)) {
                int velocity = 0;
                if (FVVContentLayout.this.velocityTracker != null) {
                    FVVContentLayout.this.velocityTracker.computeCurrentVelocity(1000);
                    velocity = (int) FVVContentLayout.this.velocityTracker.getXVelocity();
                }
                // speed is an integer, so factor is 0.3 when the absolute velocity is under 2000
                // px/s and 0.4 otherwise, since any speed of 1 or more exceeds 0.4.
                int speed = Math.abs(velocity) / 2000;
                if (speed == 0) {
                    factor = 0.3f;
                } else if (((float) speed) > 0.4f) {
                    factor = (float) 0.4;
                } else {
                    factor = (float) speed;
                }
                // Narrower ranges shrink the factor so a drag moves fewer degrees. With
                // maxVideoAngle 40 and a slow drag, factor is 0.3/3 = 0.1, so a 25 px scroll
                // changes the angle by 2. Ranges of 90 and above keep the full factor.
                if (FVVContentLayout.this.maxVideoAngle < 30) {
                    factor /= 4.0f;
                } else if (FVVContentLayout.this.maxVideoAngle < 45) {
                    factor /= 3.0f;
                } else if (FVVContentLayout.this.maxVideoAngle < 60) {
                    factor /= 2.5f;
                } else if (FVVContentLayout.this.maxVideoAngle < 90) {
                    factor /= 2.0f;
                }
                int delta = (int) (factor * distanceX);
                // A scroll of at least 1 px always moves at least one degree, so slow drags on
                // narrow ranges are not lost to truncation.
                if (delta == 0 && Math.abs(distanceX) >= 1.0f) {
                    delta = distanceX < 0.0f ? -1 : 1;
                }
                FVVContentLayout layout = FVVContentLayout.this;
                if (delta != 0) {
                    // Cancels a pending hide so the overlay stays up while dragging; updateAngle
                    // clamps the new sum.
                    layout.removeCallbacks(layout.hideRunnable);
                    if (layout.callback != null) {
                        layout.callback.onTouchDown();
                    }
                    layout.showAngleView();
                    layout.currentAngle += delta;
                    layout.updateAngle(false);
                }
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            // A tap toggles the control bar and hides the angle overlay at once.
            GestureCallback gestureCallback = FVVContentLayout.this.callback;
            if (gestureCallback != null) {
                gestureCallback.toggleControlBar();
            }
            FVVContentLayout.this.hide();
            return true;
        }

        private TouchGestureListener() {
        }
    }

    public FVVContentLayout(Context context) {
        this(context, null);
    }

    /**
     * Also cancels any pending hideRunnable, so an earlier scheduled hide does not run again
     * afterwards.
     */
    public void hide() {
        View view = this.angleView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        setBackgroundColor(Color.TRANSPARENT);
        removeCallbacks(this.hideRunnable);
    }

    public final void updateAngle(boolean withAnimation) {
        // Clamps with integer division: for maxVideoAngle 45 the bounds are 22 and -22.
        if (this.currentAngle >= this.maxVideoAngle / 2) {
            this.currentAngle = this.maxVideoAngle / 2;
        }

        if (this.currentAngle <= (-this.maxVideoAngle) / 2) {
            this.currentAngle = (-this.maxVideoAngle) / 2;
        }

        // Skips all work when neither the angle nor touchAction changed, so repeated events at the
        // same angle do not re-notify the callback.
        if (this.lastAngle != this.currentAngle || this.lastTouchAction != this.touchAction) {
            this.lastAngle = this.currentAngle;
            this.lastTouchAction = this.touchAction;
            if (this.shadowView != null) {
                this.shadowView.setProgress(this.lastAngle);
            }
            if (this.strokeView != null) {
                this.strokeView.setProgress(this.currentAngle);
            }

            // The edge labels show only while the picture is centred at 0.
            if (this.currentAngle == 0) {
                // 如果currentAngle为0， 显示左右边界
                if (this.leftEdgeView != null) {
                    this.leftEdgeView.setVisibility(View.VISIBLE);
                }

                if (this.rightEdgeView != null) {
                    this.rightEdgeView.setVisibility(View.VISIBLE);
                }
            } else {
                if (this.leftEdgeView != null) {
                    this.leftEdgeView.setVisibility(View.GONE);
                }
                if (this.rightEdgeView != null) {
                    this.rightEdgeView.setVisibility(View.GONE);
                }
            }
            if (this.offsetAngleView != null) {
                MiscUtils.appendAndSetText(new StringBuilder(), this.currentAngle, "°", this.offsetAngleView);
            }
            // Maps the angle to 0..1 as (angle + max/2) / max. For example, angle 15 with max 60
            // gives 45/60 = 0.75. A zero range skips the callback so there is no division by zero.
            if (this.callback != null && this.maxVideoAngle != 0) {
                this.callback.onVideoAngleChanged(this.currentAngle, this.touchAction, ((((float) this.currentAngle) * 1.0f) + (((float) this.maxVideoAngle) * 1.0f / 2.0f)) * 1.0f / (((float) this.maxVideoAngle) * 1.0f), withAnimation);
            }
        }

    }

    /**
     * Works only while the overlay is visible: it queues hide after 500 ms and tells the callback
     * the move ended. The same ACTION_UP can reach it from both onInterceptTouchEvent and onTouch.
     */
    public final void scheduleHide() {
        if (this.angleView != null && this.angleView.getVisibility() == View.VISIBLE) {
            postDelayed(this.hideRunnable, 500);
            if (this.callback != null) {
                this.callback.onGestureMoveEnd();
            }
        }

    }

    /**
     * Resets the angle to 0, gives both arcs the new range and labels the edges with plus or minus
     * max/2. It then runs updateAngle(true), which notifies only if the angle or touchAction
     * differs from the last update.
     */
    public void setMaxVideoAngle(int maxVideoAngle) {
        this.maxVideoAngle = maxVideoAngle;
        this.currentAngle = 0;

        if (this.shadowView != null) {
            this.shadowView.setAngleRange(maxVideoAngle, true);
        }
        if (this.strokeView != null) {
            this.strokeView.setAngleRange(this.maxVideoAngle, true);
        }
        int leftAngle = -this.maxVideoAngle / 2;
        int rightAngle = this.maxVideoAngle / 2;
        if (this.leftEdgeView != null) {
            MiscUtils.setTextWithSuffix(leftAngle, "°", this.leftEdgeView);
        }
        if (this.rightEdgeView != null) {
            MiscUtils.setTextWithSuffix(rightAngle, "°", this.rightEdgeView);
        }
        updateAngle(true);
    }

    /**
     * Reports the current angle, then half of it, then 0, tagged with touchAction 0, -1 and 1 like
     * a down, move, up sequence, so the callback sees a return to centre. Example: angle 30
     * reports 30, 15 and 0.
     */
    public void animateAngle(boolean animate) {
        int angle = this.currentAngle;
        this.touchAction = 0;
        this.currentAngle = angle;
        updateAngle(animate);
        int halfAngle = this.currentAngle / 2;
        this.touchAction = -1;
        this.currentAngle = halfAngle;
        updateAngle(animate);
        this.touchAction = 1;
        this.currentAngle = 0;
        updateAngle(animate);
    }

    /**
     * Only a hidden overlay is shown, so repeated scroll steps do not reset the background each
     * time.
     */
    public void showAngleView() {
        if (this.angleView != null && this.angleView.getVisibility() == View.GONE) {
            this.angleView.setVisibility(View.VISIBLE);
            setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Inverse of the ratio sent to the callback: angle = max * ratio - max/2. For example, ratio
     * 0.75 with max 60 gives 15. Ratios outside 0..1 return 10000.
     */
    public int ratioToAngle(float ratio) {
        if (ratio >= 0.0f && ratio <= 1.0f) {
            return (int) ((((double) (((float) this.maxVideoAngle) * ratio)) - (((double) this.maxVideoAngle) * 1.0d / 2.0d)));
        }
        return 10000;
    }

    public int getCurrentOffsetAngle() {
        return this.currentAngle;
    }

    public int getMaxVideoAngle() {
        return this.maxVideoAngle;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.angleView = findViewById(R.id.fvv_angle_visible_view);
        this.offsetAngleView = (TextView) findViewById(R.id.ffv_offset_angle_view);
        this.leftEdgeView = (TextView) findViewById(R.id.ffv_left_edge_view);
        this.rightEdgeView = (TextView) findViewById(R.id.ffv_right_edge_view);
        this.shadowView = (FVVDrawView) findViewById(R.id.ffv_shadow_view);
        this.strokeView = (FVVDrawView) findViewById(R.id.ffv_stroke_view);
        // A range set before inflation, meaning anything other than the default 10000, is applied
        // to the views here because setMaxVideoAngle found them null at that time.
        if (this.maxVideoAngle != 10000) {
            this.shadowView.setAngleRange(this.maxVideoAngle, false);
            this.strokeView.setAngleRange(this.maxVideoAngle, false);
            this.shadowView.setProgress(this.currentAngle);
            this.strokeView.setProgress(this.currentAngle);
            int leftAngle = -this.maxVideoAngle / 2;
            int rightAngle = this.maxVideoAngle / 2;
            if (this.leftEdgeView != null) {
                MiscUtils.setTextWithSuffix(leftAngle, "°", this.leftEdgeView);
            }

            if (this.rightEdgeView != null) {
                MiscUtils.setTextWithSuffix(rightAngle, "°", this.rightEdgeView);
            }
            MiscUtils.appendAndSetText(new StringBuilder(), this.currentAngle, "°", this.offsetAngleView);

        }
        // A font loading failure is caught and printed, and the labels keep their default
        // typeface.
        try {
            Typeface createFromAsset = Typeface.createFromAsset(getContext().getAssets(), "Akrobat-Bold.ttf");
            this.leftEdgeView.setTypeface(createFromAsset);
            this.rightEdgeView.setTypeface(createFromAsset);
            this.offsetAngleView.setTypeface(createFromAsset);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Touch is on by default, so inflation installs the touch listener and creates the
        // GestureDetector.
        if (this.enableTouch) {
            setEnableTouch(true);
        }
    }

    public FVVContentLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, -1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // 1 is ACTION_UP: a finger lifting over any child also schedules the overlay hide, while
        // interception itself is left to the base class.
        if (1 == motionEvent.getAction()) {
            scheduleHide();
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.enableTouch) {

            final int pointerCount = motionEvent.getPointerCount();
            // ACTION_POINTER_DOWN (5) with exactly two pointers starts a pinch. The detector
            // switches to scale mode, the player gets a max scale of 4 and a zoom start event, and
            // the event is consumed.
            if ((motionEvent.getAction() & 255) == 5 && 2 == pointerCount) {
                this.gestureDetector.scaleMode = true;
                this.gestureDetector.multiTouch = true;
                if (this.presenter != null) {
                    PlayerContext playerContext = this.presenter.getPlayerContext();
                    if (playerContext != null) {
                        Event event = new Event("kubus://player/video/zoom_set_max_scale");
                        event.data = Float.valueOf(4.0f);
                        playerContext.getEventBus().post(event);
                    }
                }
                if (this.presenter != null) {
                    PlayerContext playerContext2 = this.presenter.getPlayerContext();
                    if (playerContext2 != null) {
                        Event event2 = new Event("kubus://player/video/zoom_start");
                        playerContext2.getEventBus().post(event2);
                    }
                }
                this.isZooming = true;
                return true;
            } else if ((motionEvent.getAction() & 255) != 6 || 2 != pointerCount) {
                if (!this.isZooming) {
                    // getAction is compared unmasked, so pointer-indexed actions match no case and
                    // go straight to the detector.
                    switch (motionEvent.getAction()) {
                        case 0:
                            // Down obtains or clears the tracker and reports touchAction 0 at the
                            // unchanged angle.
                            this.touchAction = 0;
                            updateAngle(false);
                            if (this.velocityTracker == null) {
                                this.velocityTracker = VelocityTracker.obtain();
                            } else {
                                this.velocityTracker.clear();
                            }
                            this.velocityTracker.addMovement(motionEvent);
                            break;
                        case 1:
                            // Up recycles the tracker, so later onScroll calls see zero velocity;
                            // it then reports the slide to the callback and schedules the hide.
                            this.touchAction = 1;
                            updateAngle(false);
                            if (this.velocityTracker != null) {
                                this.velocityTracker.recycle();
                                this.velocityTracker = null;
                            }
                            if (this.callback != null) {
                                this.callback.trackDjdSlide();
                            }
                            scheduleHide();
                            break;
                        case 2:
                            // Move records touchAction -1 without calling updateAngle; onScroll's
                            // own angle change carries the new value.
                            this.touchAction = -1;
                            if (this.velocityTracker != null) {
                                this.velocityTracker.addMovement(motionEvent);
                                this.velocityTracker.computeCurrentVelocity(1000);
                                break;
                            }
                            break;
                    }
                }
                // The detector sees every event that reaches here, including those during a pinch,
                // and these drive onScale and onScroll.
                if (this.gestureDetector != null) {
                    this.gestureDetector.onTouchEvent(motionEvent);
                }
                return this.enableTouch;
            } else {
                // The second finger lifting ends the pinch; zoom_end is posted only while the
                // picture is still scaled above 1.
                if (getScaleRatio() > 1.0f) {
                    if (this.presenter != null) {
                        PlayerContext playerContext3 = this.presenter.getPlayerContext();
                        if (playerContext3 != null) {
                            Event event3 = new Event("kubus://player/video/zoom_end");
                            playerContext3.getEventBus().post(event3);
                        }
                    }
                }
                this.isZooming = false;
                return true;
            }
        }
        return false;
    }

    public void setAction(int action) {
        this.touchAction = action;
    }

    /**
     * Disabling removes the listener but keeps the GestureDetector, which is reused when touch is
     * enabled again.
     */
    public void setEnableTouch(boolean enable) {
        if (DebugConfig.isDebug()) {
            MiscUtils.logValue("setEnableTouch: enable = ", enable, "FFVContentLayout");
        }
        this.enableTouch = enable;
        if (this.enableTouch) {
            setOnTouchListener(this);
            if (this.gestureDetector == null) {
                this.gestureDetector = new GestureDetector(getContext(), new TouchGestureListener());
                return;
            }
            return;
        }
        setOnTouchListener(null);
    }

    public void setFFVCallback(GestureCallback gestureCallback) {
        this.callback = gestureCallback;
    }

    /**
     * The mode value is used directly as the maximum angle range.
     */
    public void setFFVMode(int mode) {
        setMaxVideoAngle(mode);
    }

    public void setFvvPresenter(FvvPlugin fvvPresenter) {
        this.presenter = fvvPresenter;
    }

    /**
     * Reads the scale by posting zoom_get_scale and checking event.data right after post returns,
     * so only a Float set during delivery counts. Any other result, or a missing presenter or
     * context, gives 1.
     */
    public float getScaleRatio() {
        if (this.presenter != null) {
            PlayerContext playerContext = this.presenter.getPlayerContext();
            if (playerContext != null) {
                Event event = new Event("kubus://player/video/zoom_get_scale");
                playerContext.getEventBus().post(event);
                Object obj = event.data;
                if (obj instanceof Float) {
                    float floatValue = ((Float) obj).floatValue();
                    if (Logger2.enabled) {
                        return floatValue;
                    }
                    return floatValue;
                }
            }
        }
        return 1.0f;
    }

    public FVVContentLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
