/*
 * Update listener that, on each frame, writes the animated integer into the owner's window layout
 * y and pushes it to the window manager, repositioning the floating view.
 */
package detail.util;

import android.animation.ValueAnimator;

public class TinyWindowYUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final GestureWindowController owner;

    public TinyWindowYUpdateListener(GestureWindowController gestureWindowController) {
        this.owner = gestureWindowController;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Frames are dropped while the float view is null or not attached, as the window manager
        // rejects updates for views it does not hold.
        if (owner.floatView != null && owner.floatView.isAttachedToWindow()) {
            owner.layoutParams.y = (Integer) valueAnimator.getAnimatedValue();
            owner.windowManager.updateViewLayout(owner.floatView, owner.layoutParams);
        }
    }
}
