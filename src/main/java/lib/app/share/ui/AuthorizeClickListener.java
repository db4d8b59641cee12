package lib.app.share.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * "Authorize" of the shortcut-permission dialog: opens this app's system settings page, where
 * the permission to create home-screen shortcuts is granted, and closes the dialog's activity.
 */
public class AuthorizeClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public AuthorizeClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            // no settings page to open
        }
        dialog.dismiss();
        activity.finish();
    }
}
