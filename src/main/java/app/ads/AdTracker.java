package app.ads;

import android.content.Context;
import android.os.Build;

import com.alimm.xadsdk.base.model.AdInfo;

import java.util.HashMap;
import java.util.Map;

import ad.track.UtTracker;

/**
 * Ad events of a page's ad points (request skipped, disabled, ...) sent as "xad_event" UT events,
 * and the common parameters every ad request carries.
 */
public final class AdTracker {
    private AdTracker() {
    }

    /** An event of the ad point adType, with the response it concerns (may be null) and its duration in ms. */
    public static void trackEvent(int adType, AdInfo adInfo, String event, long costMillis) {
        Map<String, String> args = new HashMap<>(8);
        args.put("ad_type", String.valueOf(adType));
        args.put("cost", String.valueOf(costMillis));
        if (adInfo != null) {
            args.put("reqid", String.valueOf(adInfo.getRequestId()));
        }
        UtTracker.getInstance().sendTrace("xad_event", String.valueOf(adType), event, args);
    }

    /** Puts the app's and device's common request parameters into params. */
    public static void putCommonParams(Context context, Map<String, String> params) {
        if (params == null) {
            return;
        }
        if (context != null) {
            params.put("pkg", context.getPackageName());
            try {
                params.put("appver", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            } catch (Exception e) {
                params.put("appver", "");
            }
        }
        params.put("os", "android");
        params.put("osver", String.valueOf(Build.VERSION.SDK_INT));
        params.put("dvb", String.valueOf(Build.BRAND));
        params.put("dvm", String.valueOf(Build.MODEL));
    }
}
