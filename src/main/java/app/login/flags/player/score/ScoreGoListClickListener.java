package app.login.flags.player.score;

import android.view.View;

import com.youku.planet.player.noscroe.NoScoreActivity;

/** The score center's "my scores" button: shows the shows scored in this visit. */
public class ScoreGoListClickListener implements View.OnClickListener {
    public final NoScoreActivity activity;

    public ScoreGoListClickListener(NoScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.scoreViewModel != null) {
            activity.scoreViewModel.showScored();
        }
    }
}
