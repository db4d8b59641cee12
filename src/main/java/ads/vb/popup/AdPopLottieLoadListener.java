/*
 * Handles the result of loading a Lottie animation for the pop ad. A null composition is reported
 * as onError(1) and ends the activity. Otherwise the view plays the animation and onShow is
 * reported to the listener, if one is set.
 */
package ads.vb.popup;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;

import com.youku.xadsdk.ui.component.AdLottieView;
import com.youku.xadsdk.vb.AdPopActivity;

public class AdPopLottieLoadListener implements OnCompositionLoadedListener {
    public final AdPopActivity activity;
    public final AdLottieView view;

    public AdPopLottieLoadListener(AdPopActivity activity, AdLottieView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onCompositionLoaded(LottieComposition composition) {
        if (composition == null) {
            AdPopState.AdPopListener listener = activity.popListener;
            if (listener != null) {
                listener.onError(1);
            }
            activity.finish();
            return;
        }

        // Progress is set back to 0 before the new composition is applied, so playback starts from
        // the beginning.
        view.setProgress(0.0F);
        view.setComposition(composition);
        view.playAnimation();
        if (activity.popListener != null) {
            activity.popListener.onShow();
        }
    }
}
