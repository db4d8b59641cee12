package app.login.flags.player.score;

import android.view.View;

import com.youku.planet.player.noscroe.NoScoreActivity;

/** The score center's back button: the activity's back handling (which asks before dropping edits). */
public class ScoreBackClickListener implements View.OnClickListener {
    public final NoScoreActivity activity;

    public ScoreBackClickListener(NoScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
