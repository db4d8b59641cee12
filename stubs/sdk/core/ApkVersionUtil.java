// Stand-in for the Honor ID sign-in SDK's version helper (sdk.core): reads the version code of the
// installed Honor ID app and turns bytes into hex.
package sdk.core;

import android.content.Context;
import android.content.pm.PackageManager;

public class ApkVersionUtil {
    /** Package of the Honor ID app whose version decides what the sign-in supports. */
    public static final String HONOR_ID_PACKAGE = "com.hihonor.id";

    /** The installed Honor ID app's version code, or -1 when it is not installed. */
    public static long getVersionCode(Context context) {
        if (context == null) {
            return -1;
        }
        try {
            android.content.pm.PackageInfo info = context.getPackageManager().getPackageInfo(HONOR_ID_PACKAGE, 0);
            return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public static boolean isVersionLower(Context context, long version) {
        return getVersionCode(context) < version;
    }

    public static boolean isVersionAtLeast(Context context, long version) {
        return getVersionCode(context) >= version;
    }

    public static boolean isVersionAtMost(Context context, long version) {
        return getVersionCode(context) <= version;
    }

    /** Lower-case hex of the bytes, two digits each. */
    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
        }
        return sb.toString();
    }
}
