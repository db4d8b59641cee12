/*
 * Lets a navigation intent through only once the module it needs is present. The intent's URL,
 * with its query string removed, is looked up in the keys of AppBundleHelper.getUrlToSplitName().
 * When the mapped module is loaded, a hit is reported and the method returns true. When it is not,
 * beforeNavTo starts NavAppBundleInstaller through startAppBundleInstaller and returns false. A
 * one-shot local broadcast receiver waits for the install result and, on success for the same
 * module, navigates to the original URL again with the "reSendFromAABInstallNav" extra. The static
 * sLastClickTime and sLastNavUrl are shared by all instances and calls.
 */
package app.nav.interceptors;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.framework.activity.ActivityProvider;
import app.main.foundation.analytics.stat.bundle.BundleTracker;
import app.main.foundation.log.AppLogger;

import com.taobao.android.nav.Nav;
import com.youku.android.dynamicfeature.AppBundleConfig;
import com.youku.android.dynamicfeature.AppBundleHelper;
import com.youku.android.dynamicfeature.NavAppBundleInstaller;

import java.util.ArrayList;

public class AppBundleNavInterceptor implements Nav.e_2 {

    /**
     * Last matched URL, without its query, that passed the fast-click check. It is written in
     * beforeNavTo and read there only for logging.
     */
    public static String sLastNavUrl = "";
    /**
     * Wall-clock time in milliseconds of the previous isFastClick call. It starts at 0, so the
     * first call is never a fast click.
     */
    public static long sLastClickTime;

    /**
     * Returns true when the gap since the previous call is 500 ms or less; calls at 10000 and
     * 10400 ms give a gap of 400 and true. Every call, fast or not, records the current time, so a
     * run of taps each under 500 ms apart keeps returning true.
     */
    public static boolean isFastClick() {
        long currentClickTime = System.currentTimeMillis();
        boolean isFastClick = (currentClickTime - sLastClickTime) <= 500;
        AppLogger.logDebug("ykAppBundle", "isFastClick currentClickTime : " + currentClickTime + " , sLastClickTime: " + sLastClickTime);
        AppLogger.logDebug("ykAppBundle", "isFastClick : " + isFastClick + " (currentClickTime - sLastClickTime): " + (currentClickTime - sLastClickTime));
        sLastClickTime = currentClickTime;
        return isFastClick;
    }

