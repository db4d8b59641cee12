/*
 * Shows the storage permission dialog on a YkLocalVideoOpenActivity, keeping the dialog in the
 * activity's permissionDialog field. Cancel goes back and logs a denial event; the other button
 * opens this app's system settings page, finishes the activity and logs a jump event.
 */
package app.localplayer.ui;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import c.q0.u2.api.app.stream.ServiceFacade;

import com.hihonor.youku.video.R;
import com.youku.localplayer.mvp.view.YkLocalVideoOpenActivity;
import com.youku.resource.widget.YKCommonDialog;

public class PermissionDialogTask implements Runnable {
    public final YkLocalVideoOpenActivity activity;

    public PermissionDialogTask(YkLocalVideoOpenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Any dialog already held by the activity is dismissed first, so running the task again
        // replaces the dialog instead of stacking a second one.
        if (activity.permissionDialog != null) {
            activity.permissionDialog.dismiss();
        }
        activity.permissionDialog = new YKCommonDialog(activity, "dialog_a1");
        activity.permissionDialog.titleView.setText(activity.getResources().getString(R.string.storage_permissions_title));
        activity.permissionDialog.messageView.setText(activity.getResources().getString(R.string.storage_permissions_remind));
        activity.permissionDialog.noButton.setText("取消");
        activity.permissionDialog.noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.permissionDialog.dismiss();
                // Declining leaves the flow through the activity's own back handling.
                activity.handleBack();
                ServiceFacade.utCustomEvent("YkLocalPlayer", 19999, "YkLocalVideoOpen", "denied_back", "", null);
            }
        });
        activity.permissionDialog.yesButton.setText("去授权");
        activity.permissionDialog.yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //没有权限的时候跳转到授权界面
                activity.permissionDialog.dismiss();
                Application context = activity.getApplication();
                Intent i = new Intent();
                // The settings page is started from the Application context, which is not an
                // activity, so FLAG_ACTIVITY_NEW_TASK is needed to launch it.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setAction(
                        "android.settings.APPLICATION_DETAILS_SETTINGS");
                // The package URI targets this app's own details page, built from the activity's
                // package name.
                i.setData(Uri.fromParts("package",
                        activity.getPackageName(), null));
                context.startActivity(i);
                // The activity finishes once settings opens, so returning from settings does not
                // land back on this dialog.
                activity.finish();
                ServiceFacade.utCustomEvent("YkLocalPlayer", 19999, "YkLocalVideoOpen", "denied_jump_setting", "", null);
            }
        });
        activity.permissionDialog.show();
    }
}
