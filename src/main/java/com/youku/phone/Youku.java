/*
 * The Application class that drives process startup in two phases and records launch timing around
 * each. attachBaseContext records an attach timestamp and trace section and checks whether a
 * 64-bit build runs where AbiChecker reports no 64-bit support; in that case it stops early.
 * Otherwise it may apply an instant patch and installs DynamicFeature with listeners bound to this
 * application. onCreate repeats the timing pattern, returns early for the same ABI case or an OOBE
 * boot, and then chooses one of two boot paths through CompatChecker.isLegalBoot. The static
 * AbiChecker.is64ApkOn32Device flag set during attach also decides how activity lifecycle
 * callbacks are registered.
 */
package com.youku.phone;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.Log;

import app.common.helpers.MiscUtils;
import core.helpers.patch.instant.loader.InstantPatch;
import core.modules.appbundle.config.DynamicFeatureConfig;
import core.modules.appbundle.config.env.AppBundleEnv;
import core.modules.bundle.feature.callback.DefaultSplitCallback;
import core.modules.bundle.feature.callback.SplitDownloadListener;
import core.modules.bundle.feature.callback.SplitErrorHandler;
import core.modules.bundle.feature.callback.SplitInstallListener;
import core.modules.bundle.feature.callback.SplitStatusListener;
import core.modules.bundle.feature.download.FeatureDownloader;
import app.context.AppContext;
import app.core.common.api.account.LoginHelper;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import core.modules.middleware.api.honor.provider.HonorWhiteBoxApi;
import core.modules.middleware.api.task.TaskScheduler;
import app.core.net.util.NetworkUtils;
import app.ad.AdTextConstants;
import app.boot.task.BootKeys;
import core.modules.phone.boot.process.AbiChecker;
import app.core.feature.launch.check.ProcessHelper;
import app.boot.task2.LaunchMonitor;
import app.boot.task2.ToggleArrayMapTask;
import app.core.feature.device.CompatChecker;
import core.modules.phone.monitor.BootTracer;
import core.modules.phone.monitor.TraceSection;
import app.crash.filter.SchedulerInitializer;
import core.modules.service.settings.ToastUtil2;
import core.modules.storage.shared.prefs.wrapper.SharedPreferencesWrapper;
import util.reflect.ServiceLoader2;

import com.youku.YoukuNavActivity;
import com.youku.analytics.honour.Hi12022Event;
import com.youku.android.dynamicfeature.SampleObtainUserConfirmationDialog;
import com.youku.appbundle.core.DynamicFeature;
import com.youku.arch.solid.dev.SoDev;
import com.youku.arch.solid.dev.SoDevConfig;
import com.youku.arch.solid.dev.switcher.ISwitcher;
import com.youku.phone.boot.YkBootManager;
import com.youku.phone.boot.task.ClueConfigTask;
import com.youku.phone.lifecycle.ApplicationSupper;
import com.youku.phone.lifecycle.LifeCycleManager;
import com.youku.phone.lifecycle.app.OnAppBackground;
import com.youku.phone.update.SampleActivityLifeCycle;
import com.youku.runtimepermission.BrowseModeUtil;

public class Youku extends Application {

    @Deprecated
    public static long APP_TIME;

    @Deprecated
    public static long ATTACH_TIME;

    @Deprecated
    public long mWelCreateStartTime;

    @Deprecated
    public static String getAppkey(int env) {
        return BootKeys.getAppKey(env);
    }

    @Deprecated
    public static String getYkInappHost(int env) {
        return BootKeys.getMsgAcsHost(env);
    }

    @Deprecated
    public String getFirstActivityName() {
        return YkBootManager.instance.getFirstActivityName();
    }

