/*
 * Finishes the animated hide started by InnerMessageController.dismiss: when the animation ends,
 * it hides the message view, dismisses the prompt layer when present and clears showing, so new
 * pushes can be shown.
 */
package push.trumpet;

import android.animation.Animator;

import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class InnerMessageAnimListener extends AnimatorListenerAdapter {
    public final InnerMessageController controller;

    public InnerMessageAnimListener(InnerMessageController innerMessageController) {
        this.controller = innerMessageController;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        InnerMessageController innerMessageController = this.controller;
        innerMessageController.messageView.setVisibility(View.GONE);
        if (innerMessageController.layer != null) {
            innerMessageController.layer.dismiss();
        }
        innerMessageController.showing = false;
    }
}
