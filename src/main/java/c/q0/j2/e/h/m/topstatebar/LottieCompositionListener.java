/*
 * Receives a loaded Lottie composition, sets it on the top state bar's live icon and starts
 * playing it.
 */
package c.q0.j2.e.h.m.topstatebar;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

import com.youku.live.dago.widgetlib.view.topstatebar.TopStateBarView;

public class LottieCompositionListener implements LottieListener {
    public final TopStateBarView topStateBar;

    public LottieCompositionListener(TopStateBarView topStateBarView) {
        this.topStateBar = topStateBarView;
    }

    public void onResult(Object obj) {
        // The cast assumes this listener gets composition results; any other result type throws
        // ClassCastException.
        LottieComposition lottieComposition = (LottieComposition) obj;
        this.topStateBar.liveIconView.setComposition(lottieComposition);
        this.topStateBar.liveIconView.playAnimation();
    }
}
