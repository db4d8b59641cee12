package app.push.notify.badge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

/**
 * The number on the app's launcher icon, set through the Honor / Huawei launcher's badge
 * provider ("change_badge"); other launchers ignore it.
 */
public class BadgeHelper {
    private static final String TAG = "BadgeHelper";
    private static final String[] PROVIDERS = {
            "content://com.hihonor.android.launcher.settings/badge/",
            "content://com.huawei.android.launcher.settings/badge/"};

    /** Sets the icon's number; 0 removes it. */
    public static void setBadgeCount(Context context, int count) {
        if (context == null) {
            return;
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        if (component == null) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("package", context.getPackageName());
        extras.putString("class", component.getClassName());
        extras.putInt("badgenumber", Math.max(0, count));
        for (String provider : PROVIDERS) {
            try {
                context.getContentResolver().call(Uri.parse(provider), "change_badge", null, extras);
                return;
            } catch (Exception e) {
                Log.d(TAG, "no badge provider " + provider);
            }
        }
    }
}
