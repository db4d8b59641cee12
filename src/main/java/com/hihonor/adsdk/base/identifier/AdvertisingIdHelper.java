/*
 * Reads the advertising identifier and its limit-tracking flag from either the Honor or the Huawei
 * identifier client, picked by a numeric type, and returns them in an AdInfo2 tagged with a source
 * code. getAdInfoByType checks the context, switches on the type and hands the application context
 * to one of two private readers. Each reader catches any exception and logs it under its own tag.
 */
package com.hihonor.adsdk.base.identifier;

import android.content.Context;
import android.util.Log;

import com.hihonor.ads.identifier.AdvertisingIdClient;
import com.hihonor.adsdk.base.log.HiAdsLog;

/**
 * Advertising Id Helper
 *
 */
public class AdvertisingIdHelper {
    private static final String TAG = "HnAdvertisingIdClient";
    private static final String TAG1 = "HwAdidService";
    private static final String TAG2 = "HonorOAIDService";
    /**
     * These codes serve both as switch cases in getAdInfoByType and as the source stored in
     * AdInfo2, so 1 marks Honor and 2 marks Huawei.
     */
    private static final int SERVER_TYPE_HW = 2;
    private static final int SERVER_TYPE_HN = 1;
    private static final int SERVER_TYPE_EMPTY = 0;

    public static AdInfo2 getAdInfo(Context context) {
        return getAdInfoByType(context, SERVER_TYPE_EMPTY);
    }

    private static AdvertisingIdHelper.AdInfo2 getHnAdInfo(Context context) {
        AdvertisingIdHelper.AdInfo2 adInfo = null;
        try {
            AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            // The holder is created only after the client call returns, so an exception from that
            // call leaves the result null.
            adInfo = new AdvertisingIdHelper.AdInfo2();
            adInfo.id = advertisingIdInfo.id;
            adInfo.limitAdTracking = advertisingIdInfo.isLimit;
            adInfo.source = SERVER_TYPE_HN;
        } catch (Exception e) {
            HiAdsLog.e(TAG2, "getHnAdInfo, getAdid error, Exception: " + e.getMessage());
        }
        return adInfo;
    }

    /**
     * Mirrors getHnAdInfo but reads the Huawei Info through getter methods and records source 2.
     */
    private static AdvertisingIdHelper.AdInfo2 getHwAdInfo(Context context) {
        AdvertisingIdHelper.AdInfo2 adInfo = null;
        try {
            com.huawei.hms.ads.identifier.AdvertisingIdClient.Info advertisingIdInfo =
                    com.huawei.hms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(context);
            adInfo = new AdvertisingIdHelper.AdInfo2();
            adInfo.id = advertisingIdInfo.getId();
            adInfo.limitAdTracking = advertisingIdInfo.isLimitAdTrackingEnabled();
            adInfo.source = SERVER_TYPE_HW;
        } catch (Exception e) {
            HiAdsLog.e(TAG1, "getHwAdInfo, getAdid error, Exception: " + e.getMessage());
        }
        return adInfo;
    }

    public static AdInfo2 getAdInfoByType(Context context, int type) {
        // A null context returns null before any client is called, and is logged with the platform
        // Log instead of HiAdsLog.
        if (context == null) {
            Log.e(TAG, "getAdInfo error params is invalidate");
            return null;
        }
        AdvertisingIdHelper.AdInfo2 adInfo = null;
        // Only the Honor and Huawei services are queried; any other type yields null
        switch (type) {
            case SERVER_TYPE_HN:
                adInfo = AdvertisingIdHelper.getHnAdInfo(context.getApplicationContext());
                break;
            case SERVER_TYPE_HW:
                adInfo = AdvertisingIdHelper.getHwAdInfo(context.getApplicationContext());
                break;
            default:
        }
        return adInfo;
    }

    /**
     * Mutable holder filled field by field by the readers.
     */
    public static class AdInfo2 {
        public String id;
        public boolean limitAdTracking;
        public int source;
    }
}
