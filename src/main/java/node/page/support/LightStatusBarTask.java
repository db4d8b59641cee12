/*
 * Runnable that applies the status bar style requested in the activity context's bundle.
 * isLightStatusBar 1 calls setStatusBarStyle with false and -1 calls it with true, while 0 or a
 * missing key leaves the bar unchanged. It returns early if the activity is null, finishing,
 * destroyed or has no context bundle, and prints any thrown error instead of propagating it.
 */
package node.page.support;

import android.os.Bundle;

import app.log3.DisplayUtil;

import com.youku.arch.v2.page.GenericActivity;

public final class LightStatusBarTask implements Runnable {
    public final GenericActivity activity;

    public LightStatusBarTask(GenericActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (activity.isDestroyed()) {
                return;
            }
            if (activity.getActivityContext() == null || activity.getActivityContext().getBundle() == null) {
                return;
            }
            Bundle bundle = activity.getActivityContext().getBundle();
            if (bundle.getInt("isLightStatusBar", 0) == 1) {
                DisplayUtil.setStatusBarStyle(activity, false);
            } else if (bundle.getInt("isLightStatusBar", 0) == -1) {
                DisplayUtil.setStatusBarStyle(activity, true);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
