/*
 * For a forced update, schedules ending the app one second later on the main thread, child
 * processes first and then the current process; other tasks are left untouched.
 */
package app.update.download.processor;

import android.os.Handler;
import android.os.Looper;

import app.update.sdk.task.UpdateTask;
import app.update.sdk.service.UpdateProcessor;
import app.update.sdk.util.UpdateUtils;

public class ForceUpdateKiller implements UpdateProcessor<UpdateTask> {
    @Override
    public void execute(final UpdateTask task) {
        // A forced update ends the app's processes one second later
        if (task.isForceUpdate()) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((UpdateUtils) null).killChildProcesses(task.context);
                    // Killing its own pid comes last, because nothing after it in this runnable
                    // would run.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }, 1000);
        }
    }
}