    /**
     * Registers the receiver before starting the installer activity, so a result broadcast sent
     * right away is not missed. The installer gets a one-element "moduleNames" list. Both steps
     * use the current top activity, which must not be null.
     */
    public static void startAppBundleInstaller(final String module, final String url) {
        BroadcastReceiver mInstallReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent t) {
                // "success" defaults to false when absent, so such a broadcast is treated as a
                // failure and the receiver only unregisters.
                boolean success = t.getBooleanExtra("success", false);
                AppLogger.logDebug("ykAppBundle", "BroadcastReceiver onReceive moduleNames: " + success);
                if (success) {
                    ArrayList<String> installedModules = t.getStringArrayListExtra("moduleNames");
                    AppLogger.logDebug("ykAppBundle", "BroadcastReceiver onReceive moduleNames: " + installedModules);
                    // Acts only on a result naming exactly this one module; a list with other or
                    // extra modules is ignored.
                    if (null != installedModules && installedModules.size() == 1) {
                        AppLogger.logInfo("ykAppBundle", "BroadcastReceiver onReceive moduleNames.get(0) " + installedModules.get(0));
                        AppLogger.logInfo("ykAppBundle", "BroadcastReceiver onReceive moduleName " + module);
                        if (installedModules.get(0).equals(module)) {
                            AppBundleHelper.saveRecentUsedRemoteBundle(module);
                            String moduleName = installedModules.get(0);
                            String navUrl = url;
                            // If the module is loaded after the install, the full original URL,
                            // query included, is navigated to again; otherwise
                            // AppBundleHelper.startInstall is called for it.
                            if (AppBundleHelper.moduleHasLoaded(moduleName)) {
                                AppLogger.logInfo("ykAppBundle", "loadAndLaunchModule Already installed! " + moduleName);
                                // re-send the original navigation, marked so the fast-click check lets it through
                                Bundle bundle = new Bundle();
                                // beforeNavTo removes this extra after reading it, so it applies
                                // to a single pass.
                                bundle.putBoolean("reSendFromAABInstallNav", true);
                                Activity activity = ActivityProvider.getTopActivity();
                                Nav nav = new Nav(activity);
                                nav.l(bundle);
                                nav.k(navUrl);
                            } else {
                                AppLogger.logInfo("ykAppBundle", "loadAndLaunchModule SplitInstallRequest install " + moduleName);
                                AppBundleHelper.startInstall(moduleName, null);
                            }
                        }
                    }
                }
                // Unregisters after any broadcast, success or failure, so each receiver handles at
                // most one result.
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            }
        };
        Activity activity = ActivityProvider.getTopActivity();
        IntentFilter intentFilter = new IntentFilter("Youku_Dynamic_Feature_ACTION");
        LocalBroadcastManager.getInstance(activity).registerReceiver(mInstallReceiver, intentFilter);
        Intent intent = new Intent();
        intent.setClass(activity, NavAppBundleInstaller.class);
        ArrayList<String> moduleNames = new ArrayList<>();
        moduleNames.add(module);
        intent.putStringArrayListExtra("moduleNames", moduleNames);
        AppLogger.logInfo("ykAppBundle", "startAppBundleInstaller " + module);
        activity.startActivity(intent);
    }


    @Override
    public boolean beforeNavTo(Intent intent) {


        // Null intents, missing data and unmatched URLs return true without touching the
        // fast-click state.
        if (intent == null) {
            return true;
        }
        try {
            Uri uri = intent.getData();
            if (uri == null) {
                return true;
            }
            String strUri = uri.toString();
            if (strUri.indexOf('?') != -1) {
                strUri = strUri.substring(0, strUri.indexOf('?'));
            }
            AppLogger.logDebug("ykAppBundle", "beforeNavTo strUri: " + strUri);
            AppLogger.logDebug("ykAppBundle", "beforeNavTo sLastNavUrl: " + sLastNavUrl);
            boolean needLoadBundle = false;
            String remoteUrl = null;
            // Keys are compared by exact string equality; the first equal key becomes remoteUrl,
            // and its module name is looked up below.
            for (String url : AppBundleHelper.getUrlToSplitName().keySet()) {
                if (strUri.equals(url)) {
                    AppLogger.logDebug("ykAppBundle", "命中远程模块 strUri: " + strUri + " , 远程Bundle跳转url " + url);
                    needLoadBundle = true;
                    remoteUrl = url;
                    break;
                }
            }
            if (!needLoadBundle) {
                AppLogger.logDebug("ykAppBundle", "strUri " + strUri + ", 不属于远程bundle跳转url列表");
                return true;
            }else {
                AppLogger.logDebug("ykAppBundle", "url " + strUri + ", 属于远程bundle跳转url列表, 进行fastclick判断");
            }
            AppLogger.logInfo("ykAppBundle", "urlToSplitName " + AppBundleHelper.getUrlToSplitName());

            // URLs in the config's ignore list skip every check below and reach the final return
            // true.
            if (!AppBundleConfig.instance.getIgnoreUrl().contains(strUri)) {
                // isFastClick runs before the resend flag is read, so even a re-sent navigation
                // updates sLastClickTime.
                boolean isFastClick = isFastClick();
                boolean navResend = intent.getBooleanExtra("reSendFromAABInstallNav", false);
                AppLogger.logDebug("ykAppBundle", "navResend, 是否为安装路由转发：" + navResend);
                if (navResend) {
                    intent.removeExtra("reSendFromAABInstallNav");
                }
                // A fresh tap or a re-send goes on. A tap that is not a re-send and comes within
                // 500 ms of the previous isFastClick call returns false.
                if (!isFastClick || navResend) {
                    AppLogger.logDebug("ykAppBundle", "Nav url有效, 继续判断是否需要下载远程模块 ");
                    sLastNavUrl = strUri;
                    String moduleName = AppBundleHelper.getUrlToSplitName().get(remoteUrl);
                    AppLogger.logDebug("ykAppBundle", "命中远程模块  url: " + remoteUrl + " moduleName " + moduleName);
                    // "1" is reported for a module that is already present and "0" for one that
                    // must be installed. The install path passes the full URI, query included, so
                    // the later re-send keeps its parameters.
                    if (AppBundleHelper.moduleHasLoaded(moduleName)) {
                        AppLogger.logDebug("ykAppBundle", "命中远程模块  url: " + remoteUrl + " 已经安装，直接跳转");
                        BundleTracker.getInstance().report("NavBundleHit", moduleName, "1");
                        AppBundleHelper.saveRecentUsedRemoteBundle(moduleName);
                        return true;
                    } else {
                        AppLogger.logDebug("ykAppBundle", "命中远程模块  url: " + remoteUrl + " module未安装，触发安装");
                        AppLogger.logDebug("ykAppBundle", "DynamicFeaturePreprocessor埋点上报 本地不存在" + moduleName);
                        BundleTracker.getInstance().report("NavBundleHit", moduleName, "0");
                        startAppBundleInstaller(moduleName, uri.toString());
                        return false;
                    }
                } else {
                    AppLogger.logDebug("ykAppBundle", "isFastClick, 忽略本次Nav url ");
                    return false;
                }
            }
        } catch (Exception e) {
            // Any exception is logged and falls through to the final return true.
            AppLogger.logDebug("ykAppBundle", "beforeNavTo " + e);
        }
        AppLogger.logDebug("ykAppBundle", "无需下载远程模块,忽略");
        return true;
    }


}
