package app.dolby;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Makes animText visible, then fades it from fully opaque to transparent over 420 ms. When the
 * fade ends, HideAnimTextListener sets the text GONE, so it takes no layout space afterwards.
 */
public class FadeInRunnable implements Runnable {
    public final DelayedFadeStarter starter;

    public FadeInRunnable(DelayedFadeStarter starter) {
        this.starter = starter;
    }

    @Override
    public void run() {
        DolbyView v = starter.stateTask.view;
        v.animText.clearAnimation();
        AlphaAnimation aa = new AlphaAnimation(1.f, 0.f);
        aa.setDuration(420);
        aa.setFillBefore(false);
        aa.setAnimationListener(new HideAnimTextListener(v));
        v.animText.setVisibility(View.VISIBLE);
        v.animText.startAnimation(aa);
    }
}
