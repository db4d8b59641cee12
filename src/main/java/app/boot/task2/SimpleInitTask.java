package app.boot.task2;

import android.content.Context;

import com.alibaba.android.alpha.ExecuteThread;
import com.youku.arch.apm.core.evaluator.DeviceEvaluator;

import app.boot.task.BootTask;
import app.context.AppContext;
import app.core.config.AppConfig;

/**
 * Light start-up work off the main thread: loads the app's identity (AppConfig: key, ttid, install
 * id, version, channel) and the device level kept from the last run, so their first readers do not
 * wait for them.
 */
public final class SimpleInitTask extends BootTask {

    public SimpleInitTask(ExecuteThread executeThread) {
        super("SimpleInitTask", 0, executeThread);
    }

    @Override
    public void run() {
        String guid = AppConfig.guid;
        Context context = AppContext.getAppContext();
        if (context != null) {
            DeviceEvaluator.getCacheLevel(context);
        }
    }
}
