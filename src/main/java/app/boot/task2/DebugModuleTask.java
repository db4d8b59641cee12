/*
 * Boot task that starts the debug tools with the boot application context, printing and swallowing
 * any Throwable so nothing propagates out of run.
 */
package app.boot.task2;

import com.youku.arch.eastenegg.DebugModule;

import app.boot.task.BootEnvironment;
import app.boot.task.BootTask;

public final class DebugModuleTask extends BootTask {
    public DebugModuleTask() {
        super(DebugModuleTask.class.getSimpleName());
    }

    @Override
    public void run() {
        try {
            DebugModule.initDebugTools(BootEnvironment.appContext);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
