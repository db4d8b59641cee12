/*
 * Builds the navigation preprocessing chain by appending interceptors to the shared static list
 * Nav.a. First comes an inline interceptor that, before each navigation, rewrites the intent's
 * data URI. A remote hook table can redirect it outright; otherwise fixed rewrites, Flutter route
 * handling and rpsdk init redirects are applied, and obsolete URIs are reported. Built-in
 * interceptors follow, some gated on feature flags or the device, then the classes named in the
 * navPreProcessors config, then HonorNavInterceptor and AppBundleNavInterceptor. Each run appends
 * a complete new set, so run is meant to execute once per process.
 */
package app.boot.task2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.taobao.android.nav.Nav;

import java.net.URLEncoder;
import java.util.List;

import app.core.report.alarm.util.AdUtils2;
import app.boot.task.BootTask;
import app.boot.nav.lifecycle.LifecycleNavInterceptor;
import app.context.AppContext;
import app.log3.NavHookHelper;
import app.prefetch.nav.PrefetchNavPreprocessor;
import app.flutter.boot.FlutterInit;
import app.main.base.common.switches.TaskScheduler;
import app.core.debug.api.config.DebugConfig;
import app.core.common.api.account.LoginHelper;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.nav.interceptors.AppBundleNavInterceptor;
import app.nav.CommonNavInterceptor;
import app.nav.interceptors.HonorNavInterceptor;
import app.nav.interceptors.KrakenNavInterceptor;
import app.nav.LiveNavInterceptor;
import app.nav.interceptors.LoginNavInterceptor;
import app.nav.PassportNavInterceptor;
import app.nav.interceptors.UnicNavInterceptor;
import app.nav.VersionNavInterceptor;
import app.nav.interceptors.VersionRuleConfig;
import app.nav.interceptors.VipNavInterceptor;
import app.core.device.api.util.DeviceUtils;
import util.reflect.ServiceLoader2;

public final class NavPreprocessorTask  extends BootTask {

    public NavPreprocessorTask() {
        super("NavPreprocessorTask");
    }

