/*
 * Boot task named NetConnectHookTask, built on the given thread with 0, whose run does no work.
 */
package app.boot.task2;

import com.alibaba.android.alpha.ExecuteThread;

import app.boot.task.BootTask;

public class NetConnectHookTask extends BootTask {
    public NetConnectHookTask(ExecuteThread executeThread) {
        super("NetConnectHookTask",0,executeThread);
    }

    @Override
    public void run() {
    }
}
