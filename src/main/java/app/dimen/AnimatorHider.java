/*
 * Runnable that cancels the stored animator and then hides the stored pop-tips view with GONE;
 * both objects are fixed when it is constructed.
 */
package app.dimen;

import android.animation.ObjectAnimator;
import android.view.View;

import com.renvomex.searchsdk.widget.PopTipsView;

/**
 * 停止动画隐藏View Runnable
 */
public final class AnimatorHider implements Runnable {
    public final PopTipsView view;
    public final ObjectAnimator animator;

    public AnimatorHider(ObjectAnimator animator, PopTipsView view) {
        this.animator = animator;
        this.view = view;
    }

    @Override
    public void run() {
        animator.cancel();
        view.setVisibility(View.GONE);
    }
}
