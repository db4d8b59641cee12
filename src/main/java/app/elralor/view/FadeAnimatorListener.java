/*
 * Sets up the controller's overlay view for a fade-in and runs a completion callback when the
 * animator stops. On start the overlay is made visible at alpha 0, so the animation itself has to
 * raise the alpha. On a normal end the alpha is forced to 1 and the overlay stays visible, and
 * then the callback runs.
 */
package app.elralor.view;

import android.animation.Animator;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class FadeAnimatorListener implements Animator.AnimatorListener {

    public final Function0<Unit> callback;
    public final SpaceUiController page;

    public FadeAnimatorListener(SpaceUiController spaceUiController, Function0<Unit> function0) {
        this.page = spaceUiController;
        this.callback = function0;
    }

    /**
     * A cancel runs the callback but leaves the overlay at whatever alpha it had reached.
     */
    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
        this.callback.invoke();
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
        View view = this.page.overlayView;
        if (view != null) {
            view.setAlpha(1.0f);
        }
        View view2 = this.page.overlayView;
        if (view2 != null) {
            view2.setVisibility(View.VISIBLE);
        }
        this.callback.invoke();
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
        // Alpha is zeroed before visibility is set, so the overlay does not appear at full opacity
        // before the fade begins.
        View view = this.page.overlayView;
        if (view != null) {
            view.setAlpha(0.0f);
        }
        View view2 = this.page.overlayView;
        if (view2 != null) {
            view2.setVisibility(View.VISIBLE);
        }
    }
}
