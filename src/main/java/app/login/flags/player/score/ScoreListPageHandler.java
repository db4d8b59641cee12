package app.login.flags.player.score;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import app.core.theme.manager.ThemeManager4;
import app.login.flags.player.score.data.ScoreMessage;

import com.youku.planet.player.noscroe.NoScoreActivity;

/** Shows the shows to score (the list page) of the score center for its page messages. */
public class ScoreListPageHandler implements Observer<ScoreMessage> {
    public final NoScoreActivity activity;

    public ScoreListPageHandler(NoScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(ScoreMessage message) {
        if (activity.isFinishing()) {
            return;
        }
        NoScoreActivity.applySceneStyle(activity, ThemeManager4.AccountInfo2.getInstance().isDarkMode());
        activity.titleView.setText("评分中心");
        activity.goScoreList.setVisibility(message != null && message.pageType == ScoreMessage.PAGE_DETAIL ? View.GONE : View.VISIBLE);
        Bundle bundle = new Bundle();
        if (message != null && message.message != null) {
            bundle.putString("message", message.message);
        }
        NoScoreActivity.addFragmentToActivity(activity, ScoreListFragment.class, bundle);
    }
}
