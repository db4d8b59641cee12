/*
 * Handles the vendor SDK's init result and, on the first success, builds and starts the boost
 * components on the shared BoostManager, then reports the result. On success, with a vendor
 * present and no controller yet, it creates the controller, resource monitor and scene detector
 * around the same vendor. It starts the monitor before the controller, applies the enabled flag
 * and config, installs a login provider if none exists, and marks boostReady last. It then
 * rebuilds the EventTracker2 singleton when that singleton's state disagrees with boostReady, and
 * every call, success or failure, ends with one trackResult.
 */
package app.boost;

import app.widget.config.WidgetConfig;
import app.boost.config.BoostConfigManager;
import app.boost.controller.BoostController;
import app.boost.controller.BoostResourceMonitor;
import app.boost.controller.BoostSceneDetector;
import app.boost.tracker.EventTracker2;
import app.boost.vendor.BoostInitListener;
import app.boost.vendor.BoostVendorImpl;
import app.boost.vendor.ChatActionListener;

import common.text.StringHelper;
import framework.account.LoginProvider;
import framework.login.LoginHelper;
import logging.FeatureLogger;

public class BoostInitCallback implements BoostInitListener {

    /**
     * Shared manager whose component fields and boostReady flag this callback fills in.
     */
    public final BoostManager boostManager;
    public final BoostVendorImpl vendorBoost;

    public BoostInitCallback(BoostManager boostManager, BoostVendorImpl vendor) {
        this.boostManager = boostManager;
        this.vendorBoost = vendor;
    }

    /**
     * 加速sdk初始化结果
     *
     * @param result 是否成功，true表示成功，false表示失败
     * @param msg    信息
     * @param extra  扩展数据
     */
    public void onInitResult(boolean result, String msg, Object extra) {
        FeatureLogger.log(true, "OSFeature.boost", StringHelper.builder("init result:", result, "  rom:").append(FeatureLogger.getRom()).append("  info:").append(msg).toString());
        //成功了才设置
        if (result) {
            BoostManager boostManager = this.boostManager;


            //设置vendor实现
            if (vendorBoost != null && boostManager.controller == null) {
                try {
                    boostManager.controller = new BoostController(vendorBoost);
                    boostManager.resourceMonitor = new BoostResourceMonitor(vendorBoost);
                    boostManager.sceneDetector = new BoostSceneDetector(vendorBoost);
                    boostManager.resourceMonitor.start();
                    boostManager.controller.start();

                    BoostSceneDetector sceneDetector = boostManager.sceneDetector;
                    boolean enable = BoostConfigManager.getInstance().isEnabled();
                    sceneDetector.enabled = enable;

                    //初始化boost配置数据
                    BoostConfigManager.getInstance().init();

                    FeatureLogger.trackEvent("osBoost", "boostInit", null);

                    if (LoginHelper.loginProvider == null) {
                        //设置loginProvider
                        if (LoginProvider.class.isAssignableFrom(ChatActionListener.class)) {
                            try {
                                LoginHelper.loginProvider = (LoginProvider) ChatActionListener.class.newInstance();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Set last, so it turns true only if every step above finished without
                    // throwing; any Throwable leaves it false.
                    boostManager.boostReady = true;
                } catch (Throwable t) {
                    if (WidgetConfig.enabled) {
                        t.printStackTrace();
                    }
                    FeatureLogger.log(true, "OSFeature.boost", StringHelper.builder("init failedrom:").append(FeatureLogger.getRom()).toString());
                }
                boolean debug = WidgetConfig.enabled;

                boolean isSuccess = BoostManager.getInstance().boostReady;
                boolean isNoReady = !BoostManager.getInstance().boostReady;

                // delay is true when boost is ready but the current tracker is not an
                // EventTracker2, and a null instance counts here; upload is true when boost is not
                // ready yet an EventTracker2 exists. Either case clears the instance and rebuilds
                // it.
                boolean delay = isSuccess && !(EventTracker2.instance instanceof EventTracker2);

                boolean upload = isNoReady && (EventTracker2.instance instanceof EventTracker2);
                if (delay || upload) {
                    EventTracker2.instance = null;
                    //重新创建
                    EventTracker2.getInstance();
                }
            }
        }
        // Code "0" marks success and "2" a failure reported by the SDK; BoostManager uses "1" for
        // an unsupported device.
        EventTracker2.getInstance().trackResult(result, result ? "0" : "2", msg, extra);
    }
}
