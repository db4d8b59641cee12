package app.live.widget.mix.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * The gesture state of the mixed-stream player's touch layer: the touch slop and fling limits of
 * the device, and where the current gesture began and stands. The owner (the listener) reads the
 * touches itself and reports taps, scrolls and flings to the listener's methods.
 */
public class GestureDetector2 {

    /** What a mixed-stream gesture reports. */
    public interface GestureListener {
        /** The first move past the touch slop: distances from the last focus point. */
        boolean onScrollStart(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        /** A later move of the same scroll. */
        boolean onScrollMove(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        /** The finger left: the velocities in pixels per second. */
        boolean onFlingEnd(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
    }

    public final GestureListener listener;
    public final int touchSlopSquare;
    public final int minimumFlingVelocity;
    public final int maximumFlingVelocity;

    public VelocityTracker velocityTracker;
    public MotionEvent currentDownEvent;
    public MotionEvent previousUpEvent;
    public float lastFocusX;
    public float lastFocusY;
    public float downFocusX;
    public float downFocusY;
    /** True while the gesture has not moved past the touch slop (it may still be a tap). */
    public boolean alwaysInTapRegion;
    public boolean scrolling;

    public GestureDetector2(Context context, GestureListener listener) {
        this.listener = listener;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        int touchSlop = configuration.getScaledTouchSlop();
        this.touchSlopSquare = touchSlop * touchSlop;
        this.minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        this.maximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }
}
