/*
 * Gathers device, app and identifier values for ad requests from one process-wide instance,
 * reading the application and config from AdSdkManager and keeping computed values in a
 * DeviceInfoCache or in its own fields. Most getters compute on first use and return the stored
 * value afterwards; whether a value is recomputed depends on the emptiness test each getter
 * applies. Identifier lookups are not made while AdTrackParams.isBlocked() is true, and a set
 * ExtraInfoProvider routes MAC address, Android id and IMEI through NetworkIdentity and DeviceIds.
 * OAID and AAID are only read back here, from the cache or from storage under the keys IdFetchTask
 * writes.
 */
package device.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.ads.AdSdkManager;
import app.ad.log.AdLog;
import app.ad.log.AdTrackParams;
import app.common.helpers.MiscUtils;
import ad.core.AdConfig;
import ad.interaction.state.StartupState;
import app.ad.AdTextConstants;
import device.identifiers.DeviceIds;
import device.identifiers.NetworkIdentity;
import app.boot.task.BootEnvironment;
import app.login.privacy.hook.api.PrivacyApiHook;
import app.core.service.ServiceLocator;
import app.userinfo.UserInfoProvider;

import com.alimm.xadsdk.AdSdkConfig;

import java.net.NetworkInterface;

public class DeviceInfo2 {

    public Context context;
    public AdSdkConfig adConfig;
    public String packageName;
    public String versionName;
    public String userAgent;
    public String imei;
    /**
     * Null unless assigned from outside; while null, getAppId, getSdkVersion and getCookie2 return
     * "" and getSessionCount returns 0.
     */
    public SdkInitCallback sdkListener;
    /**
     * Only null-ness is checked: a non-null provider routes the MAC address, Android id and IMEI
     * through NetworkIdentity and DeviceIds instead of the cache.
     */
    public ExtraInfoProvider extraInfoProvider;
    public DeviceInfoListener deviceListener;
    public DeviceInfoCache cache;

    /**
     * The instance is built when this holder is first touched, so the constructor captures
     * AdSdkManager's application and config at that moment; only getDeviceType2 and getOsName
     * re-read the live config.
     */
    public static class InstanceHolder {
        public static DeviceInfo2 instance = new DeviceInfo2();
    }

    public DeviceInfo2() {
        context = AdSdkManager.SingletonHolder.INSTANCE.getApplication();
        adConfig = AdSdkManager.SingletonHolder.INSTANCE.getConfig();
        cache = new DeviceInfoCache(context);
    }

    /**
     * Config device type 1 gives "tv" without touching the cache; any other type picks "pad" or
     * "phone" from the cache, computing device info first while deviceLevel is still 0.
     */
    public String getDeviceType2() {
        String type;
        if (AdSdkManager.SingletonHolder.INSTANCE.getConfig().getDeviceType() == 1) {
            type = "tv";
        } else {
            if (cache.deviceLevel == 0) {
                cache.computeDeviceInfo();
            }
            type = cache.pad ? "pad" : "phone";
        }
        return type;
    }

    public String getLicense() {
        return adConfig.getLicense();
    }

    public String getAppPid() {
        return adConfig.getAppPid();
    }

    /**
     * Returns the shared AdTextConstants.pageName only when an sdkListener is set; without one, or
     * with a null name, the result is "".
     */
    public String getAppId() {
        String pageName = "";
        if (sdkListener != null) {
            if (AdTextConstants.pageName != null) {
                pageName = AdTextConstants.pageName;
            }
        }
        return pageName;
    }

    public String getAppSite() {
        return adConfig.getAppSite();
    }

    /**
     * "" without sdkListener; otherwise the version the listener states.
     */
    public String getSdkVersion() {
        String sdkVersion = "";
        if (sdkListener != null) {
            sdkVersion = sdkListener.getSdkVersion();
        }
        return sdkVersion;
    }

    /**
     * A null or empty package name is fetched again on each call because isEmpty treats both as
     * unset, and null is returned as "".
     */
    public String getPackageName() {
        if (TextUtils.isEmpty(packageName)) {
            packageName = context.getPackageName();
        }
        return packageName == null ? "" : packageName;
    }

