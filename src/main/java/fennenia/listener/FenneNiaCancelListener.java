/*
 * Sets the tip view's render view height back to the view's padding value when an animation is
 * cancelled. The start and end callbacks that take a reverse flag do nothing, so only cancellation
 * changes the layout.
 */
package fennenia.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

import com.alibaba.vase.v2.petals.feedheadertip.view.FenneNiaView;

public class FenneNiaCancelListener extends AnimatorListenerAdapter {
    public final FenneNiaView tipView;

    public FenneNiaCancelListener(FenneNiaView tipView) {
        this.tipView = tipView;
    }

    @Override
    public void onAnimationStart(Animator animation, boolean isReverse) {
    }

    @Override
    public void onAnimationEnd(Animator animation, boolean isReverse) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        int padding = tipView.padding;
        ViewGroup.LayoutParams layoutParams = tipView.renderView.getLayoutParams();
        // The changed params are passed back through setLayoutParams so that the new height is
        // applied.
        layoutParams.height = padding;
        tipView.renderView.setLayoutParams(layoutParams);
    }
}
