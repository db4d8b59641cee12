/*
 * Listens for the end of MorePopupWindow's slide-out. It first forwards the end to the supplied
 * finish listener, which closes the window. It then detaches itself from the container's animator,
 * which is shared with later slide-in animations.
 */
package reader.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class DismissAnimatorListener extends AnimatorListenerAdapter {
    public final Animator.AnimatorListener listener; // finishListener
    public final MorePopupWindow popup;

    public DismissAnimatorListener(MorePopupWindow morePopupWindow, Animator.AnimatorListener animatorListener) {
        this.popup = morePopupWindow;
        this.listener = animatorListener;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.listener.onAnimationEnd(animator);
        this.popup.container.animate().setListener(null);
    }
}