    @Override
    public void attachBaseContext(Context base) {
        // The timestamp is taken before super.attachBaseContext, so the recorded attach start
        // includes the base context setup.
        AdTextConstants.attachStartTime = System.currentTimeMillis();
        super.attachBaseContext(base);
        // Keeps the base context statically, where it is used during attach, before onCreate sets
        // AppContext.application.
        AppContext.packageContext = base;

        // getResources reads this flag; for pre-install builds it skips the DynamicFeature hook.
        if (DebugConfig.isPreInstall()) {
            isPreInstallPackage = true;
        } else {
            isPreInstallPackage = false;
            // Scheduler and clue config are skipped for pre-install builds and for the package
            // name that isHihonorWhiteBox tests. onCreate's normal-boot path can run them again
            // under its own conditions.
            if (!isHihonorWhiteBox(AppContext.packageContext)) {
                new SchedulerInitializer().initialize(AppContext.packageContext);
                new ClueConfigTask().run();
            }
        }

        YkBootManager start = YkBootManager.instance;
        start.startBootTrace();

        LaunchMonitor launchMonitor = LaunchMonitor.getInstance();
        launchMonitor.appAttach = launchMonitor.currentTime();
        // This section is ended near the end of the method, so the early ABI return below leaves
        // it open.
        launchMonitor.attachSection = BootTracer.begin("AppAttach", start.bootTrace());

        // is32device 64tool
        AbiChecker.context = base;
        AbiChecker.init();
        boolean supports64 = AbiChecker.isSupported64Apk();

        // The flag is set when Process.is64Bit is true while AbiChecker.isSupported64Apk is false.
        // A "skipAbiCheck" config value of true clears it again.
        if (android.os.Process.is64Bit() && !supports64) {
            AbiChecker.is64ApkOn32Device = true;
        }

        if (TaskScheduler.getBooleanConfig("skipAbiCheck", Boolean.FALSE).booleanValue()) {
            AbiChecker.is64ApkOn32Device = false;
        }

        // On this path nothing after the return runs: no patch, no DynamicFeature install and no
        // end timestamp. onCreate then only registers SampleActivityLifeCycle before returning.
        if (AbiChecker.is64ApkOn32Device) {
            Log.e("64Tool", "32 device install 64 apk");
            return;
        }

        // instet patch
        ArouseMonitor.instance.init(this);
        try {
            if (!shouldSkipInstantPatch()) {
                // Any Throwable from patching is logged and startup continues.
                InstantPatch.with(base).apply();
            }
        } catch (Throwable t) {
            Log.e("instant-patch", String.valueOf(t.getMessage()));
        }

        new ToggleArrayMapTask().run();

        // Builder fields are set directly before the config is built, and all four listeners
        // receive this application.
        DynamicFeatureConfig.Builder configBuilder = new DynamicFeatureConfig.Builder(null);
        configBuilder.mode = 2;

        AppBundleEnv.instance = new DefaultSplitCallback();

        configBuilder.autoLoad = false;
        configBuilder.installListener = new SplitInstallListener(this);
        configBuilder.downloadListener = new SplitDownloadListener(this);
        configBuilder.errorHandler = new SplitErrorHandler(this);
        configBuilder.statusListener = new SplitStatusListener(this);
        configBuilder.confirmDialog = SampleObtainUserConfirmationDialog.class;

        DynamicFeatureConfig config = new DynamicFeatureConfig(configBuilder, null);
        DynamicFeature.install(this, new FeatureDownloader(), config);

        LaunchMonitor endMonitor = LaunchMonitor.getInstance();
        endMonitor.attachEnd = endMonitor.currentTime();
        TraceSection attachSection = endMonitor.attachSection;
        if (attachSection != null) {
            attachSection.end();
        }

        Log.e("ykBoot", "app atc");
    }

    private boolean isHihonorWhiteBox(Context context) {
        // Returns false for a null context.
        return context != null && "com.hihonor.youku.video".equals(context.getPackageName());
    }

