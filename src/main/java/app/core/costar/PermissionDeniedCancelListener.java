package app.core.costar;

import android.content.DialogInterface;

import com.youku.game.CostarActivity;

import game.adapter.GameLog;

/** Cancelling the permission-denied dialog closes the page. */
public class PermissionDeniedCancelListener implements DialogInterface.OnCancelListener {
    private final CostarActivity activity;

    public PermissionDeniedCancelListener(CostarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (!activity.isFinishing() && 5 != activity.activityState) {
            GameLog.info("GA>>>Costar", "permission dialog canceled - finish");
            activity.finish();
        }
    }
}
