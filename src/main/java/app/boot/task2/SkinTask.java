/*
 * Boot task run on a caller-chosen thread that initialises the skin manager's AppContextHolder
 * singleton with the boot Application.
 */
package app.boot.task2;

import com.alibaba.android.alpha.ExecuteThread;

import app.boot.task.BootEnvironment;
import app.boot.task.BootTask;
import lib.app.skin.manager.AppContextHolder;

public final class SkinTask extends BootTask {
    public SkinTask(ExecuteThread executeThread) {
        super("SkinTask", 0, executeThread);
    }

    @Override
    public void run() {
        AppContextHolder.getInstance().init(BootEnvironment.application);
    }
}
