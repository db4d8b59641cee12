/*
 * Lottie result listener that takes the delivered value as a composition, sets it on the stored
 * view and starts playback at once.
 */
package app.feedback;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

public final class AnimationPlayListener implements LottieListener {
    public final LottieAnimationView animationView;

    public AnimationPlayListener(LottieAnimationView animationView) {
        this.animationView = animationView;
    }

    @Override
    public final void onResult(Object obj) {
        LottieAnimationView it = this.animationView;
        // The cast throws ClassCastException if this listener receives anything other than a
        // LottieComposition, so it belongs only where composition results are delivered.
        it.setComposition((LottieComposition) obj);
        it.playAnimation();
    }
}
