package app.tinywindow.gesture;

import static app.tinywindow.gesture.TinyWindowManager.floatView;
import static app.tinywindow.gesture.TinyWindowManager.layoutParams;
import static app.tinywindow.gesture.TinyWindowManager.windowManager;

import android.animation.ValueAnimator;

/**
 * Moves the gesture float window to the animated x while it is enlarged (TransitionClickListener).
 */
public final class ChatListPanel implements ValueAnimator.AnimatorUpdateListener {
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (floatView == null || layoutParams == null || windowManager == null) {
            return;
        }
        layoutParams.x = (Integer) animation.getAnimatedValue();
        windowManager.updateViewLayout(floatView, layoutParams);
    }
}
