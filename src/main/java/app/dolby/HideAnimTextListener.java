package app.dolby;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the animText fade by setting the text GONE. The fade does not fill after, so without this
 * step the text would snap back to full opacity and stay shown.
 */
public class HideAnimTextListener implements Animation.AnimationListener {
    public final DolbyView view;

    public HideAnimTextListener(DolbyView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // no-op
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.animText.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // no-op
    }
}
