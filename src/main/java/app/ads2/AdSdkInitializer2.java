/*
 * Starts the shared ad stack: the common OneAd SDK setup and, when enabled, the TT ad SDK.
 * initialize is the entry point. It runs initCommonAdSdk and a negative-feedback rule request
 * under one double-checked flag. It then starts the TT SDK under a second flag, so a start that
 * throws can be tried again. initCommonAdSdk fills the AdConfig and AdSdkHub singletons with the
 * SDK config, expose manager, stoken provider and config source, and buildTtConfig supplies the TT
 * settings, including the AdCustomController rules.
 */
package app.ads2;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import ad.hub.AdSdkHub;
import ad.hub.AdUserInfoProvider;
import app.media.core.net.adapter.NetAdapters;
import ad.analytics.UtAnalyticsSender;
import ad.task.AdTaskRunner;
import ad.mma.MmaExposer;
import ad.expose.OneAdExposeManager;
import ad.util.AdConfigHolder;
import ad.util.AdConfigSource;
import ad.util.AdUtil;
import app.ad.config.store.AdConfigManager;
import app.core.onead.AdConfig;
import app.ad.util3.OneAdLog;
import app.ad.negfeedback.NegFeedbackStore;
import app.ad.negfeedback.RuleUpdateListener;
import app.base.AppInfo;
import app.core.net.util.NetworkUtils;
import app.unic.util.CollectionUtils;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;

import com.bytedance.pangle.FileProvider;
import com.bytedance.pangle.provider.MainProcessProviderProxy;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFileProvider;
import com.bytedance.sdk.openadsdk.multipro.TTMultiProvider;
import com.bytedance.sdk.openadsdk.stub.server.DownloaderServerManager;
import com.bytedance.sdk.openadsdk.stub.server.MainServerManager;
import com.youku.noveladsdk.base.util.AdUtils;
import com.youku.oneadsdk.AdSdkConfig;
import com.youku.oneadsdk.request.AdRequestManager;
import com.youku.oneadsdk.request.builder.RequestInfo;
import com.youku.usercenter.passport.api.Passport;

import java.util.Map;

/**
 * 广告SDK初始化管理，有穿山甲SDK初始化、OneAdSDK初始化
 */
public class AdSdkInitializer2 {

    /**
     * Eager singleton: creating it runs the constructor, which captures the app context from
     * DebugConfig when the class initializes.
     */
    public static final AdSdkInitializer2 INSTANCE = new AdSdkInitializer2();

    /**
     * Context used for the TT SDK start; when it is null, initialize skips that start and leaves
     * mTtAdInited false.
     */
    public Context context;
    /**
     * The flags are volatile so the first checks, made outside the lock, see writes made by other
     * threads.
     */
    public volatile boolean isInitialized = false;
    public volatile boolean mCommonSdkInited = false;
    public volatile boolean mTtAdInited = false;

