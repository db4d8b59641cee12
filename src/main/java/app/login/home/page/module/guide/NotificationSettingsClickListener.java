/*
 * Click listener that tries to open the system app and notification settings screen, then
 * dismisses its dialog.
 */
package app.login.home.page.module.guide;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import app.log3.Logger2;

public final class NotificationSettingsClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;

    public NotificationSettingsClickListener(Activity activity2, Dialog dialog2) {
        this.activity = activity2;
        this.dialog = dialog2;
    }

    @Override
    public void onClick(View view) {
        try {
            if (this.activity != null) {
                Intent intent = new Intent();
                // The activity is addressed by an explicit package and class name; if
                // startActivity throws, for example because no such activity exists, the exception
                // is caught below.
                intent.setClassName("com.android.settings", "com.android.settings.Settings$AppAndNotificationDashboardActivity");
                this.activity.startActivity(intent);
            }
        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("ResponsiveDialog", MiscUtils.appendThrowable(e, MiscUtils.newBuilder("nav to download page crash ")));
            }
        }
        // Dismissal runs after the launch attempt whether it succeeded, threw, or was skipped
        // because the activity is null.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
