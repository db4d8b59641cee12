package app.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.core.debug.api.config.DebugConfig;

/**
 * The "cancel" button of the tip that notifications are off: closes the tip, and marks the tip as shown for this version so it is not
 * shown again.
 */
public class NotificationCancelClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;

    public NotificationCancelClickListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.getSharedPreferences("download_notification_tips", 0).edit()
                .putBoolean("displayed_v" + DebugConfig.getVersionName(), true).apply();

        dialog.dismiss();
    }
}
