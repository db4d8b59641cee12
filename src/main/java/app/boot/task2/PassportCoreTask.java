/*
 * Starts the login subsystem in one of two ways, after two gates. In browse mode the task returns
 * at once. In the main process, the login switch is set from the passport-disabled and safe-mode
 * checks. In full init mode a single PassportServiceManager.init call does the work. Otherwise the
 * task performs core initialisation inline, setting up a session with an async callback, then
 * builds a lazy initializer and stores it in Passport without running it.
 */
package app.boot.task2;

import android.content.Context;
import android.util.Log;

import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.phone.keycenter.YkKeyCenterConstant;
import com.youku.usercenter.passport.api.Passport;

import app.common.helpers.MiscUtils;
import app.flags.DebugFlags;
import app.boot.task.BootEnvironment;
import app.boot.task.BootTask;
import app.core.feature.launch.check.ProcessHelper;
import app.core.common.api.account.LoginHelper;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.config.AppConfig;
import app.context.AppContext;
import app.main.logging.LogUtils;
import app.main.passport.api.callback.AsyncInitCallback;
import app.main.passport.core.init.SessionInitializer;
import app.main.passport.core.init.UserSession;
import app.main.service.passport.PassportCoreInitializer;
import app.main.service.passport.PassportLazyInitializer;
import app.main.service.passport.PassportServiceManager;
import app.core.net.util.NetworkUtils;

public final class PassportCoreTask extends BootTask {

    public PassportCoreTask() {
        super("PassportCoreTask");
    }

    @Override
    public void run() {
        Context context = AppContext.getAppContext();
        // 浏览模式下不进行passport初始化
        if (ServiceFacade.isBrowseMode(context)) {
            // Browse mode skips everything below, including the login switch.
            Log.e("PassportCoreTask", "enter in BrowseMode");
            return;
        }
        if (NetworkUtils.isMainProcess()) {
            // Login is turned off when passport is disabled or safe mode is on, and turned on
            // otherwise. Other processes leave the switch unchanged.
            if (ProcessHelper.isPassportDisabled() || ProcessHelper.isSafeMode()) {
                LoginHelper.setLoginEnabled(false);
            } else {
                LoginHelper.setLoginEnabled(true);
            }
        }
        if (Passport.isFullInitMode(context)) {
            boolean debugEnabled = DebugFlags.enabled;
            // Full mode makes a single init call with the main-process flag and false, the same
            // call PassportTask makes.
            PassportServiceManager.getInstance().init(BootEnvironment.appContext, NetworkUtils.isMainProcess(), false);
        } else {
            boolean debugEnabled = DebugFlags.enabled;
            // initCore
            PassportServiceManager coreManager = PassportServiceManager.getInstance();
            Context coreContext = BootEnvironment.appContext;
            LogUtils.debug("PassportServiceManager", "initCore() called with: context = [" + coreContext + "]");
            // env 2 uses the test app id, and every other env uses the online one.
            String appId = AppConfig.env == 2 ? YkKeyCenterConstant.getDemoAppIdTest()
                    : YkKeyCenterConstant.getDemoAppIdOnline();
            // Built around the shared manager and handed to the async callback below.
            PassportCoreInitializer coreInitializer = new PassportCoreInitializer(coreManager);
            try {
                AdapterForTLog.loge("YKLogin.PassportSDK-Api", "init type initCore sync:false");
                long currentTimeMillis = System.currentTimeMillis();
                // The order is: Passport's core flag and application context are assigned, then
                // SessionInitializer.init runs, then the session is started.
                Passport.initCoreCalled = true;
                Passport.applicationContext = coreContext.getApplicationContext();
                SessionInitializer.init(coreContext, appId);
                UserSession session = UserSession.getInstance();
                // The callback is attached before start() and receives the same timestamp that the
                // cost log below uses.
                session.initCallback = new AsyncInitCallback(coreInitializer, session, currentTimeMillis);
                session.start(coreContext);
                // Measures only the time until start() returns.
                AdapterForTLog.loge("YKLogin.PassportSDK-Api",
                        "initCore async finished cost:" + (System.currentTimeMillis() - currentTimeMillis));
            } catch (Exception e) {
                // Any exception is logged by its message only and does not stop the lazy setup
                // that follows.
                AdapterForTLog.loge("YKLogin.PassportSDK-Api",
                        MiscUtils.newStringBuilder("initCore error:").append(e.getMessage()).toString());
            }
            // initPassportSDKLazy
            PassportServiceManager lazyManager = PassportServiceManager.getInstance();
            Context lazyContext = BootEnvironment.appContext;
            // The main-process flag and context are read again for the lazy initializer.
            boolean isMainProcess = NetworkUtils.isMainProcess();
            LogUtils.debug("PassportServiceManager",
                    "initPassportSDKLazy() called with: context = [" + lazyContext + "], isMainProcess = [" + isMainProcess + "]");
            PassportLazyInitializer lazyInitializer = new PassportLazyInitializer(lazyManager, lazyContext, isMainProcess);
            AdapterForTLog.loge("YKLogin.PassportSDK-Api", "init type initLazy");
            // Only the flag and the initializer are stored; nothing in this method invokes the
            // initializer.
            Passport.initLazyCalled = true;
            Passport.lazyInitializer = lazyInitializer;
        }
    }
}
