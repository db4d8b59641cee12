/*
 * Animation listener that runs an optional hide callback when an animation ends and then clears
 * the animation from the view. The MultiLookView passed to the constructor is not stored; only the
 * callback and the view are kept.
 */
package c.q0.j2.e.h.m.animation;

import android.view.View;
import android.view.animation.Animation;

import com.youku.live.dago.widgetlib.view.multilook.MultiLookView;

public class ClearAnimationEndCallback implements Animation.AnimationListener {
    public final MultiLookView.HideCallback callback;
    public final View view;

    public ClearAnimationEndCallback(MultiLookView multiLookView, MultiLookView.HideCallback onHideListener, View view) {
        this.callback = onHideListener;
        this.view = view;
    }

    public void onAnimationEnd(Animation animation) {
        MultiLookView.HideCallback onHideListener = this.callback;
        if (onHideListener != null) {
            onHideListener.onHide();
        }
        // Clearing after the callback detaches the finished animation from the view whether or not
        // a callback was given.
        this.view.clearAnimation();
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
