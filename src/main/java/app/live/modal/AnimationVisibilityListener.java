/*
 * Animation listener that shows a view when its animation starts and detaches the animation from
 * the view when it ends; repeats do nothing.
 */
package app.live.modal;

import android.view.View;
import android.view.animation.Animation;

import com.youku.live.livesdk.wkit.widget.ModalWidget;

public class AnimationVisibilityListener implements Animation.AnimationListener {
    public final View view;

    public AnimationVisibilityListener(ModalWidget modalWidget, View view) {
        this.view = view;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
        View target = this.view;
        if (target != null) {
            // Visibility is set at start rather than earlier, so the view appears together with
            // the animation's first frame.
            target.setVisibility(View.VISIBLE);
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        View target = this.view;
        if (target != null) {
            // Visibility is left as set at start; only the animation is detached from the view.
            target.clearAnimation();
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }
}
