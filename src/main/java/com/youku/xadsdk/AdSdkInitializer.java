/*
 * Configures and starts the ad SDK. init2 builds an AdSdkConfig, fills its exposure retry settings
 * from the remote config or a shared-preferences cache, and installs the application, the config
 * and a new ExposeManager into the AdSdkManager singleton. It then may queue an IPv4 lookup,
 * registers an MMA tracker as the exposure sender under key "1", and installs a callback that
 * supplies the session token. The started flag makes repeat calls on the same instance return at
 * once.
 */
package com.youku.xadsdk;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import app.ads.AdSdkManager;
import core.ads.sdk.base.thread.ThreadPools;
import ad.offline.expose.ExposeConfig;
import ad.offline.expose.ExposeManager;
import app.ad.log.AdLog;
import device.info.DeviceInfo2;
import device.info.SdkInitCallback;
import core.ads.sdk.net.Ipv4Task;
import app.common.helpers.MiscUtils;
import app.core.context.holder.AppContextHolder;
import app.core.ads.AdConfig;
import ad.mma.track.MmaTracker;
import ad.config.network.NetworkUpgradeConfig;
import ad.track.UtTracker;
import app.ads.config.AdOrangeConfigHolder;
import app.ads.config.ConfigStore;
import app.idle.task.IdleTask;
import app.context.AppContext;
import app.core.debug.api.config.DebugConfig;
import app.core.net.util.NetworkUtils;

import com.alimm.xadsdk.AdSdkConfig;
import com.youku.phone.keycenter.YkKeyCenterConstant;
import com.youku.usercenter.passport.api.Passport;
import com.youku.xadsdk.config.model.ExposeConfigInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 广告SDK初始化
 */
public class AdSdkInitializer {
  /**
   * Created when the class loads, which also runs the constructor's application-context setup.
   */
  public static AdSdkInitializer instance = new AdSdkInitializer();
  public static int defaultTimeout;
  static {
    if (AppContextHolder.debugMode) {
      defaultTimeout = 30000;
    } else {
      defaultTimeout = 10000;
    }
  }
  public Context mContext;
  public long lastTimestamp;
  public volatile boolean started = false;
  public volatile boolean initialized;

  /**
   * Runs AppContext.initApplication before reading AppContext.application, so the field is read
   * only after that setup step.
   */
  public AdSdkInitializer() {
    AppContext.initApplication();
    mContext = AppContext.application;
    if (AdConfig.enabled) {
      MiscUtils.newBuilder("AdSdkInitializer: mContext = ").append(mContext).toString();
    }
  }

