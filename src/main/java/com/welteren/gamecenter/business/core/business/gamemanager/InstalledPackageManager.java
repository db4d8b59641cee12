/*
 * Keeps a process-wide in-memory map of installed non-system apps, keyed by package name, and
 * notifies listeners when packages are added, replaced or removed. The lazily built singleton
 * fills the map at creation. It does this synchronously from the installed-package list, or, when
 * that list looks unusable, with a background UID scan whose results are merged on the UI thread.
 * It then registers a broadcast receiver for package changes. Query methods read only that map,
 * except checkPackageInstalled, which asks PackageManager directly off the UI thread and reports
 * back on it. Listener callbacks run on the thread that delivered the change.
 */
package com.welteren.gamecenter.business.core.business.gamemanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.context.AppContext;
import app.task.util.AppUtils2;

import com.welteren.gamecenter.business.core.GameCenterRuntime;
import com.welteren.gamecenter.business.core.SimpleGameInfo;
import com.welteren.gamecenter.business.core.business.gamemanager.pojo.InstalledAppInfo;
import com.welteren.gamecenter.business.core.library.uikit.gameinfo.GameInfoUtil;
import com.welteren.gamecenter.core.library.thread.Callback;
import com.welteren.gamecenter.core.library.thread.TaskExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InstalledPackageManager {

    private static InstalledPackageManager sInstance;

    private final Context mContext;
    private final PackageManager mPackageManager;

    /**
     * Holds only apps that parseAppInfo accepted, so system apps and updated system apps never
     * appear here.
     */
    private final Map<String, InstalledAppInfo> mInstalledApps = MiscUtils.createAppMap();
    private final List<OnPackageInstallChangedListener> mListeners = new ArrayList<>();

    private void dispatchPackageInstalled(final InstalledAppInfo appInfo) {
        for (OnPackageInstallChangedListener listener : mListeners) {
            listener.onPackageInstalled(appInfo);
        }
    }

    private void dispatchPackageUninstalled(final InstalledAppInfo appInfo) {
        for (OnPackageInstallChangedListener listener : mListeners) {
            listener.onPackageUninstalled(appInfo);
        }
    }

    /**
     * The first call builds the instance from the runtime's application context. The check is
     * repeated inside the class lock, so a thread that waited on the lock sees the instance
     * another thread just built and does not build a second one.
     */
    public static InstalledPackageManager getInstance() {
        if (sInstance == null) {
            synchronized (InstalledPackageManager.class) {
                if (sInstance == null) {
                    sInstance = new InstalledPackageManager(GameCenterRuntime.get().getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    /**
     * The map is filled before the receiver is registered, so broadcasts sent during the
     * synchronous fill are not seen, and a background scan may still be running after the
     * constructor returns.
     */
    private InstalledPackageManager(Context context) {
        mContext = context;
        mPackageManager = context.getPackageManager();
        initInstalledApps();
        registerBroadcast();
    }

    private void initInstalledApps() {
        mInstalledApps.clear();
        final PackageManager pm = mPackageManager;
        List<PackageInfo> packages = null;
        try {
            // Any exception leaves packages null, which sends initialisation down the UID-scan
            // path.
            packages = AppUtils2.getInstalledPackages2(AppContext.getAppContext());
        } catch (final Exception e) {
        }
        // A list of 10 or fewer entries counts as unusable; for example, a list of 5 adds nothing
        // from it and starts the scan instead.
        if (packages != null && packages.size() > 10) {
            // 系统API可用
            for (PackageInfo packageInfo : packages) {
                final InstalledAppInfo appInfo = parseAppInfo(packageInfo);
                if (appInfo != null) {
                    mInstalledApps.put(appInfo.packageName, appInfo);
                }
            }
        } else {
            // 在后台按 UID 逐个查询已安装的包
            TaskExecutor.executeTask(new Runnable() {
                @Override
                public void run() {
                    final Map<String, InstalledAppInfo> apps = new HashMap<>();
                    // Queries UIDs 10000 through 11499, one PackageManager call each.
                    for (int i = 0; i < 1500; i++) {
                        String[] packageNames = pm.getPackagesForUid(i + 10000);
                        if (packageNames == null || packageNames.length <= 0) {
                            continue;
                        }
                        for (String packageName : packageNames) {
                            // Empty names and names without a dot are skipped before any package
                            // info is requested.
                            if (TextUtils.isEmpty(packageName) || !packageName.contains(".")) {
                                continue;
                            }
                            try {
                                PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
                                InstalledAppInfo appInfo = parseAppInfo(packageInfo);
                                if (appInfo != null) {
                                    apps.put(appInfo.packageName, appInfo);
                                }
                            } catch (PackageManager.NameNotFoundException e) {
                                continue;
                            }
                        }
                    }
                    // Results are merged and dispatched on the UI thread, so listeners get one
                    // install event per package found by the scan that is not already cached.
                    TaskExecutor.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // This check also skips packages that the receiver added while the
                            // scan was still running, so those are not reported twice.
                            for (InstalledAppInfo item : apps.values()) {
                                if (!mInstalledApps.containsKey(item.packageName)) {
                                    mInstalledApps.put(item.packageName, item);
                                    dispatchPackageInstalled(item);
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Returns null for missing package or application info, for system and updated system apps,
     * and for packages already in the map. Otherwise it copies the label, APK size, version code
     * and first install time.
     */
    private InstalledAppInfo parseAppInfo(PackageInfo packageInfo) {
        if (packageInfo == null) {
            return null;
        }
        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
        if (applicationInfo == null) {
            return null;
        }
        // Updated system apps are excluded too, so a preinstalled app that was later updated never
        // enters the map.
        if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ||
                (applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) { // 排除系统软件
            return null;
        }

        String packageName = packageInfo.packageName;
        // An entry cannot be rebuilt while its key is present; the replace branch of the receiver
        // removes the old entry first for this reason.
        if (mInstalledApps.containsKey(packageName)) {
            return null;
        }
        InstalledAppInfo appInfo = new InstalledAppInfo();
        appInfo.packageName = packageName;

        CharSequence labelObj = null;
        // If the label lookup throws, appName keeps its default value.
        try {
            labelObj = mPackageManager.getApplicationLabel(applicationInfo);
        } catch (final Exception ignored) {
        }
        if (labelObj != null) {
            appInfo.appName = labelObj.toString();
        }

        String apkFilepath = applicationInfo.sourceDir;
        // With an empty source path fileSize keeps its default; File.length gives 0 when the file
        // cannot be read.
        if (!TextUtils.isEmpty(apkFilepath)) {
            appInfo.fileSize = new File(apkFilepath).length();
        }

        appInfo.versionCode = packageInfo.versionCode;
        appInfo.installTime = packageInfo.firstInstallTime;

        return appInfo;
    }

    private void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // These broadcasts carry the package as a "package:" URI, and without this scheme the
        // filter would match none of them.
        intentFilter.addDataScheme("package");
        mContext.registerReceiver(  new PackageChangeBroadcastReceiver(), intentFilter);
    }

    public class PackageChangeBroadcastReceiver extends BroadcastReceiver {
        private PackageChangeBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            final String broadcastAction = intent.getAction();
            // For a URI such as package:com.example.app, the scheme-specific part is the bare name
            // com.example.app.
            String packageName = intent.getData().getSchemeSpecificPart();
            // EXTRA_REPLACING is true on the REMOVED broadcast that belongs to an update, and
            // ADDED and REPLACED follow it.
            final boolean isReplace = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            if (TextUtils.isEmpty(broadcastAction) || TextUtils.isEmpty(packageName)) {
                return;
            }

            // During an update the old key is still present because the remove was skipped, so
            // this branch does nothing and the REPLACED branch refreshes the entry.
            if (Intent.ACTION_PACKAGE_ADDED.equals(broadcastAction)) {
                if (!mInstalledApps.containsKey(packageName)) {
                    try {
                        PackageInfo packageInfo = mPackageManager.getPackageInfo(packageName, 0);
                        InstalledAppInfo appInfo = parseAppInfo(packageInfo);
                        if (appInfo != null) {
                            mInstalledApps.put(packageName, appInfo);
                            dispatchPackageInstalled(appInfo);
                        }
                    } catch (final PackageManager.NameNotFoundException ignored) {
                    }
                }
            }
            else if (Intent.ACTION_PACKAGE_REMOVED.equals(broadcastAction)) {
                if (!isReplace) {
                    final InstalledAppInfo appInfo = mInstalledApps.remove(packageName);
                    if (appInfo != null) {
                        dispatchPackageUninstalled(appInfo);
                    }
                }
            }
            else if (Intent.ACTION_PACKAGE_REPLACED.equals(broadcastAction)) {
                // The entry is rebuilt from the new APK, so data such as the icon hash that
                // described the previous APK is dropped.
                final InstalledAppInfo oldInfo = mInstalledApps.remove(packageName);
                InstalledAppInfo appInfo = null;
                try {
                    appInfo = parseAppInfo(mPackageManager.getPackageInfo(packageName, 0));
                } catch (final PackageManager.NameNotFoundException ignored) {
                }
                // If the new package info cannot be read or parseAppInfo rejects it, the old entry
                // is kept with its icon hash cleared.
                if (appInfo == null && oldInfo != null) {
                    oldInfo.iconHash = null;
                    appInfo = oldInfo;
                }
                if (appInfo != null) {
                    mInstalledApps.put(packageName, appInfo);
                    // An update is reported to listeners as an install event, not as an uninstall
                    // followed by an install.
                    dispatchPackageInstalled(appInfo);
                }
            }
        }
    }

    /**
     * Results keep the input order: each starts as false and becomes true when PackageManager
     * returns package info. Any exception, a null name included, leaves the entry false. System
     * apps count as installed here, unlike in isPackageInstalled. A null or empty list gets an
     * immediate empty result on the caller's thread, and a null callback does nothing.
     */
    public void checkPackageInstalled(final List<String> packageNames, final Callback<List<Boolean>> callback) {
        if (callback == null) {
            return;
        }
        if (packageNames == null || packageNames.size() == 0) {
            callback.onResult(Collections.emptyList());
            return;
        }

        TaskExecutor.executeTask(new Runnable() {
            @Override
            public void run() {
                final List<Boolean> result = new ArrayList<>(packageNames.size());
                final List<Boolean> safeResult = result;
                for (int i = 0; i < packageNames.size(); i++) {
                    result.add(false);
                }
                PackageManager pm = mPackageManager;
                for (int i = 0; i < packageNames.size(); i++) {
                    String packageName = packageNames.get(i);
                    try {
                        PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
                        if (packageInfo != null) {
                            result.set(i, true);
                        }
                    } catch (final Exception e) {
                        // ignored
                    }
                }
                // The list is filled completely on the worker thread before the UI thread hands it
                // to the callback.
                TaskExecutor.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(safeResult);
                    }
                });
            }
        });
    }

    public InstalledAppInfo getInstalledApp(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        return mInstalledApps.get(packageName);
    }

    public List<InstalledAppInfo> getInstalledAppList() {
        // A new list is built on each call, so callers can modify it without touching the map.
        return new ArrayList<>(mInstalledApps.values());
    }
    
    public List<String> getInstalledPackageList() {
    	return new ArrayList<>(mInstalledApps.keySet());
    }

    public boolean isGameInstalled(final SimpleGameInfo gameInfo) {
        return isPackageInstalled(GameInfoUtil.getGamePkgName(gameInfo));
    }

    /**
     * Only the in-memory map is consulted, so system apps and packages the scan has not found yet
     * report false.
     */
    public boolean isPackageInstalled(final String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        return mInstalledApps.containsKey(packageName);
    }

    /**
     * Receives package-level changes from the initial background scan and from the broadcast
     * receiver; a package replacement arrives as onPackageInstalled.
     */
    public interface OnPackageInstallChangedListener {

        void onPackageInstalled(final InstalledAppInfo packageName);

        void onPackageUninstalled(final InstalledAppInfo packageName);
    }

    /**
     * Null and already-registered listeners are ignored, with duplicates detected by equals.
     */
    public void registerPackageInstallChangedListener(OnPackageInstallChangedListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregisterPackageInstallChangedListener(OnPackageInstallChangedListener listener) {
        if (listener != null && mListeners.contains(listener)) {
            mListeners.remove(listener);
        }
    }
}
