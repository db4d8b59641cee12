package app.base.device.info;

import com.ut.device.UTDevice;

import app.context.AppContext;

/**
 * Device information sent with requests; deviceId is the UT device id (utdid).
 */
public class SystemInfo2 {
    public String deviceId;
    public String os = "Android";
    public String osVer = android.os.Build.VERSION.RELEASE;
    public String brand = android.os.Build.BRAND;
    public String deviceModel = android.os.Build.MODEL;
    /** The mobile operator name; callers set it when they know it. */
    public String operator = "";
    /** The device's responsive type (PHONE, PAD, FOLDER), when the request states one. */
    public String responsiveType;

    /** The app's version name, the active network's kind (WIFI, MOBILE ...) and the screen size (w*h). */
    public String ver = "";
    public String network = "";
    public String resolution = "";

    public SystemInfo2() {
        android.content.Context context = AppContext.getAppContext();
        deviceId = UTDevice.getUtdid(context);
        if (context != null) {
            try {
                ver = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception ignored) {
                // the app's own package is always there
            }
            android.net.ConnectivityManager manager =
                    (android.net.ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
            android.net.NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            network = info == null ? "NONE" : info.getTypeName();
            android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            resolution = metrics.widthPixels + "*" + metrics.heightPixels;
        }
    }

    /** The active network's kind (WIFI, MOBILE ...), or "NONE" when there is none. */
    public static String getNetworkType(android.content.Context context) {
        if (context == null) {
            return "NONE";
        }
        android.net.ConnectivityManager manager =
                (android.net.ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null ? "NONE" : info.getTypeName();
    }

    /** The SIM's operator code (MCC+MNC, e.g. "46000"), or "" without a SIM. */
    public static String getOperator(android.content.Context context) {
        if (context == null) {
            return "";
        }
        android.telephony.TelephonyManager manager =
                (android.telephony.TelephonyManager) context.getSystemService(android.content.Context.TELEPHONY_SERVICE);
        String operator = manager == null ? null : manager.getSimOperator();
        return operator == null ? "" : operator;
    }

    /** The fields as a JSON object, the form requests carry. */
    @Override
    public String toString() {
        return com.alibaba.fastjson.JSON.toJSONString(this);
    }
}
