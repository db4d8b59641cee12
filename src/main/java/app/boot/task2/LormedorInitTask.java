package app.boot.task2;

import com.alibaba.android.alpha.ExecuteThread;
import com.youku.phone.boot.BootConfig;

import app.boot.task.BootTask;

/**
 * Performance monitoring set up inside the blocking start (boot setting "lormedorInBlock"): the
 * page, network and image stage dispatchers, unless the unblocking start adds them itself.
 */
public final class LormedorInitTask extends BootTask {

    public LormedorInitTask() {
        super("LormedorInitTask");
    }

    @Override
    public void run() {
        if (!BootConfig.instance.tbapm()) {
            new TbApmDispatcherTask(ExecuteThread.WORK).run();
        }
    }
}
