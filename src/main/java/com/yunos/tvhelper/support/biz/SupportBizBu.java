/*
 * Sets up and tears down a group of process-wide singletons over a bundle's lifecycle, each kept
 * in a static instance field that other classes read directly. onBundleCreate builds them in
 * dependency order: debug config, feed module, connectivity manager, Wi-Fi AP manager and
 * observers, the optional OkHttp and mtop clients, analytics, Orange and the logger.
 * onBundleDestroy clears them in exactly the reverse order, so objects still used during teardown
 * are released after their users. For each one it clears the field first, then removes that
 * object's handler messages, receivers and listeners. onBundleStart and onBundleStop do the same
 * for a second, shorter group, and the Engine getters return the current singletons.
 */
package com.yunos.tvhelper.support.biz;

import android.app.Application;
import android.os.Handler;

import app.tvshare.tv.lib.sharelib.all.nio.FeedModule;
import app.sharelib.tv.lib.all.base.app.DebugCfg;
import app.sharelib.tv.lib.all.base.app.DebugCfgParams;
import app.tvshare.tv.lib.sharelib.all.wifistat.WifiApStatObserver;
import app.tvshare.tv.lib.sharelib.all.utils.ConnectivityInitTask;
import app.multiscreen.sdk.core.base.common.util.LogEx;
import app.util2.Preconditions;
import app.wifiap.WifiApManager;
import app.tvhelper.sdk.support.api.Engine;
import app.api.ApiLogger;
import app.api.IAnalytics;
import app.tvhelper.sdk.support.api.MtopRequester;
import app.tvhelper.sdk.support.api.NlsEngine;
import app.tvhelper.sdk.support.api.prefs.listen.PrefListener;
import app.tvhelper.sdk.support.api.prefs.listen.PrefListenerRegistry;
import app.analytics2.NetworkInfoReporter;
import app.analytics2.UtAnalyticsTracker;
import app.core.biz.support.impl.mtop.MtopRequesterImpl;
import app.tvhelper.sdk.support.biz.orange.OrangeCache;
import app.zalrovio.SecurityGuardInitializer;
import app.tlog.TLogLogger;
import app.tvhelper.lego.AppConfig;
import app.common.helpers.MiscUtils;
import app.env.runtime.props.sys.util.PropertiesUtils;

