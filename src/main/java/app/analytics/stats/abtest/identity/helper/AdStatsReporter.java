package app.analytics.stats.abtest.identity.helper;

import android.content.Context;

import device.info.AdvertisingIdInfo;

/**
 * Reads the device's advertising id from Google Play services, when the device has them; found by
 * reflection so the app does not depend on the services' library.
 */
public class AdStatsReporter {

    /** The advertising id and its limit-tracking flag, or null when it cannot be read. */
    public static AdvertisingIdInfo fetchAdvertisingId(Context context) {
        if (context == null) {
            return null;
        }
        try {
            Object info = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient")
                    .getMethod("getAdvertisingIdInfo", Context.class).invoke(null, context);
            if (info == null) {
                return null;
            }
            String id = (String) info.getClass().getMethod("getId").invoke(info);
            boolean limited = (Boolean) info.getClass().getMethod("isLimitAdTrackingEnabled").invoke(info);
            return new AdvertisingIdInfo(id, limited);
        } catch (Throwable t) {
            return null;
        }
    }
}
