/*
 * Removes a finished lottie view from the list view's click-animation container when its animator
 * ends. Both views are captured at construction, and only the end callback is overridden.
 */
package app.child.lottie;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.vase.v2.petals.child.sin.SingleListView;

/**
 * Animator listener that removes the lottie view from the
 * [SingleListView]'s container when the animation ends.
 */
public class SingleListLottieEndListener extends AnimatorListenerAdapter {

    public final SingleListView listView;
    public final LottieAnimationView lottieView;

    public SingleListLottieEndListener(SingleListView listView, LottieAnimationView lottieView) {
        super();
        this.listView = listView;
        this.lottieView = lottieView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The view is removed rather than hidden, so it leaves clickAnimView's child list
        // entirely.
        listView.clickAnimView.removeView(lottieView);
    }
}
