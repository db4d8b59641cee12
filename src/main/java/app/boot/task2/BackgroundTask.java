/*
 * Boot task that runs on the ExecuteThread.WORK thread and only calls
 * BackgroundInitializer.start() there.
 */
package app.boot.task2;

import com.alibaba.android.alpha.ExecuteThread;

import app.boot.task.BootTask;
import app.work.init.BackgroundInitializer;

public class BackgroundTask extends BootTask {
    public BackgroundTask() {
        super("", 0, ExecuteThread.WORK);
    }

    @Override
    public void run() {
        BackgroundInitializer.start();
    }
}
