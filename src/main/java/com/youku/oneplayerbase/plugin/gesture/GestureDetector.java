package com.youku.oneplayerbase.plugin.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * The player's touch detector: taps, double taps, long presses and scrolls as Android's detector
 * reports them, plus two-finger pinches. A pinch is reported while pinching is allowed: by the
 * shared flags canPinch (spreading, zoom in) and canPinchDown (closing, zoom out), or for this
 * detector alone by scaleMode. Once a second finger is down (multiTouch) the one-finger gestures
 * are no longer reported until the next gesture starts.
 */
public class GestureDetector {
    /** Zoom type of a pinch whose fingers spread. */
    public static final int ZOOM_IN = 1;
    /** Zoom type of a pinch whose fingers close. */
    public static final int ZOOM_OUT = 2;

    public static boolean canPinch;
    public static boolean canPinchDown;

    public boolean scaleMode;
    public boolean multiTouch;

    private final OnGestureListener listener;
    private final android.view.GestureDetector detector;
    private final ScaleGestureDetector scaleDetector;

    public GestureDetector(Context context, OnGestureListener listener) {
        this.listener = listener;
        this.detector = new android.view.GestureDetector(context, listener);
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            multiTouch = false;
        }
        boolean handled = false;
        if (scaleMode || canPinch || canPinchDown) {
            handled = scaleDetector.onTouchEvent(event);
        }
        if (event.getPointerCount() >= 2 && !multiTouch) {
            multiTouch = true;
            // Ends the one-finger gesture in progress, so no tap or long press follows a pinch.
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            detector.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (!multiTouch) {
            handled |= detector.onTouchEvent(event);
        }
        return handled;
    }

    private final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector d) {
            float factor = d.getScaleFactor();
            boolean zoomIn = factor >= 1f;
            if (!scaleMode && !(zoomIn ? canPinch : canPinchDown)) {
                return false;
            }
            int type = zoomIn ? ZOOM_IN : ZOOM_OUT;
            listener.onZoom(type, factor, d.getFocusX(), d.getFocusY());
            listener.onScale(type, factor, d.getFocusX(), d.getFocusY());
            return true;
        }
    }

    /**
     * Hears the gestures. The one-finger callbacks are Android's; a pinch step is reported to
     * onZoom and onScale with its type (ZOOM_IN or ZOOM_OUT), the step's scale ratio and the
     * focus point in pixels.
     */
    public abstract static class OnGestureListener extends android.view.GestureDetector.SimpleOnGestureListener {

        public void onZoom(int type, double ratio, double focusX, double focusY) {
        }

        public void onScale(int type, double ratio, double focusX, double focusY) {
        }
    }
}
