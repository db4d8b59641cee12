/*
 * An animator listener that acts only at the end. It removes the center plugin's first child,
 * paints the target view black and hides the ad guide presenter. An Android Animator also calls
 * onAnimationEnd after a cancel, so this cleanup runs then too.
 */
package detail.mainview.layoutcontrol;

import android.animation.Animator;
import android.graphics.Color;
import android.view.View;

public class FadeOutAnimatorListener implements Animator.AnimatorListener {
    public final DetailMainPresenter detailPresenter;
    public final View targetView;

    public FadeOutAnimatorListener(DetailMainPresenter vm, View view) {
        this.detailPresenter = vm;
        this.targetView = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Needs at least one child in the plugin; index 0 is the first child added.
        detailPresenter.viewHolder.centerPluginLayout.removeViewAt(0);
        targetView.setBackgroundColor(Color.BLACK);
        detailPresenter.adGuidePresenter.hide();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