    /**
     * A missing PackageInfo or a lookup exception stores "", so the PackageManager query repeats
     * on the next call; a null versionName from the package is returned as null.
     */
    public String getAppVersion() {
        if (TextUtils.isEmpty(versionName)) {
            try {
                PackageManager pm = context.getPackageManager();
                String pkgName = context.getPackageName();
                PackageInfo packageInfo = pm.getPackageInfo(pkgName, 0);
                if (packageInfo != null) {
                    versionName = packageInfo.versionName;
                } else {
                    versionName = "";
                }
            } catch (Exception e) {
                versionName = "";
                e.getMessage();
            }
        }
        return versionName;
    }

    /**
     * The in-memory cache.aaid wins; only when it is null is the "device_aaid" storage entry read,
     * so an empty cached string is returned without a storage read.
     */
    public String getAaid() {
        boolean blocked = AdTrackParams.isBlocked();
        String aaid = "";
        if (!blocked) {
            if (!AdTrackParams.isBlocked()) {
                aaid = cache.aaid;
                if (aaid == null) {
                    aaid = cache.readFromStorage(cache.context, "device_aaid");
                }
            }
        }
        return aaid;
    }

    /**
     * Same order as getAaid with the "device_oaid" key: a null cache.oaid falls back to storage,
     * an empty one is returned as is.
     */
    public String getOaid() {
        String oaid;
        if (!AdTrackParams.isBlocked()) {
            oaid = cache.oaid;
            if (oaid == null) {
                oaid = cache.readFromStorage(cache.context, "device_oaid");
            }
        } else {
            oaid = "";
        }
        return oaid;
    }

    /**
     * On the cache path, the lookup runs only while cache.macAddress is empty and fewer than three
     * attempts have been counted; every other call returns the stored value.
     */
    public String getMacAddress() {
        boolean blocked = AdTrackParams.isBlocked();
        String macAddress = "";
        if (!blocked) {
            if (extraInfoProvider != null) {
                macAddress = NetworkIdentity.getMacAddress(BootEnvironment.appContext);
            } else {
                if (TextUtils.isEmpty(cache.macAddress) && cache.macAttempts < 3) {
                    // The hardware address is never read; the placeholder below is always stored
                    try {
                        if (NetworkInterface.getByName("wlan0") != null) {
                            PrivacyApiHook.intercept("getHardwareAddress");
                            throw null;
                        }
                    } catch (Throwable t) {
                        // Ignore
                    }
                    cache.macAddress = "00:00:00:00:00:00";
                    cache.macAttempts++;
                }
                macAddress = cache.macAddress;
            }
        }
        return macAddress;
    }

    /**
     * On the cache path, a null or empty cached id triggers a new settings read; a read that
     * throws stores "", and a null reply from Settings is cached and returned as null.
     */
    public String getAndroidId() {
        boolean blocked = AdTrackParams.isBlocked();
        String androidId = "";
        if (!blocked) {
            if (extraInfoProvider != null) {
                androidId = DeviceIds.getAndroidId(BootEnvironment.appContext);
            } else if (!AdTrackParams.isBlocked()) {
                if (TextUtils.isEmpty(cache.androidId)) {
                    Context appContext = cache.context;
                    try {
                        androidId = Settings.Secure.getString(appContext.getContentResolver(), "android_id");
                    } catch (Exception e) {
                        // Ignore
                    }
                    cache.androidId = androidId;
                }
                androidId = cache.androidId;
            }
        }
        return androidId;
    }

    /**
     * Up to three TelephonyManager reads are made while cache.imei is null; a throwing or null
     * read still counts, so after three failures "" is returned with no further query.
     */
    public String getImei() {
        boolean blocked = AdTrackParams.isBlocked();
        String imei = "";
        if (!blocked) {
            if (extraInfoProvider != null) {
                imei = DeviceIds.getImei(BootEnvironment.appContext);
            } else if (!AdTrackParams.isBlocked()) {
                if (cache.imei == null && cache.imeiAttempts < 3) {
                    Context appContext = cache.context;
                    String deviceId = null;
                    try {
                        deviceId = ((TelephonyManager) appContext.getSystemService("phone")).getDeviceId();
                    } catch (Exception e) {
                        // Ignore
                    }
                    cache.imei = deviceId;
                    cache.imeiAttempts++;
                }
                if (cache.imei != null) {
                    imei = cache.imei;
                }
            }
        }
        return imei;
    }

