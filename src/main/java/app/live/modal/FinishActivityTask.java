/*
 * Runnable that finishes the given activity when run, skipping a null activity or one that is
 * already finishing.
 */
package app.live.modal;

import android.app.Activity;

public class FinishActivityTask implements Runnable {
    public final Activity activity;

    public FinishActivityTask(DialogHost dialogHost, Activity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        Activity target = this.activity;
        if (target != null && !target.isFinishing()) {
            this.activity.finish();
        }
    }
}