    /**
     * Pre-install builds and the white-box package always skip the patch, and with a network
     * available it is never skipped. Offline, the "skipInstantPatch" preference decides, with a
     * default of "true" meaning skip; for example, a stored "false" applies the patch while
     * offline.
     */
    private boolean shouldSkipInstantPatch() {
        if (DebugConfig.isPreInstall() || isHihonorWhiteBox(AppContext.packageContext)) {
            return true;
        }
        boolean isAvail = NetworkUtils.isNetworkAvailable();
        if (isAvail) {
            return false;
        } else {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            String skipInstantPatch = sp.getString("skipInstantPatch", "true");
            return "true".equalsIgnoreCase(skipInstantPatch);
        }
    }

    /**
     * Written only in attachBaseContext and false until then.
     */
    private boolean isPreInstallPackage;

    @Override
    public void onCreate() {
        LaunchMonitor launchMonitor = LaunchMonitor.getInstance();
        launchMonitor.appCreateStart = launchMonitor.currentTime();
        // The section begins before super.onCreate, so framework work is included in the measured
        // time.
        launchMonitor.createSection = BootTracer.begin("AppCreate", YkBootManager.instance.bootTrace());

        super.onCreate();
        Log.e("YoukuContext", ">>>setApplication() application: " + this);
        AppContext.application = this;
        app.home.util.HomeUtils.application = this;
        // Registered before any early return, so the provider exists on the ABI and OOBE paths as
        // well.
        app.service.ServiceLocator.register(app.userinfo.UserInfoProvider.class, new app.userinfo.UserInfoProviderImpl());

        // Tests the FLAG_DEBUGGABLE bit; only debuggable builds initialize SoDev.
        boolean open_StrickMode = (this.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (open_StrickMode) {
            initSoDev();
        }

        if (AbiChecker.is64ApkOn32Device) {
            // Because the flag is set, the registerActivityLifecycleCallbacks override sends this
            // straight to the framework.
            Youku.this.registerActivityLifecycleCallbacks(new SampleActivityLifeCycle());
            return;
        }

        ProcessHelper.initProcess();

        boolean isOOBE = false;

        try {
            // The implementation is loaded lazily by class name. Any Throwable, including a
            // missing class, is reported and leaves isOOBE false, so boot continues.
            if (LoginHelper.honorApi == null) {
                LoginHelper.honorApi = (HonorWhiteBoxApi) ServiceLoader2.loadService(
                        "com.youku.hihonor.provider_impl.HiHonorWhiteBoxProviderImpl").create().instance;
            }
            isOOBE = LoginHelper.honorApi.isOOBEBoot();

        } catch (Throwable t) {
            MiscUtils.reportError(t, MiscUtils.builderOf("Create AutoProxyClass instance error, " +
                    "implClassName: com.youku.hihonor.provider_impl.HiHonorWhiteBoxProviderImpl  Throwable: "),
                    "OneService");
        }

        // An OOBE boot stops here, skipping the end timestamp, the App2Wel section and the cold
        // launch stages.
        if (isOOBE) {
            return;
        }

        final Context ctx = this.getApplicationContext();
        // A legal boot only initializes LifeCycleManager with an entry activity and adds a
        // background hook; otherwise YkBootManager is initialized and its blocking boot project
        // started.
        if (CompatChecker.isLegalBoot(ctx)) {
            Log.e("ykBoot", "legal boot");

            if (ProcessHelper.isNavEntry()) {
                LifeCycleManager.instance.init(this, YoukuNavActivity.class);
            } else {
                LifeCycleManager.instance.init(this, ActivityWelcome.class);
            }

            LifeCycleManager.instance.register(new OnAppBackground() {
                @Override
                public void onBackground() {
                    // Boot did not finish: kill the process; otherwise stop listening
                    if (!YkBootManager.instance.hasStarted()) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    } else {
                        LifeCycleManager.instance.unregister(this);
                    }

                }
            });

        } else {
            Log.e("ykBoot", "normal boot");
            BrowseModeUtil.checkBrowseMode();
            // Here the scheduler and clue config run only for a normal boot outside browse mode.
            // attachBaseContext may already have run them in the same process.
            if (DebugConfig.isNormalBoot()) {
                if (!ServiceFacade.isBrowseMode(AppContext.getAppContext())) {
                    new SchedulerInitializer().initialize(AppContext.packageContext);
                    new ClueConfigTask().run();
                }
            }

            YkBootManager ykBootManager = YkBootManager.instance;
            ykBootManager.init(ToastUtil2.getInitParams());

            // Pre-install builds initialize the application and the SDK before
            // startBlockBootProject; other builds initialize the account after it.
            if (DebugConfig.isPreInstall()) {
                AppContext.initApplication();
                LoginHelper.initHonorSdk(AppContext.application);
            }

            ykBootManager.startBlockBootProject();

            if (!DebugConfig.isPreInstall()) {
                LoginHelper.initAccount(this);
            }
        }

        LaunchMonitor endMonitor = LaunchMonitor.getInstance();
        endMonitor.appCreateEnd = endMonitor.currentTime();
        TraceSection createSection = endMonitor.createSection;
        if (createSection != null) {
            createSection.end();
        }
        // The App2Wel section starts here and is not ended in this class.
        endMonitor.app2WelSection = BootTracer.begin("App2Wel", YkBootManager.instance.bootTrace());

        ArouseLaunch.instance.tryAddColdLaunchStages();

        // The event is sent only when this is not the first launch and a network is available.
        if (!CompatChecker.isFirstLaunch(this)) {

            if (NetworkUtils.isNetworkAvailable()) {
                Hi12022Event.onEvent(this);
            }
        }

        Log.e("ykBoot", "app oncr");
    }

