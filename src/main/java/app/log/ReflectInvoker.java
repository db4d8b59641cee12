package app.log;

import android.util.Log;

/**
 * Log of the app-store modules (host lookup, image cache, app info): one line per call under the
 * given tag.
 */
public class ReflectInvoker {

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logWarn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logException(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void logWarning(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    /** The installed package's info, or null when it is not installed. */
    public static android.content.pm.PackageInfo getPackageInfo(android.content.Context context, String packageName) {
        if (context == null || packageName == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            logWarning("ReflectInvoker", "getPackageInfo " + packageName + ": " + e);
            return null;
        }
    }

    /** The package's version code as text; "" without package info. */
    public static String getVersionCode(android.content.pm.PackageInfo info) {
        if (info == null) {
            return "";
        }
        long code = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
        return String.valueOf(code);
    }

    /** The package's version name; "" without package info. */
    public static String getVersionName(android.content.pm.PackageInfo info) {
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The installed package's version code; -1 when it is not installed. */
    public static long getVersionCode(android.content.Context context, String packageName) {
        String code = getVersionCode(getPackageInfo(context, packageName));
        return code.isEmpty() ? -1L : Long.parseLong(code);
    }

    public static String toVersionString(long versionCode) {
        return String.valueOf(versionCode);
    }

    /** A version code given as text, as a number; -1 for empty or malformed text. */
    public static long parseVersion(String versionCode) {
        if (versionCode == null) {
            return -1L;
        }
        try {
            return Long.parseLong(versionCode.trim());
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    public static long parseVersionCode(String versionCode) {
        return parseVersion(versionCode);
    }

    /** The installed version name of a package, or null when it is not installed. */
    public static String getInstalledVersion(android.content.Context context, String packageName) {
        android.content.pm.PackageInfo info = getPackageInfo(context, packageName);
        return info == null ? null : getVersionName(info);
    }

    /** The full package size of an update. */
    public static long getApkSize(app.info.AppInfo appInfo) {
        return appInfo == null ? 0L : appInfo.apkSize;
    }

    /** What an update downloads: the patch when a diff download (downloadType != 0) has one, else the full package. */
    public static long getDownloadSize(app.info.AppInfo appInfo) {
        if (appInfo == null) {
            return 0L;
        }
        if (appInfo.downloadType != 0 && appInfo.patchInfo != null && appInfo.patchInfo.patchSize > 0) {
            return appInfo.patchInfo.patchSize;
        }
        return appInfo.apkSize;
    }

    /**
     * Asks the system updater to download and install the update and reports its progress to the
     * listener. The provider call blocks, so it runs on the background executor.
     */
    public static void updateAndMonitorProgress(android.content.Context context, boolean showAgreement, boolean supportMobileNet,
                                                app.update.callback.DownloadListener2 listener) {
        app.cache.ui.BackgroundExecutor.execute(new app.update.impl.UpdateAndMonitorTask(
                app.update.impl.CallApiImpl.InstanceHolder.INSTANCE, context, supportMobileNet, showAgreement, listener));
    }

    /** The body of the app-market detail query: the package asked about and the version installed. */
    public static String buildRequestBody(android.content.Context context, String packageName) {
        org.json.JSONObject body = new org.json.JSONObject();
        try {
            android.content.pm.PackageInfo info = getPackageInfo(context, packageName);
            body.put("pkgName", packageName);
            body.put("versionCode", getVersionCode(info));
            body.put("versionName", getVersionName(info));
            body.put("sdkVersion", String.valueOf(app.update.impl.SdkVersion.version));
            body.put("osVersion", android.os.Build.VERSION.SDK_INT);
            body.put("deviceModel", android.os.Build.MODEL);
        } catch (org.json.JSONException e) {
            logWarning("ReflectInvoker", "buildRequestBody " + e);
        }
        return body.toString();
    }

    /** Headers every app-market request carries: JSON content and the calling package and SDK version. */
    public static void addCommonHeaders(android.content.Context context, okhttp3.Request.Builder builder) {
        builder.header("Content-Type", "application/json; charset=UTF-8");
        builder.header("x-pkg-name", context.getPackageName());
        builder.header("x-sdk-version", String.valueOf(app.update.impl.SdkVersion.version));
    }

    /**
     * Reads the app-market answer: {"code", "message", "data": [app, ...]}, each app with the
     * fields AppInfo prints (pkgName, appName, versionCode, versionName, apkSize, iconAddr, forced,
     * desc, warnForIcon, inAppMarket, downloadType, pkgChannel, subChannel, patch{patchSize}).
     * Malformed text gives code "-1" with the parse error as message.
     */
    public static app.info.AppInfoData parseAppInfoData(String json) {
        app.info.AppInfoData result = new app.info.AppInfoData();
        try {
            org.json.JSONObject root = new org.json.JSONObject(json);
            result.code = root.optString("code", null);
            result.message = root.optString("message", null);
            org.json.JSONArray array = root.optJSONArray("data");
            if (array != null) {
                result.data = new java.util.ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    org.json.JSONObject item = array.optJSONObject(i);
                    if (item == null) {
                        continue;
                    }
                    app.info.AppInfo info = new app.info.AppInfo();
                    info.packageName = item.optString("pkgName", null);
                    info.appName = item.optString("appName", null);
                    info.versionCode = item.optString("versionCode", null);
                    info.versionName = item.optString("versionName", null);
                    info.apkSize = item.optLong("apkSize", 0L);
                    info.iconUrl = item.optString("iconAddr", null);
                    info.forced = item.optString("forced", null);
                    info.description = item.optString("desc", null);
                    info.warnForIcon = item.optBoolean("warnForIcon", true);
                    info.inAppMarket = item.optBoolean("inAppMarket", false);
                    info.downloadType = item.optInt("downloadType", 0);
                    info.pkgChannel = item.optString("pkgChannel", null);
                    info.subChannel = item.optString("subChannel", null);
                    org.json.JSONObject patch = item.optJSONObject("patch");
                    if (patch != null) {
                        info.patchInfo = new app.info.AppPatchInfo();
                        info.patchInfo.patchSize = patch.optLong("patchSize", 0L);
                    }
                    result.data.add(info);
                }
            }
        } catch (org.json.JSONException e) {
            result.code = "-1";
            result.message = e.toString();
        }
        return result;
    }

    /** Asks the app market whether a newer version of this app exists; the answer goes to callback. */
    public static void checkUpgrade(android.content.Context context, app.update.callback.ResultCallback callback) {
        app.cache.ui.BackgroundExecutor.execute(new app.update.impl.AppDetailRequestTask(
                context.getApplicationContext(), context, callback));
    }
}
