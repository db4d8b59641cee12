/*
 * Answers page queries about the host app and device, and changes screen orientation and
 * brightness. getAppDeviceInfo builds an Info, whose constructor builds AppInfo, DeviceInfo and
 * StatusInfo in turn. Each of these inner classes gathers its values in its constructor from the
 * handler's context, the package manager, system settings, build properties and ContextHolder
 * helpers, so each call yields a fresh snapshot. Many lookups are wrapped in try blocks that leave
 * a fallback value such as 0, -1, false, null or an empty string instead of failing the whole
 * call. setOrientation and setScreenBrightness act on the current activity and report success
 * right away.
 */
package com.hihonor.hm.h5.container.js.method;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.h5.container.core.internal.utils.AppInfoHelper;
import app.capture.SystemPropertiesReflector;
import app.common.helpers.MiscUtils;
import app.h5.container.internal.H5ContainerConfig;
import app.h5.container.internal.H5Logger;
import app.platform.core.base.utils.ContextHolder;
import app.h5.container.security.detect.ReflectInvoker;
import webview.jsbridge.BaseJsMethod;

import com.hihonor.secure.android.common.detect.S;
import com.hihonor.secure.android.common.detect.exception.UnsupportedFunctionException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONObject;

public class DeviceMethods extends BaseJsMethod {
    private static final String TAG = "DeviceMethods";

    /**
     * Snapshot of the host app: package, label, version, the version of another installed package,
     * locale, default font size and whether the app is debuggable.
     */
    public class AppInfo {
        public String appPkg;
        public String appName;
        public long versionCode;
        public String versionName;
        public long engineVersion;
        public String language;
        public String country;
        public int fontSize;
        public boolean isDebugEnv;

