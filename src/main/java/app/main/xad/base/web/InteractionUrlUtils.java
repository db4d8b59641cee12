package app.main.xad.base.web;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Links of interaction creatives.
 */
public class InteractionUrlUtils {
    /** The creative's link with the ad's impression id added as "impid" (none added when empty). */
    public static String buildUrl(String creativeUrl, String impressionId) {
        if (TextUtils.isEmpty(creativeUrl) || TextUtils.isEmpty(impressionId)) {
            return creativeUrl;
        }
        return Uri.parse(creativeUrl).buildUpon().appendQueryParameter("impid", impressionId).build().toString();
    }
}
