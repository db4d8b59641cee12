/*
 * Decides, once per process, whether device-specific boost support should start, and hands off to
 * a vendor SDK. initInternal runs only in the main process, which it finds by matching the current
 * pid's process name against the package name. It then needs loaded remote configs. With none, it
 * registers activity lifecycle callbacks once and leaves configLoaded false, so a later call can
 * try again. With some, it sets configLoaded, picks a vendor from the device manufacturer when
 * boost is enabled, and either reports that the device is not supported or starts vendor init with
 * a BoostInitCallback.
 */
package app.boost;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import app.widget.config.WidgetConfig;
import app.boost.config.BoostConfigManager;
import app.boost.controller.BoostController;
import app.boost.controller.BoostResourceMonitor;
import app.boost.controller.BoostSceneDetector;
import app.boost.rom.oppo.OppoBoostImpl;
import app.boost.rom.vivo.VivoBoostImpl;
import app.boost.rom.xiaomi.XiaomiBoostImpl;
import app.boost.tracker.EventTracker;
import app.boost.tracker.EventTracker2;
import app.boost.vendor.BoostVendorImpl;

import common.text.StringHelper;
import framework.config.RemoteConfig;
import app.core.debug.api.config.DebugConfig;
import logging.FeatureLogger;

import com.taobao.android.nav.Nav;
import com.ut.mini.module.trackerlistener.UTTrackerListenerMgr;
import com.youku.osfeature.boost.config.OSBoostConfigMgr$1;

public class BoostManager {

    /**
     * volatile so that the double-checked null test in getInstance sees a fully built manager from
     * any thread.
     */
    public volatile static BoostManager instance;

    public static BoostManager getInstance() {
        if (instance == null) {
            synchronized (BoostManager.class) {
                if (instance == null) {
                    synchronized (BoostManager.class) {
                        instance = new BoostManager();
                    }
                }
            }
        }
        return instance;
    }

    /**
     * These stay null until BoostInitCallback builds them after a successful vendor init; a
     * non-null controller marks setup as done.
     */
    public BoostController controller = null;
    public BoostResourceMonitor resourceMonitor = null;
    public BoostSceneDetector sceneDetector = null;

    /**
     * True once remote configs were seen loaded; after that, initInternal does nothing on later
     * calls.
     */
    public boolean configLoaded = false;
    //表示boost sdk初始化完了
    public boolean boostReady = false;

    public static void initInternal() {
        BoostManager manager = BoostManager.getInstance();

        // Stays false when the context is null, the process list is null or empty, or no entry has
        // the current pid, and boost is skipped in each of these cases.
        boolean isMainProcess = false;
        Context context = DebugConfig.getAppContext();
        if (null != context) {
            int pid = android.os.Process.myPid();
            ActivityManager actManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            if (actManager != null && actManager.getRunningAppProcesses() != null && actManager.getRunningAppProcesses().size() != 0) {
                for (ActivityManager.RunningAppProcessInfo procInfo : actManager.getRunningAppProcesses()) {
                    if (procInfo.pid == pid) {
                        if (procInfo.processName.equals(context.getPackageName())) { //用包名判断是主进程
                            isMainProcess = true;
                        }
                        // Stops at the first entry with the current pid, whether or not its name
                        // matches.
                        break;
                    }
                }
            }
        }

        FeatureLogger.log(true, "OSFeature.boost", StringHelper.builder("initInternal, has init:").append(manager.configLoaded).append("  isMainProcess:").append(isMainProcess).toString());
        if (!isMainProcess) {
            FeatureLogger.log(false, "OSFeature.boost", "is not main process");
        } else if (!manager.configLoaded) {
            // Only when WidgetConfig.enabled is set, this lazily creates the EventTracker
            // singleton and registers its navigation preprocessor and tracker listener.
            if (WidgetConfig.enabled) {
                if (EventTracker.instance == null) {
                    synchronized (EventTracker.class) {
                        if (EventTracker.instance == null) {
                            synchronized (EventTracker.class) {
                                EventTracker.instance = new EventTracker();
                            }
                        }
                    }
                }
                EventTracker tracker = EventTracker.instance;
                if (WidgetConfig.enabled) {
                    Nav.a.add(tracker.navPreprocessor);
                    UTTrackerListenerMgr.getInstance().registerListener(tracker.utTrackerListener);
                }
            }

            //boost用的远程配置
            String[] list = RemoteConfig.getLoadedConfigs();
            boolean configLoaded = list != null && list.length > 0;
            if (!configLoaded) {
                FeatureLogger.log(false, "OSFeature.boost", "one config is not inited");
                if (BoostConfigManager.lifecycleCallbacks == null) {
                    BoostConfigManager.lifecycleCallbacks = new OSBoostConfigMgr$1();
                    DebugConfig.getApplication().registerActivityLifecycleCallbacks(BoostConfigManager.lifecycleCallbacks);
                }
            } else {
                //到当前先把标志设定
                manager.configLoaded = true;

                if (WidgetConfig.enabled) {
                    String rom = android.os.Build.MANUFACTURER;
                    boolean debug = WidgetConfig.enabled;
                }

                boolean enable = BoostConfigManager.getInstance().isEnabled();

                BoostVendorImpl vendor = null;
                if (enable) {
                    String rom = android.os.Build.MANUFACTURER;
                    // A null manufacturer becomes a placeholder that matches no case, so it takes
                    // the unsupported path.
                    if (rom == null) {
                        rom = "unknow";
                    }
                    // Matching is done on the lower-cased manufacturer, so any capitalization of
                    // the three supported names picks that name's implementation; any other value
                    // leaves vendor null.
                    switch (rom.toLowerCase()) {
                        case "xiaomi": {
                            vendor = new XiaomiBoostImpl();
                            break;
                        }

                        case "oppo": {
                            vendor = new OppoBoostImpl();
                            break;
                        }

                        case "vivo": {
                            vendor = new VivoBoostImpl();
                            break;
                        }

                        default:
                            break;
                    }
                }

                // vendor is also null when boost is disabled in config, so a disabled feature is
                // reported with the same "1" code as an unsupported device.
                if (vendor == null) {
                    FeatureLogger.log(false, "OSFeature.boost", "rom is not support boost");
                    EventTracker2.getInstance().trackResult(false, "1", "rom is not support boost", "");
                } else {
                    vendor.init(new BoostInitCallback(manager, vendor));
                }
            }
        }
    }
}
