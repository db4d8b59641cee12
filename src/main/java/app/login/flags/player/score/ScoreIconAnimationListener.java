package app.login.flags.player.score;

import android.view.animation.Animation;

import com.youku.planet.player.noscroe.NoScoreActivity;

/** The "my scores" icon's animation ended: the signal is taken back so it plays once per score sent. */
public class ScoreIconAnimationListener implements Animation.AnimationListener {
    public final NoScoreActivity activity;

    public ScoreIconAnimationListener(NoScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (activity.scoreViewModel != null) {
            activity.scoreViewModel.showIconAnimation.setValue(Boolean.FALSE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
