/*
 * Per-frame listener that moves the owner's floating window vertically by copying the animated
 * integer into the layout params' y and reapplying them through the window manager.
 */
package detail.util;

import android.animation.ValueAnimator;

public class GestureWindowYUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final GestureWindowController owner;

    public GestureWindowYUpdateListener(GestureWindowController gestureWindowController) {
        this.owner = gestureWindowController;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Frames are skipped while the float view is missing or detached, since updateViewLayout
        // rejects views the window manager does not hold.
        if (owner.floatView != null && owner.floatView.isAttachedToWindow()) {
            owner.layoutParams.y = (Integer) valueAnimator.getAnimatedValue();
            owner.windowManager.updateViewLayout(owner.floatView, owner.layoutParams);
        }
    }
}
