/*
 * Gathers device and network state into one map for analytics. One shared instance holds a list of
 * ExtraInfoProvider objects. collectInfo first merges each provider's map, then adds battery,
 * brightness, model, signal and network type, read from Android system services through the given
 * Context. Each call builds a new map, so callers may add their own entries to it.
 */
package device.info2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceInfo2 {

    /**
     * Filled by callers and read in list order, so on a duplicate key a later provider's value
     * replaces an earlier one.
     */
    public List<ExtraInfoProvider> providers = new ArrayList<>();

    public static volatile DeviceInfo2 instance;

    /**
     * Double-checked locking: the volatile field and the second null check inside the lock let
     * threads racing on first use share one instance.
     */
    public static DeviceInfo2 getInstance() {
        if (instance == null) {
            synchronized (DeviceInfo2.class) {
                if (instance == null) {
                    instance = new DeviceInfo2();
                }
            }
        }
        return instance;
    }

    public Map<String, Object> collectInfo(Context context) {
        Map<String, Object> dataMap = new HashMap<>();
        for (ExtraInfoProvider extraInfoProvider : providers) {
            Map<String, Object> infoMap = extraInfoProvider.getInfo();
            dataMap.putAll(infoMap);
        }
        // Built-in keys are written after the provider entries, so they replace any provider value
        // under the same key.
        BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        int currentLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        dataMap.put("battery_level", currentLevel);// 电量返回的是一个百分比
        // 当前屏幕亮度
        int screenBrightness = Settings.System.getInt(
                context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS,
                125
        );

        // screenBrightness is 125 when the system setting is absent, since that default is passed
        // to getInt above.
        dataMap.put("screen_brightness", screenBrightness);
        dataMap.put("model", Build.MODEL);

        // Stays 0 below Android P, where getSignalStrength is not available, and also when no
        // SignalStrength is returned.
        int signalStrengthValue = 0;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            SignalStrength signalStrength = telephonyManager.getSignalStrength();
            if (signalStrength != null) {
                signalStrengthValue = signalStrength.getGsmSignalStrength();
            }
        }
        dataMap.put("signal_strength", signalStrengthValue);

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Default label for no active network; it also remains for any network type or mobile
        // subtype not matched below.
        String netType = "没有网络";
        if (activeNetworkInfo != null) {
            int type = activeNetworkInfo.getType();
            // WiMAX and Ethernet are reported under the same WIFI label.
            if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_WIMAX || type == ConnectivityManager.TYPE_ETHERNET) {
                netType = "WIFI";
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                int subType = activeNetworkInfo.getSubtype();   //获取2G、3G、4G...的状态
                switch (subType) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_GSM:
                        netType = "2G";
                        break;
                    //3G 移动
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        netType = "3G";
                        break;
                    //4G 移动
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    // IWLAN is counted as 4G here.
                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                        netType = "4G";
                        break;
                    // Being the last case, it needs no break.
                    case TelephonyManager.NETWORK_TYPE_NR:// 5G
                        netType = "5G";
                }
            }
        }

        dataMap.put("network_type", netType);
        return dataMap;
    }
}
