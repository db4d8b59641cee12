package app.boot.task2;

import com.alibaba.android.alpha.ExecuteThread;
import com.youku.phone.boot.BootConfig;

import app.boot.task.BootTask;

/**
 * Performance monitoring set up in the unblocking start, when the blocking start did not
 * (LormedorInitTask): the page, network and image stage dispatchers, unless added on their own.
 */
public final class TbapmInitTask extends BootTask {

    public TbapmInitTask(ExecuteThread executeThread) {
        super("TbapmInitTask", 0, executeThread);
    }

    @Override
    public void run() {
        if (!BootConfig.instance.tbapm()) {
            new TbApmDispatcherTask(ExecuteThread.WORK).run();
        }
    }
}
