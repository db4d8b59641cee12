package app.boot.task2;

import app.boot.task.BootTask;

import com.alibaba.android.alpha.ExecuteThread;

/**
 * The point of the boot graph where the UI start begins: the hook, dark-mode and clue tasks wait
 * on it. It does no work of its own; the graph's order is its job.
 */
public final class UiStartTask extends BootTask {

    public UiStartTask(ExecuteThread thread) {
        super("UiStartTask", 0, thread);
    }

    @Override
    public void run() {
    }
}
