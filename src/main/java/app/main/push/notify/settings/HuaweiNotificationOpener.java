package app.main.push.notify.settings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens this app's notification settings from an activity (used on Huawei devices, where the
 * app must send the user there itself).
 */
public class HuaweiNotificationOpener implements Runnable {

    public final Activity activity;

    public HuaweiNotificationOpener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        }
        activity.startActivity(intent);
    }
}
