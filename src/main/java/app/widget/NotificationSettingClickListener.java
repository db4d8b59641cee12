package app.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import app.core.debug.api.config.DebugConfig;

/**
 * The "go to settings" button of the tip that notifications are off: opens the app's
 * notification settings, and marks the tip as shown for this version so it is not
 * shown again.
 */
public class NotificationSettingClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;

    public NotificationSettingClickListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.getSharedPreferences("download_notification_tips", 0).edit()
                .putBoolean("displayed_v" + DebugConfig.getVersionName(), true).apply();
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            // No settings screen for notifications: only the tip closes.
        }
        dialog.dismiss();
    }
}
