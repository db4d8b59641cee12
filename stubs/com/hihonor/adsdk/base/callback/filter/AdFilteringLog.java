// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.callback.filter): the log of why ads were
// filtered, one line of the parts joined.
package com.hihonor.adsdk.base.callback.filter;

import com.hihonor.adsdk.base.log.HiAdsLog;

public final class AdFilteringLog {
    private AdFilteringLog() {
    }

    public static void info(String tag, String... parts) {
        StringBuilder line = new StringBuilder();
        if (parts != null) {
            for (String part : parts) {
                if (line.length() > 0) {
                    line.append(' ');
                }
                line.append(part);
            }
        }
        HiAdsLog.i(tag, line.toString().replace("%", "%%"));
    }
}
