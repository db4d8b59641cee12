package app.main.personal.preview.action;

import com.youku.personchannel.activitys.headpreview.HeadPreviewMySelfActivity;

/**
 * Runs once after the self avatar preview, opened from the pendant page, first resumed: the user
 * info is fetched again so the avatar shows the pendant just chosen.
 */
public class DelayedResumeTask implements Runnable {

    public final HeadPreviewMySelfActivity activity;

    public DelayedResumeTask(HeadPreviewMySelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.refreshUserInfo();
    }
}
