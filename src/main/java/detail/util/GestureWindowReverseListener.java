/*
 * Animator listener for the gesture window's reverse animation: when it ends, it restores the
 * swipe callback owner's state and clears its isReversing flag.
 */
package detail.util;

import android.animation.Animator;
import android.util.Log;

import app.log3.Logger2;

public class GestureWindowReverseListener implements Animator.AnimatorListener {
    public final GestureWindowController owner;

    public GestureWindowReverseListener(GestureWindowController controller) {
        this.owner = controller;
    }

    @Override
    public void onAnimationStart(Animator animator) { }

    @Override
    public void onAnimationEnd(Animator animator) {
        GestureWindowController.SwipeCallback callback = this.owner.swipeCallback;
        if (Logger2.debugEnabled) Log.e("DetailSwipeHelper", "onGestureWindowReversed");
        // The callback is read from the controller when the animation ends, not at construction,
        // and must be non-null by then.
        callback.owner.restoreState();
        // Cleared only after restoreState, so the owner still reads as reversing while its state
        // is restored.
        callback.owner.isReversing = false;
    }

    @Override
    public void onAnimationCancel(Animator animator) { }

    @Override
    public void onAnimationRepeat(Animator animator) { }
}
