package social.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Ends the level-up celebration: once the dialog's Lottie has played, it is removed so the
 * background and texts stay alone, and this listener detaches itself.
 */
public class LevelUpLottieListener extends AnimatorListenerAdapter {

    public final UserLevelUpDialog dialog;

    public LevelUpLottieListener(UserLevelUpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (dialog.lottieView != null) {
            dialog.lottieView.removeAnimatorListener(this);
            dialog.lottieView.setVisibility(View.GONE);
        }
    }
}
