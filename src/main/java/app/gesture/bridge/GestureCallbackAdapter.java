package app.gesture.bridge;

import app.gesture.event.listener.GestureHandler;

import com.youku.newdetail.ui.fragment.DetailPlayerFragment;

/**
 * Lets a DetailPlayerFragment.GestureActionListener be held where a GestureHandler is expected.
 */
public class GestureCallbackAdapter implements GestureHandler {

    public final DetailPlayerFragment.GestureActionListener target;

    public GestureCallbackAdapter(DetailPlayerFragment.GestureActionListener gestureTargetHolder) {
        this.target = gestureTargetHolder;
    }
}