    @Override
    public void run() {
        //导航拦截器
        Nav.e_2 interceptor = new Nav.e_2() {
            @Override
            public boolean beforeNavTo( Intent intent) {
                // Wall-clock start of the rewrite timing that is logged at the end of the hook
                // block.
                long starttime = System.currentTimeMillis();

                // A matching hook entry replaces the uri and skips the remaining rewrites
                hook:
                {
                    try {

                        // The hook table is loaded lazily; if the update leaves it null, loading
                        // is retried on every navigation.
                        if (NavHookHelper.navHookConfig == null) {
                            NavHookHelper.updateNavHookConfig();
                        }
                        JSONArray hookConfig = NavHookHelper.navHookConfig;
                        // An empty table, a null intent or an intent without data skips the lookup
                        // and goes straight to the normal rewrites.
                        if (!(hookConfig ==null || hookConfig.size() <= 0 || intent == null || intent.getData() == null || intent.getData().toString() == null)) {
                            for (int i = 0; i < NavHookHelper.navHookConfig.size(); i++) {
                                // An entry matches only when its uri equals the whole data string,
                                // ignoring case, and its hookUri is not empty; the first matching
                                // entry wins.
                                if (NavHookHelper.navHookConfig.getJSONObject(i) != null && NavHookHelper.navHookConfig.getJSONObject(i).getString("uri") != null && NavHookHelper.navHookConfig.getJSONObject(i).getString("uri").equalsIgnoreCase(intent.getData().toString()) && !TextUtils.isEmpty(NavHookHelper.navHookConfig.getJSONObject(i).getString("hookUri"))) {
                                    intent.setData(Uri.parse(NavHookHelper.navHookConfig.getJSONObject(i).getString("hookUri")));
                                    // Leaving the block also skips the timing log, but the
                                    // NAV_INNER_ROUTE_FILTER mark and the Flutter init check after
                                    // the block still run.
                                    break hook;
                                }
                            }
                        }
                    } catch (Throwable e) {
                        // A failed lookup falls through to the normal rewrites; the stack trace is
                        // printed only in debug builds.
                        if (DebugConfig.isDebug()) {
                            e.printStackTrace();
                        }
                    }

                    try {
                        // If preprocess throws, the fixed rewrites, Flutter handlers and obsolete
                        // report in this try are skipped, but the rpsdk checks below still run.
                        NavHookHelper.preprocess(intent);
                        if (!(intent ==null || intent.getData() == null)) {
                            String dstUri = intent.getDataString();

                            if (!TextUtils.isEmpty(dstUri)) {
                                // Two forms lead to the same node page URI: an exact,
                                // case-insensitive match on this Flutter URI, or a data string
                                // containing the weex path either plain or with its slash encoded
                                // as %2F.
                                if ("youku://flutter/rafpage?firstIndex=1&secondIndex=0".equalsIgnoreCase(dstUri)) {

                                    intent.setData(Uri.parse("youku://page/node?nav_style=5&bizKey=NODE_PAGE&nodeKey=ZYS_YUYUE&mscode=2019071900&disableRefresh=1&title=在追收藏"));
                                } else if (dstUri != null && (dstUri.contains("youku-weex/my-reservation-collection-form") || dstUri.contains("youku-weex%2Fmy-reservation-collection-form"))) {

                                    intent.setData(Uri.parse("youku://page/node?nav_style=5&bizKey=NODE_PAGE&nodeKey=ZYS_YUYUE&mscode=2019071900&disableRefresh=1&title=在追收藏"));
                                }
                            }
                        }
                        // The three Flutter handlers are gated separately on the FLUTTER flag and
                        // run in this order: route, page, deep link.
                        if ( TaskScheduler.isFeatureEnabled("FLUTTER")) {
                            NavHookHelper.handleFlutterRoute(intent);
                        }
                        if (TaskScheduler.isFeatureEnabled("FLUTTER")) {
                            NavHookHelper.handleFlutterPage(intent);
                        }

                        if (TaskScheduler.isFeatureEnabled("FLUTTER")) {
                            NavHookHelper.handleFlutterDeepLink(intent);
                        }

                        try {
                            // Obsolete URIs are only reported, not rewritten, both as a custom
                            // event (19999, OLD_PAGE) and as an alarm with code 7001; this inner
                            // catch keeps a reporting failure from reaching the outer catch.
                            if (NavHookHelper.isObsoleteUri(intent)) {
                                String obsoleteUrl;
                                if (intent != null) {
                                    obsoleteUrl = intent.getDataString();
                                } else {
                                    obsoleteUrl = "";
                                }
                                ServiceFacade.sendCustomEvent("NavHookHelper", 19999, "OLD_PAGE", obsoleteUrl, null, null);
                                AdUtils2.reportAlarm("OLD_PAGE", "7001", obsoleteUrl,obsoleteUrl);
                            }
                        } catch (Throwable e) {
                            if (DebugConfig.isDebug()) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Throwable e) {
                        if (DebugConfig.isDebug()) {
                            e.printStackTrace();
                        }
                    }

                    // Applies when FLUTTER is on and the data starts with the creator
                    // certification page prefix but not with that prefix followed by
                    // ?rpsdk_init=1. For example, ...creatorcertificationpage?x=1 becomes the
                    // fixed rpsdk init URI and the original is dropped, while ...?rpsdk_init=1 is
                    // left alone.
                    if (!(intent == null || intent.getData() == null || intent.getData().toString() == null || TextUtils.isEmpty(intent.getData().toString()) || !TaskScheduler.isFeatureEnabled("FLUTTER") || !intent.getData().toString().startsWith("youku://flutter/creatorcertificationpage") || intent.getData().toString().startsWith("youku://flutter/creatorcertificationpage?rpsdk_init=1"))) {

                        intent.setData(Uri.parse("youku://rpsdk/init"));
                        Log.e("NavHookHelper", "handleYKRPSdk dstUri:youku://rpsdk/init");
                    }
                    else if (!(intent == null || intent.getData() == null || intent.getData().toString() == null || TextUtils.isEmpty(intent.getData().toString()) || !TaskScheduler.isFeatureEnabled("FLUTTER") || (!intent.getData().toString().startsWith("https://t.vidapp.example/yep/page/m/3joe9si5x4") && !intent.getData().toString().contains("rpverify=1")) || intent.getData().toString().contains("rpsdk_init=1"))) {

                        // Reached only when the previous case did not apply. With FLUTTER on, data
                        // that starts with the fixed web page prefix or contains rpverify=1, and
                        // does not already contain rpsdk_init=1, is URL-encoded into the jumpUrl
                        // of the rpsdk init URI. If encoding fails, the data is left unchanged.
                        try {
                            intent.setData(Uri.parse("youku://rpsdk/init?jumpUrl=" + URLEncoder.encode(intent.getData().toString(), "utf-8")));
                        } catch (Throwable e) {
                            if (DebugConfig.isDebug()) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The elapsed milliseconds are logged at error level after every navigation
                    // that did not match a hook entry.
                    long time = System.currentTimeMillis() - starttime;
                    StringBuilder builder = new StringBuilder();
                    builder.append("hookObsoleteUri run times:");
                    builder.append(time);
                    Log.e("NavHookHelper", builder.toString());
                }

                // Only intents that arrive without extras get the marker; putExtra creates the
                // extras bundle.
                if (intent != null && intent.getExtras() == null) {
                    intent.putExtra("NAV_INNER_ROUTE_FILTER", true);
                }

                // Flutter is initialized lazily on the first navigation whose final host contains
                // "flutter" while the FLUTTER flag is on. This check also runs after a hook
                // redirect.
                if (!(intent == null || intent.getData() == null || intent.getData().getHost() == null || !intent.getData().getHost().contains("flutter") || !TaskScheduler.isFeatureEnabled("FLUTTER"))&& !FlutterInit.isInitialized()) {
                    FlutterInit.init();
                }
                // Always returns true, so this interceptor never blocks navigation by itself.
                return true;
            }
        };
        // The inline interceptor is the first one appended in this run, ahead of every other
        // interceptor added here.
        Nav.a.add(interceptor);

        // If the package lookup fails, versionName stays empty and VersionNavInterceptor receives
        // that empty string.
        String versionName = "";
        try {
            Context application = AppContext.getAppContext();
            PackageInfo packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        LifecycleNavInterceptor lifecycle = new LifecycleNavInterceptor();
        List<Nav.e_2> na = Nav.a;
        na.add(lifecycle);
        na.add(new VipNavInterceptor());
        na.add(new VersionNavInterceptor(new VersionRuleConfig(), versionName));
        na.add(new UnicNavInterceptor());
        // KrakenNavInterceptor shares the FLUTTER flag with the Flutter rewrites above.
        if ( TaskScheduler.isFeatureEnabled("FLUTTER")) {
            na.add(new KrakenNavInterceptor());

        }
        na.add(new CommonNavInterceptor());
        // Added when either the LIVE or the LAIFENG feature is enabled.
        if ( TaskScheduler.isFeatureEnabled("LIVE") || TaskScheduler.isFeatureEnabled("LAIFENG")) {

            LiveNavInterceptor liveNavInterceptor = new LiveNavInterceptor();
            na.add(liveNavInterceptor);
            // It also hands the live room links it leaves to the room entry, which starts the room
            // from the navigating page.
            Nav.f(liveNavInterceptor);
        }
        na.add(new PrefetchNavPreprocessor());
        // LoginNavInterceptor and PassportNavInterceptor are added only on fold-screen devices.
        if (DeviceUtils.isFoldScreen()) {
            na.add(new LoginNavInterceptor());
            na.add(new PassportNavInterceptor());
        }

        // Extra interceptor class names come from config, defaulting to none, and are appended
        // after the built-in ones.
        String[] navPreprocessors = TaskScheduler.getStringArrayConfig("navPreProcessors", new String[]{});
        if (navPreprocessors.length > 0) {
            for (int i = 0; i < navPreprocessors.length; i++) {
                try {
                    // A missing class or a failed cast is logged for that entry only, and the loop
                    // goes on with the next name.
                    Nav.e_2 preprocessor = (Nav.e_2) ServiceLoader2.forName(navPreprocessors[i]).newInstance().target;
                    Nav.a.add(preprocessor);
                    Log.e("NavManager", navPreprocessors[i] + " create success");
                } catch (Throwable tr) {
                    Log.e("NavManager", navPreprocessors[i] + " create error " + tr.getLocalizedMessage());
                }
            }
        }

        // HonorNavInterceptor is appended only when LoginHelper.isHonorDevice() returns true.
        if ( LoginHelper.isHonorDevice()) {
            Nav.e_2 interceptor1 = new HonorNavInterceptor();
            Nav.a.add(interceptor1);
        }

        // AppBundleNavInterceptor is always appended, as the last interceptor of this run.
        Nav.e_2 appBundleNavInterceptor = new AppBundleNavInterceptor();
        Nav.a.add(appBundleNavInterceptor);
    }
}
