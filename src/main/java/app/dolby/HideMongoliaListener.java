package app.dolby;

import android.view.View;
import android.view.animation.Animation;

/**
 * Sets mongoliaView GONE once its one-second sweep ends. The sweep does not fill after, so without
 * this step the view would jump back to its start and remain visible.
 */
public class HideMongoliaListener implements Animation.AnimationListener {
    public final DolbyView view;

    public HideMongoliaListener(DolbyView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // no-op
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.mongoliaView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // no-op
    }
}
