/*
 * Lottie load listener that sets the loaded composition on the held animation view and starts
 * playback. The result must be a LottieComposition, or the cast throws.
 */
package vase.live.gallery.holder;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

public class CompositionLoadListener implements LottieListener {

    private final LottieAnimationView animationView;

    public CompositionLoadListener(GalleryViewHolderLive viewHolder, LottieAnimationView animationView) {
        this.animationView = animationView;
    }

    @Override
    public void onResult(Object result) {
        LottieComposition composition = (LottieComposition) result;
        this.animationView.setComposition(composition);
        this.animationView.playAnimation();
    }
}
