package c.q0.j2.e.h.m.topstatebar;

import c.b.a.d_2;
import c.b.a.l_2;

import com.youku.live.dago.widgetlib.view.topstatebar.TopStateBarView;

public class LottieCompositionListener implements l_2 {
    public final TopStateBarView topStateBar;

    public LottieCompositionListener(TopStateBarView topStateBarView) {
        this.topStateBar = topStateBarView;
    }

    /**
     * Playback starts right after the result is set on the icon. A result of another type throws
     * ClassCastException.
     */
    public void onResult(Object obj) {
        d_2 lottieComposition = (d_2) obj;
        this.topStateBar.liveIconView.setComposition(lottieComposition);
        this.topStateBar.liveIconView.playAnimation();
    }
}
