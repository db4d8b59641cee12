package lib.app.play.continuous;

import android.app.Activity;

import app.play.continuous.node.PlayListNodes;

/** Reaches the continuous-play list of a detail page's activity. */
public class TLogReporter {

    public static PlayListNodes getInstance(Activity activity) {
        return PlayListNodes.of(activity);
    }
}
