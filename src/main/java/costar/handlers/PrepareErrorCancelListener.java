/*
 * Cancel button handler on the preparation error view. It finishes the activity unless it is
 * already finishing or activityState is 5.
 */
package costar.handlers;

import android.view.View;

import com.youku.game.CostarActivity;

import game.adapter.GameLog;

public class PrepareErrorCancelListener
        implements View.OnClickListener {


    private final CostarActivity activity;

    public PrepareErrorCancelListener(CostarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.isFinishing() && 5 != activity.activityState) {
            GameLog.warn("GA>>>Costar",
                         "handlePrepareError() - cancel");
            activity.finish();
        }
    }
}
