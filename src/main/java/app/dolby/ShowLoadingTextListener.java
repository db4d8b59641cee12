package app.dolby;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the 200 ms fade-in started in state 6 ends, this sets loadingText VISIBLE so the text stays
 * shown after the animation stops. ShowVipTextListener later sets it GONE again.
 */
public class ShowLoadingTextListener implements Animation.AnimationListener {
    public final DolbyView view;

    public ShowLoadingTextListener(DolbyView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // no-op
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.loadingText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // no-op
    }
}
