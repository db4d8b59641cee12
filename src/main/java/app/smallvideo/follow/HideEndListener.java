/*
 * Ends a hide animation: when the animator finishes, it clears the view's animation, sets the view
 * to GONE and then calls the optional callback, which may be null.
 */
package app.smallvideo.follow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.player.helpers.AnimationEndCallback;

public final class HideEndListener
        extends AnimatorListenerAdapter {
    public final AnimationEndCallback callback;
    public final View view;

    public HideEndListener(View view,
                           AnimationEndCallback animationEndCallback) {
        this.view = view;
        this.callback = animationEndCallback;
    }

    @Override
    public void onAnimationEnd(Animator animator) {//动画播放完成之后，将自身隐藏并回调
        view.clearAnimation();
        // GONE is set before the callback, so the callback sees the view already removed from
        // layout.
        this.view.setVisibility(View.GONE);
        if (this.callback != null) {
            callback.onAnimationEnd();
        }
    }

}
