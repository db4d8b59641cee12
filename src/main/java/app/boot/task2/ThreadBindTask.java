package app.boot.task2;

import android.os.Process;

import com.alibaba.android.alpha.ExecuteThread;

import app.boot.task.BootTask;

/**
 * Binds the thread it runs on (the UI thread) to display priority for the start.
 */
public final class ThreadBindTask extends BootTask {

    public ThreadBindTask(ExecuteThread executeThread) {
        super("ThreadBindTask", 0, executeThread);
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);
    }
}
