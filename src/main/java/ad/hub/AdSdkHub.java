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
