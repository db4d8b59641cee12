/*
 * Boot task named PushTask, tied to the given ExecuteThread, whose run only calls PushInit.init().
 */
package app.boot.task2;

import app.boot.task.BootTask;
import app.phone.push.init.PushInit;
import com.alibaba.android.alpha.ExecuteThread;

/**
 * 初始化push组件
 *
 */
public class PushTask extends BootTask {

    public PushTask(ExecuteThread thread) {
        super("PushTask", 0, thread);
    }

    @Override
    public void run() {
        PushInit.init();
    }
}
