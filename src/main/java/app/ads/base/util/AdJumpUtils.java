package app.ads.base.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;

import com.youku.oneadsdk.model.AdvItem;

import java.util.Map;

/** Opens an ad's landing page. */
public final class AdJumpUtils {

    private AdJumpUtils() {
    }

    /**
     * Opens the ad's landing url (its nav url), with {@code extraParams}, when given, added to the
     * query; an ad without one opens nothing.
     */
    public static void openLandingPage(Context context, AdvItem item, Map<String, String> extraParams) {
        String url = item == null ? null : item.getNavUrl();
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (extraParams != null && !extraParams.isEmpty()) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            url = builder.build().toString();
        }
        MiscUtils.openUrl(context, url);
    }
}
