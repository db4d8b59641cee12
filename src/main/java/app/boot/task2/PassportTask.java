/*
 * Runs full login initialisation at boot. It uses the same browse-mode exit and main-process login
 * switch as PassportCoreTask. When BootConfig asks to delay passport, the task only reports a
 * stats event and logs; the init call still follows straight away.
 */
package app.boot.task2;

import android.content.Context;
import android.util.Log;

import com.youku.phone.boot.BootConfig;

import java.util.HashMap;

import app.core.stats.StatsReporter;
import app.boot.task.BootEnvironment;
import app.boot.task.BootTask;
import app.core.feature.launch.check.ProcessHelper;
import app.core.common.api.account.LoginHelper;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.context.AppContext;
import app.main.service.passport.PassportServiceManager;
import app.core.net.util.NetworkUtils;

public final class PassportTask extends BootTask {

    public PassportTask() {
        super("PassportTask");
    }

    @Override
    public void run() {
        Context context = AppContext.getAppContext();
        // 浏览模式下不进行passport初始化
        if (ServiceFacade.isBrowseMode(context)) {
            Log.e("PassportTask", "enter in BrowseMode");
            return;
        }
        if (NetworkUtils.isMainProcess()) {
            if (ProcessHelper.isPassportDisabled() || ProcessHelper.isSafeMode()) {
                LoginHelper.setLoginEnabled(false);
            } else {
                LoginHelper.setLoginEnabled(true);
            }
        }
        // The delay flag does not change control flow here. The event is reported with an empty
        // map, and the init below runs either way.
        if (BootConfig.instance.delayPassport()) {
            StatsReporter.reportEvent("arch_events", 19999, "arch_events", "ykBootMonitor", "delayPassportTask", new HashMap<String, String>(16));
            Log.e("ykBoot", "延迟执行psp");
        }
        PassportServiceManager.getInstance().init(BootEnvironment.appContext, NetworkUtils.isMainProcess(), false);
    }
}