    private void initSoDev() {
        // Any Throwable during SoDev setup is swallowed, so a failure there does not stop startup.
        try {
            AppContext.initApplication();
            SoDevConfig.Builder builder = new SoDevConfig.Builder(AppContext.application);
            // The anonymous ISwitcher overrides nothing.
            builder.setSwitcher(new ISwitcher() {
            });
            SoDev.getInstance().init(builder.build());
        } catch (Throwable e) {
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        MiscUtils.logInt("onTrimMemory:", level, "Youku");
    }

    /**
     * Both branches return super.getResources(); the second first passes them to
     * DynamicFeature.onApplicationGetResources.
     */
    public Resources getResources() {
        if (isPreInstallPackage) {
            return super.getResources();
        }
        DynamicFeature.onApplicationGetResources(super.getResources());
        return super.getResources();
    }

    public SharedPreferences getSharedPreferences(String name, int mode) {
        // Every SharedPreferences this application hands out comes wrapped in
        // SharedPreferencesWrapper, together with its name.
        SharedPreferences f = super.getSharedPreferences(name, mode);
        return new SharedPreferencesWrapper(f, true, name);
    }

    /**
     * With the flag set, callbacks go straight to the framework. Otherwise LifeCycleManager
     * receives them along with an ApplicationSupper whose registerSuper calls Youku.super,
     * reaching the framework method without re-entering this override.
     */
    public void registerActivityLifecycleCallbacks(ActivityLifecycleCallbacks callback) {
        if (AbiChecker.is64ApkOn32Device) {
            super.registerActivityLifecycleCallbacks(callback);
        } else {
            LifeCycleManager.instance.registerActivityLifecycleCallbacks(callback, this, new ApplicationSupper() {
                @Override
                public void registerSuper(ActivityLifecycleCallbacks l) {
                    Youku.super.registerActivityLifecycleCallbacks(l);
                }
            });
        }
    }

    public void unregisterActivityLifecycleCallbacks(ActivityLifecycleCallbacks callback) {
        // The framework unregister runs first in both branches; the else branch also removes the
        // callback from LifeCycleManager.
        super.unregisterActivityLifecycleCallbacks(callback);
        if (AbiChecker.is64ApkOn32Device) {
            super.unregisterActivityLifecycleCallbacks(callback);
        } else {
            LifeCycleManager.instance.unregisterActivityLifecycleCallbacks(callback);
        }
    }

    @Deprecated
    public boolean getIntroFlag() {
        return false;
    }

}