    /**
     * The first getCookie call acts as a check: only a null result skips the second call, whose
     * value is returned; an exception in the first leaves "" and still allows the second, while
     * one in the second leaves "".
     */
    public String getCookie2() {
        String cookie = "";
        if (sdkListener != null) {
            String firstCookie = "";
            try {
                firstCookie = ServiceLocator.getService(UserInfoProvider.class).getCookie();
            } catch (Exception e) {
                // Ignore
            }
            if (firstCookie != null) {
                try {
                    cookie = ServiceLocator.getService(UserInfoProvider.class).getCookie();
                } catch (Exception e) {
                    // Ignore
                }
            }
        }
        return cookie;
    }

    /**
     * UTDevice is loaded reflectively, so its absence is caught as a Throwable and yields "";
     * because the cache test uses isEmpty, an empty result causes the lookup to repeat on every
     * later call.
     */
    public String getUtdid() {
        boolean empty = TextUtils.isEmpty(cache.utdid);
        String utdid = "";
        if (empty) {
            Context appContext = cache.context;
            String value;
            if (appContext == null || AdTrackParams.isBlocked()) {
                value = "";
            } else {
                value = "";
                try {
                    value = (String) Class.forName("com.ut.device.UTDevice").getMethod("getUtdid", Context.class)
                            .invoke(null, appContext);
                } catch (Throwable t) {
                    // Ignore
                }
                boolean debug = AdLog.enabled;
                if (debug) {
                    String[] message = {"getUtdid: utdid = ", value};
                    if (debug) {
                        AdLog.logInfo("Utils", TextUtils.join("", message));
                    }
                }
            }
            cache.utdid = value;
        }
        String cached = cache.utdid;
        return cached != null ? cached : utdid;
    }

