/*
 * Wraps a popup's content and turns two user actions into a cancel. One is a tap outside the first
 * child, detected by a GestureDetector fed from onTouchEvent. The other is a press and release of
 * a back-type key in dispatchKeyEvent. Both paths stay inactive until setCancelEventListener
 * installs the listener, which may be set only once, and cancelWithReason then passes the cancel
 * to it.
 */
package com.yunos.tvhelper.ui.app.popup;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.common.helpers.MiscUtils;
import app.util2.Logger2;
import common.library.android.app.base.api.util.MaterialResult;
import app.util2.Preconditions;
import app.util2.PlaybackFlags;
import common.runtime.ui.kit.base.popup.CancelEventListener;

public class PopupWrapperView extends FrameLayout {

    public static final int DEFAULT_VALUE = 0;

    public CancelEventListener cancelListener;

    // for click outside event
    public GestureDetector gestureDetector;

    // for back pressed
    public MaterialResult keyState = new MaterialResult();

    public PopupWrapperView(Context context) {
        super(context);
        this.initGestureDetector();
    }

    public PopupWrapperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initGestureDetector();
    }

    public PopupWrapperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initGestureDetector();
    }

    public final void initGestureDetector() {
        this.gestureDetector = new GestureDetector(this.getContext(), this.gestureListener);
    }

    /**
     * Fails through Preconditions when no listener is set; the reason is only logged.
     */
    public final void cancelWithReason(String reason) {
        MiscUtils.logPrefixed("hit, cancel event: ", reason, Logger2.getTag(this));
        Preconditions.checkArgument(null != this.cancelListener);
        this.cancelListener.onCancel();
    }

    // only cancelEventListener is valid, PopupWrapperView can work
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Without a listener, keys pass through as in a plain FrameLayout.
        final boolean isEnable = null != this.cancelListener;

        if (!isEnable) return super.dispatchKeyEvent(event);

        // a key already tracked as pressed is handled here without passing it to the children
        if (event.getKeyCode() != this.keyState.keyCode && super.dispatchKeyEvent(event)) {
            return true;
        }

        // Back, Escape and gamepad B are consumed whether or not they cancel. For example, a Back
        // down with repeat count 0 and nothing tracked stores its code. Its repeats and its up
        // then skip the children, and the up resets the code to 0 and cancels, so one press
        // cancels once.
        int key = event.getKeyCode();
        boolean ret = KeyEvent.KEYCODE_BUTTON_B == key
            || KeyEvent.KEYCODE_BACK == key
            || KeyEvent.KEYCODE_ESCAPE == key;
        if (ret) {
            boolean isKeyPressed = event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == DEFAULT_VALUE;
            // 0 marks that no key is tracked, so a second back-type key pressed while one is held
            // is not tracked.
            if (isKeyPressed && (keyState.keyCode == 0)) {
                keyState.keyCode = event.getKeyCode();
            } else if (KeyEvent.ACTION_UP == event.getAction()) {
                if (event.getKeyCode() == keyState.keyCode) {
                    keyState.keyCode = 0;
                    this.cancelWithReason("BackKey");
                }
            }
        }
        return ret;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final boolean isEnable = null != this.cancelListener;
        // Touches reach the gesture detector only while a listener is set; otherwise the view does
        // not claim them.
        return isEnable ? this.gestureDetector.onTouchEvent(event) : false;
    }

    public void setCancelEventListener(CancelEventListener l) {
        Preconditions.checkArgument(null != l);
        Preconditions.checkState("duplicated called", null == this.cancelListener);
        this.cancelListener = l;
    }

    /**
     * The two fields carry the hit-test result from onDown to onSingleTapUp of the same gesture.
     */
    public GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {

        public boolean touchedOutside;

        public Rect bounds = new Rect();

        @Override
        public boolean onDown(MotionEvent e) {
            // Requires at least one child. The child's box starts at the point
            // convertPointToAncestor returns for its top-left corner and keeps its size. For
            // example, a 200x100 child at (50, 30) gives (50, 30, 250, 130), and a touch at (10,
            // 10) counts as outside.
            View child = PopupWrapperView.this.getChildAt(0);
            bounds.set(0, 0, child.getWidth(), child.getHeight());
            Rect r = bounds;
            PopupWrapperView parent = PopupWrapperView.this;
            Preconditions.checkArgument(null != r);
            Preconditions.checkArgument(true);
            Preconditions.checkArgument(null != parent);
            Rect dst = new Rect();
            Point point = PlaybackFlags.convertPointToAncestor(new Point(r.left, r.top), child, parent);
            dst.left = point.x;
            dst.top = point.y;
            dst.right = dst.left + r.width();
            dst.bottom = dst.top + r.height();
            touchedOutside = !dst.contains(
                Math.round(e.getX()),
                Math.round(e.getY()));
            // Returning true claims the down event, so the detector keeps receiving the rest of
            // the gesture and can report the tap.
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Only a finished tap cancels; scrolls and long presses outside the child do not.
            if (touchedOutside) {
                cancelWithReason("ClickOutside");
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    };

}
