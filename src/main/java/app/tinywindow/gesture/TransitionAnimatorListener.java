package app.tinywindow.gesture;

import static app.tinywindow.gesture.TinyWindowManager.host;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.tinywindow.AppConfigManager;

import com.youku.tinywindow.floatwindow.GestureWindowService;

/**
 * Ends the window's enlargement (TransitionClickListener): once the window has grown, the host
 * expands it back into its page.
 */
public final class TransitionAnimatorListener extends AnimatorListenerAdapter {
    @Override
    public void onAnimationEnd(Animator animation) {
        if (host != null) {
            GestureWindowController controller = ((GestureWindowService) host).controller;
            if (controller != null && controller.callback != null) {
                ((AppConfigManager) controller.callback).onExpand();
            }
        }
    }
}
