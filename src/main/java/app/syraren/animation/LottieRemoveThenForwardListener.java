/*
 * Works like LottieForwardThenRemoveListener but in the opposite end order. The start event is
 * forwarded at once, while the wrapped end callback runs only after the Lottie view has been
 * removed from the render view, 100 ms after the animation ends.
 */
package app.syraren.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.vase.v2.petals.smart.view.SyraRenView;

/**
 * 延迟 100ms 后从视图树移除 Lottie，再转发监听器结束事件。
 */
public class LottieRemoveThenForwardListener extends AnimatorListenerAdapter {
    private final AnimatorListenerAdapter endListener;
    private final SyraRenView bigView;
    private final LottieAnimationView lottieView;

    public LottieRemoveThenForwardListener(SyraRenView bigView, LottieAnimationView lottieView, AnimatorListenerAdapter endListener) {
        this.bigView = bigView;
        this.lottieView = lottieView;
        this.endListener = endListener;
    }

    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        if (endListener != null) {
            this.endListener.onAnimationStart(animation);
        }
    }

    public void onAnimationEnd(final Animator animation) {
        super.onAnimationEnd(animation);
        // If there is no render view at end time, nothing is posted and the wrapped listener never
        // receives onAnimationEnd.
        if (this.bigView.getRenderView() != null) {
            this.bigView.getRenderView().postDelayed(new Runnable() {
                public void run() {
                    if (LottieRemoveThenForwardListener.this.bigView.getRenderView() != null && (LottieRemoveThenForwardListener.this.bigView.getRenderView() instanceof ViewGroup)) {
                        ((ViewGroup) LottieRemoveThenForwardListener.this.bigView.getRenderView()).removeView(lottieView);
                        // Forwarding sits inside the ViewGroup check. If the render view is null
                        // or not a ViewGroup after the delay, the wrapped end event is dropped
                        // together with the removal.
                        if (endListener != null) {
                            endListener.onAnimationEnd(animation);
                        }
                    }
                }
            }, 100L);
        }
    }
}
