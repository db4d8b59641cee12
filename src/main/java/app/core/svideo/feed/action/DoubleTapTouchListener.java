package app.core.svideo.feed.action;

import android.view.MotionEvent;
import android.view.View;

/**
 * The touch listener of the player container: hands every event to the gesture handler, which
 * takes them (single taps come back as the container's click).
 */
public class DoubleTapTouchListener implements View.OnTouchListener {
    public final TouchGestureHandler gestureHandler;

    public DoubleTapTouchListener(TouchGestureHandler gestureHandler) {
        this.gestureHandler = gestureHandler;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureHandler != null && gestureHandler.onTouchEvent(event);
    }
}
