/*
 * Runnable that takes the top activity, if one exists and is not finishing, and records it as the
 * current activity in the shared UPasswordContext. It then posts a clipboard check to that
 * activity's UI thread, using the static application context.
 */
package app.upassword;

import android.app.Activity;

import app.framework.activity.ActivityProvider;
import app.upassword.clipboard.UPasswordManager;

public class ActivityCheckTask implements Runnable {

    public ActivityCheckTask(UPasswordContext context) {
    }

    @Override
    public void run() {
        Activity activity = ActivityProvider.getTopActivity();
        if (activity != null && !activity.isFinishing()) {
            UPasswordContext.InstanceHolder.instance.setActivity(activity);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The static context may not have been assigned yet, so the check is skipped
                    // until it has.
                    if (UPasswordContext.appContext != null) {
                        UPasswordManager.InstanceHolder.instance.checkClipboard(UPasswordContext.appContext);
                    }
                }
            });
        }
    }
}
