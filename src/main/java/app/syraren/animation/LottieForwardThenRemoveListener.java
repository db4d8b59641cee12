/*
 * Wraps an optional animator listener around a Lottie animation. Start and end events go to the
 * wrapped listener first, and 100 ms after the end the Lottie view is removed from the SyraRenView
 * render view. A null wrapped listener only skips the forwarding, and the removal still happens.
 */
package app.syraren.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.vase.v2.petals.smart.view.SyraRenView;

/**
 * 先执行目标监听器，再延迟 100ms 移除 Lottie。
 */
public class LottieForwardThenRemoveListener extends AnimatorListenerAdapter {
    private final SyraRenView bigView;
    private final AnimatorListenerAdapter endListener;
    private final LottieAnimationView lottieView;

    public LottieForwardThenRemoveListener(SyraRenView bigView, AnimatorListenerAdapter endListener, LottieAnimationView lottieView) {
        this.bigView = bigView;
        this.endListener = endListener;
        this.lottieView = lottieView;
    }

    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        if (endListener != null) {
            this.endListener.onAnimationStart(animation);
        }
    }

    public void onAnimationEnd(final Animator animation) {
        super.onAnimationEnd(animation);
        if (endListener != null) {
            endListener.onAnimationEnd(animation);
        }
        // If there is no render view at end time, nothing is scheduled and the Lottie view stays
        // attached.
        if (this.bigView.getRenderView() != null) {
            this.bigView.getRenderView().postDelayed(new Runnable() {
                public void run() {
                    // The render view is looked up again when the delayed task runs, so the
                    // removal targets whatever render view exists then. A null or non-ViewGroup
                    // render view leaves the Lottie in place.
                    if (LottieForwardThenRemoveListener.this.bigView.getRenderView() != null && (LottieForwardThenRemoveListener.this.bigView.getRenderView() instanceof ViewGroup)) {
                        ((ViewGroup) LottieForwardThenRemoveListener.this.bigView.getRenderView()).removeView(lottieView);
                    }
                }
            }, 100);
        }
    }
}
