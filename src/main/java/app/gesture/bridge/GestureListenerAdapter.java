package app.gesture.bridge;

import app.gesture.event.listener.GestureCallback;

import com.youku.newdetail.ui.fragment.DetailPlayerFragment;

/**
 * Lets a DetailPlayerFragment.GestureStatusListener be held where a GestureCallback is expected.
 */
public class GestureListenerAdapter implements GestureCallback {

    public final DetailPlayerFragment.GestureStatusListener callback;

    public GestureListenerAdapter(DetailPlayerFragment.GestureStatusListener gestureSession) {
        this.callback = gestureSession;
    }
}
