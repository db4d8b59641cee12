package app.core.svideo.feed.action;

import android.view.MotionEvent;

/** Hears the double taps a {@link TouchGestureHandler} recognises. */
public interface TouchCallback {
    void onDoubleTap(MotionEvent event);
}
