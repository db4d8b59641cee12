/*
 * Starts a Lottie animation as soon as its composition finishes loading. It applies the loop flag
 * fixed at construction, hands the composition to the held view and plays it. The layer view
 * argument is accepted but not kept.
 */
package app.evnelor.interactive;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.youku.evnelor.view.interactive.EvneLorInteractiveFullScreenView;

public class AnimationCompositionListener implements OnCompositionLoadedListener {
    public final LottieAnimationView animationView;
    public final boolean loop;

    public AnimationCompositionListener(final EvneLorInteractiveFullScreenView layerView, final LottieAnimationView view, boolean loop) {
        this.animationView = view;
        this.loop = loop;
    }

    @Override
    public void onCompositionLoaded(LottieComposition composition) {
        animationView.loop(loop);
        animationView.setComposition(composition);
        animationView.playAnimation();
    }
}
