/*
 * Fills a DeviceInfoCache with OAID and AAID and persists each under "device_oaid" and
 * "device_aaid", where DeviceInfo2's getters read them back. OAID is fetched and saved before the
 * AAID lookup starts, so a later failure still leaves the OAID stored.
 */
package device.info;

import android.content.Context;

import app.ad.log.AdLog;
import app.ad.log.AdTrackParams;
import app.analytics.stats.abtest.identity.helper.AdStatsReporter;

/**
 * Task for fetching device IDs
 */
public class IdFetchTask implements Runnable {
    public final DeviceInfoCache deviceInfo;

    public IdFetchTask(DeviceInfoCache deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    @Override
    public void run() {
        // The outer catch swallows any failure, leaving the fields as already set.
        try {
            // 1. Fetch OAID through the OpenDeviceId SDK
            if (!AdTrackParams.isBlocked()) {
                Context context = deviceInfo.context;
                String oaid;
                if (context != null && !AdTrackParams.isBlocked()) {
                    try {
                        // A reflective call keeps the OpenDeviceId library optional; any failure
                        // yields "".
                        oaid = (String) Class.forName("com.alibaba.openid.OpenDeviceId")
                                .getMethod("getOAID", Context.class).invoke(null, context);
                    } catch (Throwable t) {
                        oaid = "";
                    }
                } else {
                    oaid = "";
                }
                deviceInfo.oaid = oaid;
            } else {
                deviceInfo.oaid = "";
            }
            DeviceInfoCache.saveToStorage(deviceInfo, deviceInfo.context, "device_oaid", deviceInfo.oaid);

            // 2. Fetch AAID
            if (!AdTrackParams.isBlocked()) {
                AdvertisingIdInfo adIdInfo = AdStatsReporter.fetchAdvertisingId(deviceInfo.context);
                if (adIdInfo != null) {
                    // When ad tracking is limited the id is replaced by "", so storage holds an
                    // empty AAID rather than the real id.
                    deviceInfo.aaid = adIdInfo.trackingLimited ? "" : adIdInfo.adId;
                } else {
                    deviceInfo.aaid = "";
                }
            } else {
                deviceInfo.aaid = "";
            }
            DeviceInfoCache.saveToStorage(deviceInfo, deviceInfo.context, "device_aaid", deviceInfo.aaid);
        } catch (Throwable t) {
            // Ignore
        }
        if (AdLog.enabled) {
            String aaid = deviceInfo.aaid;
        }
    }
}
