package notification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.taobao.orange.OrangeConfigImpl;

/**
 * Opens the system settings page of this app's notifications.
 */
public class ToastHelper {

    /** A number of the push remote config ("youku_push_config"), 0 when unset or not a number. */
    public static int getIntConfig(String key) {
        try {
            return Integer.parseInt(OrangeConfigImpl.a.getConfig("youku_push_config", key, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Drawing over other apps is a permission the user grants from Android 6 on. */
    public static boolean isVersionSupported(Activity activity) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static void openNotificationSettings(Context context) {
        openPushSettings(context);
    }

    public static void openPushSettings(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
