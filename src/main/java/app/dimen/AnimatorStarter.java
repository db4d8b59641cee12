/*
 * Runnable that starts the animator given at construction, so a start can be handed around like
 * the matching AnimatorHider.
 */
package app.dimen;

import android.animation.ObjectAnimator;

/**
 * 启动动画Runnable
 */
public final class AnimatorStarter implements Runnable {
    public final ObjectAnimator animator;

    public AnimatorStarter(ObjectAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void run() {
        animator.start();
    }
}
