package app.core.costar;

import android.view.View;

import com.youku.game.CostarActivity;

import game.adapter.GameLog;

/** The "got it" button of the permission-denied dialog: the page closes. */
public class PermissionDeniedClickListener implements View.OnClickListener {
    private final CostarActivity activity;

    public PermissionDeniedClickListener(CostarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.isFinishing() && 5 != activity.activityState) {
            GameLog.info("GA>>>Costar", "permission denied - finish");
            activity.finish();
        }
    }
}
