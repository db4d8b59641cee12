package ad.hub;

import android.content.Context;
import android.provider.Settings;

import ad.util.AdConfigSource;
import app.context.AppContext;
import app.core.service.ServiceLocator;
import app.userinfo.UserInfoProvider;

import java.net.NetworkInterface;

/**
 * What the ad SDKs get from the app: the user info provider, the config source and device ids.
 */
public class AdSdkHub {
    private static final AdSdkHub INSTANCE = new AdSdkHub();

    public volatile AdUserInfoProvider userInfoProvider;
    public volatile AdConfigSource configSource;
    /** The advertising id; empty while no device id service has supplied one. */
    public volatile String oaid = "";
    /** The screen and advertising id of the device. */
    public final app.ad.base.device.AdDeviceInfo deviceInfo = new app.ad.base.device.AdDeviceInfo(AppContext.getAppContext());
    /** The network the device is on. */
    public final app.ad.base.device.AdNetworkInfo networkInfo = new app.ad.base.device.AdNetworkInfo(AppContext.getAppContext());

    public static AdSdkHub getInstance() {
        return INSTANCE;
    }

    public String getOaid() {
        return oaid;
    }

    public String getAndroidId() {
        Context context = AppContext.getAppContext();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    /** The device id the ad requests carry: the Android id. */
    public String getDeviceId() {
        return getAndroidId();
    }

    public String getUserAgent() {
        String agent = System.getProperty("http.agent");
        return agent != null ? agent : "";
    }

    /** The Wi-Fi MAC address, or empty where the system does not give it out. */
    public String getMac() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] address = wlan == null ? null : wlan.getHardwareAddress();
            if (address == null) {
                return "";
            }
            StringBuilder builder = new StringBuilder();
            for (byte b : address) {
                if (builder.length() > 0) {
                    builder.append(':');
                }
                builder.append(String.format("%02X", b));
            }
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public String getDeviceType() {
        Context context = AppContext.getAppContext();
        return context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? "pad" : "phone";
    }

    public String getOsType() {
        return "android";
    }

    public String getPid() {
        UserInfoProvider info = userInfo();
        return info != null ? nonNull(info.getPid()) : "";
    }

    public String getYtid() {
        UserInfoProvider info = userInfo();
        return info != null ? nonNull(info.getYtid()) : "";
    }

    public String getUtdid() {
        UserInfoProvider info = userInfo();
        return info != null ? nonNull(info.getUtdid()) : "";
    }

    /** The app version (avs) of the ad requests. */
    public String getAvs() {
        UserInfoProvider info = userInfo();
        return info != null ? nonNull(info.getVersion()) : "";
    }

    /** The SIM operator code (MCC+MNC) the ad requests carry as isp; empty when unknown. */
    public String getIsp() {
        Context context = AppContext.getAppContext();
        try {
            android.telephony.TelephonyManager tm = context == null ? null
                    : (android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm != null ? nonNull(tm.getSimOperator()) : "";
        } catch (Exception e) {
            return "";
        }
    }

    /** The SIM operator's name; empty when unknown. */
    public String getCarrier() {
        Context context = AppContext.getAppContext();
        try {
            android.telephony.TelephonyManager tm = context == null ? null
                    : (android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm != null ? nonNull(tm.getSimOperatorName()) : "";
        } catch (Exception e) {
            return "";
        }
    }

    /** 0 no network, 1 Wi-Fi, 2 mobile, 3 any other kind. */
    public int getConnectionType() {
        Context context = AppContext.getAppContext();
        try {
            android.net.ConnectivityManager cm = context == null ? null
                    : (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            android.net.NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
            if (info == null || !info.isConnected()) {
                return 0;
            }
            if (info.getType() == android.net.ConnectivityManager.TYPE_WIFI) {
                return 1;
            }
            return info.getType() == android.net.ConnectivityManager.TYPE_MOBILE ? 2 : 3;
        } catch (Exception e) {
            return 0;
        }
    }

    /** The ad site of the app, as the ad SDK is set up with: "2" for a debuggable build, else "1". */
    public String getSite() {
        return AppContext.isDebuggable() ? "2" : "1";
    }

    /** The device's Android id, as the ad requests carry it (aid). */
    public String getAid() {
        return getAndroidId();
    }

    public String getOs() {
        return getOsType();
    }

    /** The device type (bt): "phone" or "pad". */
    public String getBtType() {
        return getDeviceType();
    }

    /** The signed-in user's session token; empty when nobody is signed in or no provider is set. */
    public String getStoken() {
        AdUserInfoProvider provider = userInfoProvider;
        return provider != null ? nonNull(provider.getStoken()) : "";
    }

    /** The license of a TV-box build: the remote "ad_config" key "license"; empty on phones. */
    public String getLicense() {
        try {
            return nonNull(com.taobao.orange.OrangeConfigImpl.a.getConfig("ad_config", "license", ""));
        } catch (Exception e) {
            return "";
        }
    }

    /** This install's id, made once and kept (the box uuid of TV-box requests). */
    public synchronized String getUuid() {
        Context context = AppContext.getAppContext();
        if (context == null) {
            return "";
        }
        android.content.SharedPreferences prefs = context.getSharedPreferences("ad_device_info", Context.MODE_PRIVATE);
        String uuid = prefs.getString("install_uuid", null);
        if (uuid == null) {
            uuid = java.util.UUID.randomUUID().toString();
            prefs.edit().putString("install_uuid", uuid).apply();
        }
        return uuid;
    }

    /** The application context, as it was when the hub was made (null before the app set it). */
    public final Context appContext = AppContext.getAppContext();

    /** The same as getUpsVip: "1" for a VIP user, else "0". */
    public String getIsVip() {
        return getUpsVip();
    }

    /** The same as getBtType. */
    public String getBt() {
        return getBtType();
    }

    /** The same as getAvs: the app's version. */
    public String getAppVersion() {
        return getAvs();
    }

    /** "1" when the user turned personalised ads off in the privacy settings, else "0". */
    public String getDisableUserAd() {
        return app.core.common.api.account.LoginHelper.getBoolean("settings_more_privacy_settings",
                "settings_more_settings_advertisement_recommend", true) ? "0" : "1";
    }

    /** "1" while the app runs in browse mode (privacy terms not accepted), else "0". */
    public String getBrowseMode() {
        Context context = AppContext.getAppContext();
        return context != null && c.q0.u2.api.app.stream.ServiceFacade.isBrowseMode(context) ? "1" : "0";
    }

    /** The device (box) model. */
    public String getBox() {
        return nonNull(android.os.Build.MODEL);
    }

    /** The app's package name (pn). */
    public String getPn() {
        Context context = AppContext.getAppContext();
        return context != null ? context.getPackageName() : "";
    }

    /** Reads the screen size and the network again. */
    public void refresh() {
        deviceInfo.refreshScreenSize();
        networkInfo.refresh();
    }

    /** "1" when the user is a VIP, else "0". */
    public String getUpsVip() {
        UserInfoProvider info = userInfo();
        return info != null && info.isVip() ? "1" : "0";
    }

    private static UserInfoProvider userInfo() {
        return ServiceLocator.getService(UserInfoProvider.class);
    }

    private static String nonNull(String value) {
        return value != null ? value : "";
    }
}
