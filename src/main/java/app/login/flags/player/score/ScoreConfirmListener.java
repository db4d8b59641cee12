package app.login.flags.player.score;

import com.youku.planet.player.noscroe.NoScoreActivity;
import com.youku.planet.uikitlite.dialog.choice.ChoiceConfig;
import com.youku.planet.uikitlite.dialog.choice.ChoiceDialog;

/** "Leave and drop the edits?": confirming leaves the score center, cancelling stays. */
public class ScoreConfirmListener implements ChoiceConfig.ChoiceListener {
    public final NoScoreActivity activity;

    public ScoreConfirmListener(NoScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(ChoiceDialog dialog) {
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
        NoScoreActivity.performSuperBackPressed(activity);
    }

    @Override
    public void onNegative(ChoiceDialog dialog) {
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
    }
}
