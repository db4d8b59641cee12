/*
 * Decides whether the installed Honor APK version is usable. It logs and returns false for a
 * version below one bound, inside either of two small excluded ranges, or equal to one excluded
 * code; otherwise it returns true.
 */
package app.auth.honor.internal;

import android.content.Context;

import sdk.core.ApkVersionUtil;
import sdk.core.log.SdkLog;

public class HonorVersionChecker {
    public static boolean isHonorApkVersionSupported(Context context) {
        // Going by the helper names, 60100317 falls in the first excluded range and is rejected.
        // 60100304 passes, since it is not below 50120345, in neither range, and not 60130300.
        if (ApkVersionUtil.isVersionLower(context, 50120345) || (ApkVersionUtil.isVersionAtLeast(context, 60100316) && ApkVersionUtil.isVersionAtMost(context, 60100318)) || ((ApkVersionUtil.isVersionAtLeast(context, 60100301) && ApkVersionUtil.isVersionAtMost(context, 60100303)) || ApkVersionUtil.getVersionCode(context) == 60130300)) {
            SdkLog.info("AccountAuthUtil", "HonorAPK version is too low", true);
            return false;
        }
        return true;
    }
}
