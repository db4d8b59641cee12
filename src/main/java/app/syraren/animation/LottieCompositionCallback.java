/*
 * Lottie listener that puts a loaded composition on the given LottieAnimationView and starts
 * playback; the SyraRenView argument is not kept.
 */
package app.syraren.animation;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;
import com.alibaba.vase.v2.petals.smart.view.SyraRenView;

public class LottieCompositionCallback implements LottieListener {
    private final LottieAnimationView lottieView;

    public LottieCompositionCallback(SyraRenView bigView, LottieAnimationView lottieView) {
        this.lottieView = lottieView;
    }

    public void onResult(Object result) {
        // The result must be a LottieComposition, or the cast throws before anything plays.
        LottieComposition composition = (LottieComposition) result;
        lottieView.setComposition(composition);
        lottieView.playAnimation();
    }
}
