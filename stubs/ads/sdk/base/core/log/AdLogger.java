// Stand-in for the Honor ad SDK's core log (ads.sdk.base.core.log, obfuscated package): writes to the SDK log.
package ads.sdk.base.core.log;

import com.hihonor.adsdk.base.log.HiAdsLog;

public final class AdLogger {
    private AdLogger() {
    }

    public static void d(String tag, String msg) {
        HiAdsLog.d(tag, "%s", msg);
    }

    public static void e(String tag, String msg) {
        HiAdsLog.e(tag, "%s", msg);
    }
}