    /**
     * Also copies the log switch into OneAdLog.debugEnabled, which gates the debug logging below.
     */
    public AdSdkInitializer2() {
        this.context = DebugConfig.getAppContext();
        OneAdLog.debugEnabled = DebugConfig.isLogEnabled();
        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong("AdSdkInitializer", "AdSdkInitializer: mContext = " + context);
        }
    }

    /**
     * Builds the TT SDK config. The app id comes from the "toutiao_ad_app_key" config with a
     * fallback, multi-process support is off, and AdCustomController decides which device data the
     * SDK may read.
     */
    public static TTAdConfig buildTtConfig() {
        return new TTAdConfig.Builder()
                .appId(AdUtil.getConfig("toutiao_ad_app_key", "TOUTIAO_APP_ID"))
                .useTextureView(true)
                .allowShowNotify(true)
                .directDownloadNetworkType(4, 5, 6)
                .supportMultiProcess(false)
                .customController(new AdCustomController())
                .build();
    }

    public final void initCommonAdSdk() {

        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong("AdSdkInitializer", "initCommonAdSdk: mCommonSdkInited = " + mCommonSdkInited);
        }

        // Only the first call does the setup below. The flag is set before any work, so later
        // calls return here even if the first one threw partway.
        if (mCommonSdkInited) return;

        mCommonSdkInited = true;
        // Requests and exposures get separate adapter instances, one for each setter below.
        NetAdapters.AdNetAdapter requestNetAdapter = new NetAdapters.AdNetAdapter();
        NetAdapters.AdNetAdapter exposeNetAdapter = new NetAdapters.AdNetAdapter();
        AdSdkConfig config = new AdSdkConfig();
        config
                .setDebugMode(DeviceUtils.isDebugMode())
                .setAppSite("1")
                .setAppPid(AppInfo.appPid)
                .setDeviceType(0)
                .setUserTrackerImpl(UtAnalyticsSender.getInstance())
                .setRequestNetAdapter(requestNetAdapter)
                .setExposeNetAdapter(exposeNetAdapter)
                .setOfflineExposeEnabled(NetworkUtils.isOfflineExposeEnabled())
                .setUseHttps(true)
                .setLogEnable(DebugConfig.isLogEnabled())
                .setThreadExecuter(new AdTaskRunner());
        AdConfig adConfig = AdConfig.getInstance();
        Application adContext = DebugConfig.getApplication();
        if (OneAdLog.debugEnabled) {
            String initInfo = "init: appContext = " + adContext + ", mHasInit = " + adConfig.hasInit + ", config = " + config;
        }
        // check appContext
        if (adContext == null) {
            throw new RuntimeException("App should set a NonNull context when init().");
        }

        // 设置通用通用参数
        adConfig.hasInit = true;
        adConfig.appContext = adContext;
        adConfig.config = config;
        adConfig.exposeManager = new OneAdExposeManager(adContext, config);

        // Reads exposeManager back from AdConfig, so it depends on the assignment just above; the
        // MmaExposer is put into the exposers map under key 1.
        AdConfig.getInstance().getExposeManager().exposers.put(1, new MmaExposer(DebugConfig.getAppContext()));

        // 系统配置相关
        AdConfigManager.getInstance().refreshables.put("yk_adsdk_syscfg", new AdConfigHolder("yk_adsdk_syscfg"));

        // Supplies the stoken on demand. Passport.m() is tried on each call, and both an exception
        // and a null result yield an empty string.
        AdSdkHub.getInstance().userInfoProvider = new AdUserInfoProvider() {
            @Override
            public String getStoken() {
                // reading a static field of AdUtils makes sure the class is initialised
                Map<Integer, Long> adUtilsState = AdUtils.lastClickTimes;
                String fallback = "";
                String stoken;
                try {
                    stoken = Passport.m();
                } catch (Exception e) {
                    OneAdLog.logError("AdUtils", "Adsdk getStoken from Passport error");
                    stoken = "";
                }
                return stoken != null ? stoken : fallback;
            }
        };
        AdSdkHub.getInstance().configSource = new AdConfigSource();
    }

    /**
     * May be called repeatedly. The common block runs once, and the TT block runs on each call
     * until one start gets through without an exception. Each check is made first without the lock
     * and again inside synchronized(this).
     */
    public void initialize() {

        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong("AdSdkInitializer", "initialize: mIsInited = " + isInitialized);
        }

        if (!isInitialized) {
            synchronized (this) {
                if (!isInitialized) {
                    isInitialized = true;
                    initCommonAdSdk();

                    // Runs after initCommonAdSdk, inside the same one-time block, with a listener
                    // built over the NegFeedbackStore singleton.
                    NegFeedbackStore negFeedbackStore = NegFeedbackStore.getInstance();
                    AdRequestManager.b().d(30000, new RequestInfo(), new RuleUpdateListener(negFeedbackStore));
                }
            }
        }

        // Checked on every call, independently of isInitialized, so the TT SDK can still start on
        // a later call if it was disabled, the context was null, or init threw.
        if (!mTtAdInited) {
            Context context = this.context;
            if (OneAdLog.debugEnabled) {
                OneAdLog.logLong("AdSdkInitializer", "doInitTTAdSdk: isEnableTtAd " + CollectionUtils.isToutiaoAdEnabled());
            }
            // Example: with a context present but CollectionUtils.isToutiaoAdEnabled() false,
            // nothing changes and mTtAdInited stays false for the next call.
            if (context != null && CollectionUtils.isToutiaoAdEnabled()) {
                if (!mTtAdInited) {
                    synchronized (this) {
                        if (!mTtAdInited) {
                            mTtAdInited = true;
                            // Enables six SDK components with DONT_KILL_APP, so changing their
                            // state does not stop the running app.
                            PackageManager packageManager = context.getPackageManager();
                            //组件初始化默认启用
                            packageManager.setComponentEnabledSetting(new ComponentName(context, TTFileProvider.class), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                            packageManager.setComponentEnabledSetting(new ComponentName(context, TTMultiProvider.class), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                            packageManager.setComponentEnabledSetting(new ComponentName(context, DownloaderServerManager.class), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                            packageManager.setComponentEnabledSetting(new ComponentName(context, MainProcessProviderProxy.class), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                            packageManager.setComponentEnabledSetting(new ComponentName(context, MainServerManager.class), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                            packageManager.setComponentEnabledSetting(new ComponentName(context, FileProvider.class), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                            // Exceptions are logged and mTtAdInited is cleared, so a failed
                            // init is retried on a later call.
                            try {
                                OneAdLog.logLong("AdSdkInitializer", "doInitTTAdSdk: start init toutiao.");
                                // Only an exception thrown by this call clears the flag; a result
                                // reported later to TtInitCallback does not change it.
                                TTAdSdk.init(context, buildTtConfig(), new TtInitCallback(this));
                            } catch (Exception e) {
                                OneAdLog.logError("AdSdkInitializer", "doInitTTAdSdk: init toutiao failed. " + Log.getStackTraceString(e));
                                mTtAdInited = false;
                            }
                        }
                    }
                }
            }
        }
    }


}