    /**
     * A null, empty or "false" reply becomes ""; as in getUtdid, an empty cached value causes a
     * fresh reflective call each time, and blocked tracking stores "" without calling.
     */
    public String getCloudUuid() {
        boolean empty = TextUtils.isEmpty(cache.cloudUuid);
        String cloudUuid = "";
        if (empty) {
            String value;
            if (!AdTrackParams.isBlocked()) {
                try {
                    value = (String) Class.forName("com.yunos.tvtaobao.uuid.CloudUUID").getMethod("getCloudUUID")
                            .invoke(null);
                    if (TextUtils.isEmpty(value) || "false".equalsIgnoreCase(value)) {
                        value = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    value = "";
                }
            } else {
                value = "";
            }
            cache.cloudUuid = value;
        }
        String cached = cache.cloudUuid;
        return cached != null ? cached : cloudUuid;
    }

    /**
     * With no code set from the model or system property, the result is "0" off YunOS and "3"
     * otherwise; a set code is cached and returned on every call, the first included.
     */
    public String getProductType() {
        String productType;
        if (TextUtils.isEmpty(cache.productType)) {
            // Product code from the device model; later calls return the cached code
            String model = Build.MODEL;
            productType = "3";
            if (model != null) {
                if (model.startsWith("MagicBox")) {
                    cache.productType = "1";
                } else if (model.startsWith("MagicProjector")) {
                    cache.productType = "4";
                } else if (model.toLowerCase().startsWith("alifun")) {
                    cache.productType = "3";
                }
            }
            // The system property is checked after the model, so "alliance" overrides any model
            // code; e.g. a MagicBox model with that property caches "2".
            if ("alliance".equals(AdTrackParams.getSystemProperty("ro.yunos.product.model", "null"))) {
                cache.productType = "2";
            }
            if (!cache.isYunOs()) {
                productType = "0";
            }
            if (!TextUtils.isEmpty(cache.productType)) {
                productType = cache.productType;
            }
        } else {
            productType = cache.productType;
        }
        return productType;
    }

    /**
     * "YunOS" requires both a non-zero live config device type and the cache's OS detection;
     * anything else reports "Android".
     */
    public String getOsName() {
        return AdSdkManager.SingletonHolder.INSTANCE.getConfig().getDeviceType() != 0 && cache.isYunOs()
                ? "YunOS" : "Android";
    }

    /**
     * Built once from the configured app name (or "AliXAdSDK" when none), the app version,
     * Build.VERSION.RELEASE and Build.MODEL; isPad and getAppVersion still run on every call, even
     * when the cached agent is returned.
     */
    public String getUserAgent() {
        boolean isPad = isPad();
        String appVersion = getAppVersion();
        if (TextUtils.isEmpty(userAgent)) {
            String appNameVal = adConfig.getAppName();
            if (TextUtils.isEmpty(appNameVal)) {
                appNameVal = "AliXAdSDK";
            }
            StringBuilder sb = MiscUtils.joinToBuilder(appNameVal, ";", appVersion, ";Android;");
            sb.append(Build.VERSION.RELEASE);
            sb.append(";");
            sb.append(Build.MODEL);
            userAgent = sb.toString();
        }
        return userAgent;
    }

    /**
     * deviceClass 0 means not computed, so a device whose computed class stays 0 triggers
     * computeDeviceInfo on each call.
     */
    public int getDeviceClass() {
        if (cache.deviceClass == 0) {
            cache.computeDeviceInfo();
        }
        return cache.deviceClass;
    }

    /**
     * deviceLevel, not the pad flag, is the computed marker, since false is an ordinary pad value.
     */
    public boolean isPad() {
        if (cache.deviceLevel == 0) {
            cache.computeDeviceInfo();
        }
        return cache.pad;
    }

    public int getDeviceLevel() {
        if (cache.deviceLevel == 0) {
            cache.computeDeviceInfo();
        }
        return cache.deviceLevel;
    }

    /**
     * Builds "<operator name>_<SIM operator>", preferring the SIM operator name over the network
     * one; e.g. name "CarrierA" and code "12345" give "CarrierA_12345", and a name without a code
     * gives "CarrierA_".
     */
    public String getCarrierName() {
        if (cache.carrierName == null) {
            Context appContext = cache.context;
            String carrier = "";
            try {
                StringBuilder builder = new StringBuilder();
                TelephonyManager telephonyManager = (TelephonyManager) appContext.getSystemService("phone");
                String simOperatorName = telephonyManager.getSimOperatorName();
                boolean hasOperatorName = true;
                if (!TextUtils.isEmpty(simOperatorName)) {
                    builder.append(simOperatorName);
                } else {
                    String networkOperatorName = telephonyManager.getNetworkOperatorName();
                    if (TextUtils.isEmpty(networkOperatorName)) {
                        hasOperatorName = false;
                    } else {
                        builder.append(networkOperatorName);
                    }
                }
                if (hasOperatorName) {
                    builder.append("_");
                    String simOperator = telephonyManager.getSimOperator();
                    if (!TextUtils.isEmpty(simOperator)) {
                        builder.append(simOperator);
                    }
                    if (builder.length() > 1) {
                        carrier = builder.toString();
                    }
                }
            } catch (Exception e) {
                AdLog.logError("DeviceInfo", "getNetworkOperatorName failed", e);
            }
            // Any result, "" included, is cached; only null triggers a lookup, so with no operator
            // name at that moment this getter keeps returning "" without asking again.
            cache.carrierName = carrier;
        }
        return cache.carrierName;
    }

    /**
     * A StartupState value set 4 s ago is used, one set 12 s ago is treated as 0, and a negative
     * recent value also gives 0.
     */
    public int getSessionCount() {
        int count = 0;
        if (sdkListener != null) {
            StartupState state = StartupState.getInstance();
            // Only a value updated within the last 10 seconds is used
            int sessionCount;
            if (System.currentTimeMillis() - state.time < 10000L) {
                sessionCount = state.state;
            } else {
                sessionCount = 0;
            }
            if (sessionCount >= 0) {
                count = sessionCount;
            }
            boolean debug = AdConfig.enabled;
        }
        return count;
    }
}