  // init to xad sdk
  public void init2() {
    if (AdConfig.enabled) {
      DebugConfig.isDebug();
    }

    // started is set before any work is done. A call that throws later, for example on a null
    // application, still leaves it true, so later calls return without retrying.
    if (started) {
      return;
    }
    started = true;

    // Request traffic and exposure traffic get separate adapter instances.
    final NetworkUpgradeConfig networkAdapter = new NetworkUpgradeConfig();
    NetworkUpgradeConfig networkAdapter2 = new NetworkUpgradeConfig();

    // HTTPS is turned off only when the app is debuggable.
    AdSdkConfig adSdkConfig = new AdSdkConfig()
            .setDebugMode(AppContextHolder.debugMode)
            .setAppSite(DebugConfig.isDebug() ? "2" : "1")
            .setAppPid(YkKeyCenterConstant.getWirelessPid())
            .setDeviceType(0)
            .setUserTrackerImpl(UtTracker.getInstance())
            .setRequestNetAdapter(networkAdapter)
            .setExposeNetAdapter(networkAdapter2)
            .setUseHttps(!AppContext.isDebuggable());

    // 设置曝光策略
    ConfigStore configStore = AdOrangeConfigHolder.instance.getAdOrangeConfig().getExposeConfig();
    ExposeConfig exposeConfig = adSdkConfig.getExposeConfig();
    // Offline exposure follows the network state at init time, and this code does not update it
    // afterwards.
    exposeConfig.offlineEnabled = NetworkUtils.isNetworkAvailable();
    // 远程配置未下发时读取本地缓存
    Object configInfo = configStore.config;
    // Each of the four settings re-reads configStore.config on its own. When that config is null,
    // the cached values are used with defaults of false, 3, 5 and DEFAULT_TYPES. Retry is on only
    // when the remote value equals 1, so a remote value of 2 turns it off.
    exposeConfig.retryEnabled = configInfo != null ? ((ExposeConfigInfo) configInfo).getExposeRetryEnabled() == 1
            : configStore.context.getSharedPreferences("mm_adsdk_config_expose", 0)
            .getBoolean("enableExposeRetry", false);
    configInfo = configStore.config;
    exposeConfig.maxRetries = configInfo != null ? ((ExposeConfigInfo) configInfo).getMaxExposeRetry()
            : configStore.context.getSharedPreferences("mm_adsdk_config_expose", 0).getInt("maxExposeRetry", 3);
    configInfo = configStore.config;
    exposeConfig.periodMinutes = configInfo != null ? ((ExposeConfigInfo) configInfo).getExposeRetryPeriod()
            : configStore.context.getSharedPreferences("mm_adsdk_config_expose", 0).getLong("exposeRetryPeriod", 5L);
    configInfo = configStore.config;
    List exposeRetryTypes;
    if (configInfo != null) {
      exposeRetryTypes = ((ExposeConfigInfo) configInfo).getExposeRetryTypes();
    } else {
      Set stringSet = configStore.context.getSharedPreferences("mm_adsdk_config_expose", 0)
              .getStringSet("exposeRetryTypes", null);
      if (stringSet != null) {
        // The stored set is copied into a list whose order follows the set's iteration order,
        // which Set does not define.
        exposeRetryTypes = new ArrayList<>(stringSet);
      } else {
        exposeRetryTypes = ExposeConfig.DEFAULT_TYPES;
      }
    }
    if (AdLog.enabled) {
      String log = "setSupportRetryTypes: supportRetryTypes = " + exposeRetryTypes;
    }
    exposeConfig.retryTypes = exposeRetryTypes;

    AdSdkManager sdkManager = AdSdkManager.SingletonHolder.INSTANCE;
    AppContext.initApplication();
    Application appContext = AppContext.application;
    if (AdLog.enabled) {
      String log = "init: appContext = " + appContext + ", mHasInit = " + sdkManager.initialized + ", config = " + adSdkConfig;
    }
    // A null application aborts with a RuntimeException before the manager is touched.
    if (appContext == null) {
      throw new RuntimeException("App should set a NonNull context when init().");
    }
    // Overwrites any earlier manager state, including an existing ExposeManager, without checking
    // initialized.
    sdkManager.initialized = true;
    sdkManager.application = appContext;
    sdkManager.config = adSdkConfig;
    sdkManager.exposeManager = new ExposeManager(appContext, adSdkConfig);
    if (adSdkConfig.getNeedGetIpv4()) {
      Ipv4Task ipv4Task = new Ipv4Task();
      ThreadPoolExecutor executor = ThreadPools.executor;
      // Failures to submit the task, such as a rejected execution, are swallowed so initialization
      // continues.
      try {
        ThreadPools.executor.execute(ipv4Task);
      } catch (Throwable e) {
      }
    }

    // 注册默认曝光方式
    AdSdkManager manager = AdSdkManager.SingletonHolder.INSTANCE;
    AppContext.initApplication();
    Application application = AppContext.application;
    MmaTracker mmaSender = new MmaTracker(application);
    if (TextUtils.equals("0", "1")) {
      throw new RuntimeException("App should NOT register default exposer.");
    }
    // Registers the tracker under key "1"; a later put with the same key replaces it.
    manager.getExposeManager().senderMap.put("1", mmaSender);

    // Replaces any callback already set on the device-info holder.
    DeviceInfo2.InstanceHolder.instance.sdkListener = new SdkInitCallback() {
      public String getStoken() {
        String defaultStoken = "";
        String stoken;

        // Errors from getSToken are logged and turned into an empty token.
        try {
          stoken = Passport.getSToken();
        } catch (Exception e) {
          AdLog.logError("YoukuProxy", "getStoken error.", e);
          stoken = "";
        }
        // 保证返回值不为空
        return stoken != null ? stoken : defaultStoken;
      }
    };
  }

  /**
   * An inner, non-static class, so each instance needs an enclosing AdSdkInitializer; it only
   * passes a fixed label to IdleTask.
   */
  public final class AdSdkIdleTask extends IdleTask {

    public AdSdkIdleTask() {
      super("广告SDK异步初始化");
    }

  }
}
