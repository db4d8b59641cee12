/*
 * Singleton that installs downloaded APKs and tells callbacks when the install lands. installApp
 * starts the install, reads the package name from the APK file, and files the callback under that
 * name in waitingCallbacks. A package broadcast receiver is registered only while callbacks wait.
 * On an add, change or replace broadcast it notifies that package's callbacks, drops them, and
 * unregisters once nothing waits. pendingRequests and downloadInfos are shared state: InstallTask,
 * NetworkResumeListener and DownloadStatusReporter read or change them directly.
 */
package app.download.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import app.abtest.utils.AppUtils;
import app.ad.log.AdLog;
import lib.common.util.CollectionUtils;
import app.downloader.config.DownloadConfig;
import app.downloader.core.engine.Downloader2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppDownloadManager {
    /**
     * Holder idiom: the single manager is created when InstallTanceHolder.instance is first
     * touched, and every other class reaches the manager through it.
     */
    public static class InstanceHolder {
        public static final AppDownloadManager instance = new AppDownloadManager();
    }

    /**
     * Fixed download settings: 3 retries and 10000 for both connect and read timeouts; the
     * constructor argument is ignored.
     */
    public static class DefaultConfig2 implements DownloadConfig {
        public DefaultConfig2(int i) {}

        @Override public int getRetryCount() {
            return 3;
        }

        @Override public int getConnectTimeout() {
            return 10000;
        }

        @Override public int getReadTimeout() {
            return 10000;
        }
    }

    public Context context;
    public String savePath;
    public Downloader2 downloader;
    /**
     * The key is whatever string callers pass to removeDownloadInfo; DownloadStatusReporter passes
     * AppDownloadInfo.name.
     */
    public final Map<String, AppDownloadInfo> downloadInfos = new HashMap<>();
    /**
     * InstallTask adds requests that failed for lack of network; NetworkResumeListener resumes
     * them all and empties the set.
     */
    public final Set<DownloadRequest2> pendingRequests = new HashSet<>();
    /**
     * Maps a package name to the callbacks waiting for it to install; while this is non-empty the
     * receiver should stay registered.
     */
    public final Map<String, List<DownloadCallback>> waitingCallbacks = new HashMap<>();
    public boolean paused = false;
    /**
     * Guards against registering or unregistering the receiver twice, which the platform would
     * otherwise reject.
     */
    public boolean hasRegisteredReceiver = false;
    public final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only add, change and replace count as a finished install.
            if (TextUtils.equals(action, Intent.ACTION_PACKAGE_ADDED) ||
                    TextUtils.equals(action, Intent.ACTION_PACKAGE_CHANGED) ||
                    TextUtils.equals(action, Intent.ACTION_PACKAGE_REPLACED)) {
                if (intent.getData() != null) {
                    // Package broadcasts carry a package: URI, so the scheme-specific part is the
                    // bare package name.
                    String packageName = intent.getData().getSchemeSpecificPart();
                    List<DownloadCallback> callbacks = waitingCallbacks.get(packageName);
                    if (AdLog.enabled) {
                        String message = "onPackageAdded: packageName = " + packageName + ", waitingCallbacks = " + callbacks;
                    }
                    if (callbacks != null) {
                        for (DownloadCallback callback : callbacks) {
                            if (callback != null) {
                                callback.onInstalled(packageName);
                            }
                        }
                        // The entry is removed after the loop, so each callback fires once; a
                        // later CHANGED broadcast for the same package finds nothing.
                        waitingCallbacks.remove(packageName);
                    }
                    // This check also runs for packages nobody waits on, so any package broadcast
                    // unregisters the receiver once the map is empty.
                    if (waitingCallbacks.isEmpty()) {
                        unregisterBroadcast(AppDownloadManager.this.context);
                    }
                }
            } else if (TextUtils.equals(action, Intent.ACTION_PACKAGE_REMOVED)) {
                if (intent.getData() != null) {
                    intent.getData().getSchemeSpecificPart();
                }
            }
        }
    };

    private AppDownloadManager() {
    }

    /**
     * Returns null for a null or empty key, otherwise the removed entry, or null if none was
     * stored.
     */
    public AppDownloadInfo removeDownloadInfo(String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
           return downloadInfos.remove(packageName);
        }
        return null;
    }

    /**
     * Starts the install, then either queues the callback until a package broadcast arrives or
     * reports onInstalled straight away.
     */
    public void installApp(Context context, AppDownloadInfo downloadInfo, DownloadCallback callback) {
        boolean installStart = true;
        String appPath = downloadInfo.apkPath;
        try {
            // A session install is used only on Android Q and later, and only when AppUtils allows
            // it; otherwise an install activity is started.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && AppUtils.shouldInstallBySession(context)) {
                AppUtils.installBySession(context, appPath);
            } else {
                context.startActivity(CollectionUtils.buildIntent(context, appPath));
            }
        } catch (Exception e) {
            installStart = false;
        }

        if (AdLog.enabled) {
            String message = "installApp: installStart = " + installStart + ", downloadAppInfo = " + downloadInfo;
        }
        PackageInfo info = null;
        try {
            // A missing or unparseable file, or any exception, leaves info null, so packageName
            // becomes "".
            info = context.getPackageManager().getPackageArchiveInfo(downloadInfo.apkPath, 0);
        } catch(Exception e) {}
        final String packageName;
        if(info != null){
            packageName = info.packageName;
        } else {
            packageName = "";
        }
        // Example: the install started and the APK parses as package p, so the callback waits
        // under p and gets onInstallWaiting(p). If the install threw, or no name was read,
        // onInstalled is called at once, possibly with "".
        if (installStart && !TextUtils.isEmpty(packageName)) {
            if (callback != null) {
                // Registration uses the manager's context field, not the context argument, so that
                // field must be set for the receiver to exist.
                registerBroadcast(this.context);
                List<DownloadCallback> callbacks = waitingCallbacks.get(packageName);
                if (callbacks == null) {
                    callbacks = new ArrayList<>();
                    waitingCallbacks.put(packageName, callbacks);
                }
                // No duplicate check: the same callback added twice for one package is notified
                // twice.
                callbacks.add(callback);
                if (AdLog.enabled) {
                    String message = "addWaitInstallCallback: packageName = " + packageName + "，" +
                            "callback = " + callback + "，waitingCallbacks = " + callbacks;
                }
                callback.onInstallWaiting(packageName);
            }
        } else {
            if (callback != null) {
                callback.onInstalled(packageName);
            }
        }
    }

    private void registerBroadcast(Context context) {
        if (AdLog.enabled) {
            String message = "registerBroadcast: context = " + context + ", mHasRegisterBroadcast = " + hasRegisteredReceiver;
        }
        if (context != null && !hasRegisteredReceiver) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
            filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            // Package broadcasts carry package: data, and a filter with no data scheme would not
            // match them.
            filter.addDataScheme("package");
            context.registerReceiver(packageReceiver, filter);
            hasRegisteredReceiver = true;
        }
    }
    private void unregisterBroadcast(Context context) {
        if (AdLog.enabled) {
            String message = "unregisterBroadcast: context = " + context + ", mHasRegisterBroadcast = " + hasRegisteredReceiver;
        }
        if (context != null && hasRegisteredReceiver) {
            context.unregisterReceiver(packageReceiver);
            hasRegisteredReceiver = false;
        }
    }

}
