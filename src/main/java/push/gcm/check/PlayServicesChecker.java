package push.gcm.check;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Whether Google Play services can be used on this device, in the codes of the services' own
 * check: 0 available, 1 missing, 3 disabled.
 */
public class PlayServicesChecker {
    public static final PlayServicesChecker INSTANCE = new PlayServicesChecker();
    private static final String PACKAGE = "com.google.android.gms";

    public int checkAvailability(Context context) {
        if (context == null) {
            return 1;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(PACKAGE, 0);
            return info.enabled ? 0 : 3;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}
