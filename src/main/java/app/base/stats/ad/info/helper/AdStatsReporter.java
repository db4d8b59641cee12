package app.base.stats.ad.info.helper;

import android.text.TextUtils;

/**
 * Builds the user agent that ad landing pages are loaded with.
 */
public class AdStatsReporter {

    private static final String AD_UA_MARK = " XAdSdk";

    /**
     * Returns the given user agent with the ad SDK mark appended once; an empty agent gives "",
     * so the caller keeps the default.
     */
    public static String buildUserAgent(String origin) {
        if (TextUtils.isEmpty(origin)) {
            return "";
        }
        return origin.endsWith(AD_UA_MARK) ? origin : origin + AD_UA_MARK;
    }
}