        public AppInfo() {
            Context context = getContext();
            // Stays 0 if the package info cannot be found. From API 28 the long version code is
            // read; older releases read the int versionCode.
            long ver = 0;
            try {
                PackageInfo pi = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    ver = pi.getLongVersionCode();
                } else {
                    ver = pi.versionCode;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            versionCode = ver;
            versionName = AppInfoHelper.getVersionName(getContext());
            Context debugContext = getContext();
            boolean debuggable;
            try {
                // True only when FLAG_DEBUGGABLE is set in the application flags; any failure
                // while reading the flags gives false.
                debuggable = (debugContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            } catch (Exception e) {
                debuggable = false;
            }
            isDebugEnv = debuggable;
            Context labelContext = getContext();
            String label;
            // The label is read under a lock on AppInfoHelper.class and passed through
            // formatAppName. Any failure leaves appName null.
            synchronized (AppInfoHelper.class) {
                try {
                    PackageManager packageManager = labelContext.getPackageManager();
                    label = AppInfoHelper.formatAppName(packageManager.getApplicationLabel(
                        packageManager.getApplicationInfo(labelContext.getPackageName(), 0)).toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    label = null;
                }
            }
            appName = label;
            appPkg = getContext().getPackageName();
            // -1 means unknown. It stays -1 below API 28, and also when the package is not
            // installed or the lookup throws.
            engineVersion = -1;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                try {
                    engineVersion = getContext().getPackageManager().getPackageInfo("com.hihonor.quickgame", 0).getLongVersionCode();
                } catch (Exception e) {
                    H5Logger.logError("AppUtils", e.getMessage());
                }
            }
            TextView tv = new TextView(getContext());
            // The default text size of a new TextView, in pixels, divided by the density and
            // truncated. For example, 43.5 px at density 3.0 gives 14.5, which becomes 14.
            fontSize = (int) (tv.getTextSize() / getContext().getResources().getDisplayMetrics().density);
            language = Locale.getDefault().getLanguage();
            country = Locale.getDefault().getCountry();
        }
    }

    /**
     * Snapshot of device identity, model, fold state and screen metrics.
     */
    public class DeviceInfo {
        public String deviceID;
        public String udID;
        public float devicePixelRatio;
        public int screenWidth;
        public int screenHeight;
        public int statusBarHeight;
        public String deviceCategory;
        public String manufacture;
        public String osType;
        public boolean isFold;
        public String deviceName;
        public int osVersion;

        public DeviceInfo() {
            osType = "Android";
            Context context = getContext();
            // From API 25 the user-visible device name in global settings is preferred; it can be
            // null, and then Build.MODEL is used. The result is URL-encoded as UTF-8, so "My
            // Phone" becomes "My+Phone".
            String mModel = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1
                ? Settings.Global.getString(context.getContentResolver(), "device_name")
                : Build.MODEL;
            try {
                deviceName = URLEncoder.encode(mModel != null ? mModel : Build.MODEL, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                deviceName = "";
            }
            osVersion = Build.VERSION.SDK_INT;
            deviceID = ContextHolder.getDeviceId(getContext());
            try {
                // The platform UDID is tried first. Only a missing class or a SecurityException
                // leads to the fallbacks: android_id first, then the ContextHolder device id if
                // that is also empty.
                udID = com.hihonor.android.os.Build.getUDID();
            } catch (NoClassDefFoundError | SecurityException e) {
                if (TextUtils.isEmpty(udID)) {
                    udID = Settings.System.getString(getContext().getContentResolver(), "android_id");
                }
                if (TextUtils.isEmpty(udID)) {
                    udID = ContextHolder.getDeviceId(getContext());
                }
            }
            deviceCategory = Build.MODEL;
            manufacture = Build.MANUFACTURER;
            isFold = ContextHolder.isFoldable(getContext());
            // The boolean argument selects the width (true) or the height (false).
            screenHeight = ContextHolder.getScreenSize(getContext(), false);
            screenWidth = ContextHolder.getScreenSize(getContext(), true);
            Resources resources = getContext().getResources();
            // Reads the framework's status_bar_height dimension in pixels.
            int resourceId = resources.getIdentifier("status_bar_height", "dimen",
                "android");
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            // Stays 0 when no WindowManager is available.
            float density = 0;
            if (wm != null) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(displayMetrics);
                density = displayMetrics.density;
            }
            devicePixelRatio = density;
        }
    }

    /**
     * Snapshot of current device state: brightness, device type, proxy, dark mode, orientation,
     * root status, connectivity and Wi-Fi name.
     */
    public class StatusInfo {
        public boolean proxyStatus;
        public boolean isDarkMode;
        public boolean isHorizontal;
        public boolean isRoot;
        public int brightness;
        public boolean isOnline;
        public String netType;
        public String wifiName;
        public int phoneType;

        public StatusInfo() {
            // bright
            ContentResolver resolver = getContext().getContentResolver();
            try {
                // Raw SCREEN_BRIGHTNESS system setting; 0 when it cannot be read.
                brightness = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);
            } catch (Exception e) {
                brightness = 0;
                H5Logger.logErrorWithCause("DeviceUtil", "getBrightness error", e);
            }
            String productType;
            try {
                // Reads ro.build.characteristics through the reflected system-properties getter.
                // The value is empty when the getter is unavailable or the call fails.
                Method getMethod = SystemPropertiesReflector.getWithDefaultMethod;
                if (getMethod != null) {
                    productType = (String) getMethod.invoke(null, "ro.build.characteristics", "");
                } else {
                    productType = "";
                }
            } catch (Exception e) {
                H5Logger.logErrorWithCause("SYSTEM_PROPERTIES", "get ro.build.characteristics error", e);
                productType = "";
            }
            // Device type codes: a "tablet" build gives 2, a foldable gives 4 when unfolded and 3
            // when folded, and anything else gives 1. For example, a folded foldable phone reports
            // 3. The tablet check runs first, so a foldable tablet reports 2.
            if ("tablet".equals(productType)) {
                phoneType = 2;
            } else if (ContextHolder.isFoldable(getContext())) {
                if (ContextHolder.isUnfolded(getContext())) {
                    phoneType = 4;
                } else {
                    phoneType = 3;
                }
            } else {
                phoneType = 1;
            }
            try {
                // proxyStatus keeps its default false when the check is unsupported.
                proxyStatus = ReflectInvoker.isProxy(getContext());
            } catch (UnsupportedFunctionException e) {
                H5Logger.logError(TAG, MiscUtils.newBuilder("DetectUtil.isProxy error:").append(e.getMessage()).toString());
            }
            isDarkMode = ContextHolder.isDarkMode(getContext());
            Context ctx = getContext();
            // False when there is no context; otherwise true only in landscape.
            isHorizontal = ctx != null && ctx.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
            try {
                // If this check is unsupported, the catch block computes the value by its own
                // fallback instead.
                isRoot = S.idj() || S.irtj();
            } catch (UnsupportedFunctionException e) {
                boolean root = false;
                String buildTags = android.os.Build.TAGS;
                // In the fallback, build tags containing "test-keys" count as rooted at once.
                // Otherwise the listed su paths are checked, and only if none exists is `which su`
                // run, where any output line counts as rooted.
                if (buildTags == null || !buildTags.contains("test-keys")) {
                    // Method 1: Check well-known paths
                    String[] paths = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su",
                        "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su",
                        "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su",
                        "/su/bin/su"};
                    for (String path : paths) {
                        if (MiscUtils.fileExists(path)) {
                            root = true;
                            break;
                        }
                    }
                    // Method 2: Check with command
                    if (!root) {
                        Process process = null;
                        try {
                            // The process is destroyed in the finally block. Any throwable leaves
                            // root as false.
                            process = Runtime.getRuntime().exec(new String[] {
                                "/system/xbin/which", "su"});
                            BufferedReader in = new BufferedReader(new InputStreamReader(
                                process.getInputStream()));
                            if (in.readLine() != null) {
                                root = true;
                            }
                        } catch (Throwable t) {
                            // Ignore
                        } finally {
                            if (process != null) {
                                process.destroy();
                            }
                        }
                    }
                } else {
                    // Just check if contains "test-keys"
                    root = true;
                }
                isRoot = root;
                H5Logger.logError(TAG, MiscUtils.newBuilder("DetectUtil.isRooted error:").append(e.getMessage()).toString());
            }
            isOnline = ContextHolder.isOnline(getContext());
            // net type
            switch (ContextHolder.getNetworkType(getContext()).ordinal()) {
                case 2:
                    netType = "5G";
                    break;
                case 3:
                    netType = "4G";
                    break;
                case 4:
                    netType = "3G";
                    break;
                case 5:
                    netType = "2G";
                    break;
                case 1:
                    netType = "WIFI";
                    String ssid = "";
                    WifiManager wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    // wifiName is set only in the WIFI case. It stays empty when there is no
                    // WifiManager or Wi-Fi is off. From API 29 the SSID is kept exactly as
                    // returned, without the quote stripping done on older releases.
                    if (wifiManager != null && wifiManager.isWifiEnabled()) {
                        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            ssid = connectionInfo.getSSID();
                        } else {
                            ssid = connectionInfo.getSSID();
                            // strip the surrounding quotes from the SSID
                            if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                                ssid = MiscUtils.substring(ssid, 1, 1);
                            }
                        }
                    }
                    wifiName = ssid;
                    break;
                default:
                    netType = NET_UNKNOWN;
                    break;
            }
        }

        private static final String NET_WIFI = "WIFI";
        private static final String NET_2G = "2G";
        private static final String NET_3G = "3G";
        private static final String NET_4G = "4G";
        private static final String NET_5G = "5G";
        private static final String NET_UNKNOWN = " Unknown";
        private static final int TYPE_PHONE = 1;
        private static final int TYPE_TABLET = 2;
        private static final int TYPE_FOLDABLE = 3;
        private static final int TYPE_UNFOLD = 4;
    }

    /**
     * Builds a new snapshot on every call; the args are not read.
     */
    public void getAppDeviceInfo(JSONObject args) {
        callbackSuccess(new Info());
    }

    public class Info {
        public AppInfo app;
        public DeviceInfo device;
        public StatusInfo status;
        public String appId;

        /**
         * Builds app, device and status data in that order, each through its own constructor, so
         * one call gathers everything.
         */
        public Info() {
            app = new AppInfo();
            device = new DeviceInfo();
            status = new StatusInfo();
            // The app id comes from the shared container configuration.
            appId = H5ContainerConfig.getInstance().appId;
        }
    }

    public void setOrientation(JSONObject args) {
        // Only the value 1 means landscape. Any other value, including a missing key that defaults
        // to 0, gives portrait.
        int orientation = args.optInt("orientation", 0);
        boolean isLandscape = orientation == 1;
        Activity activity = getActivity();
        if (isLandscape) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        callbackSuccess();
    }

    public void setScreenBrightness(JSONObject args) {
        double brightness = args.optDouble("brightness");
        // Clamps to the range 0 to 1: 1.5 becomes 1, -0.2 becomes 0, and 0.6 is kept.
        if (brightness > 1) {
            brightness = 1;
        } else if (brightness < 0) {
            brightness = 0;
        }
        final Window window = getActivity().getWindow();
        final WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.screenBrightness = (float) brightness;
        // setAttributes is posted to the UI thread, so success is reported before the new
        // brightness is applied.
        getActivity().runOnUiThread(() -> window.setAttributes(attributes));
        callbackSuccess();
    }
}