import com.taobao.orange.OrangeConfigImpl;
import com.renretra.tv.lib.ali_tvsharelib.all.connectivity._ConnMonitor;
import com.renretra.tv.lib.ali_tvsharelib.all.nioasynsock.NioDev;
import com.renretra.tv.lib.ali_tvsharelib.all.okhttp.EasyOkHttp;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.AppStatObserver;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr;
import com.renretra.tv.lib.ali_tvsharelib.all.wifiap.WifiApDef;
import com.yunos.lego.LegoBundle;
import com.yunos.tvhelper.support.api.OrangePublic;
import com.yunos.tvhelper.support.biz.orange.Orange;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class SupportBizBu extends LegoBundle implements Engine {

    @Override
    public ApiLogger getApiLogger() {
        // Unlike the other getters there is no presence check, so this returns null before
        // onBundleCreate or after onBundleDestroy.
        return TLogLogger.instance;
    }

    @Override
    public MtopRequester getMtopRequester() {
        // The check fails whenever AppConfig reports mtop as unavailable, because onBundleCreate
        // creates MtopRequesterImpl only in that case.
        Preconditions.check(null != MtopRequesterImpl.instance);
        return MtopRequesterImpl.instance;
    }

    @Override
    public IAnalytics getAnalytics() {
        Preconditions.check(null != UtAnalyticsTracker.instance);
        return UtAnalyticsTracker.instance;
    }

    @Override
    public NlsEngine getNlsEngine() {
        Preconditions.check(null != Orange.instance);
        return Orange.instance;
    }

    @Override
    @Deprecated
    public SecurityGuardInitializer getSecurityGuardInitializer() {
        // This instance exists only between onBundleStart and onBundleStop, not for the whole
        // create/destroy span.
        Preconditions.check(null != SecurityGuardInitializer.instance);
        return SecurityGuardInitializer.instance;
    }

    @Override
    public void onBundleCreate() {
        // Earlier code may already have set DebugCfg, so a default one is built only when none
        // exists. The flag read further down depends on it being set.
        if (null == DebugCfg.instance) {
            DebugCfgParams builder = new DebugCfgParams();
            Preconditions.check(null == DebugCfg.instance);
            DebugCfg.instance = new DebugCfg(builder);
        }

        // Every singleton below is guarded by a null check, so a second onBundleCreate without an
        // onBundleDestroy in between fails here first.
        Preconditions.checkWithMsg("duplicate createInst", null == FeedModule.instance);
        FeedModule.instance = new FeedModule();

        Preconditions.check(null == ConnectivityMgr.instance);
        ConnectivityMgr.instance = new ConnectivityMgr();

        // The task always runs on the main thread. Off the main thread it is only posted, so the
        // manager may not be initialised yet while the rest of this method runs.
        ConnectivityInitTask task = new ConnectivityInitTask(ConnectivityMgr.instance);
        if (PropertiesUtils.isMainThread()) {
            task.run();
        } else {
            PropertiesUtils.getMainHandler().post(task);
        }

        Preconditions.check(null == WifiApManager.instance);
        WifiApManager.instance = new WifiApManager();

        Preconditions.check(null == WifiApStatObserver.instance);
        WifiApStatObserver.instance = new WifiApStatObserver();

        Preconditions.check(null == AppStatObserver.instance);
        AppStatObserver.instance = new AppStatObserver();

        // When okhttp3 is unavailable, EasyOkHttp.instance stays null and onBundleDestroy skips
        // its cleanup.
        if (AppConfig.check("okhttp3").mAvailable) {
            Preconditions.check(null == EasyOkHttp.instance);

            OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
            // Each timeout is 20 seconds, and passing null to cache leaves the client without a
            // response cache.
            httpClientBuilder.connectTimeout(DEFAULT_HTTP_CONNECT_TIMEOUT, TimeUnit.SECONDS);
            httpClientBuilder.readTimeout(DEFAULT_HTTP_READ_TIMEOUT, TimeUnit.SECONDS);
            httpClientBuilder.writeTimeout(DEFAULT_HTTP_WRITE_TIMEOUT, TimeUnit.SECONDS);
            httpClientBuilder.cache(null);
            OkHttpClient httpClient = httpClientBuilder.build();
            EasyOkHttp.instance = new EasyOkHttp(httpClient);
        }

        {
            // The observer was created above, so this check holds. Its enabled flag comes from the
            // FORCE_DLNA_DISCOVER_ON_LOCAL_AP debug key and is false when the key is unset.
            Preconditions.check(null != WifiApStatObserver.instance);
            WifiApStatObserver observer = WifiApStatObserver.instance;
            boolean enable = DebugCfg.getInstance().getBoolean("FORCE_DLNA_DISCOVER_ON_LOCAL_AP", false);
            MiscUtils.logBoolean("enable: ", enable, LogEx.tag(observer));
            observer.enabled = enable;
        }

        Preconditions.check(null == UtAnalyticsTracker.instance);
        UtAnalyticsTracker.instance = new UtAnalyticsTracker();

        // The null check runs whether or not mtop is available. When it is unavailable the field
        // stays null and getMtopRequester fails its check.
        Preconditions.check(null == MtopRequesterImpl.instance);
        if (AppConfig.check("mtop").mAvailable) {
            MtopRequesterImpl.instance = new MtopRequesterImpl();
        }

        Preconditions.check(null == Orange.instance);
        Orange.instance = new Orange();

        // A logger set by earlier code is kept, but onBundleDestroy clears it either way.
        if (null == TLogLogger.instance) {
            synchronized (TLogLogger.class) {
                TLogLogger.instance = new TLogLogger();
            }
        }
    }

    @Override
    public void onBundleDestroy() {
        if (null != TLogLogger.instance) {
            TLogLogger.instance = null;
        }

        // Orange.instance is cleared before cleanup, so getNlsEngine fails its check from here on.
        // With a loop bound of 1, only messages whose what equals the first MethodType ordinal, 0,
        // are removed.
        Orange orange = Orange.instance;
        if (null != orange) {
            Orange.instance = null;
            LogEx.debug(LogEx.tag(orange), "hit");
            Handler handler = orange.handler;
            Orange.MyHandler.MethodType[] types = Orange.MyHandler.MethodType.values();
            for (int i = 0; i < 1; i++) {
                handler.removeMessages(types[i].ordinal());
            }
            if (AppConfig.check("orange").mAvailable) {
                OrangeConfigImpl.a.m(OrangePublic.OrangeNamespace.namespaces());
            }
            // The cache is torn down only inside the Orange branch, so if Orange.instance was
            // already null, OrangeCache.instance is left untouched.
            OrangeCache cache = OrangeCache.instance;
            if (null != cache) {
                OrangeCache.instance = null;
                LogEx.debug(LogEx.tag(cache), "hit");
                cache.entries.clear();
                cache.listeners.clear();
            }
        }

        MtopRequesterImpl mtop = MtopRequesterImpl.instance;
        if (null != mtop) {
            MtopRequesterImpl.instance = null;
            // Any requests still in reqs are logged by listener under the lock and then fail the
            // check, so unfinished mtop requests count as a caller error. The connectivity manager
            // used next is still set, because it is destroyed later.
            synchronized (mtop.lock) {
                if (mtop.reqs.size() > 0) {
                    for (int i = 0; i < mtop.reqs.size(); i++) {
                        LogEx.error(LogEx.tag(mtop), "remain mtop listener: " + mtop.reqs.valueAt(i).listener);
                    }
                    Preconditions.checkWithMsg("should cancel all mtop req", false);
                }
            }
            ConnectivityMgr.getInst().unregisterListener(mtop.connListener);
        }

        if (null != UtAnalyticsTracker.instance) {
            UtAnalyticsTracker.instance = null;
        }

        EasyOkHttp okHttp = EasyOkHttp.instance;
        if (null != okHttp) {
            EasyOkHttp.instance = null;
            // The snapshot of pending requests must be empty before the handler's messages with
            // what 0 are dropped.
            Preconditions.checkEmpty(okHttp.reqs.toArray(), "should cancel all ok http req");
            Handler handler = okHttp.handler;
            EasyOkHttp.MyHandler.MethodType[] types = EasyOkHttp.MyHandler.MethodType.values();
            for (int i = 0; i < 1; i++) {
                handler.removeMessages(types[i].ordinal());
            }
        }

        AppStatObserver appStat = AppStatObserver.instance;
        if (null != appStat) {
            AppStatObserver.instance = null;
            LogEx.debug(LogEx.tag(appStat), "hit");
            // The cast needs appContext to be the Application object. Listeners still registered
            // fail the final check.
            PropertiesUtils.getMainHandler().removeCallbacks(appStat.statRunnable);
            ((Application) PropertiesUtils.appContext).unregisterActivityLifecycleCallbacks(appStat.lifecycleCallbacks);
            Preconditions.checkEmpty(appStat.listeners.toArray(), AppStatObserver.class.getName());
        }

        WifiApStatObserver wifiStat = WifiApStatObserver.instance;
        if (null != wifiStat) {
            WifiApStatObserver.instance = null;
            LogEx.debug(LogEx.tag(wifiStat), "hit");
            PropertiesUtils.getMainHandler().removeCallbacks(wifiStat.checkRunnable);
            // stopping is true only while the AP and connectivity listeners are removed.
            // WifiApManager.getInstance() still finds the manager because its field is cleared
            // only in the next block.
            wifiStat.stopping = true;
            WifiApManager apMgr = WifiApManager.getInstance();
            WifiApDef.WifiApListener listener = wifiStat.wifiApListener;
            Preconditions.check(null != listener);
            apMgr.listeners.remove(listener);
            ConnectivityMgr.getInst().unregisterListener(wifiStat.connListener);
            wifiStat.stopping = false;
        }

        WifiApManager wifiApMgr = WifiApManager.instance;
        if (null != wifiApMgr) {
            WifiApManager.instance = null;
            LogEx.debug(LogEx.tag(wifiApMgr), "hit");
            // Leftover listeners are logged and cleared before the check fails, and the broadcast
            // receiver is unregistered after that.
            if (!wifiApMgr.listeners.isEmpty()) {
                for (WifiApDef.WifiApListener item : wifiApMgr.listeners) {
                    LogEx.error(LogEx.tag(wifiApMgr), "remain item: " + item);
                }
                wifiApMgr.listeners.clear();
                Preconditions.checkWithMsg("should unregister all wifi ap stat listener", false);
            }
            PropertiesUtils.appContext.unregisterReceiver(wifiApMgr.receiver);
        }

        ConnectivityMgr connMgr = ConnectivityMgr.instance;
        if (null != connMgr) {
            ConnectivityMgr.instance = null;
            LogEx.debug(LogEx.tag(connMgr), "hit");
            // The monitor is torn down only inside the ConnectivityMgr branch. It must have no
            // listeners and no pending items before its receiver is unregistered and its handler
            // thread quits.
            _ConnMonitor monitor = _ConnMonitor.instance;
            if (null != monitor) {
                _ConnMonitor.instance = null;
                LogEx.debug(monitor.tag(), "hit");
                Preconditions.checkEmpty(monitor.listeners.toArray(), "connectivity listener");
                Preconditions.check(monitor.pendingItems.isEmpty());
                PropertiesUtils.appContext.unregisterReceiver(monitor.receiver);
                monitor.handler = null;
                monitor.handlerThread.quit();
            }
        }

        FeedModule feed = FeedModule.instance;
        if (null != feed) {
            FeedModule.instance = null;
            // Open devs fail the check. Devs still waiting in toCloseDevs are only counted in the
            // log, before the thread is interrupted.
            synchronized (feed.lock) {
                if (!feed.devs.isEmpty()) {
                    for (NioDev dev : feed.devs) {
                        LogEx.error(LogEx.tag(feed), "unclosed item: " + dev.toString());
                    }
                    Preconditions.checkWithMsg(feed.devs.size() + " NioDev is not closed", false);
                }
                LogEx.info(LogEx.tag(feed), "remain to-close dev count: " + feed.toCloseDevs.size());
            }
            LogEx.debug(LogEx.tag(feed), "hit");
            // the worker thread is stopped by interrupting it
            feed.interrupt();
        }

        // Cleared last, after every object that read it at creation is gone, even if earlier code
        // created it.
        if (null != DebugCfg.instance) {
            DebugCfg.instance = null;
        }
    }

    @Override
    public void onBundleStart() {
        // The base class runs first. A second start without a stop in between fails the null
        // checks below.
        super.onBundleStart();

        Preconditions.check(null == NetworkInfoReporter.instance);
        NetworkInfoReporter.instance = new NetworkInfoReporter();

        Preconditions.check(null == SecurityGuardInitializer.instance);
        SecurityGuardInitializer.instance = new SecurityGuardInitializer();

        Preconditions.check(null == PrefListenerRegistry.instance);
        PrefListenerRegistry.instance = new PrefListenerRegistry();
    }

    @Override
    public void onBundleStop() {
        super.onBundleStop();

        NetworkInfoReporter reporter = NetworkInfoReporter.instance;
        if (null != reporter) {
            NetworkInfoReporter.instance = null;
            // After removal, the reporter's listener is called once directly with NONE, so it ends
            // in a no-connectivity state. The manager is still set here as long as onBundleDestroy
            // has not run.
            ConnectivityMgr.getInst().removeListener(reporter.connListener);
            reporter.connListener.onConnectivityChanged(ConnectivityMgr.ConnectivityType.NONE);
        }

        SecurityGuardInitializer zalroVio = SecurityGuardInitializer.instance;
        if (null != zalroVio) {
            SecurityGuardInitializer.instance = null;
            LogEx.debug(LogEx.tag(zalroVio), "hit");
        }

        PrefListenerRegistry registry = PrefListenerRegistry.instance;
        if (null != registry) {
            PrefListenerRegistry.instance = null;
            // Preference listeners still registered are logged and cleared, and then the check
            // fails.
            if (!registry.listeners.isEmpty()) {
                for (PrefListener listener : registry.listeners) {
                    LogEx.error(LogEx.tag(registry), "remain item: " + listener);
                }
                registry.listeners.clear();
                Preconditions.checkWithMsg("should unregister all pref listener", false);
            }
        }
    }

    /**
     * Used only for the EasyOkHttp client built in onBundleCreate, where they are passed with
     * TimeUnit.SECONDS.
     */
    private static final long DEFAULT_HTTP_CONNECT_TIMEOUT = 20; // seconds
    private static final long DEFAULT_HTTP_READ_TIMEOUT = 20; // seconds
    private static final long DEFAULT_HTTP_WRITE_TIMEOUT = 20; // seconds
}
