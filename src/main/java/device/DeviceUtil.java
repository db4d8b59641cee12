/*
 * Static device queries: a cached performance score from preferences, brand and manufacturer
 * matching, an OS-brand check by reflection, and a phone, pad or foldable classification.
 * isLowScoreDevice and preferLowQuality build on getDeviceScore, isHarmonyOs on isPreInstallBrand,
 * and isDeviceType on isPad. A configured brand can make isPreInstallBrand true for codes 1 to 4
 * before the real manufacturer is checked.
 */
package device;

import android.os.Build;

import app.framework.activity.ActivityProvider;
import app.config.store.access.ConfigStore;
import app.context.AppContext;

import com.ut.device.UTDevice;

public class DeviceUtil {
    /**
     * -1 means not loaded; since -1 is also the value when no score is stored, the preferences are
     * read again on each call until a score exists.
     */
    public static int deviceScore = -1;
    /** CPU cores counted from sysfs; 0 until counted, -1 when the count failed. */
    public static int cpuCoreCount = 0;
    public static int counter = 0;
    public static long lastTime = 0;

    public static boolean isLowScoreDevice() {
        int score = getDeviceScore();
        // An unknown score (-1) does not count as low; 74 is low, 75 is not.
        return score >= 0 && score < 75;
    }

    public static boolean isManufacturer(final String target) {
        // Compares case-insensitively with Build.MANUFACTURER.
        return target.equalsIgnoreCase(Build.MANUFACTURER);
    }

    //手机性能分数，-1代表无分数
    public static int getDeviceScore() {
        if (deviceScore < 0) {
            // The "oldDeviceScore" preference wins; when absent, the "device_score" entry of the
            // private "device_score" preferences file is used, then -1.
            deviceScore = ActivityProvider.getPreferences()
                .getInt("oldDeviceScore",
                    AppContext.getAppContext().getSharedPreferences("device_score", 0)
                        .getInt("device_score", -1));
        }
        return deviceScore;
    }

    public static String getUtdid() {
        return UTDevice.getUtdid(AppContext.getAppContext());
    }

    /** The device's brand in lower case ("vivo", "honor" ...), "" when unknown. */
    public static String getBrand() {
        return android.os.Build.BRAND == null ? "" : android.os.Build.BRAND.toLowerCase(java.util.Locale.ROOT);
    }

    /**
     * 是否是预装的特定品牌
     */
    public static boolean isPreInstallBrand(int brand) {
        // Checks whether the key is present at all, so a present but empty value still enters the
        // config switch and simply matches nothing.
        boolean preInstallBrandConfig = ConfigStore.getRaw("preInstallBrand") != null;
        if (preInstallBrandConfig) {
            String configBrand = ConfigStore.get("preInstallBrand", "");
            // Codes 1 to 4 are matched against the configured brand; a match returns true at once,
            // a miss falls to the device check below.
            switch (brand) {
            case 1:
                if ("oppo".equalsIgnoreCase(configBrand)) {
                    return true;
                }
                break;
            case 2:
                if ("vivo".equalsIgnoreCase(configBrand)) {
                    return true;
                }
                break;
            case 3:
                if ("huawei".equalsIgnoreCase(configBrand)
                    || "honor".equalsIgnoreCase(configBrand)) {
                    return true;
                }
                break;
            case 4:
                if ("xiaomi".equalsIgnoreCase(configBrand)) {
                    return true;
                }
            default:
                break;
            }
        }
        // Code 3 tests Build.BRAND against two names while the other codes test the manufacturer;
        // codes outside 1 to 7 return false.
        switch (brand) {
        case 1:
            if (isManufacturer("oppo")) {
                return true;
            }
            break;
        case 2:
            if (isManufacturer("vivo")) {
                return true;
            }
            break;
        case 3:
            if ("huawei".equalsIgnoreCase(Build.BRAND) || "honor"
                .equalsIgnoreCase(Build.BRAND)) {
                return true;
            }
            break;
        case 4:
            if (isManufacturer("xiaomi")) {
                return true;
            }
            break;
        case 5:
            if (isManufacturer("meizu")) {
                return true;
            }
            break;
        case 6:
            if (isManufacturer("samsung")) {
                return true;
            }
            break;
        case 7:
            if (isManufacturer("google")) {
                return true;
            }
            break;
        default:
            break;
        }
        return false;
    }

    /**
     * 是否是鸿蒙系统
     */
    public static boolean isHarmonyOs() {
        // Only devices that pass brand code 3 go on to the reflective check.
        if (!isPreInstallBrand(3)) {
            return false;
        }
        try {
            // The static getOsBrand is invoked reflectively; any missing class, missing method or
            // call failure returns false, and only the exact string "harmony" returns true.
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            return "harmony".equals(osBrand);
        } catch (Exception e) {
            return false;
        }
    }

    /** Device type of isDeviceType: a phone. */
    public static final int TYPE_PHONE = 1;
    /** Device type of isDeviceType: a pad (smallest screen side of 600 dp or more). */
    public static final int TYPE_PAD = 2;
    /** Device type of isDeviceType: a foldable phone (it has a hinge sensor). */
    public static final int TYPE_FOLDABLE = 3;

    public static boolean isPad() {
        android.content.Context context = AppContext.getAppContext();
        // A smallest screen side of 600 dp or more counts as a pad; a null context gives false.
        return context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** Whether the device is of the type (TYPE_PHONE, TYPE_PAD or TYPE_FOLDABLE). */
    public static boolean isDeviceType(int type) {
        int deviceType;
        android.content.Context context = AppContext.getAppContext();
        // The pad check comes first, so a foldable whose smallest side reaches 600 dp is reported
        // as a pad; the hinge sensor is only checked on API 30 and later.
        if (isPad()) {
            deviceType = TYPE_PAD;
        } else if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && context.getPackageManager().hasSystemFeature("android.hardware.sensor.hinge_angle")) {
            deviceType = TYPE_FOLDABLE;
        } else {
            deviceType = TYPE_PHONE;
        }
        return deviceType == type;
    }

    /** Low-scored devices fetch the low-quality version of ad videos. */
    public static boolean preferLowQuality() {
        // Same rule as isLowScoreDevice: a known score below 75.
        return isLowScoreDevice();
    }
}
