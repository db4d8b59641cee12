package device.info;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import app.context.AppContext;
import app.core.im.sdk.base.util.DatabaseHelperLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import app.ad.log.AdTrackParams;

/**
 * The device values DeviceInfo2 reads once and keeps: identifiers (kept in memory, and oaid/aaid
 * also in storage), the screen class (pad or phone) and the performance level, and the
 * product codes of YunOS devices.
 */
public class DeviceInfoCache {
    private static final String PREFS_NAME = "ad_device_info";

    public final Context context;

    /** 0 until computeDeviceInfo ran; then 1 (low), 2 (middle) or 3 (high), from the memory size. */
    public int deviceLevel;
    /** 0 until computeDeviceInfo ran; then 1 for a phone, 2 for a pad. */
    public int deviceClass;
    public boolean pad;

    public String productType;
    public String utdid;
    public String cloudUuid;
    public String carrierName;
    public String aaid;
    public String oaid;
    public String macAddress;
    public int macAttempts;
    public String androidId;
    public String imei;
    public int imeiAttempts;

    public DeviceInfoCache(Context context) {
        this.context = context;
    }

    /**
     * Works out the screen class (a smallest width of 600dp or more is a pad) and the performance
     * level (3 from 6 GB of memory, 2 from 3 GB, else 1).
     */
    public void computeDeviceInfo() {
        if (context == null) {
            deviceLevel = 1;
            deviceClass = 1;
            return;
        }
        pad = context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
        deviceClass = pad ? 2 : 1;
        long totalMem = 0;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            totalMem = info.totalMem;
        }
        long gb = 1024L * 1024L * 1024L;
        deviceLevel = totalMem >= 6 * gb ? 3 : totalMem >= 3 * gb ? 2 : 1;
    }

    /** The device runs YunOS (it states a YunOS version). */
    public boolean isYunOs() {
        String version = AdTrackParams.getSystemProperty("ro.yunos.version", "");
        return !TextUtils.isEmpty(version) && !"null".equals(version);
    }

    /** The value stored under key, or null when none is. */
    public String readFromStorage(Context context, String key) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, null);
    }

    /** Stores the value under key, where readFromStorage finds it in a later process. */
    public static void saveToStorage(DeviceInfoCache cache, Context context, String key, String value) {
        if (context == null || key == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * The PCDN accelerator's helpers: its preferences ("pcdnconfigs", shared with PcdnApi), its
     * debug switches (system properties, "" when unset) and file copying.
     */
    public static class PcdnPrefsHolder {
        public static final SharedPreferences prefs = openPrefs();

        private static SharedPreferences openPrefs() {
            Context context = AppContext.getAppContext();
            return context != null ? context.getSharedPreferences("pcdnconfigs", Context.MODE_PRIVATE) : null;
        }

        public static String getDebugProperty(Context context, String key) {
            String value = DatabaseHelperLogger.getDebugProperty(key, "");
            return value != null ? value : "";
        }

        public static String getStackTraceString(Throwable e) {
            return Log.getStackTraceString(e);
        }

        /** Writes the stream into dst (appended when append); 0 on success, -1 on failure. */
        public static int copyToFile(File dst, InputStream in, boolean append) {
            FileOutputStream out = null;
            try {
                File parent = dst.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                out = new FileOutputStream(dst, append);
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
                out.getFD().sync();
                return 0;
            } catch (Exception e) {
                return -1;
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }
}
